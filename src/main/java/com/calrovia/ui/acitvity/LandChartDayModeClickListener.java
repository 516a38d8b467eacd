/*
 * Switches LandChartActivity to day mode (2) when it is not already in it: sets chartTypeChange,
 * hides any popup, then calls reflashChart followed by setButtonBar. A click while already in day
 * mode does nothing.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class LandChartDayModeClickListener
    implements android.view.View.OnClickListener
{

    final LandChartActivity landChartActivity;

    LandChartDayModeClickListener(LandChartActivity landchartactivity)
    {
        landChartActivity = landchartactivity;
    }

    @Override
    public void onClick(View view)
    {
        if (landChartActivity.chartDateModel != 2)
        {
            landChartActivity.chartDateModel = 2;
            landChartActivity.chartTypeChange = true;
            // The popup is hidden only if chartDialog exists, so a click before it is created
            // still switches the mode.
            if (landChartActivity.chartDialog != null)
            {
                landChartActivity.chartDialog.setVisibility(View.GONE);
            }
            landChartActivity.reflashChart();
            landChartActivity.setButtonBar();
        }
    }
}
