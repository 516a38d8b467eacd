/*
 * A mutable record shared across the manager's modes. Search fills it from an advert, and in
 * data-receive mode it is matched by broadcast ID, refreshed from each advert, and its IDs are
 * stamped onto measurements.
 */
package com.calrovia.ble.bean;

/**
 * A Bluetooth device as searched, paired or registered for measuring; pairStatus 1 means it is in pairing mode.
 */
public class LsDeviceInfo {

	/**
	 * Key for this device's waiting user settings and alarm clock; it is copied onto every
	 * measurement.
	 */
	private String deviceId;
	private String deviceSn;
	private String deviceName;
	/**
	 * A DeviceType code. PEDOMETER picks the pedometer settings and parsing; other types take the
	 * scale or meter paths.
	 */
	private String deviceType;
	/**
	 * The advertised name without its first character. Data-receive mode connects only to
	 * registered devices whose adverts give this ID.
	 */
	private String broadcastID;
	/**
	 * Hex text, decoded and sent after the measurement request code; null sends the code alone.
	 */
	private String password;
	private String modelNumber;
	private String softwareVersion;
	private String hardwareVersion;
	private String macAddress;
	/**
	 * "A4" selects hex-command parsing and the pedometer time format, and "A3" selects the A3
	 * scale parser.
	 */
	private String protocolType;
	private int pairStatus;
	/**
	 * Written into the user-number byte of the settings after pairing, and stamped on pedometer
	 * records as userNo.
	 */
	private int deviceUserNumber;
	private int maxUserQuantity;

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

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getBroadcastID() {
		return broadcastID;
	}

	public void setBroadcastID(String broadcastID) {
		this.broadcastID = broadcastID;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	public String getHardwareVersion() {
		return hardwareVersion;
	}

	public void setHardwareVersion(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getProtocolType() {
		return protocolType;
	}

	public void setProtocolType(String protocolType) {
		this.protocolType = protocolType;
	}

	public int getPairStatus() {
		return pairStatus;
	}

	public void setPairStatus(int pairStatus) {
		this.pairStatus = pairStatus;
	}

	public int getDeviceUserNumber() {
		return deviceUserNumber;
	}

	public void setDeviceUserNumber(int deviceUserNumber) {
		this.deviceUserNumber = deviceUserNumber;
	}

	public int getMaxUserQuantity() {
		return maxUserQuantity;
	}

	public void setMaxUserQuantity(int maxUserQuantity) {
		this.maxUserQuantity = maxUserQuantity;
	}
}
