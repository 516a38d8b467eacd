/*
 * Exercises the wheel pickers under Robolectric. It checks that DateSelectWindow keeps a date and
 * re-clamps the day, that WheelView turns a drag into item changes and draws its middle row, and
 * that MySelectWindow hands its wheel values to the OK listener before it closes. drag sends a
 * down, a move and an up that share one down time, so one call is one whole gesture.
 */
package com.calrovia.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.calrovia.ui.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WheelTest {

	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void birthdayWindowKeepsTheDateAndClampsTheDayWhenTheYearChanges() {
		DateSelectWindow window = new DateSelectWindow(activity, LayoutInflater.from(activity), null, 100);
		window.setValue("1980-02-29");
		assertEquals("1980-02-29", window.getStringValue());
		// Year wheel one row on: 1981 has no 29 February, so the day wheel is rebound to 28 days.
		window.mFirst.setCurrentItem(window.mFirst.getCurrentItem() + 1);
		assertEquals("1981-02-28", window.getStringValue());
	}

	@Test
	public void draggingMovesOneItemPerRowAndTellsEachChange() {
		WheelView wheel = new WheelView(activity);
		wheel.setViewAdapter(new StringWheelAdapter(activity, new String[] { "0", "1", "2", "3", "4", "5" }, -1));
		wheel.layout(0, 0, 200, 500); // five rows of 100 px
		Bitmap frame = Bitmap.createBitmap(200, 500, Bitmap.Config.ARGB_8888);
		// A first frame before any touch, so the rows that the later frame rebinds already exist.
		wheel.draw(new Canvas(frame));
		final List<String> changes = new ArrayList<String>();
		wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
		// Going from 300 to 50 is 250 px up, two and a half rows of 100 px, which settles on item
		// 2; the listener hears each one-row step.
		drag(wheel, 300, 50);
		assertEquals(2, wheel.getCurrentItem());
		assertEquals("[0>1, 1>2]", changes.toString());
		wheel.draw(new Canvas(frame)); // the next frame rebinds the rows the first one made
		// the middle row, between the divider lines, shows its digit
		assertEquals(false, Bitmap.createBitmap(frame, 0, 205, 200, 90).sameAs(Bitmap.createBitmap(200, 90, Bitmap.Config.ARGB_8888)));
		drag(wheel, 0, 900); // past the first row it stops there
		assertEquals(0, wheel.getCurrentItem());
	}

	static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void selectWindowReportsItsWheelsToTheOkListenerThenCloses() {
		final int[] seen = new int[2];
		final MySelectWindow[] holder = new MySelectWindow[1];
		// The listener reaches the window through holder because the window does not exist yet
		// when the lambda is made; holder[0] is set right after construction.
		MySelectWindow window = new MySelectWindow(activity, LayoutInflater.from(activity), v -> {
			seen[0] = holder[0].getFirstValue();
			seen[1] = holder[0].getSecondValue();
		});
		holder[0] = window;
		window.setDefulUnit("m", ".");
		window.setDefulSize(2, 99);
		window.setDefulNumber(1, 70);
		window.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
		window.getContentView().findViewById(R.id.pop_sure).performClick();
		assertEquals(1, seen[0]);
		assertEquals(70, seen[1]);
		assertEquals(false, window.isShowing());
	}
}
