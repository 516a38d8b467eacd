package com.calrovia.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BodyCompositionTest {

	@Test
	public void barEndsWhereThePercentFallsOnTheScale() {
		BodyComposition row = new BodyComposition(Robolectric.buildActivity(Activity.class).setup().get(), null);
		row.SetTitle("Weight", "", 1);
		row.SetLinenum(40, 15); // 40 55 70 85 100 ...
		assertEquals(4, row.tickPosition(100), 1e-6);
		assertEquals(3.5, row.tickPosition(92.5f), 1e-6);
		assertEquals(0, row.tickPosition(20), 1e-6);
		assertEquals(10, row.tickPosition(400), 1e-6);
		row.SetTitle("Fat", "", 0);
		row.SetLinenum(20, 20); // 20 40 60 80 100 160 220 ...
		assertEquals(5, row.tickPosition(160), 1e-6);
		assertEquals(4.5, row.tickPosition(130), 1e-6);
	}
}
