/*
 * Reacts to each pan step by hiding the detail dialog and storing the new screen-center x in
 * realPoint[0] and the pan direction in moveToRight, both later read by the touch listeners. When
 * that center leaves the x range of firstSeries, it only raises rePaintForPan and leaves the
 * snap-back to the next finger lift. Otherwise it trims both series and adds a straight-line
 * interpolated point one x unit beyond each visible edge, to firstSeries and secondSeries alike.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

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
		activity.chartDialog.setVisibility(View.GONE);
		// moveToRight is computed before realPoint[0] is overwritten, and it is true when the new
		// center x is below the previous one.
		double[] center = activity.lineChart.toRealPoint(activity.screenWidth / 2, 0.0F);
		activity.moveToRight = center[0] < activity.realPoint[0];
		activity.realPoint[0] = center[0];
		if (activity.realPoint[0] > activity.firstSeries.getMaxX() || activity.realPoint[0] < activity.firstSeries.getMinX())
		{
			activity.rePaintForPan = true;
		} else
		{
			activity.rePaintForPan = false;
			// Items are removed from the end of both series together until firstSeries is back to
			// seriesInitialSize, which keeps the two series' indexes aligned before new edge
			// points are added.
			while (activity.firstSeries.getItemCount() > activity.seriesInitialSize)
			{
				activity.firstSeries.remove(activity.firstSeries.getItemCount() - 1);
				activity.secondSeries.remove(activity.secondSeries.getItemCount() - 1);
			}
			double[] leftEdge = activity.lineChart.toRealPoint(0.0F, 0.0F);
			// Each bound sits XAxisCount/2 beyond its floored edge: a left edge of 12.4 with a
			// count of 10 gives a bound of 7.
			double[] leftBound = new double[] {
				Math.floor(leftEdge[0]) - activity.XAxisCount / 2, 0.0D
			};
			double[] rightEdge = activity.lineChart.toRealPoint(activity.screenWidth, 0.0F);
			double[] rightBound = new double[] {
				Math.floor(rightEdge[0]) + activity.XAxisCount / 2, 0.0D
			};
			// add an interpolated point just left of the visible area
			if (leftBound[0] > activity.firstSeries.getMinX() && leftEdge[0] >= activity.firstSeries.getMinX())
			{
				int boundIndex = activity.firstSeries.getIndexForKey((double)(int)leftBound[0]);
				int edgeIndex = activity.firstSeries.getIndexForKey((double)(int)leftEdge[0]);
				if (boundIndex <= -2)
					boundIndex = -2 - boundIndex;
				// A point is added only when the left edge and the bound map to the same preceding
				// index after the -2 - n conversion, that is, when both fall in the same gap
				// between data points.
				if ((edgeIndex <= -2 ? -2 - edgeIndex : edgeIndex) == boundIndex)
				{
					double[] firstPoint = new double[] {
						activity.firstSeries.getX(boundIndex), activity.firstSeries.getY(boundIndex)
					};
					double[] firstNext = new double[] {
						activity.firstSeries.getX(boundIndex + 1), activity.firstSeries.getY(boundIndex + 1)
					};
					double[] firstAdded = new double[] {
						Math.floor(leftEdge[0]) - 1.0D, 0.0D
					};
					// This is the line through the point at boundIndex and the next point,
					// evaluated one unit left of the floored edge. Points (10, 120) and (20, 140)
					// give a slope of 2 and an intercept of 100, so x 11 gets 122.
					double firstSlope = (firstPoint[1] - firstNext[1]) / (firstPoint[0] - firstNext[0]);
					double firstIntercept = firstPoint[1] - firstPoint[0] * firstSlope;
					firstAdded[1] = firstSlope * firstAdded[0] + firstIntercept;
					activity.firstSeries.add(firstAdded[0], firstAdded[1]);
					// secondSeries is read at the same index, which relies on it holding the same
					// x positions as firstSeries.
					double[] secondPoint = new double[] {
						activity.secondSeries.getX(boundIndex), activity.secondSeries.getY(boundIndex)
					};
					double[] secondNext = new double[2];
					secondNext[0] = activity.secondSeries.getX(boundIndex + 1);
					secondNext[1] = activity.secondSeries.getY(boundIndex + 1);
					double[] secondAdded = new double[] {
						Math.floor(leftEdge[0]) - 1.0D, 0.0D
					};
					double secondSlope = (secondPoint[1] - secondNext[1]) / (secondPoint[0] - secondNext[0]);
					double secondIntercept = secondPoint[1] - secondPoint[0] * secondSlope;
					secondAdded[1] = secondSlope * secondAdded[0] + secondIntercept;
					activity.secondSeries.add(secondAdded[0], secondAdded[1]);
				}
			}
			// add an interpolated point just right of the visible area
			if (rightBound[0] < activity.firstSeries.getMaxX() && rightEdge[0] < activity.firstSeries.getMaxX())
			{
				int edgeIndex = activity.firstSeries.getIndexForKey(Math.floor(rightEdge[0]));
				int boundIndex = activity.firstSeries.getIndexForKey(Math.floor(rightBound[0]));
				if (edgeIndex < 0)
					edgeIndex = -2 - edgeIndex;
				// This mirrors the left side: the right edge and the bound must share a gap, and
				// the new point at floor(rightEdge) + 1 is interpolated between edgeIndex and
				// edgeIndex + 1.
				if ((boundIndex < 0 ? -2 - boundIndex : boundIndex) == edgeIndex)
				{
					double[] firstPoint = new double[] {
						activity.firstSeries.getX(edgeIndex), activity.firstSeries.getY(edgeIndex)
					};
					double[] firstNext = new double[] {
						activity.firstSeries.getX(edgeIndex + 1), activity.firstSeries.getY(edgeIndex + 1)
					};
					double[] firstAdded = new double[] {
						Math.floor(rightEdge[0]) + 1.0D, 0.0D
					};
					double firstSlope = (firstPoint[1] - firstNext[1]) / (firstPoint[0] - firstNext[0]);
					double firstIntercept = firstPoint[1] - firstPoint[0] * firstSlope;
					firstAdded[1] = firstSlope * firstAdded[0] + firstIntercept;
					activity.firstSeries.add(firstAdded[0], firstAdded[1]);
					double[] secondPoint = new double[] {
						activity.secondSeries.getX(edgeIndex), activity.secondSeries.getY(edgeIndex)
					};
					double[] secondNext = new double[2];
					secondNext[0] = activity.secondSeries.getX(edgeIndex + 1);
					secondNext[1] = activity.secondSeries.getY(edgeIndex + 1);
					double[] secondAdded = new double[] {
						Math.floor(rightEdge[0]) + 1.0D, 0.0D
					};
					double secondSlope = (secondPoint[1] - secondNext[1]) / (secondPoint[0] - secondNext[0]);
					double secondIntercept = secondPoint[1] - secondPoint[0] * secondSlope;
					secondAdded[1] = secondSlope * secondAdded[0] + secondIntercept;
					activity.secondSeries.add(secondAdded[0], secondAdded[1]);
				}
			}
		}
	}
}
