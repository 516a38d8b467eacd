/*
 * Moves HeightFragment's chart one year forward to 1 January, updates the year label and reloads
 * data by starting readDataThread on a new dataThread. Clicks are ignored while a load is running,
 * and once the current year is reached the label shows a fixed string resource instead of the year
 * number.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.util.Calendar;

class HeightNextYearClickListener
    implements android.view.View.OnClickListener
{

    final HeightFragment heightFragment;

    HeightNextYearClickListener(HeightFragment heightfragment)
    {
        heightFragment = heightfragment;
    }

    @Override
    public void onClick(View view)
    {
        // Returning here keeps chartCalendar unchanged while a load is still in progress.
        if (heightFragment.dataThread.isAlive())
        {
            return;
        }
        if (heightFragment.chartDialog.isShown())
        {
            // Hides the popup for the old year.
            heightFragment.chartDialog.setVisibility(View.GONE);
        }
        StringBuffer stringbuffer = new StringBuffer();
        // Never moves past the current year.
        if (heightFragment.chartCalendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR))
        {
            heightFragment.chartCalendar.add(Calendar.YEAR, 1);
            heightFragment.chartCalendar.set(Calendar.MONTH, 0);
            heightFragment.chartCalendar.set(Calendar.DAY_OF_MONTH, 1);
            // When the current year is reached, a text resource replaces the year number, e.g.
            // stepping to this year shows that text and stepping to any earlier year shows digits.
            if (heightFragment.chartCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))
            {
                stringbuffer.append(heightFragment.context.getResources().getString(2131165457));
            } else
            {
                stringbuffer.append(heightFragment.chartCalendar.get(Calendar.YEAR));
            }
            heightFragment.chartDateSelector.setText(stringbuffer);
            if (!heightFragment.dataThread.isAlive())
            {
                // A Thread can be started only once, so a new one is built around the same
                // readDataThread runnable.
                heightFragment.dataThread = new Thread(heightFragment.readDataThread);
                heightFragment.dataThread.start();
                return;
            }
        }
    }
}
