/*
 * Describes one slot by its start and end in milliseconds, its kind, its level and its examount.
 */
package com.calrovia.ble.bean;

/**
 * One five-minute slot; type 1 is sleep and type 0 exercise.
 */
public class SleepAndExerciseInfo {

	/**
	 * End minus start gives the slot length; a five-minute slot spans 5 × 60 × 1000 = 300000 ms.
	 */
	private long startTimeMillis;
	private long endTimeMillis;
	/**
	 * Write-only here; the setter stores any int, not only 1 or 0.
	 */
	private int type;
	private int level;
	private double examount;

	public long getStartTimeMillis() {
		return startTimeMillis;
	}

	public void setStartTimeMillis(long startTimeMillis) {
		this.startTimeMillis = startTimeMillis;
	}

	public long getEndTimeMillis() {
		return endTimeMillis;
	}

	public void setEndTimeMillis(long endTimeMillis) {
		this.endTimeMillis = endTimeMillis;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExamount(double examount) {
		this.examount = examount;
	}
}
