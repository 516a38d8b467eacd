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
import com.calrovia.ble.bean.DeviceUserInfo;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerAlarmClock;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.SexType;
import com.calrovia.ble.bean.SleepInfo_A4;
import com.calrovia.ble.bean.UnitType;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.commom.BroadcastType;
import com.calrovia.ble.commom.DataTranslateUtil;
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
	final List<LsDeviceInfo> found = new ArrayList<>();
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

	static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			b[i] = (byte) values[i];
		return b;
	}

	static byte[] hex(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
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
		assertTrue(manager.searchLsDevice(found::add, Arrays.asList(DeviceType.FAT_SCALE), BroadcastType.PAIR));
		scale.advertise(true);
		ruler.advertise(true);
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
	public void pairingWithAUserPickGivesTheDeviceAndWritesTheUserToIt() {
		StandInBleDevice scale = new StandInBleDevice("00:11:22:33:44:03", "C302", "EXAMPLE-SCALE", "0A1B2C3F",
				"A1B2C3D4E5F8", "01020306", "Ann", "Bob");
		WeightUserInfo user = new WeightUserInfo();
		user.setSex(SexType.FEMALE);
		user.setAge(30);
		user.setHeight(1.65f);
		user.setUnit(UnitType.UNIT_KG);
		user.setGoalWeight(550f);
		manager.setProductUserInfo(user);
		manager.searchLsDevice(found::add, Arrays.asList(DeviceType.FAT_SCALE), BroadcastType.PAIR);
		scale.advertise(true);

		manager.startPairing(found.get(0), pairCallback);
		idle();
		List users = (List) events.get(0);
		assertEquals(2, users.size());
		assertEquals("Bob", ((DeviceUserInfo) users.get(1)).getUserName());
		manager.bindDeviceUser(((DeviceUserInfo) users.get(1)).getUserNumber(), "Bob");
		idle();

		assertEquals(0, events.get(1));
		LsDeviceInfo paired = (LsDeviceInfo) events.get(2);
		assertEquals("A1B2C3D4E5F8", paired.getDeviceId());
		assertEquals(DataTranslateUtil.translateDeviceIDtoDeviceSN("A1B2C3D4E5F8"), paired.getDeviceSn());
		assertEquals("01020306", paired.getPassword());
		assertEquals(2, paired.getDeviceUserNumber());
		WeightUserInfo written = DataTranslateUtil.parseWeightUserInfo(scale.commands.get(scale.commands.size() - 1));
		assertEquals(2, written.getProductUserNumber());
		assertEquals(SexType.FEMALE, written.getSex());
		assertEquals(1.65f, written.getHeight(), 1e-4);
		assertEquals(ManagerStatus.FREE, manager.getLsBleManagerStatus());
	}

	@Test
	public void cancellingTheUserPickFailsThePairing() {
		StandInBleDevice scale = new StandInBleDevice("00:11:22:33:44:06", "C302", "EXAMPLE-SCALE", "0A1B2C40",
				"A1B2C3D4E5F9", "01020307", "Ann", "Bob");
		manager.searchLsDevice(found::add, Arrays.asList(DeviceType.FAT_SCALE), BroadcastType.PAIR);
		scale.advertise(true);
		manager.startPairing(found.get(0), pairCallback);
		idle();

		manager.disconnectDevice();
		idle();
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
		manager.setMeasureDevice(new ArrayList<>());
		manager.addMeasureDevice(registered);
		WeightUserInfo user = new WeightUserInfo();
		user.setDeviceId("B1B2C3D4E5F6");
		manager.setProductUserInfo(user);
		// 70.5 kg, 500 ohm, user 1, stable with an append measurement; then fat 22.5 % and battery 5
		StandInBleDevice scale = new StandInBleDevice("00:11:22:33:44:04", "C202", "EXAMPLE-SCALE", "0B1B2C3D",
				"B1B2C3D4E5F6", "05060708")
				.measurement(bytes(0x1C, 0xC1, 0x02, 0x00, 0xFF, 0xF4, 0x01, 0x00, 0x00, 0x01, 0x19))
				.appendMeasurement(bytes(0x84, 0, 0, 0, 0, 0xE1, 0xF0, 0x05));

		assertTrue(manager.startDataReceiveService(receiver));
		scale.advertise(false);
		idle();

		assertEquals("user written 00:11:22:33:44:04 B1B2C3D4E5F6", events.get(0));
		WeightData_A2 weight = (WeightData_A2) events.get(1);
		assertEquals(70.5, weight.getWeight(), 1e-9);
		assertEquals(22.5f, weight.getBodyFatRatio(), 1e-4);
		assertEquals("B1B2C3D4E5F6", weight.getDeviceId());
		assertEquals(2, events.size());
		assertEquals(ManagerStatus.DATA_RECEIVE, manager.getLsBleManagerStatus());
		manager.stopDataReceiveService();
	}

	StandInBleDevice registered(String service, String deviceType, String n) {
		LsDeviceInfo device = new LsDeviceInfo();
		device.setBroadcastID("0D1B2C3" + n);
		device.setDeviceId("D1B2C3D4E5F" + n);
		device.setDeviceType(deviceType);
		device.setPassword("0102030" + n);
		manager.addMeasureDevice(device);
		return new StandInBleDevice("00:11:22:33:55:0" + n, service, "EXAMPLE", "0D1B2C3" + n, "D1B2C3D4E5F" + n,
				"0102030" + n);
	}

	@Test
	public void bloodPressureHeightA3ScaleAndA2PedometerAreReadByTheirFormats() {
		manager.setMeasureDevice(new ArrayList<>());
		assertTrue(manager.startDataReceiveService(receiver));
		// 120/80 mmHg, mean 93, pulse 72
		registered("C308", DeviceType.SPHYGMOMANOMETER, "1").measurement(bytes(0x04, 0x78, 0, 0x50, 0, 0x5D, 0, 0x48, 0))
				.advertise(false);
		idle();
		// 1.75 m
		registered("C203", DeviceType.HEIGHT_RULER, "2").measurement(bytes(0x00, 0xAF, 0, 0, 0xFE)).advertise(false);
		idle();
		// 70.5 kg for user 2 with an append measurement, then fat 22.5 %
		registered("C302", DeviceType.FAT_SCALE, "3").measurement(bytes(0x18, 0xC1, 0x02, 0x00, 0xFF, 0x02, 0x11))
				.appendMeasurement(bytes(0x04, 0, 0, 0, 0, 0xE1, 0xF0)).advertise(false);
		idle();
		// 1943 walk steps
		registered("C204", DeviceType.PEDOMETER, "4").measurement(bytes(0x00, 0x97, 0x07, 0x00)).advertise(false);
		idle();

		assertEquals(120f, ((BloodPressureData) events.get(0)).getSystolic(), 1e-6);
		assertEquals("D1B2C3D4E5F1", ((BloodPressureData) events.get(0)).getDeviceId());
		assertEquals(175f, ((HeightData) events.get(1)).getHeight(), 1e-3);
		WeightData_A3 weight = (WeightData_A3) events.get(2);
		assertEquals(70.5, weight.getWeight(), 1e-9);
		assertEquals(22.5f, weight.getBodyFatRatio(), 1e-4);
		assertEquals(2, weight.getUserId());
		assertEquals(1943, ((PedometerData) events.get(3)).getWalkSteps());
		assertEquals("D1B2C3D4E5F4", ((PedometerData) events.get(3)).getDeviceId());
		assertEquals(4, events.size());
		manager.stopDataReceiveService();
	}

	@Test
	public void anA4PedometerGivesStepsAndSleepAndGetsItsAlarms() {
		LsDeviceInfo registered = new LsDeviceInfo();
		registered.setBroadcastID("0C1B2C3D");
		registered.setDeviceId("C1B2C3D4E5F6");
		registered.setDeviceType(DeviceType.PEDOMETER);
		registered.setPassword("0A0B0C0D");
		manager.setMeasureDevice(new ArrayList<>());
		manager.addMeasureDevice(registered);
		PedometerAlarmClock clock = new PedometerAlarmClock();
		clock.setDeviceId("C1B2C3D4E5F6");
		manager.setPedometerAlarmClock(clock);
		StandInBleDevice band = new StandInBleDevice("00:11:22:33:44:05", "C404", "EXAMPLE-BAND", "0C1B2C3D",
				"C1B2C3D4E5F6", "0A0B0C0D")
				.measurement(hex("C9" + "0001" + "0000" + "000797" + "53D7014B" + "F00C"
						+ "FF000246" + "0010" + "062C" + "6B" + "46"))
				.measurement(hex("CE" + "53D7B6F0" + "000002" + "0102"));

		assertTrue(manager.startDataReceiveService(receiver));
		band.advertise(false);
		idle();

		assertEquals("alarm written 00:11:22:33:44:05 C1B2C3D4E5F6", events.get(0));
		PedometerData steps = (PedometerData) events.get(1);
		assertEquals(1943, steps.getWalkSteps());
		assertEquals("C1B2C3D4E5F6", steps.getDeviceId());
		assertEquals(2, ((SleepInfo_A4) events.get(3)).getSleepStatus());
		assertEquals(4, events.size());
		manager.stopDataReceiveService();
	}
}
