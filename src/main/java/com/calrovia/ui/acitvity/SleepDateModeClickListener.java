/*
 * Cycles the SleepFragment chart through day, week and month modes (0 to 1 to 2 to 0). Each step
 * resets chartCalendar to now with Sunday as the first day of the week, sets the matching label
 * and starts a new data load. Nothing happens while the previous load thread is still alive.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.util.Calendar;

class SleepDateModeClickListener implements View.OnClickListener {
    final SleepFragment fragment;

    SleepDateModeClickListener(SleepFragment fragment){
        this.fragment = fragment;
    }

	@Override
    public void onClick(View view) {
		if(!fragment.dataThread.isAlive())
		{
			fragment.chartCalendar = Calendar.getInstance();
			fragment.chartCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
			switch (fragment.chartDateModel)
			{
				case 0:
					fragment.chartDateModel = 1;
					fragment.chartDateSelector.setText(2131165455);
					break;
				case 1:
					fragment.chartDateModel = 2;
					fragment.chartDateSelector.setText(2131165456);
					break;
				case 2:
					fragment.chartDateModel = 0;
					fragment.chartDateSelector.setText(2131165454);
					break;
				// An unknown mode is treated as the end of the cycle and returns to day mode.
				default:
					fragment.chartDateModel=0;
					fragment.chartDateSelector.setText(2131165454);
					break;
			}
			 //启动线程读取一定范围的睡眠数据
			if(!fragment.dataThread.isAlive())
			{
				fragment.dataThread = new Thread(fragment.readDataThread);
				fragment.dataThread.start();
			}
		}
	}
}
