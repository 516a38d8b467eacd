/*
 * Checks RotationCircleView inside a bare activity with native graphics. The centre text must take
 * the colour of the ring section its value falls in. The hub drawn behind the value must leave its
 * middle transparent. The centre text area must switch to vertical orientation on request.
 */
package com.calrovia.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotationCircleViewTest {

	/**
	 * Opaque ARGB colours given to the ring's four sections in order.
	 */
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
		// 80 is beyond the 70 total and still gets the last section's colour.
		assertEquals(RED, colourAt(dial, 80)); // past the end
		// the hub behind the value, in the value's colour, is a ring: the value's middle stays clear
		View hub = dial.findViewById(R.id.rotation_cicle_rorate);
		hub.layout(0, 0, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		hub.draw(new Canvas(bitmap));
		// Pixel value 0 is fully transparent: nothing is painted at the centre of the 200 × 200
		// bitmap.
		assertEquals(0, bitmap.getPixel(100, 100));
	}

	@Test
	public void theCentreTextAreaStandsUpright() {
		RotationCircleView dial = new RotationCircleView(Robolectric.buildActivity(Activity.class).setup().get());
		dial.setCenterTextAreaOrientationHorizontal(false);
		assertEquals(LinearLayout.VERTICAL,
				((LinearLayout) dial.findViewById(R.id.rotation_circle_center_text_area)).getOrientation());
	}

	/**
	 * Starts the dial's animation toward value out of 70 and reads the centre text colour right
	 * after the call, without idling the looper.
	 */
	static int colourAt(RotationCircleView dial, float value) {
		dial.startAnimation(value, 70);
		return dial.getCenterTextView().getCurrentTextColor();
	}
}
