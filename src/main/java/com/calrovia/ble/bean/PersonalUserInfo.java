/*
 * Exposes weight, height, age and sex through getters only, with no setters or constructor in the
 * class.
 */
package com.calrovia.ble.bean;

/**
 * The user values the fat formulas read: weight in kg, height in cm.
 */
public class PersonalUserInfo {

	private double weight;
	private double height;
	private int age;
	private SexType sex;

	public double getWeight() {
		return weight;
	}

	public double getHeight() {
		return height;
	}

	public int getAge() {
		return age;
	}

	public SexType getSex() {
		return sex;
	}
}
