/*
 * Shows a ChartDialog bubble inside a 400 by 300 FrameLayout and checks where it lands relative to
 * a point. It covers both showDialog and showDialogInLand. The chart is measured and laid out
 * again after each call, so the bubble's position and size are current when read.
 */
package com.calrovia.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartDialogTest {

	@Test
	public void bubbleSitsAboveOrBesideThePointInsideTheChart() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout chart = new FrameLayout(activity);
		// The chart is laid out once before the dialog is built on it.
		chart.layout(0, 0, 400, 300);
		ChartDialog dialog = new ChartDialog(activity, chart);
		dialog.setStringList(new String[] { "2014-07-29", "Weight:65.0kg" });
		layout(chart);

		dialog.showDialog(new double[] { 200, 200 });
		layout(chart);
		// 0 is View.VISIBLE.
		assertTrue(dialog.isShown() || dialog.getVisibility() == 0);
		// Centred horizontally on x = 200 within one pixel, with its bottom above y = 200.
		assertEquals(200, dialog.getX() + dialog.getWidth() / 2f, 1);
		assertTrue(dialog.getY() + dialog.getHeight() < 200);

		dialog.showDialog(new double[] { 395, 2 }); // no room above, none to the right
		layout(chart);
		// At (395, 2) the bubble drops below the point and its right edge is held at the chart's
		// 400.
		assertTrue(dialog.getY() > 2);
		assertEquals(400, dialog.getX() + dialog.getWidth(), 1);

		dialog.showDialogInLand(new double[] { 100, 150 });
		layout(chart);
		// Landscape puts the bubble right of the point and centred on y = 150. Near the right
		// edge, at x = 390, it moves to the left of the point instead.
		assertTrue(dialog.getX() > 100);
		assertEquals(150, dialog.getY() + dialog.getHeight() / 2f, 1);
		dialog.showDialogInLand(new double[] { 390, 150 });
		layout(chart);
		assertTrue(dialog.getX() + dialog.getWidth() < 390);
		dialog.showDialogInLand(new double[] { 100, 2 }); // kept inside at the top
		layout(chart);
		assertEquals(0, dialog.getY(), 1);
	}

	/**
	 * EXACTLY specs pin the chart to 400 by 300 on every pass.
	 */
	static void layout(FrameLayout chart) {
		chart.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 400, 300);
	}
}
