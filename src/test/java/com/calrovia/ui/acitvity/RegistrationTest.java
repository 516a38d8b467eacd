/*
 * Drives the registration screens from a freshly launched login activity under Robolectric. Each
 * test fills the form fields directly and reads back the message of the dialog that a Next click
 * raises. byEmail and next open the e-mail form and submit one attempt. AppStart supplies the
 * launching, clicking and waiting, and on the server side it creates taken accounts and reports
 * the code sent to a phone.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrovia.ui.UITemporaryData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registration by e-mail and by phone, from the login screen, against the account-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	LoginActivity login;

	@Before
	public void start() throws Exception {
		AppStart.prepare();
		login = AppStart.launch();
	}

	/**
	 * Clicks the title bar's right button on the login screen and returns the registration
	 * activity that AppStart.next reports as started. The phone test clicks the same button id
	 * again on the returned screen to move on to phone registration.
	 */
	private RegistrationActivity byEmail() {
		login.findViewById(R.id.nav_right_btn).performClick();
		return AppStart.next(login, RegistrationActivity.class);
	}

	/**
	 * Sets all three fields on every call, empty strings included, so text from an earlier attempt
	 * never carries into the next one. Returns the message of the dialog the click raised.
	 */
	private static String next(RegistrationActivity reg, String email, String password, String again) throws Exception {
		reg.mEmailaddr.setText(email);
		reg.registrationPasswordET.setText(password);
		reg.registraitonAffirmPasswordET.setText(again);
		AppStart.click(reg.findViewById(R.id.btnNext));
		return AppStart.dialogMessage();
	}

	@Test
	public void theEmailFormIsCheckedInOrder() throws Exception {
		RegistrationActivity reg = byEmail();
		// Each attempt fixes the fault the one before it hit, so the five messages show the order
		// of the checks. First an empty address, then a malformed address, then one shared message
		// for both an empty and a five-character password, then mismatched passwords.
		assertEquals(reg.getString(2131165332), next(reg, "", "", ""));
		assertEquals(reg.getString(2131165342), next(reg, "lee.example.com", "", ""));
		assertEquals(reg.getString(2131165345), next(reg, "lee@example.com", "", ""));
		assertEquals(reg.getString(2131165345), next(reg, "lee@example.com", "12345", "12345"));
		assertEquals(reg.getString(2131165346), next(reg, "lee@example.com", "secret1", "secret2"));
	}

	@Test
	public void aFreeAddressGoesOnToTheNewUserATakenOneIsRefused() throws Exception {
		// Creates an account with this password and returns its address, so the first attempt
		// below must be refused as already taken.
		String taken = AppStart.account("secret1");
		RegistrationActivity reg = byEmail();
		assertEquals(reg.getString(2131165348), next(reg, taken, "secret1", "secret1"));

		// nanoTime keeps the address unique, so the server side has no account under it yet.
		String email = "n" + System.nanoTime() + "@example.com";
		// On success the dialog message is a resource string, a newline, then the registered
		// address.
		assertEquals(reg.getString(2131165320) + "\n" + email, next(reg, email, "secret1", "secret1"));
		// Here the negative button of the success dialog is the one that moves on to the new-user
		// screen.
		AppStart.clickDialog(R.id.customdialog_negative);
		NewUserMessageActivity newUser = AppStart.next(reg, NewUserMessageActivity.class);
		// The new account is left in UITemporaryData, the password travels as the "password"
		// extra, and the registration screen finishes.
		assertEquals(email, UITemporaryData.account.username);
		assertEquals("secret1", newUser.getIntent().getStringExtra("password"));
		assertTrue(reg.isFinishing());
	}

	@Test
	public void byPhoneTheCodeIsSentWithItsCountdownThenTheNewUser() throws Exception {
		RegistrationActivity reg = byEmail();
		reg.findViewById(R.id.nav_right_btn).performClick();
		RegistrationTelephoneActivity phone = AppStart.next(reg, RegistrationTelephoneActivity.class);
		String mobile = AppStart.mobile();
		((android.widget.EditText) phone.findViewById(R.id.regist_telephone)).setText(mobile);
		// The send button disables itself, and its label becomes the first countdown value, 59,
		// followed by a resource suffix. Only after that is the code read back from what the
		// server sent to this mobile.
		phone.mSendAgain.performClick();
		AppStart.until(() -> !phone.mSendAgain.isEnabled());
		AppStart.until(() -> phone.mSendAgain.getText().toString().equals(59 + phone.getString(2131165325)));
		String code = AppStart.serverSent(mobile);

		((android.widget.EditText) phone.findViewById(2131427526)).setText("secret1");
		((android.widget.EditText) phone.findViewById(2131427527)).setText("secret1");
		((android.widget.EditText) phone.findViewById(R.id.regViIdentifying)).setText(code);
		AppStart.click(phone.findViewById(R.id.btnNextTelephone));
		assertEquals(phone.getString(2131165320) + "\n" + mobile, AppStart.dialogMessage());
		AppStart.clickDialog(R.id.customdialog_negative);
		AppStart.next(phone, NewUserMessageActivity.class);
		// The mobile is stored on the account as a long parsed from the typed digits. Unlike the
		// e-mail path, the phone screen is not destroyed when the new-user screen opens.
		assertEquals(Long.parseLong(mobile), UITemporaryData.account.mobile);
		assertFalse(phone.isDestroyed());
	}
}
