/*
 * Moves the SleepFragment chart back by one unit of its mode, refreshes the date label and starts
 * a new data load. It acts only when no load thread is alive. Unlike moving forward, there is no
 * lower limit on how far back it goes.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;

import java.util.Calendar;
import java.util.Date;

class PreviousDateClickListener implements View.OnClickListener {
    final SleepFragment fragment;

    PreviousDateClickListener(SleepFragment fragment){
        this.fragment = fragment;
    }

	@Override
    public void onClick(View view) {
		if(!fragment.dataThread.isAlive())
		{
			StringBuffer sb = new StringBuffer();
			switch (fragment.chartDateModel) {
			case 0:
				// Day mode first steps back through the day's records, and only when the index
				// drops below 0 does the previous day load: index 0 becomes -1, then the calendar
				// moves back one day.
				if(fragment.sleepRecords!=null&&fragment.sleepRecords.size()!=0){
					fragment.currentRecord = fragment.currentRecord - 1;
					if (fragment.currentRecord < 0) {
						fragment.chartCalendar.add(Calendar.DAY_OF_YEAR, -1);
					}
				} else {
					fragment.chartCalendar.add(Calendar.DAY_OF_YEAR, -1);
				}
				break;
			case 1:
				fragment.chartCalendar.add(Calendar.DAY_OF_YEAR, -7);
				String time1 = TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInWeek(fragment.chartCalendar.getTimeInMillis())), 6, null);
				String time2 = TimeTool.DateToString(new Date(TimeUtil.getLastSecondInWeek(fragment.chartCalendar.getTimeInMillis())), 6, null);
				sb.append(time1);
				sb.append(" - ");
				sb.append(time2);
				break;
			case 2:
				fragment.chartCalendar.add(Calendar.MONTH, -1);
				// Setting the 1st makes the month period and its label start at the beginning of
				// the month.
				fragment.chartCalendar.set(Calendar.DAY_OF_MONTH, 1);
				sb.append(fragment.monthArray[fragment.chartCalendar.get(Calendar.MONTH)]);
				break;
			default:

				break;
			}

			fragment.chartDateSelector.setText(sb);
			//启动线程读取一定范围的睡眠数据
			if(!fragment.dataThread.isAlive())
			{
				fragment.dataThread = new Thread(fragment.readDataThread);
				fragment.dataThread.start();
			}
		}
	}
}
