/*
 * Drives LsBleManager against StandInBleDevice objects on Robolectric's shadow Bluetooth. Before
 * each test, bluetoothOn grants the scan and connect permissions, declares BLE support, enables
 * the adapter and creates a fresh manager. The callbacks record what they hear in events, in call
 * order, so the assertions read positions in that list, and idle runs queued main-looper work so
 * the manager's posted steps finish before anything is checked.
 */
package com.calrovia.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.commom.BroadcastType;
import com.calrovia.ble.commom.DeviceType;
import com.calrovia.standin.ble.StandInBleDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LsBleManagerTest {

	LsBleManager manager;
	/**
	 * Collects search results through the method reference passed to searchLsDevice.
	 */
	final List<LsDeviceInfo> found = new ArrayList<>();
	/**
	 * A mixed list of data objects, pair status integers, device infos, user lists and text lines
	 * for write confirmations.
	 */
	final List<Object> events = new ArrayList<>();

	@Before
	public void bluetoothOn() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		manager = LsBleManager.newInstance();
		manager.initialize(app);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets tests write bytes as unsigned values; the narrowing cast turns 0xFF into -1.
	 */
	static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			b[i] = (byte) values[i];
		return b;
	}

	final PairCallback pairCallback = new PairCallback() {
		@Override
		public void onDiscoverUserInfo(List userList) {
			events.add(userList);
		}

		@Override
		public void onPairResults(LsDeviceInfo deviceInfo, int status) {
			events.add(status);
			events.add(deviceInfo);
		}
	};

	final ReceiveDataCallback receiver = new ReceiveDataCallback() {
		@Override
		public void onReceiveWeightDta_A2(WeightData_A2 data) {
			events.add(data);
		}

		@Override
		public void onReceiveWeightData_A3(WeightData_A3 data) {
			events.add(data);
		}

		@Override
		public void onReceiveBloodPressureData(BloodPressureData data) {
			events.add(data);
		}

		@Override
		public void onReceiveHeightData(HeightData data) {
			events.add(data);
		}

		@Override
		public void onReceivePedometerData(PedometerData data) {
			events.add(data);
		}

		@Override
		public void onReceivePedometerDataForA4(List dataList, int type) {
			events.addAll(dataList);
		}

		@Override
		public void onReceiveSleepInfoForA4(List dataList) {
			events.addAll(dataList);
		}

		@Override
		public void onWeightUserInfoWriteSuccess(String mac, String deviceId) {
			events.add("user written " + mac + " " + deviceId);
		}

		@Override
		public void onAlarmClockWriteSuccess(String mac, String deviceId) {
			events.add("alarm written " + mac + " " + deviceId);
		}
	};

	@Test
	public void searchReportsAdvertisingDevicesOfTheWantedTypes() {
		StandInBleDevice scale = new StandInBleDevice("00:11:22:33:44:01", "C302", "EXAMPLE-SCALE", "0A1B2C3D",
				"A1B2C3D4E5F6", "01020304", "Ann", "Bob");
		StandInBleDevice ruler = new StandInBleDevice("00:11:22:33:44:02", "C203", "EXAMPLE-RULER", "0A1B2C3E",
				"A1B2C3D4E5F7", "01020305");
		// Only FAT_SCALE is wanted, so the second device's advertisement must be left out, as the
		// size check below shows.
		assertTrue(manager.searchLsDevice(found::add, Arrays.asList(DeviceType.FAT_SCALE), BroadcastType.PAIR));
		scale.advertise(true);
		ruler.advertise(true);
		// Stopping the search returns the manager to FREE, which the last assertion checks.
		manager.stopSearch();

		assertEquals(1, found.size());
		LsDeviceInfo info = found.get(0);
		assertEquals("EXAMPLE-SCALE", info.getDeviceName());
		assertEquals(DeviceType.FAT_SCALE, info.getDeviceType());
		assertEquals("A3", info.getProtocolType());
		assertEquals("0A1B2C3D", info.getBroadcastID());
		assertEquals("00:11:22:33:44:01", info.getMacAddress());
		assertEquals(1, info.getPairStatus());
		assertEquals(ManagerStatus.FREE, manager.getLsBleManagerStatus());
	}

	@Test
	public void cancellingTheUserPickFailsThePairing() {
		StandInBleDevice scale = new StandInBleDevice("00:11:22:33:44:06", "C302", "EXAMPLE-SCALE", "0A1B2C40",
				"A1B2C3D4E5F9", "01020307", "Ann", "Bob");
		manager.searchLsDevice(found::add, Arrays.asList(DeviceType.FAT_SCALE), BroadcastType.PAIR);
		scale.advertise(true);
		// Pairs with the info the search just reported; found.get(0) throws if the advertisement
		// was not reported.
		manager.startPairing(found.get(0), pairCallback);
		idle();

		// Disconnecting while the user pick is pending is what ends the pairing in this test.
		manager.disconnectDevice();
		idle();
		// Compared with a boxed Integer 1, so the element at index 1 must be the status that
		// onPairResults added, not a device info or a list.
		assertEquals(1, events.get(1));
		assertEquals(ManagerStatus.FREE, manager.getLsBleManagerStatus());
	}

	@Test
	public void aRegisteredScaleWithMeasurementsIsReadAndGetsItsUser() {
		LsDeviceInfo registered = new LsDeviceInfo();
		registered.setBroadcastID("0B1B2C3D");
		registered.setDeviceId("B1B2C3D4E5F6");
		registered.setDeviceType(DeviceType.FAT_SCALE);
		registered.setPassword("05060708");
		// An empty list first, so the registered scale is the only measure device.
		manager.setMeasureDevice(new ArrayList<>());
		manager.addMeasureDevice(registered);
		WeightUserInfo user = new WeightUserInfo();
		user.setDeviceId("B1B2C3D4E5F6");
		// The user info carries the registered scale's device id, which ties it to that scale.
		manager.setProductUserInfo(user);
		// 70.5 kg, 500 ohm, user 1, stable with an append measurement; then fat 22.5 % and battery 5
		StandInBleDevice scale = new StandInBleDevice("00:11:22:33:44:04", "C202", "EXAMPLE-SCALE", "0B1B2C3D",
				"B1B2C3D4E5F6", "05060708")
				.measurement(bytes(0x1C, 0xC1, 0x02, 0x00, 0xFF, 0xF4, 0x01, 0x00, 0x00, 0x01, 0x19))
				.appendMeasurement(bytes(0x84, 0, 0, 0, 0, 0xE1, 0xF0, 0x05));

		assertTrue(manager.startDataReceiveService(receiver));
		scale.advertise(false);
		idle();

		// The user write confirmation comes before the measurement; the text joins the MAC and the
		// device id as the receiver builds it.
		assertEquals("user written 00:11:22:33:44:04 B1B2C3D4E5F6", events.get(0));
		WeightData_A2 weight = (WeightData_A2) events.get(1);
		assertEquals(70.5, weight.getWeight(), 1e-9);
		assertEquals(22.5f, weight.getBodyFatRatio(), 1e-4);
		assertEquals("B1B2C3D4E5F6", weight.getDeviceId());
		// Exactly two events, so the appended data is folded into the one weight record instead of
		// being reported on its own.
		assertEquals(2, events.size());
		assertEquals(ManagerStatus.DATA_RECEIVE, manager.getLsBleManagerStatus());
		// Stops the receive service so it does not outlive the test.
		manager.stopDataReceiveService();
	}
}
