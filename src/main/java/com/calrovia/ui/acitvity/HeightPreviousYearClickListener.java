/*
 * Moves HeightFragment's chart one year back to 1 January, writes the year number into
 * chartDateSelector and starts a new dataThread on readDataThread. Unlike the next-year click,
 * there is no bound, and the label is always the number.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.util.Calendar;

class HeightPreviousYearClickListener
    implements android.view.View.OnClickListener
{

    final HeightFragment heightFragment;

    HeightPreviousYearClickListener(HeightFragment heightfragment)
    {
        heightFragment = heightfragment;
    }

    @Override
    public void onClick(View view)
    {
        // Clicks during a running load change nothing, so the displayed year and the loaded data
        // stay in step.
        if (heightFragment.dataThread.isAlive())
        {
            return;
        }
        if (heightFragment.chartDialog.isShown())
        {
            heightFragment.chartDialog.setVisibility(View.GONE);
        }
        StringBuffer stringbuffer = new StringBuffer();
        // January 1 of the earlier year is set, e.g. any date in 2020 becomes 1 January 2019.
        heightFragment.chartCalendar.add(Calendar.YEAR, -1);
        heightFragment.chartCalendar.set(Calendar.MONTH, 0);
        heightFragment.chartCalendar.set(Calendar.DAY_OF_MONTH, 1);
        stringbuffer.append(heightFragment.chartCalendar.get(Calendar.YEAR));
        heightFragment.chartDateSelector.setText(stringbuffer);
        if (!heightFragment.dataThread.isAlive())
        {
            heightFragment.dataThread = new Thread(heightFragment.readDataThread);
            heightFragment.dataThread.start();
        }
    }
}
