/*
 * Carries one A2 scale measurement as flat fields set one by one: the weight in several units, two
 * resistances, status strings, body values and battery data. The status constants name the strings
 * for weightStatus and impedanceStatus, and hasAppendMeasurement marks whether the body values
 * were filled in. Most fields have setters only; getters exist for the identity, weight, second
 * resistance, body ratios and battery.
 */
package com.calrovia.ble.bean;

/**
 * One measurement of an A2 scale, with the append measurement's body values.
 */
public class WeightData_A2 {

	private String deviceId;
	private String deviceSn;
	private String date;
	private double weight;
	/**
	 * Only resistance_2 has a getter; resistance_1 is stored but not read back here.
	 */
	private float resistance_1;
	private float resistance_2;
	private int userNo;
	/**
	 * Takes any string; the setter does not check it against the WEIGHT STABLE or WEIGHT UNSTABLE
	 * constants.
	 */
	private String weightStatus;
	/**
	 * Likewise stored unchecked against the IMPEDANCE_STATUS constants.
	 */
	private String impedanceStatus;
	private int flag;
	private String deviceSelectedUnit;
	/**
	 * lbWeightValue, stSectionValue and stWeightValue are set independently of weight; no setter
	 * converts one into another, so a caller must keep them consistent.
	 */
	private double lbWeightValue;
	private int stSectionValue;
	private double stWeightValue;
	private float basalMetabolism;
	private float bodyFatRatio;
	private float bodyWaterRatio;
	private float visceralFatLevel;
	private float muscleMassRatio;
	private float boneDensity;
	private int battery;
	private double voltageData;
	/**
	 * Public and allocated per instance as four zero bytes; callers write into it directly, and
	 * since the field is not final the whole array can also be replaced.
	 */
	public byte[] UTCbytes = new byte[4];
	/**
	 * Public flag, false by default, read and written directly rather than through accessors.
	 */
	public boolean hasAppendMeasurement;

	/**
	 * Plain strings, so a status matches only through equals with the same spelling and case.
	 */
	public static final String MEASUREMENT_STATUS_WEIGHT_STATUS_WEIGHT_UNSTABLE = "WEIGHT UNSTABLE";
	public static final String MEASUREMENT_STATUS_WEIGHT_STATUS_WEIGHT_STABLE = "WEIGHT STABLE";
	public static final String MEASUREMENT_STATUS_IMPEDANCE_STATUS_IDLE = "IDLE";
	public static final String MEASUREMENT_STATUS_IMPEDANCE_STATUS_PROCESSING = "PROCESSING";
	public static final String MEASUREMENT_STATUS_IMPEDANCE_STATUS_SHOES = "SHOES";
	public static final String MEASUREMENT_STATUS_IMPEDANCE_STATUS_BAREFOOT = "BAREFOOT";
	public static final String MEASUREMENT_STATUS_IMPEDANCE_STATUS_FINISH = "FINISH";
	public static final String MEASUREMENT_STATUS_IMPEDANCE_STATUS_ERROR = "ERROR";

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

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public void setResistance_1(float resistance_1) {
		this.resistance_1 = resistance_1;
	}

	public float getResistance_2() {
		return resistance_2;
	}

	public void setResistance_2(float resistance_2) {
		this.resistance_2 = resistance_2;
	}

	public void setUserNo(int userNo) {
		this.userNo = userNo;
	}

	public void setWeightStatus(String weightStatus) {
		this.weightStatus = weightStatus;
	}

	public void setImpedanceStatus(String impedanceStatus) {
		this.impedanceStatus = impedanceStatus;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setDeviceSelectedUnit(String deviceSelectedUnit) {
		this.deviceSelectedUnit = deviceSelectedUnit;
	}

	public void setLbWeightValue(double lbWeightValue) {
		this.lbWeightValue = lbWeightValue;
	}

	public void setStSectionValue(int stSectionValue) {
		this.stSectionValue = stSectionValue;
	}

	public void setStWeightValue(double stWeightValue) {
		this.stWeightValue = stWeightValue;
	}

	public void setBasalMetabolism(float basalMetabolism) {
		this.basalMetabolism = basalMetabolism;
	}

	public float getBodyFatRatio() {
		return bodyFatRatio;
	}

	public void setBodyFatRatio(float bodyFatRatio) {
		this.bodyFatRatio = bodyFatRatio;
	}

	public float getBodyWaterRatio() {
		return bodyWaterRatio;
	}

	public void setBodyWaterRatio(float bodyWaterRatio) {
		this.bodyWaterRatio = bodyWaterRatio;
	}

	public void setVisceralFatLevel(float visceralFatLevel) {
		this.visceralFatLevel = visceralFatLevel;
	}

	public float getMuscleMassRatio() {
		return muscleMassRatio;
	}

	public void setMuscleMassRatio(float muscleMassRatio) {
		this.muscleMassRatio = muscleMassRatio;
	}

	public float getBoneDensity() {
		return boneDensity;
	}

	public void setBoneDensity(float boneDensity) {
		this.boneDensity = boneDensity;
	}

	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public void setVoltageData(double voltageData) {
		this.voltageData = voltageData;
	}
}
