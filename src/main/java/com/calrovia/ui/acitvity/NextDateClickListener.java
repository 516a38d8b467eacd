/*
 * Moves the SleepFragment's chart forward by one unit of its current mode, updates the date label
 * and restarts the background data load. It shares chartCalendar, currentRecord, chartDateSelector
 * and dataThread with the fragment and the other date listeners. It acts only while no load thread
 * is alive, so this click never moves the calendar during a read.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;

import java.util.Calendar;
import java.util.Date;

class NextDateClickListener implements View.OnClickListener {
    final SleepFragment fragment;

    NextDateClickListener(SleepFragment fragment){
        this.fragment = fragment;
    }

	@Override
    public void onClick(View view) {
		if(!fragment.dataThread.isAlive())
		{
			StringBuffer sb = new StringBuffer();
			switch (fragment.chartDateModel) {
			case 0:
				// Day mode first steps through the day's sleep records. It moves to the next day
				// only when currentRecord passes the last record and that day has already ended:
				// with 2 records, index 1 becomes 2, and the calendar advances only if the day is
				// over.
				if(fragment.sleepRecords!=null&&fragment.sleepRecords.size()!=0){
					fragment.currentRecord = fragment.currentRecord + 1;
					if (fragment.currentRecord >= fragment.sleepRecords.size()
							&& TimeUtil.getLastSecondInDay(fragment.chartCalendar.getTimeInMillis()) < System.currentTimeMillis()) {
						fragment.chartCalendar.add(Calendar.DAY_OF_YEAR, 1);
					}
				} else {
					// With no records there is nothing to step through, so the index resets to 0
					// and the day advances, but never beyond today.
					fragment.currentRecord = 0;
					if (TimeUtil.getLastSecondInDay(fragment.chartCalendar.getTimeInMillis()) < System.currentTimeMillis()) {
						fragment.chartCalendar.add(Calendar.DAY_OF_YEAR, 1);
					}
				}
				break;
			case 1:
				// Week mode will not move past the week that contains the present moment, and
				// returning here skips both the label update and the reload.
				if(TimeUtil.getLastSecondInWeek(fragment.chartCalendar.getTimeInMillis())>System.currentTimeMillis()){
					return;
				}else{
					fragment.chartCalendar.add(Calendar.DAY_OF_WEEK, 7);
					
					String time1 = TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInWeek(fragment.chartCalendar.getTimeInMillis())), 6, null);
					String time2 = TimeTool.DateToString(new Date(TimeUtil.getLastSecondInWeek(fragment.chartCalendar.getTimeInMillis())), 6, null);
					
					// The current week shows a fixed string resource instead of a date range.
					if(TimeUtil.getFirstSecondInWeek(fragment.chartCalendar.getTimeInMillis())==TimeUtil.getFirstSecondInWeek(System.currentTimeMillis())){
						sb.append(fragment.context.getResources().getString(2131165455));
					}else{
						sb.append(time1);
						sb.append(" - ");
						sb.append(time2);
					}
				}
				break;
			case 2:
				if(fragment.chartCalendar.get(Calendar.MONTH)==Calendar.getInstance().get(Calendar.MONTH)&&fragment.chartCalendar.get(Calendar.YEAR)==Calendar.getInstance().get(Calendar.YEAR)){
					return;
				}else{
				  	// After adding a month, the day is reset to the 1st so the period starts at
				  	// the beginning of the month.
				  	fragment.chartCalendar.add(Calendar.MONTH, 1);
					fragment.chartCalendar.set(Calendar.DAY_OF_MONTH, 1);
					if(fragment.chartCalendar.get(Calendar.MONTH)==Calendar.getInstance().get(Calendar.MONTH)&&fragment.chartCalendar.get(Calendar.YEAR)==Calendar.getInstance().get(Calendar.YEAR)){
						sb.append(fragment.context.getResources().getString(2131165456));
					}else{
						// monthArray is indexed by Calendar.MONTH, which counts from 0 for
						// January, so it needs twelve entries.
						sb.append(fragment.monthArray[fragment.chartCalendar.get(Calendar.MONTH)]);
					}
				}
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
