/*
 * Runs one scale measurement end to end under Robolectric, from the radio to storage, the upload
 * queue and the UI callback. It first puts the BasisLocalData singleton into a logged-in state
 * with an account, a member, a scale Device and a DeviceBinding, and starts its BLE service.
 * StandInBleDevice then advertises and delivers one measurement frame. Once the main looper has
 * run the posted work, the test checks three things: one WeightRecord was stored for the device
 * and tied to the member, the queue holds an upload entry for that same record, and the tip
 * callback fired in the expected order.
 */
package com.calrovia.ble;

import com.calrovia.FreshApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.TipCallBack;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.storage.AsynParameter;
import com.calrovia.dp.storage.BlockingQueue;
import com.calrovia.dp.storage.ServerThread;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.standin.ble.StandInBleDevice;
import com.calrovia.ui.acitvity.DeviceBluetoothPairBindingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementToStoreTest {

	@Test
	public void aBoundScalesMeasurementIsStoredQueuedForUploadAndAnnounced() throws Exception {
		Application app = FreshApp.start();
		// Granting the Bluetooth permissions, reporting the LE feature and enabling the default
		// adapter give startBLEService below the conditions it checks, so it can return true.
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		BasisLocalData local = BasisLocalData.getInstance();
		local.init(app);
		// logged in: an account, the upload queue and its (here idle) server thread
		DataFactory.getInstance(app).setDbname("ble-account");
		local.loginState = 1;
		local.accountId = "account-1";
		// A fresh queue with capacity 1000 keeps only the entries this test produces, which the
		// drain loop at the end inspects.
		local.queue = new BlockingQueue(1000);
		local.serverThread = new ServerThread();
		final List<String> tips = new ArrayList<>();
		// Both callbacks append to one list, so the final assertion checks which tips arrived and
		// also their order.
		local.initTipCallBack(new TipCallBack() {
			@Override
			public void newData(int module) {
				tips.add("new data " + module);
			}

			@Override
			public void userInfoSetOnDeviceSuccess(String height, String body) {
				tips.add("user set " + height);
			}
		});
		Account account = new Account();
		account.id = "account-1";
		DataFactory.getInstance(app).add(account);
		Member member = new Member();
		member.id = "member-1";
		member.accountId = "account-1";
		member.height = 175;
		member.sex = 1;
		DataFactory.getInstance(app).add(member);
		// the device and binding as the pairing screen saves them
		Device device = new Device();
		device.id = "B1B2C3D4E5F6";
		device.deviceType = "02";
		device.deviceName = "EXAMPLE-SCALE";
		device.communicationType = 4;
		// addDevice and addBinding return true on success; asserting them stops the test early if
		// storage is not ready.
		assertTrue(local.addDevice(device));
		DeviceBinding binding = new DeviceBinding();
		binding.id = "binding-1";
		binding.deviceId = device.id;
		binding.userNo = 1;
		binding.accountId = "account-1";
		binding.memberId = "member-1";
		binding.broadcast = "0B1B2C3D";
		binding.password = "05060708";
		// the member's own device; the binding screens leave bindStyle 0, which BleDataReceiver
		// passes over
		binding.bindStyle = 1;
		assertTrue(local.addBinding(binding));
		// The service is started only after the device and binding are stored, so the binding
		// already exists when the measurement arrives.
		assertTrue(local.startBLEService());
		// the pairing screen, which stops receiving while it searches, opened and left by Back
		Robolectric.buildActivity(DeviceBluetoothPairBindingActivity.class).setup().get().onBackPressed();

		// 70.5 kg, 2014-07-29 10:00:00 in Asia/Shanghai, 500 ohm, user 1, stable
		new StandInBleDevice("00:11:22:33:66:01", "C202", "EXAMPLE-SCALE", "0B1B2C3D", "B1B2C3D4E5F6", "05060708")
				.measurement(new byte[] { 0x1D, (byte) 0xC1, 0x02, 0x00, (byte) 0xFF, (byte) 0xA0, 0x35, (byte) 0x9A, 0x08,
						(byte) 0xF4, 0x01, 0x00, 0x00, 0x01, 0x01 })
				.advertise(false);
		// Idling the main looper runs everything the BLE path has posted, so the stored record and
		// the tips can be checked right after.
		shadowOf(Looper.getMainLooper()).idle();

		// The device was saved with upper-case hex, but the lookup uses lower case and must still
		// find one row, so the stored id is expected in lower case.
		List records = DataFactory.getInstance(app).query(WeightRecord.class, "deviceId = '?'",
				new String[] { "b1b2c3d4e5f6" });
		assertEquals(1, records.size());
		WeightRecord record = (WeightRecord) records.get(0);
		assertEquals(70.5, record.weight, 1e-9);
		assertEquals("member-1", record.memberId);
		AsynParameter upload = null;
		// Every queued entry is drained; if more than one has key 6, the last one is kept.
		while (local.queue.size() > 0) {
			AsynParameter p = local.queue.dequeue();
			if (p.key == 6)
				upload = p;
		}
		// If no entry with key 6 was queued, upload is still null and this line throws instead of
		// failing an assertion.
		assertEquals(record.id, upload.weight.id);
		// The expected user-set tip carries the lower-case device id rather than a height, and it
		// comes before the new-data tip for module 1.
		assertEquals("[user set b1b2c3d4e5f6, new data 1]", tips.toString());
	}
}
