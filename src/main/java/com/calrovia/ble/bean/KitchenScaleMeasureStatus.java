/*
 * Status flags of a kitchen-scale reading, mostly in opposite pairs such as tare_mode and
 * not_tare_mode.
 */
package com.calrovia.ble.bean;

/**
 * One status flag of a kitchen-scale reading.
 */
public enum KitchenScaleMeasureStatus {
	countdown_start, countdown_stop, measure_mode, unmeasure_mode, tare_mode, not_tare_mode,
	negtive_value_status, positive_value_status, zero_status, not_zero_status, overweight, not_overweight
}
