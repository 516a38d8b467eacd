package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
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
		AppStart.until(() -> settings.isFinishing());
		Intent back = null;
		for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null;) {
			back = next;
		}
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
		assertEquals("", AccessSharedPreferences.readProperty(again, "automatic_login", ""));
		assertEquals(0, again.automaticLogin);
	}
}
