/*
 * Two-digit codes matching the last two characters of a service string, so "C204" gives PEDOMETER.
 */
package com.calrovia.ble.commom;

/**
 * Device type codes, as the device screens and the stored devices write them.
 */
public class DeviceType {
	public static final String WEIGHT_SCALE = "01";
	public static final String FAT_SCALE = "02";
	public static final String HEIGHT_RULER = "03";
	public static final String PEDOMETER = "04";
	public static final String SPHYGMOMANOMETER = "08";
}
