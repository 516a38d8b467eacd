/*
 * A plain bean for one blood-pressure measurement. LsBleManager gets it from
 * DataTranslateUtil.parseA3BloodPressureMeasurementData, stamps deviceId and deviceSn from the
 * registered LsDeviceInfo, and passes it to ReceiveDataCallback.onReceiveBloodPressureData. No
 * setter checks or converts its value.
 */
package com.calrovia.ble.bean;

/**
 * One blood-pressure measurement.
 */
public class BloodPressureData {

	/**
	 * Copied from LsDeviceInfo.getDeviceId by the manager after parsing, not read from the
	 * measurement bytes; null when the registered device has no ID.
	 */
	private String deviceId;
	/**
	 * Copied from LsDeviceInfo.getDeviceSn in the same way as deviceId.
	 */
	private String deviceSn;
	/**
	 * Kept as text exactly as the parser sets it; nothing here parses or validates it.
	 */
	private String date;
	private float systolic;
	private float diastolic;
	private float meanArterialPressure;
	private float pulseRate;
	private int userId;
	private int battery;
	private String deviceSelectedUnit;
	/**
	 * The detection flags are held as String rather than boolean, so whatever text the parser
	 * gives is kept as is.
	 */
	private String bodyMovementDetectionFlag;
	private String cuffFitDetectionFlag;
	private String irregularPulseDetectionFlag;
	private String pulseRateRangeDetectionFlags;
	private String measurementPositionDetectionFlag;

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

	public float getSystolic() {
		return systolic;
	}

	public void setSystolic(float systolic) {
		this.systolic = systolic;
	}

	public float getDiastolic() {
		return diastolic;
	}

	public void setDiastolic(float diastolic) {
		this.diastolic = diastolic;
	}

	public float getMeanArterialPressure() {
		return meanArterialPressure;
	}

	public void setMeanArterialPressure(float meanArterialPressure) {
		this.meanArterialPressure = meanArterialPressure;
	}

	public float getPulseRate() {
		return pulseRate;
	}

	public void setPulseRate(float pulseRate) {
		this.pulseRate = pulseRate;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	/**
	 * Only irregularPulseDetectionFlag among the text fields has a getter in this class; the
	 * selected unit and the other flags can be set but not read back through it.
	 */
	public void setDeviceSelectedUnit(String deviceSelectedUnit) {
		this.deviceSelectedUnit = deviceSelectedUnit;
	}

	public void setBodyMovementDetectionFlag(String bodyMovementDetectionFlag) {
		this.bodyMovementDetectionFlag = bodyMovementDetectionFlag;
	}

	public void setCuffFitDetectionFlag(String cuffFitDetectionFlag) {
		this.cuffFitDetectionFlag = cuffFitDetectionFlag;
	}

	public String getIrregularPulseDetectionFlag() {
		return irregularPulseDetectionFlag;
	}

	public void setIrregularPulseDetectionFlag(String irregularPulseDetectionFlag) {
		this.irregularPulseDetectionFlag = irregularPulseDetectionFlag;
	}

	public void setPulseRateRangeDetectionFlags(String pulseRateRangeDetectionFlags) {
		this.pulseRateRangeDetectionFlags = pulseRateRangeDetectionFlags;
	}

	public void setMeasurementPositionDetectionFlag(String measurementPositionDetectionFlag) {
		this.measurementPositionDetectionFlag = measurementPositionDetectionFlag;
	}
}
