/*
 * One kitchen-scale reading held as a set-only bean: every field has a setter and none has a
 * getter in this class. The status list holds KitchenScaleMeasureStatus flags and is stored as the
 * caller's own list object.
 */
package com.calrovia.ble.bean;

import java.util.List;

/**
 * One kitchen-scale reading.
 */
public class KitchenScaleData {

	private String unit;
	private float weight;
	private int sectionWeight;
	private int countDownSeconds;
	private int battery;
	private List<KitchenScaleMeasureStatus> measureStatus;

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public void setSectionWeight(int sectionWeight) {
		this.sectionWeight = sectionWeight;
	}

	public void setCountDownSeconds(int countDownSeconds) {
		this.countDownSeconds = countDownSeconds;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public void setMeasureStatus(List<KitchenScaleMeasureStatus> measureStatus) {
		this.measureStatus = measureStatus;
	}
}
