/*
 * Drives the landscape weight chart through Robolectric. Two weight records forty days apart are
 * stored, and the main screen is rotated so that it starts the chart activity. The chart is then
 * switched between day, month and week modes by its buttons, tapped, pinched and panned with
 * synthetic multi-touch events, and finally asked to exit. The static helpers find a plotted value
 * by its x, take a calendar field from a timestamp, and build a MotionEvent with one pointer per
 * coordinate pair; every gesture below relies on them.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calrovia.ui.view.ChartDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LandChartTest {

	/** The value plotted at x, NaN if none. */
	static double at(org.achartengine.model.XYSeries series, double x) {
		// This is a linear scan with exact comparison of x. Callers pass whole calendar-field
		// numbers such as a day of the year, so an exact match is expected, and the first matching
		// point wins if an x appears twice.
		for (int i = 0; i < series.getItemCount(); i++)
			if (series.getX(i) == x)
				return series.getY(i);
		return Double.NaN;
	}

	/**
	 * Reads one field of a millisecond time in the default time zone and locale; WEEK_OF_YEAR also
	 * depends on the locale's first day of the week.
	 */
	static int field(long time, int field) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(field);
	}

	static void touch(View view, int action, float... xy) {
		// xy holds x,y pairs, so n is the pointer count and an odd trailing value is ignored. For
		// example, touch(v, MOVE, 10, 20, 30, 40) gives two pointers, ids 0 and 1, at (10,20) and
		// (30,40).
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		// Down time and event time are equal, and each pointer id equals its array index, which
		// the pointer-index bits of a POINTER_DOWN action must agree with.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void weightChartModesPinchPanAndTouchedPoint() throws Exception {
		StoredRecords store = new StoredRecords(1);
		store.weight("w-1", store.now - 40 * StoredRecords.DAY, 80, 20, 40, 55);
		store.weight("w-2", store.now, 70, 18, 40, 55);
		// the main screen on its weight page, turned to landscape, starts the chart with the page's key
		ActivityController<MainActivity> main = StoredRecords.main(1);
		// The qualifier alone only changes resources; configurationChange delivers the change to
		// the running main screen, and the intent it starts is taken next.
		RuntimeEnvironment.setQualifiers("+land");
		main.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		LandChartActivity chart = Robolectric.buildActivity(LandChartActivity.class, intent).setup().get();
		// The chart opens in day mode, where x is the day of the year, so the newer 70 kg record
		// sits at today's x.
		assertEquals(LandChartActivity.CHART_DATE_DAY, chart.chartDateModel);
		int today = field(store.now, Calendar.DAY_OF_YEAR);
		assertEquals(70, at(chart.firstSeries, today), 0);
		assertEquals(View.VISIBLE, chart.indicator.getVisibility());

		// the touched point's popup
		double[] p = chart.lineChart.toScreenPoint(new double[] { today, 70 });
		// A lone UP at the screen position of today's point counts as a tap. The popup is a
		// ChartDialog whose private strings array is read by reflection; its second entry holds
		// the weight line.
		touch(chart.chartView, MotionEvent.ACTION_UP, (float) p[0], (float) p[1]);
		Field f = ChartDialog.class.getDeclaredField("strings");
		f.setAccessible(true);
		assertEquals(View.VISIBLE, chart.chartDialog.getVisibility());
		assertEquals("Weight: 70.0kg", ((String[]) f.get(chart.chartDialog))[1]);

		chart.findViewById(0x7f0b0098).performClick(); // month
		assertEquals(LandChartActivity.CHART_DATE_MONTH, chart.chartDateModel);
		// In month mode x is the zero-based Calendar.MONTH, and in week mode it is WEEK_OF_YEAR.
		// The 80 kg record lies forty days back, more than a month, so it falls in an earlier
		// month and week, and the current ones still show 70.
		assertEquals(70, at(chart.firstSeries, field(store.now, Calendar.MONTH)), 0);
		chart.findViewById(0x7f0b0097).performClick(); // week
		assertEquals(LandChartActivity.CHART_DATE_WEEK, chart.chartDateModel);
		assertEquals(70, at(chart.firstSeries, field(store.now, Calendar.WEEK_OF_YEAR)), 0);

		// two fingers closing: from weeks to months and on; the weights' axis stays
		float y = chart.chartView.getHeight() / 2f, w = chart.chartView.getWidth();
		// range() is read as x bounds at indices 0 and 1 and weight bounds at 2 and 3. The weight
		// bounds are copied so that the later comparison sees the values from before the pinch.
		double[] weights = Arrays.copyOfRange(chart.lineChart.range(), 2, 4);
		touch(chart.chartView, MotionEvent.ACTION_DOWN, w / 4, y);
		// The second pointer's index 1 is shifted into the action's pointer-index bits; the two
		// fingers start half the width apart, at w/4 and 3w/4.
		touch(chart.chartView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), w / 4, y, w * 3 / 4, y);
		// Moving to 3w/8 and 5w/8 halves the gap to w/4, which must already step from weeks to
		// months; the next move narrows the gap to w/8.
		touch(chart.chartView, MotionEvent.ACTION_MOVE, w * 3 / 8, y, w * 5 / 8, y);
		assertEquals(LandChartActivity.CHART_DATE_MONTH, chart.chartDateModel);
		touch(chart.chartView, MotionEvent.ACTION_MOVE, w * 7 / 16, y, w * 9 / 16, y);
		// An UP carrying a single pointer ends the gesture.
		touch(chart.chartView, MotionEvent.ACTION_UP, w * 3 / 8, y);
		assertArrayEquals(weights, Arrays.copyOfRange(chart.lineChart.range(), 2, 4), 0);

		// one finger to the right: earlier months come into view
		double left = chart.lineChart.range()[0];
		touch(chart.chartView, MotionEvent.ACTION_DOWN, w / 4, y);
		touch(chart.chartView, MotionEvent.ACTION_MOVE, w / 2, y);
		// Dragging one finger right by a quarter of the width must lower the left bound, which
		// brings earlier months into view.
		assertTrue(chart.lineChart.range()[0] < left);
		touch(chart.chartView, MotionEvent.ACTION_UP, w / 2, y);

		// Back asks first; its negative button keeps the chart
		chart.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.customdialog_negative).performClick();
		assertFalse(exit.isShowing());
		assertFalse(chart.isFinishing());
	}
}
