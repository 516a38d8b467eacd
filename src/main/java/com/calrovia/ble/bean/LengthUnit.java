/*
 * setPedometerUserInfo writes 1 for MILE and 0 for KILOMETER.
 */
package com.calrovia.ble.bean;

/**
 * Distance unit shown by a pedometer.
 */
public enum LengthUnit {
	KILOMETER, MILE
}
