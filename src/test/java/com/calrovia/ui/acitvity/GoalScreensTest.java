/*
 * Checks that the step, sleep and weight goal screens save the value chosen on their dial or ruler
 * when Back is pressed. The tests also check what the store lists as uploads. Each test creates a
 * SignedIn store with weight and length units and sets up one activity with Robolectric. It drives
 * the activity's views, presses Back and reads the result back from the store. SignedIn.leave runs
 * after every test.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.calrovia.dp.bean.Member;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.ui.UITemporaryData;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The weight, step and sleep goal screens, each saving on Back. */
@RunWith(RobolectricTestRunner.class)
public class GoalScreensTest {

	@After
	public void leave() throws Exception {
		SignedIn.leave();
	}

	/**
	 * Takes the latest goal of the given type before the last second of today for the signed-in
	 * member; the step test asks for type 1 and the sleep test for type 2.
	 */
	int storedGoal(SignedIn store, int type) {
		return store.local.getLastMemberGoalBeforTime(store.member.id,
				TimeUtil.getLastSecondInDay(System.currentTimeMillis()), type, 1).goal;
	}

	@Test
	public void stepGoalSetOnTheWeekDialIsStoredPerDay() throws Exception {
		SignedIn store = new SignedIn("kg", "m");
		SeekBarGoalActivity activity = Robolectric.buildActivity(SeekBarGoalActivity.class).setup().get();
		// The dial starts at a daily 10000 steps, and the week view shows it times seven, 70000.
		assertEquals(10000, activity.rotation_goal.getCurrentValue());
		activity.findViewById(R.id.tv_weekGoal).performClick();
		assertEquals(70000, activity.rotation_goal.getCurrentValue());
		activity.rotation_goal.setCurrentValue(77000);
		activity.onBackPressed();
		// 77000 set on the week dial is stored as a daily goal of 77000 / 7 = 11000.
		assertEquals(11000, storedGoal(store, 1));
		assertEquals(Arrays.asList(47), store.uploads());
		// The screen hands result code 100 back to its caller.
		assertEquals(100, shadowOf(activity).getResultCode());
	}

	@Test
	public void aStepGoalOfNoStepsIsNotStored() throws Exception {
		SignedIn store = new SignedIn("kg", "m");
		SeekBarGoalActivity activity = Robolectric.buildActivity(SeekBarGoalActivity.class).setup().get();
		activity.findViewById(R.id.tv_weekGoal).performClick();
		// 6 over a week is under one step a day, so nothing is uploaded, yet the screen still
		// finishes.
		activity.rotation_goal.setCurrentValue(6);
		activity.onBackPressed();
		assertEquals(Collections.emptyList(), store.uploads());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sleepGoalSetOnTheDayDialIsStoredInMinutes() throws Exception {
		SignedIn store = new SignedIn("kg", "m");
		SleepGoalActivity activity = Robolectric.buildActivity(SleepGoalActivity.class).setup().get();
		// The sleep dial starts at 480 minutes a day; the week view shows 480 × 7 = 3360, and back
		// in the day view 450 is stored as is.
		assertEquals(480, activity.rotation_goal.getCurrentValue());
		activity.findViewById(R.id.tv_weekGoal).performClick();
		assertEquals(3360, activity.rotation_goal.getCurrentValue());
		activity.findViewById(R.id.tv_dayGoal).performClick();
		activity.rotation_goal.setCurrentValue(450);
		activity.onBackPressed();
		assertEquals(450, storedGoal(store, 2));
		assertEquals(Arrays.asList(47), store.uploads());
	}

	@Test
	public void weightGoalSwitchedOnIsStoredInKilogramsWithItsDate() throws Exception {
		SignedIn store = new SignedIn("lb", "m");
		GoalActivity activity = Robolectric.buildActivity(GoalActivity.class).setup().get();
		// The ruler stays hidden until the switch is on; idling the main looper 200 ms lets it
		// turn visible.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.weight_goal_view).getVisibility());
		activity.findViewById(R.id.userGoal_switch).performClick();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.weight_goal_view).getVisibility());
		// With lb units the starting goal reads 100.0 and the unit label reads lb.
		assertEquals("100.0", activity.currentGoal.getText().toString());
		assertEquals("lb", UserMessageActivityTest.text(activity, R.id.weight_unit));
		// the ruler's white ticks show on its background
		assertNotEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(R.id.weight_goal_selector).getBackground()).getColor());
		// one step up on the ruler: +1 lb
		activity.findViewById(R.id.weight_forward).performClick();
		assertEquals(101.0, activity.goalValue, 0.1);
		activity.goalDate.performClick();
		// a later year's date: the picker lists this year and the 99 after it
		String date = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-06-01";
		// The date is set on the popup and confirmed with its OK button, then appears unchanged in
		// the date field.
		activity.mPopupWindow.setValue(date);
		activity.mPopupWindow.getContentView().findViewById(R.id.imagebutton_ok).performClick();
		assertEquals(date, activity.goalDate.getText().toString());
		activity.onBackPressed();
		Member saved = store.stored();
		assertTrue(saved.enableWeightGoal);
		// The member keeps kilograms: 101 lb / 2.2 ≈ 45.9 kg, checked within 0.5.
		assertEquals(101 / 2.2, saved.weightGoal, 0.5);
		assertEquals(date,
				new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(saved.weightGoalOfExpireDate));
		// This screen lists a single upload of 1, where the step and sleep screens list 47.
		assertEquals(Arrays.asList(1), store.uploads());
	}

	@Test
	public void theWeightGoalIsSavedIntoTheMemberOnScreen() throws Exception {
		SignedIn store = new SignedIn("kg", "m");
		// A second member under the same account is added and made current through
		// UITemporaryData, so the goal screen edits that member and not the one SignedIn stored.
		Member second = new Member();
		second.id = "member-2";
		second.accountId = "account-1";
		second.name = "Sam";
		DataFactory.getInstance(store.app).add(second);
		UITemporaryData.setMemberId(second.id);
		GoalActivity activity = Robolectric.buildActivity(GoalActivity.class).setup().get();
		activity.findViewById(R.id.userGoal_switch).performClick();
		activity.onBackPressed();
		// Only the member on screen gets the weight goal switched on; the stored first member
		// keeps it off.
		assertTrue(store.local.getMember(second.id).enableWeightGoal);
		assertFalse(store.stored().enableWeightGoal);
	}
}
