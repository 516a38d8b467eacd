/*
 * Checks that the settings screen, opened over a store set up by SignedIn, shows its title and
 * that each of four rows starts its own screen. Rows and expected activity classes are paired by
 * array index.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@After
	public void leave() throws Exception {
		// Clears the static Bluetooth manager after each test so none survives into the next.
		SignedIn.leave();
	}

	@Test
	public void eachRowOpensItsScreen() throws Exception {
		// The SignedIn instance is not kept, because only navigation is checked.
		new SignedIn("kg", "m");
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("Settings", ((TextView) activity.findViewById(R.id.nav_title)).getText().toString());
		int[] rows = { R.id.account_manager_profile, R.id.unit_set, R.id.account_set, R.id.settings_about };
		Class<?>[] screens = { ChangePasswordActivity.class, UnitActivity.class, SetMainActivity.class,
				AboutListsenseActivity.class };
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			// getNextStartedActivity consumes the recorded intent, so each pass of the loop sees
			// only the start caused by its own click.
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}
}
