/*
 * Feeds hand-built measurement frames to the DataTranslateUtil parsers and checks the values each
 * parser returns. The formats covered are A2 and A3 scales, blood pressure, height, the A2
 * pedometer and the A4 hex-string step and sleep commands. Every frame carries the same four-byte
 * TIME field, so every date assertion expects the same local time. That only holds because the
 * default time zone is pinned before each test and restored after it. The bytes and join helpers
 * assemble the frames from int literals, which avoids a (byte) cast on every value above 0x7F.
 */
package com.calrovia.ble.commom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.SleepInfo_A4;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;
import com.calrovia.dp.storage.DataTools;

import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DataTranslateUtilTest {

	// 2014-07-29 10:00:00 in Asia/Shanghai: seconds since 2010-01-01, little-endian
	static final int[] TIME = { 0xA0, 0x35, 0x9A, 0x08 };
	TimeZone zone;

	@Before
	public void pinZone() {
		// The zone in effect before the test is saved so that restoreZone can put it back and
		// later tests in the same JVM are not affected.
		zone = TimeZone.getDefault();
		// The parsers turn raw seconds into date strings in the default zone, so the expected
		// strings hold only while this zone is in force.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Each int is cast to its low eight bits, so for example 0xF4 becomes the byte -12, which lets
	 * frames be written as unsigned literals.
	 */
	static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			b[i] = (byte) values[i];
		return b;
	}

	/**
	 * Concatenates the parts in order; for example, join({1, 2}, {3}) counts 3 elements, then
	 * copies to offsets 0 and 2, giving {1, 2, 3}.
	 */
	static int[] join(int[]... parts) {
		int n = 0;
		for (int[] p : parts)
			n += p.length;
		int[] all = new int[n];
		// n is reset so that the second pass reuses it as the write offset.
		n = 0;
		for (int[] p : parts) {
			System.arraycopy(p, 0, all, n, p.length);
			n += p.length;
		}
		return all;
	}

	@Test
	public void a2AndA3ScalesGiveWeightTimeImpedanceAndBodyValues() {
		// flag: time, impedance 2, user, status; 70.5 kg as FLOAT (705 * 10^-1); 500 ohm; user 1;
		// stable, impedance finished, append follows
		WeightData_A2 a2 = DataTranslateUtil.parseWeightScaleMeasurementData(bytes(join(
				new int[] { 0x1D, 0xC1, 0x02, 0x00, 0xFF }, TIME, new int[] { 0xF4, 0x01, 0x00, 0x00, 0x01, 0x19 })));
		assertEquals(70.5, a2.getWeight(), 1e-9);
		assertEquals("2014-07-29 10:00:00", a2.getDate());
		assertEquals(500f, a2.getResistance_2(), 1e-6);
		assertTrue(a2.hasAppendMeasurement);
		// fat 22.5, water 55.0, muscle 40.3, bone 2.8 as SFLOATs, then battery 5
		a2 = DataTranslateUtil.parseWeightScaleAppendMeasurementData(a2, bytes(join(new int[] { 0xEC }, TIME,
				new int[] { 0xE1, 0xF0, 0x26, 0xF2, 0x93, 0xF1, 0x1C, 0xF0, 0x05 })));
		assertEquals(22.5f, a2.getBodyFatRatio(), 1e-4);
		assertEquals(55.0f, a2.getBodyWaterRatio(), 1e-4);
		assertEquals(40.3f, a2.getMuscleMassRatio(), 1e-4);
		assertEquals(2.8f, a2.getBoneDensity(), 1e-4);
		assertEquals(5, a2.getBattery());

		// The same weight, time and impedance bytes as the A2 frame, with a different user byte
		// and flag byte, so the A3 parser must give the same weight and impedance plus user 2.
		WeightData_A3 a3 = DataTranslateUtil.parseA3WeightScaleMeasurementData(bytes(join(
				new int[] { 0x1D, 0xC1, 0x02, 0x00, 0xFF }, TIME, new int[] { 0xF4, 0x01, 0x00, 0x00, 0x02, 0x11 })));
		assertEquals(70.5, a3.getWeight(), 1e-9);
		assertEquals("2014-07-29 10:00:00", a3.getDate());
		assertEquals(500f, a3.getImpedance(), 1e-6);
		assertEquals(2, a3.getUserId());
		assertTrue(a3.isAppendMeasurement());
	}

	@Test
	public void bloodPressureAndHeightGiveTheirValues() {
		// 120/80 mmHg, mean 93, time, pulse 72, user 1, no irregular pulse, battery 4
		BloodPressureData bp = DataTranslateUtil.parseA3BloodPressureMeasurementData(bytes(join(
				new int[] { 0x3E, 0x78, 0x00, 0x50, 0x00, 0x5D, 0x00 }, TIME,
				new int[] { 0x48, 0x00, 0x01, 0x00, 0x00, 0x04 })));
		assertEquals(120f, bp.getSystolic(), 1e-6);
		assertEquals(80f, bp.getDiastolic(), 1e-6);
		assertEquals(93f, bp.getMeanArterialPressure(), 1e-6);
		assertEquals(72f, bp.getPulseRate(), 1e-6);
		assertEquals("2014-07-29 10:00:00", bp.getDate());
		assertEquals(1, bp.getUserId());
		assertEquals("NO IRREGULAR PULSE DETECTED", bp.getIrregularPulseDetectionFlag());
		assertEquals(4, bp.getBattery());
		// DataTools.bpData2bpRecord must carry the parsed irregular-pulse state into the stored
		// record's boolean, false here and true for the second frame.
		assertFalse(DataTools.bpData2bpRecord(bp).irregularHeartbeat);
		// the same reading with the irregular-pulse bit (bit 2) of the status set
		bp = DataTranslateUtil.parseA3BloodPressureMeasurementData(bytes(join(
				new int[] { 0x3E, 0x78, 0x00, 0x50, 0x00, 0x5D, 0x00 }, TIME,
				new int[] { 0x48, 0x00, 0x01, 0x04, 0x00, 0x04 })));
		assertEquals("IRREGULAR PULSE DETECTED", bp.getIrregularPulseDetectionFlag());
		assertTrue(DataTools.bpData2bpRecord(bp).irregularHeartbeat);

		// 1.75 m as FLOAT (175 * 10^-2), time, user 1, locked, battery 3
		HeightData height = DataTranslateUtil.parseHeightMeasurementData(bytes(join(
				new int[] { 0x1E, 0xAF, 0x00, 0x00, 0xFE }, TIME, new int[] { 0x01, 0x01, 0x03 })));
		assertEquals(175f, height.getHeight(), 1e-3);
		assertEquals("2014-07-29 10:00:00", height.getDate());
		assertEquals(HeightData.HEIGHT_LOCKED, height.heightStatus);
		assertEquals(3, height.getBattery());
	}

	@Test
	public void a2PedometerGivesStepsAndTheStatusBits() {
		// 1943 walk steps, time, examount 1.2, 58.2 kcal, 16 min, 1580 m, status 0x6B
		PedometerData p = DataTranslateUtil.parsePedometerScaleMeasurementData(bytes(join(
				new int[] { 0x7E, 0x97, 0x07, 0x00 }, TIME, new int[] { 0x0C, 0xF0, 0x46, 0x02, 0x00, 0xFF,
						0x10, 0x00, 0x2C, 0x06, 0x6B })));
		assertEquals(1943, p.getWalkSteps());
		assertEquals("2014-07-29 10:00:00", p.getDate());
		assertEquals(1.2, p.getExamount(), 1e-6);
		assertEquals(58.2, p.getCalories(), 1e-4);
		assertEquals(16, p.getExerciseTime());
		assertEquals(1580, p.getDistance());
		assertEquals(3, p.getBattery());
		assertEquals(1, p.getSleepStatus());
		assertEquals(3, p.getIntensityLevel());
	}

	@Test
	public void a4CommandsGiveStepsInLocalTimeAndFiveMinuteSleepSlots() {
		// C9: 1 record, 0 left, 1943 steps, 2014-07-29 10:04:59 local as epoch seconds, examount
		// 1.2, 58.2 kcal, 16 min, 1580 m, status 0x6B, voltage byte
		PedometerData p = DataTranslateUtil.parsePedometerMeasuredDataForA4(
				"0001" + "0000" + "000797" + "53D7014B" + "F00C" + "FF000246" + "0010" + "062C" + "6B" + "46", "C9");
		assertEquals(1943, p.getWalkSteps());
		assertEquals("2014-07-29 10:04:59", p.getDate());
		assertEquals(1.2, p.getExamount(), 1e-9);
		assertEquals(58.2, p.getCalories(), 1e-6);
		assertEquals(1580, p.getDistance());
		assertEquals(1, p.getSleepStatus());

		// sleep: command byte, start 2014-07-29 23:00:00 local as epoch seconds, 3 bytes, then
		// one status per five minutes
		List<SleepInfo_A4> sleep = DataTranslateUtil.parseA4SleepInfo("CE" + "53D7B6F0" + "000002" + "0102",
				"A1B2C3D4E5F6", "0A1B2C3D");
		assertEquals(2, sleep.size());
		assertEquals("2014-07-29 23:00:00", sleep.get(0).getDate());
		assertEquals(1, sleep.get(0).getSleepStatus());
		assertEquals("2014-07-29 23:05:00", sleep.get(1).getDate());
		assertEquals(2, sleep.get(1).getSleepStatus());
		assertEquals("A1B2C3D4E5F6", sleep.get(1).getDeviceId());
	}
}
