/*
 * Drives password recovery from a freshly launched login activity under Robolectric. Each test
 * opens the e-mail screen from a login view, submits input, reads back the message of the dialog
 * shown, and ends by logging in through AppStart. It logs in with either the password the server
 * sent or the new one just set. The helpers byEmail and submit chain, so one screen instance takes
 * several submissions in turn.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Find password by e-mail and by phone, from the login screen's link, against the account-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

	/**
	 * Launched again before each test; byEmail clicks from it, and each test's final logIn runs on
	 * it.
	 */
	LoginActivity login;

	@Before
	public void start() throws Exception {
		AppStart.prepare();
		login = AppStart.launch();
	}

	/**
	 * Clicks the login view whose id is given as a raw number, then returns the
	 * FindPasswordEmailActivity that AppStart.next yields from that click.
	 */
	private FindPasswordEmailActivity byEmail() {
		login.findViewById(2131427487).performClick();
		return AppStart.next(login, FindPasswordEmailActivity.class);
	}

	/**
	 * Replaces the address, clicks submit and returns the shown dialog's text, so the same screen
	 * can be tried with several inputs.
	 */
	private static String submit(FindPasswordEmailActivity find, String email) throws Exception {
		find.mEmailaddr.setText(email);
		AppStart.click(find.findViewById(R.id.FindPwdSubmit));
		return AppStart.dialogMessage();
	}

	@Test
	public void byEmailTheServerMailsANewPasswordThatLogsIn() throws Exception {
		String user = AppStart.account("secret1");
		FindPasswordEmailActivity find = byEmail();
		// Each rejected input leaves the screen open for the next submit; only the real account
		// gets the success message.
		assertEquals(find.getString(R.string.login_username_length), submit(find, ""));
		assertEquals(find.getString(R.string.email_param_error), submit(find, "lee.example.com"));
		assertEquals(find.getString(R.string.error_username_does_not_exist), submit(find, "x" + user));
		assertEquals(find.getString(R.string.email_prompt_success), submit(find, user));
		find.finish();
		// The find screen is finished first, then the server-sent password must log in on the
		// original login screen.
		AppStart.logIn(login, user, AppStart.serverSent(user));
	}

	@Test
	public void byPhoneTheTextedCodeSetsTheNewPassword() throws Exception {
		String mobile = AppStart.account(AppStart.mobile(), "secret1");
		FindPasswordEmailActivity email = byEmail();
		email.findViewById(R.id.nav_right_btn).performClick();
		FindPasswordTelephoneActivity find = AppStart.next(email, FindPasswordTelephoneActivity.class);
		find.mEmailaddr.setText(mobile);
		find.mSendAgain.performClick();
		// The code is read from the server only once the resend button has turned disabled.
		AppStart.until(() -> !find.mSendAgain.isEnabled());
		find.mPassword.setText("secret2");
		String code = AppStart.serverSent(mobile);
		// If the sent code is 000000 the typed one is 111111, otherwise 000000, so it always
		// differs.
		find.mAffirm.setText(code.equals("000000") ? "111111" : "000000"); // a wrong code is refused aloud
		AppStart.click(find.findViewById(R.id.register_btn_submit));
		assertEquals(find.getString(R.string.error_check_network), AppStart.dialogMessage());
		find.mAffirm.setText(code);
		AppStart.click(find.findViewById(R.id.register_btn_submit));
		assertEquals(find.getString(R.string.String_Validated), AppStart.dialogMessage());
		// Both find screens are finished, inner first, before logging in with the mobile number
		// and the new password.
		find.finish();
		email.finish();
		AppStart.logIn(login, mobile, "secret2");
	}
}
