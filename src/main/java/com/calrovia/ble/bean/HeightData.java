/*
 * LsBleManager gets one of these from DataTranslateUtil.parseHeightMeasurementData, stamps it with
 * deviceId and deviceSn from the registered device, and hands it to onReceiveHeightData.
 */
package com.calrovia.ble.bean;

/**
 * One height measurement; heightStatus is HEIGHT_LOCKED or HEIGHT_UNLOCKED.
 */
public class HeightData {

	private String deviceId;
	private String deviceSn;
	private String date;
	private float height;
	private String unit;
	private int userNo;
	private int battery;
	/**
	 * A public field with no accessor. Compare it with HEIGHT_LOCKED (1) or HEIGHT_UNLOCKED (0);
	 * as a plain int, it can also hold other values.
	 */
	public int heightStatus;

	public static final int HEIGHT_UNLOCKED = 0;
	public static final int HEIGHT_LOCKED = 1;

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUserNo(int userNo) {
		this.userNo = userNo;
	}

	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}
}
