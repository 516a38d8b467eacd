/*
 * Subclassed by the app and handed to startDataReceiveService. LsBleManager calls the measurement
 * methods from onReceivedMeasuredData by protocol and device type, and calls the write-success
 * methods once a waiting setting or alarm clock is written.
 */
package com.calrovia.ble;

import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;

import java.util.List;

/**
 * Receives the measurements of the registered devices and the results of the writes to them.
 * Every method does nothing unless overridden.
 */
public abstract class ReceiveDataCallback {

	/**
	 * Gets an A2 scale measurement only after any append measurement it announced has arrived.
	 */
	public void onReceiveWeightDta_A2(WeightData_A2 data) {
	}

	public void onReceiveWeightData_A3(WeightData_A3 data) {
	}

	public void onReceiveBloodPressureData(BloodPressureData data) {
	}

	public void onReceiveHeightData(HeightData data) {
	}

	public void onReceivePedometerData(PedometerData data) {
	}

	/**
	 * dataList holds PedometerData; type is the command code the records came with (0xC4, 0xC9
	 * or 0xCA).
	 */
	public void onReceivePedometerDataForA4(List dataList, int type) {
	}

	/**
	 * dataList holds SleepInfo_A4.
	 */
	public void onReceiveSleepInfoForA4(List dataList) {
	}

	/**
	 * deviceId is the ID the write reported, which is also the key its waiting command was stored
	 * under.
	 */
	public void onWeightUserInfoWriteSuccess(String mac, String deviceId) {
	}

	public void onPedometerUserInfoWriteSuccess(String mac, String deviceId) {
	}

	public void onAlarmClockWriteSuccess(String mac, String deviceId) {
	}
}
