/*
 * Lets the user select a bar in the sleep week or month chart. When the finger lifts, it finds the
 * touched series point and loads that day's first sleep detail from local storage. It then
 * highlights the bar by filling a mask series over every other bar and updates the sleep info and
 * tip. Every touch returns true, so the chart view consumes all events.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;
import com.calrovia.ui.UITemporaryData;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

class SleepChartTouchListener implements View.OnTouchListener {
    final SleepFragment fragment;

    SleepChartTouchListener(SleepFragment fragment){
        this.fragment = fragment;
    }

	@Override
    public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() == MotionEvent.ACTION_UP) {
			// Day mode has no selectable bars.
			if (fragment.chartDateModel == 0)
				return true;
			org.achartengine.model.Point point = new org.achartengine.model.Point(event.getX(), event.getY());
			org.achartengine.model.SeriesSelection seriesSelection = fragment.chart.getSeriesAndPointForScreenCoordinate(point);
			// A hit on series index 3 counts as a miss, the same as no hit at all.
			if (seriesSelection == null || seriesSelection.getSeriesIndex() == 3) {
				// 未选中有效的柱子时恢复图表
				fragment.badSleepSeries.clear();
				fragment.restoreShallow(true);
				fragment.chartView.repaint();
				return true;
			}
			
			List<DBSleepInfoDetail> infoDetails=null;
			if(fragment.chartDateModel==1){
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(fragment.chartCalendar.getTimeInMillis());
				// In week mode the x value is used as Calendar.DAY_OF_WEEK, so bar 1 is Sunday and
				// bar 7 is Saturday of chartCalendar's week.
				calendar.setFirstDayOfWeek(Calendar.SUNDAY);
				calendar.set(Calendar.DAY_OF_WEEK, (int)seriesSelection.getXValue());
				infoDetails = fragment.basisLocalData.getSleepInfoDetail(TimeUtil.getFirstSecondInDay(calendar.getTimeInMillis()), UITemporaryData.getMemberId(), 2);
			}else{
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(fragment.chartCalendar.getTimeInMillis());
				// In month mode the x value is the day of the month, so bar 15 looks up the 15th.
				calendar.set(Calendar.DAY_OF_MONTH, (int)seriesSelection.getXValue());
				infoDetails = fragment.basisLocalData.getSleepInfoDetail(TimeUtil.getFirstSecondInDay(calendar.getTimeInMillis()), UITemporaryData.getMemberId(), 2);
			}
			if (infoDetails != null && infoDetails.size() > 0) {
				fragment.sleepInfo = infoDetails.get(0);
			} else {
				// If that day has no record, the chart and the current selection stay unchanged.
				return true;
			}

			fragment.badSleepSeries.clear();

			// The mask gets one point per deep-sleep item at x = i + 1: height 0 at the chosen x
			// and the y-axis maximum elsewhere. Choosing x = 3 therefore leaves only the third bar
			// without a full-height mask bar.
			for (int i = 0; i < fragment.deepSleepSeries.getItemCount(); i++) {
				if (i + 1 == seriesSelection.getXValue()) {
					fragment.badSleepSeries.add(i + 1, 0.0);
				} else {
					fragment.badSleepSeries.add(i + 1, fragment.renderer.getYAxisMax());
				}
			}
			fragment.restoreShallow(false);

			fragment.chartView.repaint();
			fragment.setSleepInfo();
			// The tip shows the record's marTime formatted with TimeTool code 0.
			fragment.tv_sleeptips.setText(TimeTool.DateToString(new Date(fragment.sleepInfo.marTime), 0, fragment.context));
			return true;
		}
		return true;
	}
}
