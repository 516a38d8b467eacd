/*
 * After each pan of LandChartActivity's line chart, records the pan direction and the new centre
 * x, and flags a pan past either end of firstSeries for LandChartTouchListener. Otherwise it trims
 * firstSeries back to seriesInitialSize and then handles each screen edge. It computes a limit
 * XAxisCount / 2 units further out, and when the edge and that limit resolve to the same series
 * index, it adds a point one unit outside the edge on the straight line through that index and the
 * next.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class LandChartPanListener
    implements org.achartengine.tools.PanListener
{

    final LandChartActivity landChartActivity;

    LandChartPanListener(LandChartActivity landchartactivity)
    {
        landChartActivity = landchartactivity;
    }

    @Override
    public void panApplied()
    {
        landChartActivity.chartDialog.setVisibility(View.GONE);
        double center[] = landChartActivity.lineChart.toRealPoint(landChartActivity.screenWidth / 2, 0.0F);
        boolean movedRight;
        // Dragging so that the centre x drops, e.g. from 15 to 12, sets moveToRight to true.
        if (center[0] < landChartActivity.realPoint[0])
        {
            movedRight = true;
        } else
        {
            movedRight = false;
        }
        landChartActivity.moveToRight = movedRight;
        // This writes into the existing realPoint array, so realPoint must already be set, for
        // example by an earlier zoom.
        landChartActivity.realPoint[0] = center[0];
        // Outside the getMinX() to getMaxX() range, only the flag is set. LandChartTouchListener
        // moves the view back on touch-up.
        if (landChartActivity.realPoint[0] > landChartActivity.firstSeries.getMaxX() || landChartActivity.realPoint[0] < landChartActivity.firstSeries.getMinX())
        {
            landChartActivity.rePaintForPan = true;
            return;
        }
        landChartActivity.rePaintForPan = false;
        // Loops remove(getItemCount() - 1) until getItemCount() is at most seriesInitialSize,
        // before any new point is added.
        for (; landChartActivity.firstSeries.getItemCount() > landChartActivity.seriesInitialSize; landChartActivity.firstSeries.remove(landChartActivity.firstSeries.getItemCount() - 1)) { }
        double leftEdge[] = landChartActivity.lineChart.toRealPoint(0.0F, 0.0F);
        // Integer halving of XAxisCount, e.g. leftEdge 10.3 and XAxisCount 7 give floor 10 - 3 =
        // 7.
        double leftLimit[] = {
            Math.floor(leftEdge[0]) - (double)(landChartActivity.XAxisCount / 2), 0.0D
        };
        double rightEdge[] = landChartActivity.lineChart.toRealPoint(landChartActivity.screenWidth, 0.0F);
        // E.g. rightEdge 20.6 and XAxisCount 7 give 20 + 3 = 23.
        double rightLimit[] = {
            Math.floor(rightEdge[0]) + (double)(landChartActivity.XAxisCount / 2), 0.0D
        };
        // Add a point just outside the left edge, interpolated between its neighbours
        if (leftLimit[0] > landChartActivity.firstSeries.getMinX() && leftEdge[0] > landChartActivity.firstSeries.getMinX())
        {
            int limitIndex = landChartActivity.firstSeries.getIndexForKey(Math.floor(leftLimit[0]));
            int edgeIndex = landChartActivity.firstSeries.getIndexForKey(Math.floor(leftEdge[0]));
            if (limitIndex <= -2)
            {
                // For a negative result r, -2 - r maps r = -(p + 1) to p - 1, e.g. -4 becomes 2;
                // -1 is left unchanged.
                limitIndex = -2 - limitIndex;
            }
            if (edgeIndex <= -2)
            {
                edgeIndex = -2 - edgeIndex;
            }
            // Only when both keys resolve to the same index is a point added, interpolated from
            // that index and the next one.
            if (edgeIndex == limitIndex)
            {
                double current[] = {
                    landChartActivity.firstSeries.getX(limitIndex), landChartActivity.firstSeries.getY(limitIndex)
                };
                double next[] = {
                    landChartActivity.firstSeries.getX(limitIndex + 1), landChartActivity.firstSeries.getY(limitIndex + 1)
                };
                double added[] = {
                    Math.floor(leftEdge[0]) - 1.0D, 0.0D
                };
                double slope = (current[1] - next[1]) / (current[0] - next[0]);
                double intercept = current[1] - current[0] * slope;
                // Linear interpolation, e.g. neighbours (5, 60) and (12, 67) give slope 1 and
                // intercept 55, so the point added at x 9 gets y 64.
                added[1] = added[0] * slope + intercept;
                landChartActivity.firstSeries.add(added[0], added[1]);
            }
        }
        // Add a point just outside the right edge, interpolated between its neighbours
        if (rightLimit[0] < landChartActivity.firstSeries.getMaxX() && rightEdge[0] < landChartActivity.firstSeries.getMaxX())
        {
            int edgeIndex = landChartActivity.firstSeries.getIndexForKey(Math.floor(rightEdge[0]));
            int limitIndex = landChartActivity.firstSeries.getIndexForKey(Math.floor(rightLimit[0]));
            if (edgeIndex < 0)
            {
                edgeIndex = -2 - edgeIndex;
            }
            if (limitIndex < 0)
            {
                limitIndex = -2 - limitIndex;
            }
            // Same rule on the right: the new point goes at floor(rightEdge) + 1, e.g. 21 for an
            // edge at 20.6.
            if (limitIndex == edgeIndex)
            {
                double current[] = {
                    landChartActivity.firstSeries.getX(edgeIndex), landChartActivity.firstSeries.getY(edgeIndex)
                };
                double next[] = {
                    landChartActivity.firstSeries.getX(edgeIndex + 1), landChartActivity.firstSeries.getY(edgeIndex + 1)
                };
                double added[] = {
                    Math.floor(rightEdge[0]) + 1.0D, 0.0D
                };
                double slope = (current[1] - next[1]) / (current[0] - next[0]);
                double intercept = current[1] - current[0] * slope;
                added[1] = added[0] * slope + intercept;
                landChartActivity.firstSeries.add(added[0], added[1]);
                return;
            }
        }
    }
}
