/*
 * Steps BPFragment's chart back by one week, month or year according to chartDateModel, updates
 * the date label and starts a fresh read of chart data. Clicks are ignored while the previous
 * dataThread is still running, so the calendar never moves under an active read.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;

import java.util.Calendar;
import java.util.Date;

class ChartDatePrevListener implements View.OnClickListener {
    final BPFragment fragment;

    ChartDatePrevListener(BPFragment bPFragment) {
        this.fragment = bPFragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.dataThread.isAlive()) {
            // Hides any open chart detail popup, since its point belongs to the period being left.
            if (this.fragment.chartDialog.isShown()) {
                this.fragment.chartDialog.setVisibility(View.GONE);
            }
            StringBuffer stringBuffer = new StringBuffer();
            switch (this.fragment.chartDateModel) {
                case 0:
                    // Week mode moves back 7 days, then labels the range from the first to the
                    // last second of the week containing the new time, both formatted with
                    // TimeTool style 6.
                    this.fragment.chartCalendar.add(Calendar.DAY_OF_YEAR, -7);
                    String weekStart = TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInWeek(this.fragment.chartCalendar.getTimeInMillis())), 6, null);
                    String weekEnd = TimeTool.DateToString(new Date(TimeUtil.getLastSecondInWeek(this.fragment.chartCalendar.getTimeInMillis())), 6, null);
                    stringBuffer.append(weekStart);
                    stringBuffer.append(" - ");
                    stringBuffer.append(weekEnd);
                    break;
                case 1:
                    // Pinning day 1 after the shift keeps the calendar inside the chosen month.
                    // The label indexes monthArray by the zero-based MONTH, so February reads
                    // monthArray[1].
                    this.fragment.chartCalendar.add(Calendar.MONTH, -1);
                    this.fragment.chartCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    stringBuffer.append(this.fragment.monthArray[this.fragment.chartCalendar.get(Calendar.MONTH)]);
                    break;
                case 2:
                    // Year mode rewinds to January 1 of the previous year and labels with the year
                    // number alone.
                    this.fragment.chartCalendar.add(Calendar.YEAR, -1);
                    this.fragment.chartCalendar.set(Calendar.MONTH, 0);
                    this.fragment.chartCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    stringBuffer.append(this.fragment.chartCalendar.get(Calendar.YEAR));
                    break;
            }
            this.fragment.chartDateSelector.setText(stringBuffer.toString());
            // A new Thread is built each time because a finished Thread cannot be started again.
            if (!this.fragment.dataThread.isAlive()) {
                this.fragment.dataThread = new Thread(this.fragment.readDataThread);
                this.fragment.dataThread.start();
            }
        }
    }
}
