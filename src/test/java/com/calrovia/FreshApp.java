/*
 * Resets three static singleton fields to null by reflection, then builds and starts
 * AccountLoginManager and registers its onBind result, so a later bindService to that component
 * connects to this instance. Call start before the code under test touches those singletons or
 * binds.
 */
package com.calrovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.dp.winter.MyDBOpenHelper;
import com.calrovia.login.AccountLoginManager;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as a new process finds it: the app's singletons, which outlive a test in Robolectric's
 * class loader, cleared, and the account service's binder handed to Robolectric as Android hands
 * it to the bound connection.
 */
public final class FreshApp {

	private FreshApp() {
	}

	public static Application start() throws Exception {
		for (Field f : new Field[] { BasisLocalData.class.getDeclaredField("localData"),
				DataFactory.class.getDeclaredField("instence"), MyDBOpenHelper.class.getDeclaredField("mInstance") }) {
			f.setAccessible(true);
			// The receiver is null because the fields are static.
			f.set(null, null);
		}
		Application app = RuntimeEnvironment.getApplication();
		AccountLoginManager service = Robolectric.buildService(AccountLoginManager.class).create()
				.startCommand(0, 1).get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountLoginManager.class),
				service.onBind(null));
		return app;
	}
}
