package com.calrovia.tools;

import static org.junit.Assert.assertEquals;

import com.calrovia.dp.bean.DBSleepInfoDetail;

import org.junit.Test;

public class SleepAndStepTest {

	/** Falling asleep is counted up to the first deep slot or three light ones; a night with neither never fell asleep. */
	@Test
	public void timeToFallAsleepWithoutADeepSlot() {
		String[] nights = { "2211100", "22111122", "221212" };
		int[] minutes = { 10, 10, 30 };
		for (int i = 0; i < nights.length; i++) {
			DBSleepInfoDetail night = new DBSleepInfoDetail();
			night.list = nights[i];
			assertEquals(nights[i], minutes[i], SleepAndStep.analysisSleepInfo(night).inSleep);
		}
	}
}
