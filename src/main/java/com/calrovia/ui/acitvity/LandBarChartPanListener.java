/*
 * After each pan of LandChartActivity's bar chart, hides the popup, stores the real x under the
 * screen centre in realPoint, and sets rePaintForPan when that x lies outside firstSeries.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class LandBarChartPanListener
    implements org.achartengine.tools.PanListener
{

    final LandChartActivity landChartActivity;

    LandBarChartPanListener(LandChartActivity landchartactivity)
    {
        landChartActivity = landchartactivity;
    }

    @Override
    public void panApplied()
    {
        landChartActivity.chartDialog.setVisibility(View.GONE);
        // realPoint is replaced with a new array on every pan; only realPoint[0] is checked below.
        landChartActivity.realPoint = landChartActivity.barChart.toRealPoint(landChartActivity.screenWidth / 2, 0.0F);
        // Outside the getMinX() to getMaxX() range, LandChartTouchListener moves the view back on
        // touch-up.
        if (landChartActivity.realPoint[0] > landChartActivity.firstSeries.getMaxX() || landChartActivity.realPoint[0] < landChartActivity.firstSeries.getMinX())
        {
            landChartActivity.rePaintForPan = true;
            return;
        } else
        {
            landChartActivity.rePaintForPan = false;
            return;
        }
    }
}
