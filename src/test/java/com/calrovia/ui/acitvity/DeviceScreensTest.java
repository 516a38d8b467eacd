/*
 * Drives the device screens in a simulated Android runtime: the device list and its add dialogs,
 * device details with unbinding and deletion, QR scanning, Bluetooth pairing and Wi-Fi setup. They
 * run against a stub HTTP server, a BLE scale and a Wi-Fi device from the test helpers. loggedIn
 * clears the static singletons and rebuilds the state a login leaves: a unique account with its
 * own database, one member made current, a fresh upload queue and an unstarted server thread.
 * Helpers create devices with bindings, wait for background work while idling the main looper, and
 * build camera frames holding a QR code. Each test opens an activity, clicks through it, and
 * checks started intents, dialogs and stored bindings.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovia.StubServer;
import com.calrovia.airkiss.AirKiss;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.TipCallBack;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.storage.BlockingQueue;
import com.calrovia.dp.storage.ServerThread;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.dp.winter.MyDBOpenHelper;
import com.calrovia.login.AccountLoginManager;
import com.calrovia.standin.ble.StandInBleDevice;
import com.calrovia.stub.wifi.WifiDeviceStandIn;
import com.calrovia.tools.BitmapUtils;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

	Application app;
	WifiDeviceStandIn wifiDevice;
	BasisLocalData local;
	String account;

	@Before
	public void loggedIn() throws Exception {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// Grants the Bluetooth runtime permissions and turns on BLE support and the adapter, so
		// Bluetooth controls take their Bluetooth-on path unless a test switches the adapter off.
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// Binding to the AccountLoginManager service fails in the simulated runtime instead of
		// connecting.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, AccountLoginManager.class));
		// a fresh app start, then as login leaves it: the account's own store, its account and
		// member, the upload queue
		freshStart();
		// nanoTime gives each test its own account, so its database name, ids and device names
		// differ from every earlier test's.
		account = "dev" + System.nanoTime();
		local = BasisLocalData.getInstance();
		local.init(app);
		DataFactory.getInstance(app).setDbname(account);
		local.loginState = 1;
		local.accountId = account;
		local.queue = new BlockingQueue(1000);
		local.serverThread = new ServerThread();
		// the main screen's tip callback
		local.initTipCallBack(new TipCallBack());
		Account a = new Account();
		a.id = account;
		a.username = account + "@example.com";
		a.weightUnit = "kg";
		DataFactory.getInstance(app).add(a);
		Member m = new Member();
		m.id = account + "-m";
		m.accountId = account;
		m.name = "Ann";
		m.sex = 2;
		m.height = 165;
		m.weight = 60;
		// The deprecated Date constructor counts years from 1900 and months from 0.
		m.birthday = new Date(80, 0, 1);
		DataFactory.getInstance(app).add(m);
		// device() and the screens read the current member from UITemporaryData, so it is set
		// before any binding is made.
		UITemporaryData.setMemberId(m.id);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls for up to 20 seconds: each round runs pending main-looper work so results posted
		// from background threads arrive, checks the condition, then sleeps 20 ms.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		// A last check, so a timeout fails with "timed out" instead of returning quietly.
		assertTrue("timed out", done.getAsBoolean());
	}

	Device device(String type, String name, int communicationType, int... userNos) {
		Device d = new Device();
		d.id = "d" + System.nanoTime();
		d.sn = "SN" + d.id;
		d.deviceType = type;
		d.deviceName = name;
		d.communicationType = communicationType;
		local.addDevice(d);
		// One binding of the current member per user number; with no numbers the device is stored
		// unbound.
		for (int userNo : userNos) {
			DeviceBinding b = new DeviceBinding();
			b.id = d.id + "-" + userNo;
			b.deviceId = d.id;
			b.userNo = userNo;
			b.accountId = account;
			b.memberId = UITemporaryData.getMemberId();
			local.addBinding(b);
		}
		return d;
	}

	static Intent next(Activity activity) {
		// Takes the next intent the activity started, or null if there is none.
		return shadowOf(activity).getNextStartedActivity();
	}

	static void click(android.app.Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	@Test
	public void theListShowsTheBoundDevicesWithPicturesFetchedFromTheServer() throws Exception {
		device("01", "LIST-SCALE " + account, 4, 1);
		device("03", "LIST-RULER", 4);

		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();

		ListView view = (ListView) list.findViewById(R.id.deviceactivity_list);
		// A single row: the scale bound to user 1, while the ruler added without bindings is not
		// listed.
		assertEquals(1, view.getAdapter().getCount());
		// Waits until the picture for the scale's name has come from the stub server; the account
		// suffix means no other test's picture can count.
		await(() -> BitmapUtils.getDevicePicture(app, "LIST-SCALE " + account) != null);
		// The row is built only once the picture exists, so its icon can be checked.
		View row = view.getAdapter().getView(0, null, view);
		assertEquals("LIST-SCALE " + account, ((TextView) row.findViewById(R.id.mydeviceslist_item_name)).getText());
		assertNotNull(((ImageView) row.findViewById(R.id.mydeviceslist_item_icon)).getDrawable());
	}

	@Test
	public void theAddDeviceDialogsLeadToPairingAndToTheQrScan() {
		device("01", "ADD-SCALE", 4, 1);
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();

		// The footer opens list.custom again before each choice.
		list.findViewById(R.id.deviceactivity_foot_tv).performClick();
		click(list.custom, R.id.deviceactivity_tips_connectbluetooth);
		// The connect-Bluetooth choice opens pairing; the other choice opens the QR capture
		// screen.
		assertEquals(DeviceBluetoothPairBindingActivity.class.getName(), next(list).getComponent().getClassName());
		list.findViewById(R.id.deviceactivity_foot_tv).performClick();
		click(list.custom, R.id.deviceactivity_tips_bluetoothsettings);
		assertEquals(MipcaActivityCapture.class.getName(), next(list).getComponent().getClassName());

		ListView view = (ListView) list.findViewById(R.id.deviceactivity_list);
		// The row's init button opens the adapter's own dialog, whose two choices lead to the same
		// two screens.
		view.getAdapter().getView(0, null, view).findViewById(R.id.mydeviceslist_item_init).performClick();
		com.calrovia.ui.view.MyDeviceListAdapter adapter = (com.calrovia.ui.view.MyDeviceListAdapter) view.getAdapter();
		click(adapter.custom, R.id.device_ble_init_1);
		assertEquals(DeviceBluetoothPairBindingActivity.class.getName(), next(list).getComponent().getClassName());
		view.getAdapter().getView(0, null, view).findViewById(R.id.mydeviceslist_item_init).performClick();
		click(adapter.custom, R.id.device_ble_init_2);
		assertEquals(MipcaActivityCapture.class.getName(), next(list).getComponent().getClassName());

		// with Bluetooth off both pairing controls show the tip, which stays until its OK
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		list.findViewById(R.id.deviceactivity_foot_tv).performClick();
		click(list.custom, R.id.deviceactivity_tips_connectbluetooth);
		// With the adapter off no screen starts; the dialog stays up with the tip until its OK is
		// clicked.
		assertTrue(list.custom.isShowing());
		click(list.custom, R.id.customdialog_positive);
		assertTrue(!list.custom.isShowing());
		view.getAdapter().getView(0, null, view).findViewById(R.id.mydeviceslist_item_init).performClick();
		click(adapter.custom, R.id.device_ble_init_1);
		assertTrue(adapter.custom.isShowing());
		click(adapter.custom, R.id.customdialog_positive);
		assertTrue(!adapter.custom.isShowing());
	}

	@Test
	public void theDetailsShowBatterySerialLastReadingAndBoundUsers() {
		// Communication type 5, bound to users 1 and 2, so the details list two users.
		Device scale = device("01", "DETAIL-SCALE", 5, 1, 2);
		WeightRecord w = new WeightRecord();
		w.id = "w" + System.nanoTime();
		w.deviceId = scale.id;
		w.memberId = UITemporaryData.getMemberId();
		w.accountId = account;
		// Year 114 counts from 1900 and gives the year the last-reading text is checked for; the
		// stored battery value 7 is expected to read as 100%.
		w.measurementDate = new Date(114, 6, 29, 10, 0);
		w.weight = 70.5;
		w.battery = 7;
		DataFactory.getInstance(app).add(w);

		DeviceActivity details = Robolectric
				.buildActivity(DeviceActivity.class, new Intent(app, DeviceActivity.class).putExtra("deviceId", scale.id))
				.setup().get();

		assertEquals("100%", ((TextView) details.findViewById(R.id.batterytext)).getText().toString());
		// Two spaces separate the label from the serial.
		assertEquals("SN  " + scale.sn, ((TextView) details.findViewById(R.id.sn)).getText().toString());
		assertTrue(((TextView) details.findViewById(R.id.last)).getText().toString().contains("2014"));
		assertEquals(2, ((LinearLayout) details.findViewById(R.id.deviceuserlist)).getChildCount());
	}

	@Test
	public void unbindingTheLastUserDeletesTheDevice() {
		Device scale = device("02", "UNBIND-SCALE", 5, 1, 2);
		DeviceActivity details = Robolectric
				.buildActivity(DeviceActivity.class, new Intent(app, DeviceActivity.class).putExtra("deviceId", scale.id))
				.setup().get();
		LinearLayout users = (LinearLayout) details.findViewById(R.id.deviceuserlist);

		// Each unbind is confirmed with the dialog's positive button.
		users.getChildAt(0).findViewById(R.id.unbindbBtn).performClick();
		click(details.custom, R.id.customdialog_positive);
		assertEquals(1, users.getChildCount());
		// After one unbind, one row and one binding remain and the screen stays open.
		assertEquals(1, local.getDeviceBindingsByDeviceId(scale.id).size());
		assertTrue(!details.isFinishing());
		users.getChildAt(0).findViewById(R.id.unbindbBtn).performClick();
		click(details.custom, R.id.customdialog_positive);
		// Unbinding the remaining user finishes the screen and deletes the device itself.
		assertTrue(details.isFinishing());
		assertNull(local.getDevice(scale.id));
	}

	@Test
	public void theDeleteButtonDeletesTheDeviceAfterItsConfirmation() {
		Device scale = device("01", "DELETE-SCALE", 4, 1);
		DeviceActivity details = Robolectric
				.buildActivity(DeviceActivity.class, new Intent(app, DeviceActivity.class).putExtra("deviceId", scale.id))
				.setup().get();

		// The upgrade control is the one that opens the delete confirmation.
		details.findViewById(R.id.upgrade).performClick();
		assertTrue(((TextView) details.custom.findViewById(R.id.customdialog_message)).getText().toString().contains("device? All"));
		// In this dialog the negative button confirms the deletion.
		click(details.custom, R.id.customdialog_negative);

		assertTrue(details.isFinishing());
		assertNull(local.getDevice(scale.id));
	}

	static byte[] frameWithQrCode(String text, int width, int height) throws Exception {
		// A square QR matrix whose side is the frame's shorter side.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, Math.min(width, height), Math.min(width, height));
		// NV21 holds a width×height luminance plane followed by half as many chroma bytes, so
		// 640×480 needs 460800 bytes.
		byte[] nv21 = new byte[width * height * 3 / 2];
		// 255 everywhere makes a white frame.
		Arrays.fill(nv21, (byte) 255);
		for (int y = 0; y < qr.getHeight(); y++)
			for (int x = 0; x < qr.getWidth(); x++)
				if (qr.get(x, y))
					nv21[y * width + x] = 0;
		return nv21;
	}

	/** The system creates the preview surface; the screen opens the camera on it. */
	static Camera scanning(MipcaActivityCapture capture) {
		// Robolectric's fake holder carries the callbacks the screen registered on its preview
		// view.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow
				.extract(capture.findViewById(R.id.preview_view))).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		// The camera the screen opened is read from CameraManager's private field.
		return ReflectionHelpers.getField(CameraManager.get(), "camera");
	}

	@Test
	public void aScannedQrCodeBindsTheServersDevice() throws Exception {
		String qrcode = "QR-" + account;
		// The stub server now knows this QR code and the id, serial, type, name and communication
		// type it returns for it.
		StubServer.registerDevice("{\"qrcode\":\"" + qrcode + "\",\"id\":\"qr" + account + "\",\"sn\":\"0102\","
				+ "\"deviceType\":\"08\",\"deviceName\":\"QR-BPM\",\"communicationType\":2}");
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		Camera camera = scanning(capture);
		// The frame uses the preview size the screen set, so the NV21 layout matches what the
		// decoder expects.
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frameWithQrCode(qrcode, size.width, size.height));
		// Decoding, the server lookup and the binding happen off the test thread, and the screen
		// finishing marks the end.
		await(() -> capture.isFinishing());

		Intent fruit = next(capture);
		assertEquals(DeviceBindingFruitActivity.class.getName(), fruit.getComponent().getClassName());
		assertEquals("qr" + account, fruit.getStringExtra("deviceId"));
		// The test expects three bindings for the scanned device.
		assertEquals(3, local.getDeviceBindingsByDeviceId("qr" + account).size());
		DeviceBindingFruitActivity result = Robolectric.buildActivity(DeviceBindingFruitActivity.class, fruit).setup().get();
		assertEquals("QR-BPM", ((TextView) result.findViewById(R.id.binddevicedetail_devicename)).getText().toString());
		result.findViewById(R.id.addaccount_deviceactivity_binding_bt).performClick();
		// The binding button closes the result screen.
		assertTrue(result.isFinishing());
	}

	@Test
	public void aQrCodeTheServerDoesNotKnowRestartsTheScan() throws Exception {
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		Camera camera = scanning(capture);
		Camera.Size size = camera.getParameters().getPreviewSize();

		shadowOf(camera).invokePreviewCallback(frameWithQrCode("UNKNOWN-" + account, size.width, size.height));
		// The unknown code makes the screen release its camera and set up a new handler; both are
		// waited for.
		await(() -> shadowOf(camera).isReleased() && capture.handler != null);

		// A new camera from CameraManager is previewing, so scanning restarted without starting
		// another screen.
		assertTrue(shadowOf((Camera) ReflectionHelpers.getField(CameraManager.get(), "camera")).isPreviewing());
		assertNull(next(capture));
	}

	@Test
	public void aPairedScaleIsBoundToThePickedUser() throws Exception {
		StandInBleDevice scale = new StandInBleDevice("00:11:22:33:77:01", "C302", "EXAMPLE-SCALE", "0E1B2C3D",
				"E1B2C3D4E5F6", "09060708", "Ann", "Bob");
		DeviceBluetoothPairBindingActivity pairing = Robolectric.buildActivity(DeviceBluetoothPairBindingActivity.class)
				.setup().get();
		scale.advertise(true);
		// Idling the main looper delivers the advertisement to the found list.
		shadowOf(Looper.getMainLooper()).idle();
		ListView found = (ListView) pairing.findViewById(R.id.deviceactivity_bluetoothpairbinding_devicelist);
		assertEquals(1, found.getAdapter().getCount());

		// Clicking the found scale starts the user list for a result.
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(pairing).getNextStartedActivityForResult().intent;
		DeviceBindingUserListActivity users = Robolectric.buildActivity(DeviceBindingUserListActivity.class, pick).setup()
				.get();
		ListView userList = (ListView) users.findViewById(R.id.deviceactivity_userlist);
		// Row 1 is the second user, whose binding is expected below with user number 2.
		userList.getAdapter().getView(1, null, userList).performClick();
		// The user list's result code and intent are handed back to the pairing screen.
		shadowOf(pairing).receiveResult(pick, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();

		Intent fruit = next(pairing);
		assertEquals(DeviceBindingFruitActivity.class.getName(), fruit.getComponent().getClassName());
		// Compared upper-case, so the case the id is stored in does not matter.
		assertEquals("E1B2C3D4E5F6", fruit.getStringExtra("deviceId").toUpperCase());
		DeviceBinding binding = (DeviceBinding) local.getDeviceBindingsByDeviceId(fruit.getStringExtra("deviceId")).get(0);
		assertEquals(2, binding.userNo);
		assertEquals(UITemporaryData.getMemberId(), binding.memberId);
	}

	/** Wi-Fi on ("Home Net"); the screen is opened from a Wi-Fi device's details. */
	ConfigWifiActivity wifiScreen() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		// The SSID is set with quotes, the way Wi-Fi reports it; configure expects the screen to
		// show it without them.
		shadowOf(info).setSSID("\"Home Net\"");
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
		// Wi-Fi is reported as connected, together with the connection info above.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		// A device with type 08 and communication type 2, bound to user 1; its details screen
		// opens Wi-Fi setup.
		Device monitor = device("08", "WIFI-BPM", 2, 1);
		DeviceActivity details = Robolectric
				.buildActivity(DeviceActivity.class, new Intent(app, DeviceActivity.class).putExtra("deviceId", monitor.id))
				.setup().get();
		// The unbindwifi control is the one that starts ConfigWifiActivity.
		details.findViewById(R.id.unbindwifi).performClick();
		Intent config = next(details);
		assertEquals(ConfigWifiActivity.class.getName(), config.getComponent().getClassName());
		return Robolectric.buildActivity(ConfigWifiActivity.class, config).setup().get();
	}

	void configure(ConfigWifiActivity screen, String password) {
		assertEquals("Home Net", screen.mTvSSID.getText().toString());
		screen.mEtPassword.setText(password);
		// The config button sends the network, or refuses an empty password.
		screen.findViewById(R.id.btnconfig).performClick();
	}

	@After
	public void freshStart() throws Exception {
		// Clears the static instances of BasisLocalData, DataFactory and MyDBOpenHelper so the
		// next getInstance builds new ones; this runs before each test as well as after it.
		for (Field f : new Field[] { BasisLocalData.class.getDeclaredField("localData"),
				DataFactory.class.getDeclaredField("instence"), MyDBOpenHelper.class.getDeclaredField("mInstance") }) {
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@After
	public void noWifiDevice() {
		// Clears the Wi-Fi target so one test's setting does not reach the next.
		System.clearProperty("airkiss.target");
		if (wifiDevice != null)
			wifiDevice.close();
	}

	/** A free port: answers come there rather than to AirKiss's fixed default, which may be taken. */
	static int freePort() throws Exception {
		// Port 0 lets the system choose a free port; the socket closes when the block ends and
		// only the number is kept.
		try (DatagramSocket socket = new DatagramSocket(0)) {
			return socket.getLocalPort();
		}
	}

	static AirKiss airKiss(ConfigWifiActivity screen) {
		// mAirKiss is private, so it is read by reflection.
		return ReflectionHelpers.getField(screen, "mAirKiss");
	}

	@Test
	public void aWifiDeviceIsGivenTheNetworkAndAnswers() throws Exception {
		int port = freePort();
		// The device sends its answers to this port, the same one the screen's AirKiss is set to
		// below.
		wifiDevice = new WifiDeviceStandIn(port);
		// Setup packets go to the device's own port on loopback.
		System.setProperty("airkiss.target", "127.0.0.1:" + wifiDevice.port());
		ConfigWifiActivity screen = wifiScreen();
		airKiss(screen).setPort(port);

		configure(screen, "pass word!");
		// The result area appears once the setup has finished.
		await(() -> screen.mLlResult.getVisibility() == View.VISIBLE);

		assertEquals(screen.getString(R.string.config_success), screen.mTvResult.getText().toString());
		assertEquals("Home Net", wifiDevice.ssid());
		// The device received the network name and the password intact, including the space and
		// punctuation.
		assertEquals("pass word!", wifiDevice.password());
	}

	@Test
	public void withNoWifiDeviceTheScreenShowsTheFailureAndRetry() throws Exception {
		// no device: the app hears only its own packets
		System.setProperty("airkiss.target", "127.0.0.1");
		ConfigWifiActivity screen = wifiScreen();
		airKiss(screen).setPort(freePort());
		// A 500 ms timeout keeps the failure wait short.
		airKiss(screen).setTimeout(500);

		configure(screen, "secret");
		await(() -> screen.mLlResult.getVisibility() == View.VISIBLE);

		assertEquals(screen.getString(R.string.config_failed), screen.mTvResult.getText().toString());
		// On failure a retry button is offered.
		assertEquals(View.VISIBLE, screen.mBtnRetry.getVisibility());
	}

	@Test
	public void whenTheGuideCannotBeSentTheScreenShowsTheFailure() throws Exception {
		System.setProperty("airkiss.target", "127.0.0.1:0"); // no packet can go to port 0
		ConfigWifiActivity screen = wifiScreen();
		airKiss(screen).setPort(freePort());

		configure(screen, "secret");
		await(() -> screen.mLlResult.getVisibility() == View.VISIBLE);

		// A send that cannot go out ends in the same failure text.
		assertEquals(screen.getString(R.string.config_failed), screen.mTvResult.getText().toString());
	}

	@Test
	public void anEmptyWifiPasswordIsRefused() throws Exception {
		System.setProperty("airkiss.target", "127.0.0.1");
		ConfigWifiActivity screen = wifiScreen();

		configure(screen, "");

		// The empty password is answered with the password-required alert.
		assertEquals(screen.getString(R.string.alert_password_required),
				((TextView) screen.custom.findViewById(R.id.customdialog_message)).getText().toString());
		// Nothing was broadcast.
		assertTrue(!screen.isBroadcast);
	}
}
