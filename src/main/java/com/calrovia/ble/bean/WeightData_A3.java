/*
 * Carries one A3 scale measurement: identity, date and utc, weight and its difference, impedance,
 * user id, status strings, the weight in other units, body values and battery. appendMeasurement
 * tells whether the body values came with it. Most fields are write-only, with getters for
 * identity, weight, impedance, user id, the append flag, body ratios and battery.
 */
package com.calrovia.ble.bean;

/**
 * One measurement of an A3 scale; utc counts seconds from 2010-01-01.
 */
public class WeightData_A3 {

	private String deviceId;
	private String deviceSn;
	private String date;
	/**
	 * Counted from 2010-01-01 per the class comment; if that is midnight UTC, Unix seconds are utc
	 * + 1262304000, the 14610 days from 1970-01-01 times 86400. No getter reads it back.
	 */
	private long utc;
	private double weight;
	/**
	 * Stored as given; nothing here computes it from weight.
	 */
	private float weightDifferenceValue;
	/**
	 * A single impedance value, where A2 records keep two resistances.
	 */
	private float impedance;
	/**
	 * The A3 user id, where WeightData_A2 holds userNo with a setter only.
	 */
	private int userId;
	private String weightStatus;
	private String impedanceStatus;
	private boolean appendMeasurement;
	/**
	 * accuracyStatus, weightStatus and impedanceStatus are free strings with setters only.
	 */
	private String accuracyStatus;
	private String deviceSelectedUnit;
	/**
	 * Set by callers like weight; no conversion happens between weight, lbWeightValue and
	 * stWeightValue.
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

	public void setUtc(long utc) {
		this.utc = utc;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public void setWeightDifferenceValue(float weightDifferenceValue) {
		this.weightDifferenceValue = weightDifferenceValue;
	}

	public float getImpedance() {
		return impedance;
	}

	public void setImpedance(float impedance) {
		this.impedance = impedance;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setWeightStatus(String weightStatus) {
		this.weightStatus = weightStatus;
	}

	public void setImpedanceStatus(String impedanceStatus) {
		this.impedanceStatus = impedanceStatus;
	}

	public boolean isAppendMeasurement() {
		return appendMeasurement;
	}

	public void setAppendMeasurement(boolean appendMeasurement) {
		this.appendMeasurement = appendMeasurement;
	}

	public void setAccuracyStatus(String accuracyStatus) {
		this.accuracyStatus = accuracyStatus;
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
}
