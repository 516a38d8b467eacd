/*
 * Converts the point (indicatorXValue, goalValue) to the screen and uses only its y coordinate to
 * draw the goal line.
 */
package com.calrovia.ui.acitvity;

class GoalLineRunnable
	implements Runnable
{
	final LandChartActivity activity;
	private final double goalValue;

	GoalLineRunnable(LandChartActivity activity, double goalValue)
	{
		this.activity = activity;
		this.goalValue = goalValue;
	}

	@Override
	public void run()
	{
		double[] screenPoint = activity.lineChart.toScreenPoint((new double[] {
			activity.indicatorXValue, goalValue
		}));
		activity.goalLine.showLine((float)screenPoint[1]);
	}
}
