/*
 * Holds one sleep segment with its counts, and turns the slot string into characters for callers
 * that walk it slot by slot.
 */
package com.calrovia.ble.bean;

/**
 * One sleep segment; sleepStatus holds one intensity digit per five-minute slot.
 */
public class SleepData {

	private long startTime;
	private long endTime;
	private String sleepStatus;
	private int deepSleep;
	private int somnolence;
	private int wakeUp;
	/**
	 * Write-only here, like avgLevel below.
	 */
	private int timeWakeUp;
	private int avgLevel;

	/**
	 * Returns a new array from String.toCharArray, so editing it leaves sleepStatus untouched;
	 * "0123" gives four slots, twenty minutes. Throws NullPointerException while sleepStatus is
	 * still null.
	 */
	public char[] getSleepStatusArray() {
		return sleepStatus.toCharArray();
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getSleepStatus() {
		return sleepStatus;
	}

	public void setSleepStatus(String sleepStatus) {
		this.sleepStatus = sleepStatus;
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

	public int getWakeUp() {
		return wakeUp;
	}

	public void setWakeUp(int wakeUp) {
		this.wakeUp = wakeUp;
	}

	public void setTimeWakeUp(int timeWakeUp) {
		this.timeWakeUp = timeWakeUp;
	}

	public void setAvgLevel(int avgLevel) {
		this.avgLevel = avgLevel;
	}
}
