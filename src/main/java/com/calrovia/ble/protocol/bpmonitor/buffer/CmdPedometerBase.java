/*
 * Bean holding one pedometer command's values in public, mutable fields. It has no methods, so
 * every field keeps its Java default of null, 0 or false until something sets it.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import java.util.Date;

/**
 * The fields of one pedometer record command, filled by the CmdPedometer subclasses.
 */
public class CmdPedometerBase {
	public String CMD;
	public int ProductDataCount;
	public int NotUploadDataCount;
	public int Step;
	public String UTC;
	public Date MeasurementDate;
	public double Examount;
	public double Calories;
	public int Exercise_time;
	public int Distance;
	public int Status;
	public double BatteryVoltage;
	public boolean IsError;
}
