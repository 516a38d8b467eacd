/*
 * Carries one pedometer record as flat fields set one by one, each with a getter and setter; the
 * only logic is the narrowing distance setter. The date stays the text the device sent and is not
 * parsed here.
 */
package com.calrovia.ble.bean;

/**
 * One pedometer record as a device reports it; the date is "yyyy-MM-dd HH:mm:ss".
 */
public class PedometerData {

	private String deviceId;
	private String deviceSn;
	private String broadcastId;
	private int userNo;
	private String date;
	private int walkSteps;
	private int runSteps;
	/**
	 * Kept as a double beside walkSteps and runSteps; no setter relates it to the step counts.
	 */
	private double examount;
	private double calories;
	private int exerciseTime;
	/**
	 * Held as a whole number; both setDistance overloads write this one field.
	 */
	private int distance;
	private int battery;
	private int sleepStatus;
	private int intensityLevel;

	/**
	 * Casts toward zero, so 1234.9 becomes 1234 and -0.7 becomes 0, and values beyond the int
	 * range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE. A double argument picks this overload
	 * and an int argument picks the one further down.
	 */
	public void setDistance(double distance) {
		this.distance = (int) distance;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceSn() {
		return deviceSn;
	}

	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}

	public String getBroadcastId() {
		return broadcastId;
	}

	public void setBroadcastId(String broadcastId) {
		this.broadcastId = broadcastId;
	}

	public int getUserNo() {
		return userNo;
	}

	public void setUserNo(int userNo) {
		this.userNo = userNo;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getWalkSteps() {
		return walkSteps;
	}

	public void setWalkSteps(int walkSteps) {
		this.walkSteps = walkSteps;
	}

	public int getRunSteps() {
		return runSteps;
	}

	public void setRunSteps(int runSteps) {
		this.runSteps = runSteps;
	}

	public double getExamount() {
		return examount;
	}

	public void setExamount(double examount) {
		this.examount = examount;
	}

	public double getCalories() {
		return calories;
	}

	public void setCalories(double calories) {
		this.calories = calories;
	}

	public int getExerciseTime() {
		return exerciseTime;
	}

	public void setExerciseTime(int exerciseTime) {
		this.exerciseTime = exerciseTime;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public int getSleepStatus() {
		return sleepStatus;
	}

	public void setSleepStatus(int sleepStatus) {
		this.sleepStatus = sleepStatus;
	}

	public int getIntensityLevel() {
		return intensityLevel;
	}

	public void setIntensityLevel(int intensityLevel) {
		this.intensityLevel = intensityLevel;
	}
}
