/*
 * Signs in with automatic login switched on, opens the main and settings screens, then logs out
 * from the settings and confirms the dialog. The logout is observed through the intents started by
 * the main screen. The intent to LoginActivity builds a fresh login screen, whose stored
 * automatic-login property must now be empty and whose automaticLogin field must be zero.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrovia.tools.AccessSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging out in the settings goes back to the login screen, which no longer logs in by itself. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Test
	public void theSettingsLogOutBackToTheLoginScreenWithoutTheAutomaticLogin() throws Exception {
		AppStart.prepare();
		LoginActivity login = AppStart.launch();
		String user = AppStart.account("secret1");
		login.findViewById(2131427486).performClick();
		AppStart.logIn(login, user, "secret1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppStart.idle();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

		AppStart.click(settings.findViewById(R.id.settings_logout));
		assertEquals(settings.getString(2131165364), AppStart.dialogMessage());
		AppStart.clickDialog(R.id.customdialog_positive);
		// A one-element array lets the lambda keep the matched intent. Each poll takes the next
		// started intent, so intents to other classes are consumed and skipped until one names
		// LoginActivity.
		Intent[] back = new Intent[1];
		AppStart.until(() -> (back[0] = shadowOf(main).getNextStartedActivity()) != null
				&& LoginActivity.class.getName().equals(back[0].getComponent().getClassName()));
		assertTrue(settings.isFinishing());
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back[0]).setup().get();
		assertEquals("", AccessSharedPreferences.readProperty(again, "automatic_login", ""));
		assertEquals(0, again.automaticLogin);
	}
}
