/*
 * Holds the settings of one pedometer user as flat fields with getters and setters and no checks;
 * memberId can be written but not read back. Primitive fields start at 0 or false and the enum
 * fields at null until they are set.
 */
package com.calrovia.ble.bean;

/**
 * The user settings a pedometer keeps; height in metres.
 */
public class PedometerUserInfo {

	private String memberId;
	private String deviceId;
	private int productUserNumber;
	private float weight;
	/**
	 * In metres per the class comment, so 175 cm is stored as 1.75f; a float keeps about seven
	 * significant digits, ample for that.
	 */
	private float height;
	private int age;
	private boolean athlete;
	private int athleteActivityLevel;
	/**
	 * Null until setUserGender is called; SexType has only MALE and FEMALE.
	 */
	private SexType userGender;
	/**
	 * An int step count; the setter stores zero or negative values unchecked.
	 */
	private int weekTargetSteps;
	private HourSystem hourSystem;
	private LengthUnit lengthUnit;
	/**
	 * Stored as a bare int, with no constant or check here to say which day each value names.
	 */
	private int weekStart;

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

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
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

	public SexType getUserGender() {
		return userGender;
	}

	public void setUserGender(SexType userGender) {
		this.userGender = userGender;
	}

	public int getWeekTargetSteps() {
		return weekTargetSteps;
	}

	public void setWeekTargetSteps(int weekTargetSteps) {
		this.weekTargetSteps = weekTargetSteps;
	}

	public HourSystem getHourSystem() {
		return hourSystem;
	}

	public void setHourSystem(HourSystem hourSystem) {
		this.hourSystem = hourSystem;
	}

	public LengthUnit getLengthUnit() {
		return lengthUnit;
	}

	public void setLengthUnit(LengthUnit lengthUnit) {
		this.lengthUnit = lengthUnit;
	}

	public int getWeekStart() {
		return weekStart;
	}

	public void setWeekStart(int weekStart) {
		this.weekStart = weekStart;
	}
}
