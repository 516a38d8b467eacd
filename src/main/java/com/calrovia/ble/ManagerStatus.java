/*
 * Only one mode holds at a time; FREE means no search, pairing or data receive.
 */
package com.calrovia.ble;

/**
 * Work mode of the Bluetooth manager.
 */
public enum ManagerStatus {
	FREE, DEVICE_SEARCH, DEVICE_PAIRING, DATA_RECEIVE
}
