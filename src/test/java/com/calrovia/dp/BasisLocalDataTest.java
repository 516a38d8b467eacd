/*
 * Checks the BasisLocalData store in a simulated Android runtime. Members, devices, bindings,
 * weight, height, blood pressure, steps, goals and sleep go in through its add, replace and set
 * calls. The tests read them back with their day, week and month statistics, and look at the
 * upload queue each call feeds. Every test starts from loggedIn, which leaves account "a1" with
 * its own database name, an empty queue and a server thread that is built but never started, so
 * queued entries stay put for inspection. Readings are placed relative to the fixed morning so
 * that they land on one day.
 */
package com.calrovia.dp;

import com.calrovia.FreshApp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calrovia.ble.bean.PedometerData;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.pedometer.PedometerStatThread;
import com.calrovia.dp.storage.AsynParameter;
import com.calrovia.dp.storage.BlockingQueue;
import com.calrovia.dp.storage.ServerThread;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.DataFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BasisLocalDataTest {

	BasisLocalData data;
	Date morning;

	/** LoginActivity's init, then the state a successful login leaves (ServerStatusReceiver, localProcess), its sync thread not started. */
	@Before
	public void loggedIn() throws Exception {
		// FreshApp.start supplies the application context that init and DataFactory are given.
		Context context = FreshApp.start();
		data = BasisLocalData.getInstance();
		data.init(context);
		// Runs the work init posted to the main looper before the fields below are set, so that
		// posted work has already happened when the test takes over.
		ShadowLooper.idleMainLooper();
		// A fresh queue per test, so the key checks see only this test's entries; 1000 is far more
		// than any test adds.
		data.queue = new BlockingQueue(1000);
		DataFactory.getInstance(context).setDbname("tester");
		Account account = new Account();
		account.id = "a1";
		account.username = "tester";
		DataFactory.getInstance(context).replace(account);
		data.accountId = account.id;
		data.loginState = 0;
		// The thread is only constructed; without start nothing takes entries off the queue.
		data.serverThread = new ServerThread();
		Calendar c = Calendar.getInstance();
		// Calendar.set leaves the current milliseconds in place, so morning carries arbitrary
		// milliseconds.
		c.set(2026, Calendar.DECEMBER, 9, 8, 30, 0);
		morning = c.getTime();
	}

	/** A weight reading of account a1, taken the given number of hours after the morning. */
	WeightRecord weighing(String id, String memberId, double weight, double pbf, int hoursLater) {
		WeightRecord w = new WeightRecord();
		w.id = id;
		w.accountId = "a1";
		w.memberId = memberId;
		w.weight = weight;
		w.pbf = pbf;
		// The long literal makes the product a long; hoursLater 1 places the reading 3600000 ms,
		// one hour, after morning.
		w.measurementDate = new Date(morning.getTime() + hoursLater * 3600000L);
		return w;
	}

	@Test
	public void memberDeviceAndBindingAreStoredQueuedAndDeleted() {
		Member member = new Member();
		member.id = "m1";
		member.accountId = "a1";
		member.name = "Ann";
		// The login service is expected to be in place after init.
		assertNotNull(data.myAccountLoginManagerService);
		assertTrue(data.addMember(member));
		Device device = new Device();
		device.id = "DEV1";
		device.deviceType = "02";
		device.communicationType = 4;
		assertTrue(data.addDevice(device));
		DeviceBinding binding = new DeviceBinding();
		binding.id = "b1";
		binding.accountId = "a1";
		binding.memberId = "m1";
		binding.deviceId = "DEV1";
		binding.userNo = 1;
		binding.broadcast = "A1B2C3D4";
		assertTrue(data.addBinding(binding));

		assertEquals("Ann", data.getMember("m1").name);
		// The device was stored as "DEV1" and is looked up as "dev1"; the later unbind and delete
		// calls use the lower-case form as well.
		assertEquals("02", data.getDevice("dev1").deviceType);
		assertEquals("b1", ((DeviceBinding) data.getDeviceBindingsByMemberId("m1").get(0)).id);
		// Collects the key of each queued AsynParameter in queue order; each of the three add
		// calls above queues one entry, so the keys follow member, device, binding.
		int[] keys = new int[data.queue.size()];
		for (int i = 0; i < keys.length; i++)
			keys[i] = ((AsynParameter) data.queue.queue.get(i)).key;
		assertArrayEquals(new int[] { 1, 4, 42 }, keys);

		// Unbinding goes first, then the device and the member are deleted, after which neither
		// lookup finds anything.
		assertTrue(data.unBindDevice("m1", "dev1", 1));
		assertTrue(data.deleteDevice("dev1"));
		assertTrue(data.deleteMember("m1"));
		assertNull(data.getDevice("dev1"));
		assertNull(data.getMember("m1"));
	}

	@Test
	public void weightHeightAndBloodPressureFoldIntoDayWeekAndMonth() {
		// Start of morning's day, the period key every day statistic below is asked for.
		long day = TimeUtil.getFirstSecondInDay(morning.getTime());
		for (int i = 0; i < 2; i++) {
			// Weights 60 and 62 one hour apart on the same day, both with body fat 0.
			assertTrue(data.addOrReplaceWeightRecord(weighing("w" + i, "m1", 60 + 2 * i, 0, i)));
		}
		HeightRecord h = new HeightRecord();
		h.id = "h1";
		h.memberId = "m1";
		h.height = 170;
		h.measurementDate = morning;
		assertTrue(data.addOrReplaceHeightRecord(h));
		BPRecord bp = new BPRecord();
		bp.id = "bp1";
		bp.memberId = "m1";
		bp.systolicPressure = 120;
		bp.diastolicPressure = 80;
		bp.heartRate = 70;
		bp.measurementDate = morning;
		assertTrue(data.addOrReplaceBPRecord(bp));

		assertEquals(2, data.getWeightListByTime("m1", day, TimeUtil.getLastSecondInDay(day)).size());
		// The day's average of 60 and 62 is 61.
		assertEquals(61.0, ((WeightStat) data.getWeightStatDay(day, day, "m1").get(0)).avgWeight, 0.001);
		long week = TimeUtil.getFirstSecondInWeek(day);
		// The same two readings fold into the week that begins at getFirstSecondInWeek, with the
		// same average.
		assertEquals(61.0, ((WeightStat) data.getWeightStatWeek(week, week, "m1").get(0)).avgWeight, 0.001);
		long month = TimeUtil.getFirstSecondInMonth(day);
		// statCount counts the month's readings: 2.
		assertEquals(2, ((WeightStat) data.getWeightStatMonth(month, month, "m1").get(0)).statCount);
		assertEquals(170.0, ((HeightStat) data.getHeightStatDay(day, day, "m1").get(0)).maxHeight, 0.001);
		assertEquals(120.0, ((BPRStat) data.getBPRStatDay(day, day, "m1").get(0)).avgSystolicPressure, 0.001);

		assertTrue(data.deleteWeight("w1"));
		// Deleting w1 recomputes the day from what is left, so the average is 60.
		assertEquals(60.0, ((WeightStat) data.getWeightStatDay(day, day, "m1").get(0)).avgWeight, 0.001);
		assertTrue(data.deleteHeightRecord("h1"));
		assertTrue(data.deleteBPR("bp1"));
		// With its only reading deleted, the day has no blood-pressure statistic row at all rather
		// than a row of zeros.
		assertEquals(0, data.getBPRStatDay(day, day, "m1").size());
	}

	/** A weight-only reading leaves the body-fat average alone, and a replaced reading takes its extremes from this member's day only. */
	@Test
	public void weightDayStatsKeepToTheMembersNonZeroReadings() {
		long day = TimeUtil.getFirstSecondInDay(morning.getTime());
		// Each row is weight and body fat; the first two readings belong to m1, the third to m2.
		double[][] readings = { { 60, 20 }, { 62, 0 }, { 90, 30 } };
		for (int i = 0; i < readings.length; i++) {
			assertTrue(data.addOrReplaceWeightRecord(weighing("w" + i, i < 2 ? "m1" : "m2", readings[i][0], readings[i][1], i)));
		}
		// Only 20 counts: averaging in w1's 0 would give 10, and taking m2's 30 would raise the
		// average.
		assertEquals(20.0, ((WeightStat) data.getWeightStatDay(day, day, "m1").get(0)).avgPbf, 0.001);

		// The same id w0 replaces the first reading instead of adding a fourth.
		assertTrue(data.addOrReplaceWeightRecord(weighing("w0", "m1", 61, 22, 0)));
		WeightStat stat = (WeightStat) data.getWeightStatDay(day, day, "m1").get(0);
		assertEquals(22.0, stat.avgPbf, 0.001);
		// 22 is w0's new body fat with w1's 0 still left out; the maximum of 62 comes from w1, not
		// from m2's 90.
		assertEquals(62.0, stat.maxWeight, 0.001);
	}

	@Test
	public void pedometerReadingsFoldIntoDayWeekAndMonthSteps() {
		DeviceBinding binding = new DeviceBinding();
		binding.id = "b2";
		binding.accountId = "a1";
		binding.memberId = "m1";
		binding.deviceId = "ped1";
		binding.userNo = 1;
		// Binds device ped1 to m1 as user 1; the readings built below carry device id ped1.
		assertTrue(data.addBinding(binding));
		List readings = new ArrayList();
		// Readings are running totals: 500 steps at 08:07, then 1200 at 09:12.
		readings.add(reading("08:07:00", 500));
		readings.add(reading("09:12:00", 1200));
		// run is called directly on the test thread, so the statistics exist when the asserts run.
		new PedometerStatThread(readings).run();

		long day = TimeUtil.getFirstSecondInDay(morning.getTime());
		// Type 1 pairs with a day start here, as 2 and 3 below pair with week and month starts.
		DBStepInfoDetail detail = data.getDbStepInfoDetail("m1", day, 1);
		// allSteps is the last running total, 1200, not the sum 1700.
		assertEquals(1200, detail.allSteps);
		assertEquals(500, detail.getOneStepInfo(9));
		// The test expects the 500 of the 08:07 reading in slot 9 and the difference 1200 − 500 =
		// 700 in slot 10.
		assertEquals(700, detail.getOneStepInfo(10));
		assertEquals(1200, data.getDbStepInfoDetail("m1", TimeUtil.getFirstSecondInWeek(day), 2).allSteps);
		assertEquals(1200, data.getDbStepInfoDetail("m1", TimeUtil.getFirstSecondInMonth(day), 3).allSteps);
		// The pedometer run leaves an entry with key 3 at the end of the queue.
		assertEquals(3, ((AsynParameter) data.queue.queue.get(data.queue.size() - 1)).key);
	}

	@Test
	public void queuedUploadsSurviveTheQueueFileKeptOverLogout() throws Exception {
		WeightRecord w = new WeightRecord();
		w.id = "w9";
		w.memberId = "m1";
		w.weight = 70.5;
		w.measurementDate = morning;
		assertTrue(data.addOrReplaceWeightRecord(w));
		Device device = new Device();
		device.id = "dev2";
		device.deviceType = "04";
		device.communicationType = 6;
		assertTrue(data.addDevice(device));
		assertTrue(data.setSportsGoal("m1", 2, morning.getTime(), 50000));
		assertTrue(data.setSleepTime("m1", morning.getTime(), morning.getTime() + 3600000L, 1, false));
		// saveUntreated writes the queued entries out and leaves the in-memory queue empty.
		data.saveUntreated();
		assertEquals(0, data.queue.size());

		// getUntreated is private, so it is called by reflection with the id of the account the
		// queue was saved for.
		Method restore = BasisLocalData.class.getDeclaredMethod("getUntreated", String.class);
		restore.setAccessible(true);
		restore.invoke(data, "a1");
		// Entries come back in the order they were queued: weight, device, goal, sleep.
		AsynParameter weight = (AsynParameter) data.queue.queue.get(0);
		assertEquals(70.5, weight.weight.weight, 0);
		// Compared to the whole second, so morning's arbitrary milliseconds need not survive the
		// round trip.
		assertEquals(morning.getTime() / 1000, weight.weight.measurementDate.getTime() / 1000);
		assertEquals(6, ((AsynParameter) data.queue.queue.get(1)).device.communicationType);
		assertEquals(50000, ((AsynParameter) data.queue.queue.get(2)).memberGoal.goal);
		assertEquals(morning.getTime() + 3600000L, ((AsynParameter) data.queue.queue.get(3)).sleepTime.endTime);
	}

	private static PedometerData reading(String time, int steps) {
		// A reading from device ped1 on the same day as morning, at the given time of day.
		PedometerData d = new PedometerData();
		d.setDeviceId("ped1");
		d.setDeviceSn("sn1");
		d.setDate("2026-12-09 " + time);
		d.setWalkSteps(steps);
		return d;
	}
}
