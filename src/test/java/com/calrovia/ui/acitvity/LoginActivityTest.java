/*
 * Robolectric tests of the login screen. Each test resets the app with AppStart.prepare, launches
 * the screen, fills the name and password fields and clicks the login button. It then checks the
 * dialog message by its string resource id, or that the main screen was started. The
 * automatic-login test calls prepare a second time before launching again and expects the
 * remembered name and a login without any input.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher screen against the account-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void start() throws Exception {
		AppStart.prepare();
	}

	/**
	 * Both fields are replaced before the click, so each call is independent of the text the
	 * previous call left.
	 */
	private static void login(LoginActivity login, String user, String password) {
		login.userNameET.setText(user);
		login.passwordET.setText(password);
		AppStart.click(login.lsLoginButton);
	}

	@Test
	public void anEmptyNameAndAPasswordOutside6To16AreRefused() throws Exception {
		LoginActivity login = AppStart.launch();
		// The empty name is tried with a valid password. Then "12345" (5 characters) and
		// "12345678901234567" (17 characters), one below and one above the 6 to 16 range, must
		// give the same message.
		login(login, "", "secret1");
		assertEquals(login.getString(2131165332), AppStart.dialogMessage());
		login(login, "a@example.com", "12345");
		assertEquals(login.getString(2131165345), AppStart.dialogMessage());
		login(login, "a@example.com", "12345678901234567");
		assertEquals(login.getString(2131165345), AppStart.dialogMessage());
	}

	@Test
	public void aWrongPasswordFailsAndAGoodOneDownloadsTheDataThenOpensMain() throws Exception {
		LoginActivity login = AppStart.launch();
		String user = AppStart.account("secret1");
		// A wrong password for an existing account gives a message different from the format
		// errors above.
		login(login, user, "secret2");
		assertEquals(login.getString(2131165347), AppStart.dialogMessage());

		login(login, user, "secret1");
		// The progress bar must show before the main screen is started, so the two waits run in
		// this order.
		AppStart.until(() -> login.ll_progressBar.getVisibility() == View.VISIBLE);
		AppStart.until(() -> AppStart.mainStarted(login));
		assertTrue(login.isFinishing());
	}

	@Test
	public void theAutomaticLoginIsRememberedAndLogsInAtTheNextStart() throws Exception {
		LoginActivity login = AppStart.launch();
		String user = AppStart.account("secret1");
		login.findViewById(2131427486).performClick();
		AppStart.logIn(login, user, "secret1");

		// After the second prepare, the name typed at the first login must reappear, and the main
		// screen must start without any click.
		AppStart.prepare();
		LoginActivity next = AppStart.launch();
		assertEquals(user, next.userNameET.getText().toString());
		AppStart.until(() -> AppStart.mainStarted(next));
	}

	@Test
	public void backAsksToExit() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.onBackPressed();
		assertEquals(login.getString(2131165363), AppStart.dialogMessage());
		AppStart.clickDialog(R.id.customdialog_positive);
		assertTrue(login.isFinishing());
	}
}
