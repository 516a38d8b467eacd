/*
 * Robolectric tests of the sleep-time screen and the pedometer alarm screen, each starting from a
 * SignedIn store and leaving it afterwards. The sleep test switches sleep time on, sets both
 * clocks and leaves by back. It then reads the stored period and the upload counts, adds an
 * overlapping period from the night before and expects the save to be refused. The alarm tests add
 * a pedometer device and set alarm 1 through its dialog. They check the shown time, days and
 * switch image, the stored member fields, the upload queue and the reaction to the confirmation
 * broadcast, in both 24-hour and 12-hour time.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.CustomDialog;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Sleep time and the pedometer's alarm clocks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PedometerScreensTest {

	@After
	public void leave() throws Exception {
		// @After runs even when the test fails, so every test ends with this call.
		SignedIn.leave();
	}

	static int image(Activity a, int id) {
		// Compares the resource id the drawable was created from, so the on and off images are
		// told apart without reading pixels.
		return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void setTime(TimePicker picker, int hour, int minute) {
		// setCurrentHour takes the hour in 0 to 23 whatever the picker's display mode.
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
	}

	@Test
	public void sleepTimeSwitchedOnIsStoredAndAnOverlappingChangeIsRefused() throws Exception {
		SignedIn store = new SignedIn("kg", "m");
		SetSleepTimeActivity activity = Robolectric.buildActivity(SetSleepTimeActivity.class).setup().get();
		// At start the switch shows the off drawable and the start clock is disabled.
		assertEquals(R.drawable.off, image(activity, R.id.my_sleep_time_switch));
		assertFalse(activity.mySleepStartClock.isEnabled());
		activity.findViewById(R.id.my_sleep_time_switch).performClick();
		assertEquals(R.drawable.on, image(activity, R.id.my_sleep_time_switch));
		assertTrue(activity.mySleepStartClock.isEnabled());
		setTime(activity.mySleepStartClock, 22, 30);
		setTime(activity.mySleepEndClock, 6, 45);
		// Back saves the period and finishes the screen when the period is accepted; in the
		// refused case below the screen stays open.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		SleepTime saved = store.local.getLastSleepTime(store.member.id);
		Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
		start.setTimeInMillis(saved.startTime);
		end.setTimeInMillis(saved.endTime);
		assertEquals(Arrays.asList(1, 22, 30, 6, 45), Arrays.asList(saved.isEnable, start.get(Calendar.HOUR_OF_DAY),
				start.get(Calendar.MINUTE), end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE)));
		assertEquals(Arrays.asList(47, 1), store.uploads());

		// last night's period, enabled, ends at 08:00 today: today's may not start before that
		Calendar night = Calendar.getInstance();
		// Only the hour is set, so minutes and seconds stay those of the current time and the end
		// is 08:mm today.
		night.set(Calendar.HOUR_OF_DAY, 8);
		SleepTime last = new SleepTime();
		last.accountId = store.account.id;
		last.memberId = store.member.id;
		last.isEnable = 1;
		last.endTime = night.getTimeInMillis();
		// 23:00 yesterday by the calendar: nine hours back would be today after a night the clocks go back
		night.add(Calendar.DAY_OF_YEAR, -1);
		night.set(Calendar.HOUR_OF_DAY, 23);
		last.startTime = night.getTimeInMillis();
		// marTime is the first second of the start's day, that is, of yesterday.
		last.marTime = TimeUtil.getFirstSecondInDay(last.startTime);
		last.generationId();
		DataFactory.getInstance(store.app).add(last);
		activity = Robolectric.buildActivity(SetSleepTimeActivity.class).setup().get();
		// The new screen starts at 22, the hour saved above, not at the 23 of the added period.
		assertEquals(22, (int) activity.mySleepStartClock.getCurrentHour());
		// 07:00 today falls before the 08:00 end of the added period, so back is refused, the
		// screen stays open and the save-fail message shows.
		setTime(activity.mySleepStartClock, 7, 0);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(R.string.sleep_time_save_fail),
				UserMessageActivityTest.text(ShadowDialog.getLatestDialog(), R.id.customdialog_message));
	}

	/** A signed-in member whose account has a pedometer, which the alarm screen needs. */
	static SignedIn signedInWithAPedometer() throws Exception {
		SignedIn store = new SignedIn("kg", "m");
		Device band = new Device();
		band.id = "C1B2C3D4E5F6";
		band.deviceType = "04";
		assertTrue(store.local.addDevice(band));
		return store;
	}

	@Test
	public void alarmsNeedAPedometer() throws Exception {
		new SignedIn("kg", "m");
		// Without a pedometer device, the alarm screen finishes during setup.
		assertTrue(Robolectric.buildActivity(ClockActivity.class).setup().get().isFinishing());
	}

	@Test
	public void anAlarmSetAndSwitchedIsStoredQueuedAndConfirmedByThePedometer() throws Exception {
		SignedIn store = signedInWithAPedometer();
		// The result is dropped here, before the alarm is set; only the later uploads() call is
		// checked.
		store.uploads();
		UITemporaryData.setClock(0);
		ClockActivity activity = Robolectric.buildActivity(ClockActivity.class).setup().get();
		assertFalse(activity.isFinishing());
		assertEquals("00:00", UserMessageActivityTest.text(activity, R.id.alarm_clock_time1));
		assertEquals(R.drawable.off, image(activity, R.id.alarm_clock_flag1));

		// alarm 1 at 07:05 on Monday and Wednesday (mask bits 0 and 2)
		activity.findViewById(R.id.btn_info).performClick();
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		// each day's label on one line (native graphics measure the text)
		ShadowLooper.idleMainLooper();
		ViewGroup days = (ViewGroup) dialog.findViewById(R.id.alarm_clock_week1).getParent();
		for (int i = 0; i < 7; i++)
			assertEquals(1, ((TextView) days.getChildAt(i)).getLineCount());
		setTime((TimePicker) dialog.findViewById(R.id.alarmclock_time_picker), 7, 5);
		dialog.findViewById(R.id.alarm_clock_week1).performClick();
		dialog.findViewById(R.id.alarm_clock_week3).performClick();
		dialog.findViewById(R.id.customdialog_positive).performClick();
		assertEquals("07:05", UserMessageActivityTest.text(activity, R.id.alarm_clock_time1));
		assertEquals("Mon Wed ", UserMessageActivityTest.text(activity, R.id.alarm_clock_day1));
		assertEquals(R.drawable.on, image(activity, R.id.alarm_clock_flag1));
		assertEquals(activity.getString(R.string.clock_submit), UserMessageActivityTest.text(activity, R.id.clock_cue_info));
		Member saved = store.stored();
		// alarmSwitch1 is 2 when set and on, and 0 once switched off. The cycle 5 is bit 0 plus
		// bit 2, 1 + 4, for Monday and Wednesday.
		assertEquals(Arrays.asList(2, 5), Arrays.asList(saved.alarmSwitch1, saved.alarmCycle1));
		// The stored clock ends in an unpadded hour and minute: 7:5 for 07:05.
		assertTrue(saved.alarmClock1.endsWith(" 7:5"));
		// switched off, the repeating days stay for the next switch-on
		activity.findViewById(R.id.alarm_clock_flag1).performClick();
		assertEquals(R.drawable.off, image(activity, R.id.alarm_clock_flag1));
		// The cycle stays 5 after switching off, so the days return at the next switch-on.
		assertEquals(Arrays.asList(0, 5), Arrays.asList(store.stored().alarmSwitch1, store.stored().alarmCycle1));
		assertEquals(Arrays.asList(1, 1), store.uploads());

		activity.sendBroadcast(new Intent(UITemporaryData.CLOCK_SET_SUCCESS));
		ShadowLooper.idleMainLooper();
		// The CLOCK_SET_SUCCESS broadcast changes the cue from the clock_submit text to the
		// clock_setting text once the main looper has run.
		assertEquals(activity.getString(R.string.clock_setting), UserMessageActivityTest.text(activity, R.id.clock_cue_info));
	}

	@Test
	public void inTwelveHourTimeMidnightReadsTwelveAmAndNoonReadsPm() throws Exception {
		SignedIn store = signedInWithAPedometer();
		// TIME_12_24 set to "12" selects 12-hour display, so the default 00:00 alarm reads 12:00
		// AM.
		Settings.System.putString(store.app.getContentResolver(), Settings.System.TIME_12_24, "12");
		ClockActivity activity = Robolectric.buildActivity(ClockActivity.class).setup().get();
		assertEquals("12:00", UserMessageActivityTest.text(activity, R.id.alarm_clock_time1));
		assertEquals("AM", UserMessageActivityTest.text(activity, R.id.alarm_clock_time12_1));

		activity.findViewById(R.id.btn_info).performClick();
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		// 12:05 in 24-hour time is just after noon and must show as 12:05 PM.
		setTime((TimePicker) dialog.findViewById(R.id.alarmclock_time_picker), 12, 5);
		dialog.findViewById(R.id.alarm_clock_week1).performClick();
		dialog.findViewById(R.id.customdialog_positive).performClick();
		assertEquals("12:05", UserMessageActivityTest.text(activity, R.id.alarm_clock_time1));
		assertEquals("PM", UserMessageActivityTest.text(activity, R.id.alarm_clock_time12_1));
	}
}
