/*
 * One user slot a multi-user device offers. PairCallback.onDiscoverUserInfo receives a list of
 * these, and bindDeviceUser takes the chosen number and name.
 */
package com.calrovia.ble.bean;

/**
 * One user slot of a multi-user device.
 */
public class DeviceUserInfo {

	private int userNumber;
	private String userName;

	public int getUserNumber() {
		return userNumber;
	}

	public void setUserNumber(int userNumber) {
		this.userNumber = userNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
