package com.calrovia.ui.acitvity;

class ChartPanListener
	implements org.achartengine.tools.PanListener
{
	final LandChartActivity activity;

	ChartPanListener(LandChartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void panApplied()
	{
		activity.chartDialog.setVisibility(8);
		double[] center = activity.lineChart.a(activity.screenWidth / 2, 0.0F);
		activity.moveToRight = center[0] < activity.realPoint[0];
		activity.realPoint[0] = center[0];
		if (activity.realPoint[0] > activity.firstSeries.i() || activity.realPoint[0] < activity.firstSeries.g())
		{
			activity.rePaintForPan = true;
		} else
		{
			activity.rePaintForPan = false;
			while (activity.firstSeries.f() > activity.seriesInitialSize)
			{
				activity.firstSeries.a(activity.firstSeries.f() - 1);
				activity.secondSeries.a(activity.secondSeries.f() - 1);
			}
			double[] leftEdge = activity.lineChart.a(0.0F, 0.0F);
			double[] leftBound = new double[] {
				Math.floor(leftEdge[0]) - activity.XAxisCount / 2, 0.0D
			};
			double[] rightEdge = activity.lineChart.a(activity.screenWidth, 0.0F);
			double[] rightBound = new double[] {
				Math.floor(rightEdge[0]) + activity.XAxisCount / 2, 0.0D
			};
			// add an interpolated point just left of the visible area
			if (leftBound[0] > activity.firstSeries.g() && leftEdge[0] >= activity.firstSeries.g())
			{
				int boundIndex = activity.firstSeries.a((double)(int)leftBound[0]);
				int edgeIndex = activity.firstSeries.a((double)(int)leftEdge[0]);
				if (boundIndex <= -2)
					boundIndex = -2 - boundIndex;
				if ((edgeIndex <= -2 ? -2 - edgeIndex : edgeIndex) == boundIndex)
				{
					double[] firstPoint = new double[] {
						activity.firstSeries.b(boundIndex), activity.firstSeries.c(boundIndex)
					};
					double[] firstNext = new double[] {
						activity.firstSeries.b(boundIndex + 1), activity.firstSeries.c(boundIndex + 1)
					};
					double[] firstAdded = new double[] {
						Math.floor(leftEdge[0]) - 1.0D, 0.0D
					};
					double firstSlope = (firstPoint[1] - firstNext[1]) / (firstPoint[0] - firstNext[0]);
					double firstIntercept = firstPoint[1] - firstPoint[0] * firstSlope;
					firstAdded[1] = firstSlope * firstAdded[0] + firstIntercept;
					activity.firstSeries.a(firstAdded[0], firstAdded[1]);
					double[] secondPoint = new double[] {
						activity.secondSeries.b(boundIndex), activity.secondSeries.c(boundIndex)
					};
					double[] secondNext = new double[2];
					secondNext[0] = activity.secondSeries.b(boundIndex + 1);
					secondNext[1] = activity.secondSeries.c(boundIndex + 1);
					double[] secondAdded = new double[] {
						Math.floor(leftEdge[0]) - 1.0D, 0.0D
					};
					double secondSlope = (secondPoint[1] - secondNext[1]) / (secondPoint[0] - secondNext[0]);
					double secondIntercept = secondPoint[1] - secondPoint[0] * secondSlope;
					secondAdded[1] = secondSlope * secondAdded[0] + secondIntercept;
					activity.secondSeries.a(secondAdded[0], secondAdded[1]);
				}
			}
			// add an interpolated point just right of the visible area
			if (rightBound[0] < activity.firstSeries.i() && rightEdge[0] < activity.firstSeries.i())
			{
				int edgeIndex = activity.firstSeries.a(Math.floor(rightEdge[0]));
				int boundIndex = activity.firstSeries.a(Math.floor(rightBound[0]));
				if (edgeIndex < 0)
					edgeIndex = -2 - edgeIndex;
				if ((boundIndex < 0 ? -2 - boundIndex : boundIndex) == edgeIndex)
				{
					double[] firstPoint = new double[] {
						activity.firstSeries.b(edgeIndex), activity.firstSeries.c(edgeIndex)
					};
					double[] firstNext = new double[] {
						activity.firstSeries.b(edgeIndex + 1), activity.firstSeries.c(edgeIndex + 1)
					};
					double[] firstAdded = new double[] {
						Math.floor(rightEdge[0]) + 1.0D, 0.0D
					};
					double firstSlope = (firstPoint[1] - firstNext[1]) / (firstPoint[0] - firstNext[0]);
					double firstIntercept = firstPoint[1] - firstPoint[0] * firstSlope;
					firstAdded[1] = firstSlope * firstAdded[0] + firstIntercept;
					activity.firstSeries.a(firstAdded[0], firstAdded[1]);
					double[] secondPoint = new double[] {
						activity.secondSeries.b(edgeIndex), activity.secondSeries.c(edgeIndex)
					};
					double[] secondNext = new double[2];
					secondNext[0] = activity.secondSeries.b(edgeIndex + 1);
					secondNext[1] = activity.secondSeries.c(edgeIndex + 1);
					double[] secondAdded = new double[] {
						Math.floor(rightEdge[0]) + 1.0D, 0.0D
					};
					double secondSlope = (secondPoint[1] - secondNext[1]) / (secondPoint[0] - secondNext[0]);
					double secondIntercept = secondPoint[1] - secondPoint[0] * secondSlope;
					secondAdded[1] = secondSlope * secondAdded[0] + secondIntercept;
					activity.secondSeries.a(secondAdded[0], secondAdded[1]);
				}
			}
		}
	}
}
