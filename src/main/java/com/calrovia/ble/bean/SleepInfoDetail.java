/*
 * Carries the summary of one sleep period as flat fields; endTime and timeWakeUp can be set but
 * not read back.
 */
package com.calrovia.ble.bean;

/**
 * Sleep summary of one period; the start-sleep and wake-up times are comma-separated lists.
 */
public class SleepInfoDetail {

	private long startTime;
	private long endTime;
	/**
	 * A single string holding several times separated by commas; callers split it themselves, and
	 * nothing here checks that it has as many entries as wakeUpTime.
	 */
	private String startSleepTime;
	private String wakeUpTime;
	private int timeWakeUp;
	/**
	 * deepSleep, somnolence and avgLevel are plain ints stored as given, with no range checked.
	 */
	private int deepSleep;
	private int somnolence;
	private int avgLevel;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getStartSleepTime() {
		return startSleepTime;
	}

	public void setStartSleepTime(String startSleepTime) {
		this.startSleepTime = startSleepTime;
	}

	public String getWakeUpTime() {
		return wakeUpTime;
	}

	public void setWakeUpTime(String wakeUpTime) {
		this.wakeUpTime = wakeUpTime;
	}

	public void setTimeWakeUp(int timeWakeUp) {
		this.timeWakeUp = timeWakeUp;
	}

	public int getDeepSleep() {
		return deepSleep;
	}

	public void setDeepSleep(int deepSleep) {
		this.deepSleep = deepSleep;
	}

	public int getSomnolence() {
		return somnolence;
	}

	public void setSomnolence(int somnolence) {
		this.somnolence = somnolence;
	}

	public int getAvgLevel() {
		return avgLevel;
	}

	public void setAvgLevel(int avgLevel) {
		this.avgLevel = avgLevel;
	}
}
