/*
 * LsBleManager acts only on DISCONNECTED, which ends its connection and may restart scanning.
 */
package com.calrovia.ble;

/**
 * GATT connection state of a device.
 */
public enum DeviceConnectState {
	CONNECTED_SUCCESS, DISCONNECTED
}
