/*
 * LsBleManager's receiver passes every adapter state change through this interface.
 */
package com.calrovia.ble;

/**
 * Receives the BluetoothAdapter state (BluetoothAdapter.STATE_ON, STATE_OFF ...) on each change.
 */
interface BleStateListener {

	void onBluetoothStateChange(int state);
}
