/*
 * On a finger lift, finds the chart point under the touch and shows a popup with that point's date
 * and blood-pressure value, or hides the popup. A miss, or a hit on series index 3, hides
 * fragment.chartDialog. Other hits turn the point's x value into a period start time, using a copy
 * of fragment.chartCalendar and the view mode in fragment.chartDateModel. That time is then looked
 * up in fragment.bpList. The popup gets three strings (time label, measure name, value) and is
 * placed at the point's screen position. Every touch event returns true, so the view consumes them
 * all.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;
import com.calrovia.tools.UtitConversionUtil;

import java.util.Calendar;
import java.util.Date;

class BPChartTouchListener implements View.OnTouchListener {
	final BPFragment fragment;
	BPChartTouchListener(BPFragment fragment) {this.fragment =fragment;}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP does anything, but down and move events still fall through to return true
		// and are consumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {

			org.achartengine.model.Point p = new org.achartengine.model.Point(
					event.getX(), event.getY());
			org.achartengine.model.SeriesSelection data = fragment.chart
					.getSeriesAndPointForScreenCoordinate(p);

			// 点击的不是点
			if (data == null) {
				fragment.chartDialog.setVisibility(View.GONE);
			}

			else if (data.getSeriesIndex() != 3) {
				// Reached only when getSeriesIndex() is not 3. A value of 3 hides the dialog the
				// same way a miss does.
				double x = data.getXValue();
				double y = data.getValue();

				// 保存事件中点的坐标
				double[] sp = new double[2];
				sp[0] = x;
				sp[1] = y;

				BPRStat bp = null;

				// c is a fresh Calendar set to chartCalendar's time, so the field changes below
				// never move the fragment's displayed period.
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(fragment.chartCalendar
						.getTimeInMillis());

				if (fragment.chartDateModel == 0) {
					// In week mode x is used as a Calendar.DAY_OF_WEEK value with Sunday as the
					// first day, so x = 2 gives the Monday (Calendar.MONDAY is 2) of the week held
					// in c.
					c.setFirstDayOfWeek(Calendar.SUNDAY);
					c.set(Calendar.DAY_OF_WEEK, (int) data.getXValue());
					long time = TimeUtil
							.getFirstSecondInDay(c.getTimeInMillis());

					// The match is exact equality of marTime with the computed start time; if no
					// record matches, bp stays null and the popup is left as it was.
					for (BPRStat temp : fragment.bpList) {
						if (time == temp.marTime) {
							bp =temp;
							break;
						}
					}
				} else if (fragment.chartDateModel == 1) {
					// In month mode x is taken as the day of the month; x = 15 gives the 15th of
					// c's month.
					c.set(Calendar.DAY_OF_MONTH, (int) data.getXValue());
					long time = TimeUtil
							.getFirstSecondInDay(c.getTimeInMillis());

					for (BPRStat temp : fragment.bpList) {
						if (time == temp.marTime) {
							bp = temp;
							break;
						}
					}
				} else if (fragment.chartDateModel == 2) {
					// x is a 1-based month but Calendar.MONTH is 0-based, so x = 3 sets 2, which
					// is March; records are matched against the start of that month.
					c.set(Calendar.MONTH, (int) data.getXValue() - 1);
					long time = TimeUtil
							.getFirstSecondInMonth(c.getTimeInMillis());
					for (BPRStat temp : fragment.bpList) {
						if (time == temp.marTime) {
							bp = temp;
							break;
						}
					}
				}

				if (bp != null) {

					String timeStr = TimeTool
							.DateToString(new Date(bp.marTime),
									0, null);
					
					// In year mode the formatted date is replaced by the month name from
					// monthArray, indexed by c's 0-based month.
					if (fragment.chartDateModel == 2){
						timeStr = fragment.monthArray[c.get(Calendar.MONTH)];
					}

					String valueStr = fragment.context.getResources().getString(R.string.main_frag_bp_m1);
					valueStr += ":";
					// Systolic is the default. It is cut to an int with "mmHg", unless the
					// account's bpUnit is "kPa". getSeriesIndex() 1 switches to diastolic, and
					// getSeriesIndex() 2 to heart rate, which gets no unit suffix.
					String valueStr1 = (int) bp.avgSystolicPressure + "mmHg";
					if ("kPa".equals(fragment.basisLocalData.getAccount().bpUnit)) {
						valueStr1 = UtitConversionUtil.utilConversion(
								bp.avgSystolicPressure, "kPa")
								+ "kPa";
					}
					// 低压
					if (data.getSeriesIndex() == 1) {
						valueStr = fragment.context.getResources().getString(R.string.main_frag_bp_m2);
						valueStr += ":";
						valueStr1 = (int) bp.avgDiastolicPressure + "mmHg";
						if ("kPa".equals(fragment.basisLocalData.getAccount().bpUnit)) {
							valueStr1 = UtitConversionUtil.utilConversion(
									bp.avgDiastolicPressure, "kPa")
									+ "kPa";
						}
						
					}
					// 心率
					else if (data.getSeriesIndex() == 2) {
						valueStr = fragment.context.getResources().getString(R.string.main_frag_bp_m3);
						valueStr += ":";
						// Heart rate is cut to an int and shown with no unit, e.g. 72.8 shows as
						// "72".
						valueStr1 = (int) bp.avgHheartRate + "";
					}

					String[] item = { timeStr,
							valueStr, valueStr1 };

					fragment.chartDialog.setStringList(item);

					// The dialog is placed from chart.toScreenPoint(sp), where sp is the tapped
					// point's x and y.
					double[] d = fragment.chart
							.toScreenPoint(sp);

					fragment.chartDialog.showDialog(d);
				}
			}

			else {
				fragment.chartDialog.setVisibility(View.GONE);
			}
		}
		return true;
	}
}
