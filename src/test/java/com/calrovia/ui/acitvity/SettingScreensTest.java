/*
 * Exercises the main-page module switches, the unit picker, the Bluetooth path that carries units
 * to a bound pedometer, and the about screen, each on a store built by SignedIn. Assertions read
 * the saved Member and Account back through BasisLocalData. They also drain the upload queue to
 * see which keys a screen queued. After each test the Bluetooth manager singleton is cleared so
 * the next test binds a fresh one.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.calrovia.dp.TipCallBack;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.Member;
import com.calrovia.standin.ble.StandInBleDevice;
import com.calrovia.tools.AccessSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Main-page modules, units and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

	@After
	public void leave() throws Exception {
		SignedIn.leave();
	}

	/**
	 * Returns the resource id an ImageView's drawable was created from, through Robolectric's
	 * drawable shadow. This lets a switch's state be compared as switch_btn_on or switch_btn_off.
	 */
	static int image(SetMainActivity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void modulesToggleAndBackRefusesToTurnThemAllOff() throws Exception {
		// SignedIn enables weight and pedometer but not blood pressure, which is what the first
		// two assertions expect.
		SignedIn store = new SignedIn("kg", "m");
		SetMainActivity activity = Robolectric.buildActivity(SetMainActivity.class).setup().get();
		assertEquals(R.drawable.switch_btn_off, image(activity, R.id.set_main_page_bp));
		assertEquals(R.drawable.switch_btn_on, image(activity, R.id.set_main_page_weight));
		// Turning off weight and sport leaves no module on. Back then keeps the screen open, shows
		// the keep-one dialog and queues nothing.
		activity.findViewById(R.id.set_main_page_weight).performClick();
		activity.findViewById(R.id.set_main_page_sport).performClick();
		assertEquals(R.drawable.switch_btn_off, image(activity, R.id.set_main_page_sport));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(R.string.set_main_keep_one), UserMessageActivityTest
				.text(ShadowDialog.getLatestDialog(), R.id.customdialog_message));
		assertEquals(Collections.emptyList(), store.uploads());

		// The 24-hour switch is written to shared preferences at once. The read defaults to true,
		// so false proves the write happened.
		activity.findViewById(R.id.set_main_page_bp).performClick();
		activity.findViewById(R.id.set_main_page_24hour).performClick();
		assertFalse(AccessSharedPreferences.readProperty(activity.getApplication(), "setting_24hour", true));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		Member saved = store.stored();
		// Leaving with blood pressure on now finishes the screen, saves only that module as
		// enabled, and queues exactly one upload.
		assertEquals(Arrays.asList(true, false, false), Arrays.asList(saved.enableBloodPressure, saved.enableWeight,
				saved.enablePedometer));
		assertEquals(Arrays.asList(1), store.uploads());
	}

	@Test
	public void unitsPickedAreStoredOnTheAccountAndQueued() throws Exception {
		SignedIn store = new SignedIn("kg", "m");
		UnitActivity activity = Robolectric.buildActivity(UnitActivity.class).setup().get();
		// The account starts in kg with distance in km, so those radio buttons begin checked.
		assertTrue(((RadioButton) activity.findViewById(R.id.unit_kg)).isChecked());
		assertTrue(((RadioButton) activity.findViewById(R.id.unit_km)).isChecked());
		for (int id : new int[] { R.id.unit_lb, R.id.unit_ft, R.id.unit_kpa, R.id.unit_mile })
			activity.findViewById(id).performClick();
		assertFalse(((RadioButton) activity.findViewById(R.id.unit_kg)).isChecked());
		// Leaving by the title's left button stores all four new units on the account. The queue
		// then holds four entries with the same key, one per unit changed.
		activity.findViewById(R.id.nav_left_btn).performClick();
		assertTrue(activity.isFinishing());
		Account account = store.local.getAccount();
		assertEquals(Arrays.asList("lb", "ft", "kPa", "mile"),
				Arrays.asList(account.weightUnit, account.heightUnit, account.bpUnit, account.distanceUnit));
		assertEquals(Arrays.asList(46, 46, 46, 46), store.uploads());
	}

	@Test
	public void theUnitsReachTheBoundPedometerAtItsNextConnection() throws Exception {
		SignedIn store = new SignedIn("kg", "m");
		// Permissions, the LE system feature and an enabled adapter are all set on the shadows
		// before startBLEService is asserted to succeed.
		shadowOf(store.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		shadowOf(store.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Device device = new Device();
		device.id = "C1B2C3D4E5F7";
		device.deviceType = "04";
		device.deviceName = "EXAMPLE-BAND";
		device.communicationType = 4;
		// The device and its binding link the band to this member as user 1. Their broadcast id
		// and password match the band advertised below.
		assertTrue(store.local.addDevice(device));
		DeviceBinding binding = new DeviceBinding();
		binding.id = "binding-1";
		binding.deviceId = device.id;
		binding.userNo = 1;
		binding.accountId = store.account.id;
		binding.memberId = store.member.id;
		binding.broadcast = "0C1B2C3E";
		binding.password = "0A0B0C0D";
		binding.bindStyle = 1;
		assertTrue(store.local.addBinding(binding));
		// Collects the device ids that the store reports as having received user info.
		final List<String> told = new ArrayList<String>();
		store.local.initTipCallBack(new TipCallBack() {
			@Override
			public void newData(int module) {
			}

			@Override
			public void userInfoSetOnDeviceSuccess(String deviceId, String body) {
				told.add(deviceId);
			}
		});
		assertTrue(store.local.startBLEService());

		UnitActivity activity = Robolectric.buildActivity(UnitActivity.class).setup().get();
		activity.findViewById(R.id.unit_mile).performClick();
		activity.onBackPressed();
		// The band is built with the binding's broadcast id, device id and password. Idling the
		// main looper after it advertises lets the connection and its commands run.
		StandInBleDevice band = new StandInBleDevice("00:11:22:33:77:01", "C404", "EXAMPLE-BAND", "0C1B2C3E",
				device.id, "0A0B0C0D");
		band.advertise(false);
		ShadowLooper.idleMainLooper();
		// The loop keeps the last command whose first byte is 0x07. If none was sent, userInfo
		// stays null and the next assertion throws.
		byte[] userInfo = null;
		for (byte[] command : band.commands)
			if (command[0] == 0x07)
				userInfo = command;
		// user 1, 70.25 kg, 1.75 m, male, 24-hour clock, miles
		assertEquals(Arrays.asList(1, 1, 24, 1), Arrays.asList((int) userInfo[1], (int) userInfo[11],
				(int) userInfo[12], (int) userInfo[13]));
		// The success callback names the device by its id in lower case.
		assertEquals(Arrays.asList(device.id.toLowerCase()), told);
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheWebsite() throws Exception {
		new SignedIn("kg", "m");
		AboutListsenseActivity activity = Robolectric.buildActivity(AboutListsenseActivity.class).setup().get();
		// The version label carries the app name followed by "V". The website row starts
		// ACTION_VIEW with the website string as its data.
		assertTrue(UserMessageActivityTest.text(activity, R.id.tv_version).startsWith("Calrovia V"));
		activity.findViewById(R.id.tv_webside).performClick();
		Intent browse = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(activity.getString(R.string.website), browse.getDataString());
	}
}
