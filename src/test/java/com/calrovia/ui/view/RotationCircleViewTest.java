package com.calrovia.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotationCircleViewTest {

	static final int BLUE = 0xff4694f2, GREEN = 0xff8ed172, ORANGE = 0xfff6b874, RED = 0xffe65b5b;

	@Test
	public void valueTakesTheColourOfItsSectionOnTheRing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RotationCircleView dial = new RotationCircleView(activity);
		// The weight page's BMI dial: sections 0-10, 10-50, 50-60, 60-70 of 70.
		dial.setCircleScale(new int[] { 1, 4, 1, 1 }, new int[] { BLUE, GREEN, ORANGE, RED });
		assertEquals(BLUE, colourAt(dial, 5));
		assertEquals(GREEN, colourAt(dial, 10)); // a section's end belongs to the next
		assertEquals(ORANGE, colourAt(dial, 55));
		assertEquals(RED, colourAt(dial, 80)); // past the end
	}

	static int colourAt(RotationCircleView dial, float value) {
		dial.startAnimation(value, 70);
		return dial.getCenterTextView().getCurrentTextColor();
	}
}
