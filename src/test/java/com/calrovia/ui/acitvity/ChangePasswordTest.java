/*
 * Drives the change-password screen of a logged-in user through every form check, then through a
 * real change against the server. open makes a fresh account, logs in, and builds the settings and
 * change-password screens. submit fills the three fields, clicks the button and returns the
 * message of the dialog that click brings. Each test starts from a fresh app and login screen.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrovia.ui.UITemporaryData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Change password from the settings, the logout it asks for, and the login with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	LoginActivity login;
	ChangePasswordActivity change;

	@Before
	public void start() throws Exception {
		AppStart.prepare();
		login = AppStart.launch();
	}

	/**
	 * The settings screen is built and left alone; only the change-password screen is kept.
	 */
	private void open(String password) throws Exception {
		String user = AppStart.account(password);
		AppStart.logIn(login, user, password);
		Robolectric.buildActivity(SettingActivity.class).setup();
		change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
	}

	private String submit(String old, String neu, String again) throws Exception {
		change.old_pw.setText(old);
		change.new_pw.setText(neu);
		change.new_pw_ag.setText(again);
		AppStart.click(change.findViewById(R.id.bt_logon));
		return AppStart.dialogMessage();
	}

	@Test
	public void theFormIsCheckedInOrder() throws Exception {
		open("secret1");
		// Each submission fails at the first check it misses, in this order: old missing, old not
		// acceptable, new missing, confirmation missing, mismatch, new length, new equal to old.
		// Only last comes the old password not matching the account's.
		assertEquals(change.getString(R.string.forgetpw_tv_alert_input_email), submit("", "", ""));
		assertEquals(change.getString(R.string.changepw_checkoldpw), submit("12345", "", ""));
		assertEquals(change.getString(R.string.changepw_tv_alert_input_nap), submit("secret1", "", ""));
		assertEquals(change.getString(R.string.changepw_tv_alert_input_cnp), submit("secret1", "secret2", ""));
		assertEquals(change.getString(R.string.changepw_tv_alert_pwnomatch), submit("secret1", "secret2", "secret3"));
		assertEquals(change.getString(R.string.password_length), submit("secret1", "12345", "12345"));
		assertEquals(change.getString(R.string.changepw_tv_alert_oldpw_same_newpw), submit("secret1", "secret1", "secret1"));
		assertEquals(change.getString(R.string.changepw_old_error), submit("secret9", "secret2", "secret2"));
	}

	@Test
	public void theChangedPasswordLogsOutAndLogsInAgain() throws Exception {
		open("secret1");
		String user = login.userNameET.getText().toString();
		// A valid change: the dialog asks the user to log in again.
		assertEquals(change.getString(R.string.changepw_change_relogin), submit("secret1", "secret2", "secret2"));
		// The negative button leads to logout, and the screen finishes once that is done.
		AppStart.clickDialog(R.id.customdialog_negative);
		AppStart.until(() -> change.isFinishing());
		boolean loggedOut = false;
		// Logout shows as a LOGOUT_SUCCESS action among all broadcasts the application sent.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			loggedOut |= UITemporaryData.LOGOUT_SUCCESS.equals(sent.getAction());
		}
		assertTrue(loggedOut);

		LoginActivity again = AppStart.launch();
		// logIn times out unless the server now accepts the new password.
		AppStart.logIn(again, user, "secret2");
	}
}
