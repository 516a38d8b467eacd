/*
 * The app's start under Robolectric (stand-in for a phone's launcher, which a build machine
 * lacks): starts the account-server stand-in, binds the app's AccountLoginManager service as the
 * system would, points the AirKiss target at 127.0.0.1, starts the activity the manifest names
 * MAIN/LAUNCHER, prints what the first screen shows and draws it to target/start-screen.png. Not
 * a test (no *Test name, so surefire's default pattern leaves it out); run it with
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.calrovia.stub.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrovia.login.AccountLoginManager;
import com.calrovia.stub.server.AccountServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		File trustStore = new File(System.getProperty("calrovia.truststore", "target/stub-server/truststore.p12"));
		System.setProperty("calrovia.truststore", trustStore.getPath());
		AccountServer.start();
		System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		// AirKiss's packets go to this machine, not to the broadcast address the app has as default
		System.setProperty("airkiss.target", System.getProperty("airkiss.target", "127.0.0.1"));

		Application app = RuntimeEnvironment.getApplication();
		AccountLoginManager service = Robolectric.buildService(AccountLoginManager.class).create().startCommand(0, 1).get();
		// onBind gets null where the system would pass the binding Intent, and every bindService
		// for this component gets this one binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountLoginManager.class),
				service.onBind(null));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// idle runs only the tasks already due. Anything posted with a delay stays unrun until the
		// clock is advanced, unlike on a device's main loop.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("First screen: " + launcher.getName());
		print(activity.getWindow().getDecorView(), "  ");
		View decor = activity.getWindow().getDecorView();
		// A fixed 480 by 800 px frame, whatever a device's screen would measure.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/** Prints the shown views that carry text, a hint or an id, indented by depth. */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		try {
			id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		} catch (RuntimeException e) {
			// an id made at run time has no name
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + " \"" + text.getText() + "\""
					+ (text.getHint() != null ? " hint \"" + text.getHint() + "\"" : ""));
		} else if (!id.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), id.isEmpty() ? indent : indent + "  ");
			}
		}
	}
}
