/*
 * Tests the profile screen. It shows the stored member's values in the account's units and accepts
 * edits through the sex row, number pickers and a date popup. Back asks whether to save, an empty
 * name is refused, and a photo can be taken and cropped into the avatar. Each test builds its
 * store through open, then reads the saved member back and drains the upload queue.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovia.dp.bean.Member;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {

	@After
	public void leave() throws Exception {
		SignedIn.leave();
	}

	/**
	 * Set by open, so each test method sees the store it built itself.
	 */
	SignedIn store;

	/** Opened as the main screen's menu opens it, from a screen already on. */
	UserMessageActivity open(String weightUnit, String heightUnit) throws Exception {
		store = new SignedIn(weightUnit, heightUnit);
		Robolectric.buildActivity(SettingActivity.class).setup();
		return Robolectric.buildActivity(UserMessageActivity.class).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the positive or negative button of the most recent dialog.
	 */
	static void answer(boolean positive) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(positive ? R.id.customdialog_positive : R.id.customdialog_negative).performClick();
	}

	@Test
	public void sexWeightAndBirthdayPickedAreSavedAndQueuedAfterBackAsksToSave() throws Exception {
		UserMessageActivity activity = open("kg", "m");
		assertEquals("Alex", text(activity, R.id.et_nickname));
		// 70.25 kg appears as a whole part and a two-digit fraction, "70" and "25". A height of
		// 175 cm in metres appears as "1" and "75".
		assertEquals(Arrays.asList("70", "25", "kg", "1", "75", "m"),
				Arrays.asList(text(activity, R.id.weight_first), text(activity, R.id.weight_second),
						text(activity, R.id.weight_unit_second), text(activity, R.id.height_first),
						text(activity, R.id.height_second), text(activity, R.id.height_unit_second)));
		assertEquals(activity.getString(R.string.male), text(activity, R.id.tv_choose_sex));
		// One click on the sex row flips male to female, which is saved as sex 2.
		activity.findViewById(R.id.layout_sex).performClick();
		assertEquals(activity.getString(R.string.female), text(activity, R.id.tv_choose_sex));
		activity.findViewById(R.id.layout_weight).performClick();
		// Picking 72 and 5 shows the fraction zero-padded as "05" and saves 72.05 kg, so the
		// second number counts hundredths.
		activity.mPopWeight.setDefulNumber(72, 5);
		activity.mPopWeight.getContentView().findViewById(R.id.pop_sure).performClick();
		assertEquals("05", text(activity, R.id.weight_second));
		activity.findViewById(R.id.layout_birthday).performClick();
		activity.mPopupWindow.setValue("1985-03-04");
		activity.mPopupWindow.getContentView().findViewById(R.id.id_ok).performClick();
		assertEquals("1985-03-04", text(activity, R.id.tv_choose_birthday));

		// With changes pending, back leaves the screen open until the save dialog is answered. A
		// positive answer saves, finishes the screen and queues one upload.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		answer(true);
		assertTrue(activity.isFinishing());
		Member saved = store.stored();
		assertEquals(2, saved.sex);
		assertEquals(72.05, saved.weight, 1e-9);
		assertEquals("1985-03-04", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(saved.birthday));
		assertEquals(Arrays.asList(1), store.uploads());
	}

	@Test
	public void anEmptyNameIsRefusedAndAnUnchangedProfileLeavesWithoutAsking() throws Exception {
		UserMessageActivity activity = open("kg", "m");
		((EditText) activity.findViewById(R.id.et_nickname)).setText(" ");
		activity.onBackPressed();
		answer(true);
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(R.string.userMessage_Error_3),
				text(ShadowDialog.getLatestDialog(), R.id.customdialog_message));
		assertEquals("Alex", store.stored().name);
		assertTrue(store.uploads().isEmpty());

		store.member.weight = 79.35; // 7934.999... hundredths as a double
		assertTrue(store.local.modifyMember(store.member));
		activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
		// The fraction shows "35", so it is rounded rather than truncated; truncation would give
		// "34". With nothing edited, back then finishes without asking.
		assertEquals("35", text(activity, R.id.weight_second));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/**
	 * A Dialog overload of text, also used by SettingScreensTest to read dialog messages.
	 */
	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void poundsAndFeetAreShownAndAPickedHeightIsStoredInCentimetres() throws Exception {
		UserMessageActivity activity = open("lb", "ft");
		// 175 cm is 68.9 inches, shown rounded as 5 ft 9 in. The weight line shows only the lb
		// unit.
		assertEquals(Arrays.asList("lb", "5", "ft", "9", "in"),
				Arrays.asList(text(activity, R.id.weight_unit_second), text(activity, R.id.height_first),
						text(activity, R.id.height_unit_first), text(activity, R.id.height_second),
						text(activity, R.id.height_unit_second)));
		activity.findViewById(R.id.layout_height).performClick();
		// Picking 6 ft 0 in saves 183 cm, since 72 × 2.54 = 182.88 rounds up. Weight was not
		// touched, so it stays exactly 70.25 kg despite being shown in pounds.
		activity.mPopHeight.setDefulNumber(6, 0);
		activity.mPopHeight.getContentView().findViewById(R.id.pop_sure).performClick();
		activity.onBackPressed();
		answer(true);
		assertEquals(183, store.stored().height, 1e-9);
		assertEquals(70.25, store.stored().weight, 1e-9);
	}

	@Test
	public void aPhotoTakenAndCroppedBecomesTheAvatarOnSave() throws Exception {
		UserMessageActivity activity = open("kg", "m");
		// Tapping the avatar opens a chooser dialog; button_velum starts a gallery pick and
		// button_camera starts a capture.
		activity.findViewById(R.id.user_head).performClick();
		activity.customDialog.findViewById(R.id.button_velum).performClick();
		assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
		activity.findViewById(R.id.user_head).performClick();
		activity.customDialog.findViewById(R.id.button_camera).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

		// the camera app writes its photo where it was told
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(activity.path_resource)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		activity.onBackPressed();
		answer(true);
		Member saved = store.stored();
		// On save the member gets a picture name beginning with the shown prefix, along with its
		// image bytes.
		assertTrue(saved.picture.startsWith("LSUserHead"));
		assertNotNull(saved.pictureBytes);
	}
}
