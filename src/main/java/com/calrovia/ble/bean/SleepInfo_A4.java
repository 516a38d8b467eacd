/*
 * Holds one sleep status reading with its device, time and date; broadcastId can be set but not
 * read back.
 */
package com.calrovia.ble.bean;

/**
 * One five-minute sleep status of an A4 pedometer; utc is in seconds.
 */
public class SleepInfo_A4 {

	private String deviceId;
	private String broadcastId;
	/**
	 * Seconds, so Date or Calendar need utc * 1000; the long field keeps that product from
	 * overflowing, as 2000000000 * 1000 would in an int.
	 */
	private long utc;
	private String date;
	private int sleepStatus;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setBroadcastId(String broadcastId) {
		this.broadcastId = broadcastId;
	}

	public long getUtc() {
		return utc;
	}

	public void setUtc(long utc) {
		this.utc = utc;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getSleepStatus() {
		return sleepStatus;
	}

	public void setSleepStatus(int sleepStatus) {
		this.sleepStatus = sleepStatus;
	}
}
