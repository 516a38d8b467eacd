/*
 * Collects the step, calorie, distance and exercise totals of one period, with the device, battery
 * and user number it came from; endTime, deviceId, battery and userNo are write-only here.
 */
package com.calrovia.ble.bean;

/**
 * Step totals of one period, from startTime to endTime in milliseconds.
 */
public class StepInfo {

	/**
	 * Readable through getStartTime, so periods can be sorted or matched by their start.
	 */
	private long startTime;
	private long endTime;
	/**
	 * Stored on its own; nothing here keeps it equal to walkStep + runStep.
	 */
	private int steps;
	private int walkStep;
	private int runStep;
	private double calories;
	/**
	 * A double here, whereas PedometerData truncates its distance to an int.
	 */
	private double distance;
	private int exerciseTime;
	private String deviceId;
	private int battery;
	private int userNo;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public int getWalkStep() {
		return walkStep;
	}

	public void setWalkStep(int walkStep) {
		this.walkStep = walkStep;
	}

	public int getRunStep() {
		return runStep;
	}

	public void setRunStep(int runStep) {
		this.runStep = runStep;
	}

	public double getCalories() {
		return calories;
	}

	public void setCalories(double calories) {
		this.calories = calories;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getExerciseTime() {
		return exerciseTime;
	}

	public void setExerciseTime(int exerciseTime) {
		this.exerciseTime = exerciseTime;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public void setUserNo(int userNo) {
		this.userNo = userNo;
	}
}
