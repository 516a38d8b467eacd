/*
 * Before each test, the setup launches the login screen, opens registration, fills a unique e-mail
 * and matching passwords, and clicks next. It then dismisses the following dialog with its
 * negative button and takes the NewUserMessageActivity that registration starts. The fields login
 * and newUser carry these screens into the tests. The first test submits an incomplete profile,
 * fills it in pounds and submits again until the main screen opens. The second drives the avatar
 * through a registered camera app and a crop result.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Member;
import com.calrovia.ui.view.HeadDialog;

import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.Period;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The new user's profile after registration by e-mail, and the sign-up that opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class NewUserMessageActivityTest {

	LoginActivity login;
	NewUserMessageActivity newUser;

	@Before
	public void start() throws Exception {
		AppStart.prepare();
		login = AppStart.launch();
		login.findViewById(R.id.nav_right_btn).performClick();
		RegistrationActivity reg = AppStart.next(login, RegistrationActivity.class);
		reg.mEmailaddr.setText("n" + System.nanoTime() + "@example.com");
		reg.registrationPasswordET.setText("secret1");
		reg.registraitonAffirmPasswordET.setText("secret1");
		AppStart.click(reg.findViewById(R.id.btnNext));
		// The message is read but not checked; only the negative button's effect matters here.
		AppStart.dialogMessage();
		AppStart.clickDialog(R.id.customdialog_negative);
		newUser = AppStart.next(reg, NewUserMessageActivity.class);
	}

	/**
	 * Clicks submit, expects the data-error dialog and closes it with its positive button; the
	 * caller checks what appears next.
	 */
	private void done() throws Exception {
		AppStart.click(newUser.findViewById(R.id.nav_right_btn));
		assertEquals(newUser.getString(R.string.dataerror), AppStart.dialogMessage());
		AppStart.click(ShadowDialog.getLatestDialog().findViewById(R.id.customdialog_positive));
	}

	@Test
	public void theProfileInPoundsSignsUpAndOpensMain() throws Exception {
		done();
		assertEquals(newUser.getString(2131165464), AppStart.dialogMessage());

		((EditText) newUser.findViewById(R.id.user_name)).setText("Lee");
		newUser.findViewById(R.id.user_sex_from).performClick();
		newUser.findViewById(R.id.user_birthday_from).performClick();
		// Confirming the date popup without changes yields 1980-01-01, its starting value.
		newUser.mPopupWindow.getContentView().findViewById(R.id.id_ok).performClick();
		assertEquals("1980-01-01", newUser.birthDate);
		newUser.findViewById(R.id.unit_lb).performClick();
		newUser.findViewById(R.id.user_weight_from).performClick();
		newUser.mPopWeight.getContentView().findViewById(R.id.pop_sure).performClick();
		// The weight shows its whole part and its decimal part in two separate views.
		assertEquals("132.5lb", newUser.mWeightFirst.getText() + "." + newUser.mWeightSecond.getText() + "lb");

		done();
		AppStart.until(() -> AppStart.mainStarted(newUser));
		assertTrue(login.isFinishing());
		Member member = (Member) BasisLocalData.getInstance().getMembers().get(0);
		assertEquals("Lee", member.name);
		assertEquals(2, member.sex);
		assertEquals(Period.between(LocalDate.of(1980, 1, 1), LocalDate.now()).getYears(), member.age);
		// Weight is stored in kilograms: 132.5 / 2.2 ≈ 60.23 kg, within 0.01.
		assertEquals(132.5 / 2.2, member.weight, 0.01);
		// The test never sets the height, so 170 cm is the form's starting value.
		assertEquals(170.0, member.height, 0.01);
		assertEquals("km", BasisLocalData.getInstance().getAccount().distanceUnit);
	}

	@Test
	public void theAvatarTakenByTheCameraIsCroppedIntoTheHead() throws Exception {
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera";
		camera.activityInfo.name = "Camera";
		// A resolver registered for the capture intent gives the camera button an app to find.
		shadowOf(newUser.getPackageManager()).addResolveInfoForIntent(capture, camera);
		newUser.findViewById(R.id.user_head).performClick();
		HeadDialog dialog = newUser.customDialog;
		dialog.findViewById(R.id.button_camera).performClick();
		Intent taken = shadowOf(newUser).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, taken.getAction());

		// A 400 by 300 JPEG is written to path_resource before the OK result is delivered, so a
		// real image exists there when the crop is requested.
		try (FileOutputStream photo = new FileOutputStream(newUser.path_resource)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		}
		shadowOf(newUser).receiveResult(taken, Activity.RESULT_OK, null);
		Intent crop = shadowOf(newUser).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(195, 195, Bitmap.Config.ARGB_8888);
		// The crop result returns its bitmap in the "data" extra, and that same object must end up
		// in mIco.
		shadowOf(newUser).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertSame(cropped, newUser.mIco);
		assertNotNull(newUser.mUserHead.getDrawable());
	}
}
