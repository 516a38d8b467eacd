/*
 * Turns a finger-up on WeightFragment's chart into the value bubble for that point. It asks the
 * chart for the series point under the finger and maps its x to a date from a copy of
 * chartCalendar according to chartDateModel (0 weekday, 1 day of month, 2 month). It then looks up
 * the WeightStat with that exact marTime in weightList and fills chartDialog with date, weight,
 * fat and BMI lines.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.TimeTool;
import com.calrovia.tools.UtitConversionUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

class WeightFragmentChartTouchListener implements View.OnTouchListener {
	final WeightFragment fragment;
	WeightFragmentChartTouchListener(WeightFragment fragment) {this.fragment = fragment;}

	public boolean onTouch(View v, MotionEvent event) {

		// Only finger-up is handled, yet true is returned for every event, so the chart consumes
		// all touches.
		if (event.getAction() == MotionEvent.ACTION_UP) {

			org.achartengine.model.Point p = new org.achartengine.model.Point(event.getX(), event.getY());
			org.achartengine.model.SeriesSelection data = fragment.chart.getSeriesAndPointForScreenCoordinate((p));

			// 点击的不是点
			if (data == null) {
				fragment.chartDialog.setVisibility(View.GONE);
			}

			else if (data.getSeriesIndex() != 4) {
				// Reached only when getSeriesIndex() is not 4. A value of 4 hides the dialog the
				// same way a miss does.
				double x = data.getXValue();
				double y = data.getValue();

				// 保存事件中点的坐标
				double[] sp = new double[2];
				sp[0] = x;
				sp[1] = y;

				WeightStat w = null;

				// Works on a copy of chartCalendar, so the chart's period is not moved.
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(fragment.chartCalendar.getTimeInMillis());

				// Same x-to-date mapping as in the BP chart: Sunday-first weekday, day of month,
				// or month 1-12. A stat matches only by exact marTime.
				if (fragment.chartDateModel == 0) {
					c.setFirstDayOfWeek(Calendar.SUNDAY);
					// An x of 1 is Calendar.SUNDAY and an x of 7 is SATURDAY, within the week that
					// holds chartCalendar's date.
					c.set(Calendar.DAY_OF_WEEK, (int) data.getXValue());
					long time = TimeUtil.getFirstSecondInDay(c.getTimeInMillis());

					for (WeightStat temp : fragment.weightList) {
						if (time == temp.marTime) {
							w = temp;
							break;
						}
					}
				} else if (fragment.chartDateModel == 1) {
					// Here x is the day of the month; for example, 15 gives the 15th of
					// chartCalendar's month.
					c.set(Calendar.DAY_OF_MONTH, (int) data.getXValue());
					long time = TimeUtil.getFirstSecondInDay(c.getTimeInMillis());

					for (WeightStat temp : fragment.weightList) {
						if (time == temp.marTime) {
							w = temp;
							break;
						}
					}
				} else if (fragment.chartDateModel == 2) {
					// Chart months run from 1 to 12 and Calendar.MONTH from 0 to 11, so an x of 3
					// sets MARCH.
					c.set(Calendar.MONTH, (int) data.getXValue() - 1);
					// Month points match a stat stored at the month's first second rather than the
					// day's.
					long time = TimeUtil.getFirstSecondInMonth(c.getTimeInMillis());

					for (WeightStat temp : fragment.weightList) {
						if (time == temp.marTime) {
							w = temp;
							break;
						}
					}
				}

				// If no stat matches, the dialog is left as it was.
				if (w != null) {

					// Uses format 0 with null; in month mode this text is replaced just below.
					String timeStr = TimeTool.DateToString(new Date(w.marTime),
							0, null);

					if (fragment.chartDateModel == 2){
						// monthArray is indexed from 0 to 11 by c's month, so an x of 3 gives
						// monthArray[2].
						timeStr = fragment.monthArray[c.get(Calendar.MONTH)];
					}
					
					// Weight, fat and BMI are rounded half-up to two places, e.g. 62.346 -> 62.35.
					// The lb value is converted from the already rounded kg value.
					double weightTmp = new BigDecimal(w.avgWeight).setScale(2,
							BigDecimal.ROUND_HALF_UP).doubleValue();
					String valueStr = fragment.context.getResources().getString(R.string.device_weight);
					valueStr += ": ";
					String valueStr1 = valueStr + weightTmp + "kg";
					// Only "lb" switches the shown unit; any other account unit shows kg.
					if ("lb".equals(fragment.basisLocalData.getAccount().weightUnit)) {
						valueStr1 = valueStr + UtitConversionUtil.utilConversion(weightTmp, "lb")
								+ "lb";
					}

					String valueStr3 = fragment.context.getResources().getString(R.string.fat);
					valueStr3 += ": ";
					double pbf =new BigDecimal(w.avgPbf).setScale(2,
							BigDecimal.ROUND_HALF_UP).doubleValue();
					// Fat gets a percent sign, while BMI below is shown without a unit.
					valueStr3 += pbf + "%";
					

					String valueStr4 = fragment.context.getResources().getString(R.string.bmi);
					valueStr4 += ": ";
					double bmi =new BigDecimal(w.avgBmi).setScale(2,
							BigDecimal.ROUND_HALF_UP).doubleValue();
					valueStr4 += bmi ;

					// The four lines are passed in a fixed order: date, weight, fat, BMI.
					String[] item = { timeStr, valueStr1, valueStr3, valueStr4};

					fragment.chartDialog.setStringList(item);

					// The dialog is placed from chart.toScreenPoint(sp), where sp is the tapped
					// point's x and y.
					double[] d = fragment.chart.toScreenPoint(sp);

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
