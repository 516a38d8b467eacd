/*
 * Stores four alarm slots for one member and device as flat fields, slot n in hourN, minuteN, dayN
 * and switchN, each with a plain getter and setter and no checks on the values. Nothing ties the
 * slots together, so each one can be set or read alone.
 */
package com.calrovia.ble.bean;

/**
 * Four pedometer alarms; a day value is a sum of DAYS bits, a switch is 0 off, 1 once, 2 repeating.
 */
public class PedometerAlarmClock {

	private int hour1;
	private int minute1;
	/**
	 * A day set is built by adding DAYS entries: Monday plus Wednesday is DAYS[0] + DAYS[2] = 5,
	 * and all seven days give 127.
	 */
	private int day1;
	/**
	 * Holds the switch codes of the class comment; the setters accept any int, so 3 or -1 are
	 * stored unchecked.
	 */
	private int switch1;
	private int hour2;
	private int minute2;
	private int day2;
	private int switch2;
	private int hour3;
	private int minute3;
	private int day3;
	private int switch3;
	private int hour4;
	private int minute4;
	private int day4;
	private int switch4;
	/**
	 * Written through setMemberId only; no getter reads it back here.
	 */
	private String memberId;
	private String deviceId;

	/** Weekday bits, Monday first. */
	public static final int[] DAYS = { 1, 2, 4, 8, 16, 32, 64 };

	public int getHour1() {
		return hour1;
	}

	public void setHour1(int hour1) {
		this.hour1 = hour1;
	}

	public int getMinute1() {
		return minute1;
	}

	public void setMinute1(int minute1) {
		this.minute1 = minute1;
	}

	public int getDay1() {
		return day1;
	}

	public void setDay1(int day1) {
		this.day1 = day1;
	}

	/**
	 * Returns the int switch code despite the is prefix, so callers compare it with 0, 1 or 2
	 * rather than test it as a boolean.
	 */
	public int isSwitch1() {
		return switch1;
	}

	public void setSwitch1(int switch1) {
		this.switch1 = switch1;
	}

	public int getHour2() {
		return hour2;
	}

	public void setHour2(int hour2) {
		this.hour2 = hour2;
	}

	public int getMinute2() {
		return minute2;
	}

	public void setMinute2(int minute2) {
		this.minute2 = minute2;
	}

	public int getDay2() {
		return day2;
	}

	public void setDay2(int day2) {
		this.day2 = day2;
	}

	public int isSwitch2() {
		return switch2;
	}

	public void setSwitch2(int switch2) {
		this.switch2 = switch2;
	}

	public int getHour3() {
		return hour3;
	}

	public void setHour3(int hour3) {
		this.hour3 = hour3;
	}

	public int getMinute3() {
		return minute3;
	}

	public void setMinute3(int minute3) {
		this.minute3 = minute3;
	}

	public int getDay3() {
		return day3;
	}

	public void setDay3(int day3) {
		this.day3 = day3;
	}

	public int isSwitch3() {
		return switch3;
	}

	public void setSwitch3(int switch3) {
		this.switch3 = switch3;
	}

	public int getHour4() {
		return hour4;
	}

	public void setHour4(int hour4) {
		this.hour4 = hour4;
	}

	public int getMinute4() {
		return minute4;
	}

	public void setMinute4(int minute4) {
		this.minute4 = minute4;
	}

	public int getDay4() {
		return day4;
	}

	public void setDay4(int day4) {
		this.day4 = day4;
	}

	public int isSwitch4() {
		return switch4;
	}

	public void setSwitch4(int switch4) {
		this.switch4 = switch4;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
