/*
 * Two units; WeightUserInfo.getUnitTypeByUnitValue maps scale codes 0 and 1 onto them.
 */
package com.calrovia.ble.bean;

/**
 * Weight unit shown by a scale.
 */
public enum UnitType {
	UNIT_KG, UNIT_LB
}
