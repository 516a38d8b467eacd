/*
 * setPedometerUserInfo writes 12 for HOUR_12 and 24 otherwise.
 */
package com.calrovia.ble.bean;

/**
 * Clock format shown by a pedometer.
 */
public enum HourSystem {
	HOUR_12, HOUR_24
}
