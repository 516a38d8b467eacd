/*
 * Holds one scale user as flat fields with getters and setters, plus a static lookup that turns
 * the scale's unit byte into a UnitType; memberId is write-only here.
 */
package com.calrovia.ble.bean;

/**
 * A scale user as the scale stores it; height in metres, goal weight in tenths.
 */
public class WeightUserInfo {

	private String memberId;
	private String deviceId;
	private int productUserNumber;
	private SexType sex;
	private int age;
	/**
	 * Metres per the class comment, as PedometerUserInfo stores height, while PersonalUserInfo
	 * uses centimetres, so 1.75 here matches 175 there.
	 */
	private float height;
	private boolean athlete;
	private int athleteActivityLevel;
	private UnitType unit;
	/**
	 * In tenths per the class comment, so a goal of 70.5 is stored as 705; the float adds no
	 * scaling.
	 */
	private float goalWeight;
	private float waistline;

	/**
	 * The unit codes of the scale: 0 kg, 1 lb; any other code gives null.
	 */
	public static UnitType getUnitTypeByUnitValue(byte value) {
		if (value == 0)
			return UnitType.UNIT_KG;
		return value == 1 ? UnitType.UNIT_LB : null;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public int getProductUserNumber() {
		return productUserNumber;
	}

	public void setProductUserNumber(int productUserNumber) {
		this.productUserNumber = productUserNumber;
	}

	public SexType getSex() {
		return sex;
	}

	public void setSex(SexType sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public boolean isAthlete() {
		return athlete;
	}

	public void setAthlete(boolean athlete) {
		this.athlete = athlete;
	}

	public int getAthleteActivityLevel() {
		return athleteActivityLevel;
	}

	public void setAthleteActivityLevel(int athleteActivityLevel) {
		this.athleteActivityLevel = athleteActivityLevel;
	}

	public UnitType getUnit() {
		return unit;
	}

	public void setUnit(UnitType unit) {
		this.unit = unit;
	}

	public float getGoalWeight() {
		return goalWeight;
	}

	public void setGoalWeight(float goalWeight) {
		this.goalWeight = goalWeight;
	}

	public float getWaistline() {
		return waistline;
	}

	public void setWaistline(float waistline) {
		this.waistline = waistline;
	}
}
