package com.calrovia.dp.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.calrovia.dp.storage.TimeUtil;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class FoldingTest {

	private static String slots(int step) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 288; i++)
			sb.append(i == 0 ? "" : "*").append(i * step);
		return sb.toString();
	}

	@Test
	public void aDayOfRunningTotalsFoldsIntoHoursAndDaysIntoTheirWeekDay() {
		Calendar sunday = Calendar.getInstance();
		sunday.set(2026, Calendar.DECEMBER, 13, 0, 0, 0);
		PedometerForOneDay day = new PedometerForOneDay();
		day.memberId = "m1";
		day.marTime = TimeUtil.getFirstSecondInDay(sunday.getTimeInMillis());
		day.walkSteps = slots(10);
		day.calories = slots(1);
		day.distance = slots(2);
		day.exerciseTime = slots(0);
		DBStepInfoDetail d = new DBStepInfoDetail();
		d.paresToDay(day);
		assertEquals(2870, d.allSteps);
		assertEquals(24, d.getStepList().length);
		assertEquals(110, d.getOneStepInfo(1));
		assertEquals(120, d.getOneStepInfo(24));
		assertEquals(24.0, d.getOneDistanceInfo(2), 0);
		assertEquals(574.0, d.allDistance, 0);

		DBStepInfoDetail tuesday = new DBStepInfoDetail();
		tuesday.memberId = "m1";
		tuesday.marTime = d.marTime + 2 * TimeUtil.DAY_TIME_MILLIS;
		tuesday.allSteps = 130;
		DBStepInfoDetail week = new DBStepInfoDetail();
		week.paresToWeek(Arrays.asList(d, tuesday));
		assertEquals(2, week.category);
		assertEquals(3000, week.allSteps);
		assertArrayEquals(new String[] { "2870", "0", "130", "0", "0", "0", "0" }, week.getStepList());
	}

	@Test
	public void sleepsAddUpToTheirDayAndDaysAverageToTheirWeek() {
		DBSleepInfoDetail first = new DBSleepInfoDetail();
		first.memberId = "m1";
		first.marTime = 1000;
		first.deepSleep = 200;
		first.somnolence = 60;
		first.list = "00";
		DBSleepInfoDetail second = new DBSleepInfoDetail();
		second.deepSleep = 100;
		second.somnolence = 20;
		second.wakeUp = 20;
		second.list = "1";
		DBSleepInfoDetail day = new DBSleepInfoDetail();
		day.praseToDay(Arrays.asList(first, second));
		assertEquals(2, day.category);
		assertEquals(300, day.deepSleep);
		assertEquals("001", day.list);
		assertEquals(1, day.avgLevel);

		DBSleepInfoDetail other = new DBSleepInfoDetail();
		other.marTime = 2000;
		other.deepSleep = 100;
		DBSleepInfoDetail week = new DBSleepInfoDetail();
		week.praseToWeek(Arrays.asList(day, other));
		assertEquals(3, week.category);
		assertEquals(200, week.deepSleep);
		assertEquals(40, week.somnolence);
	}
}
