/*
 * Forwards each Bluetooth state change to the manager, which stores it as its current state.
 */
package com.calrovia.ble;

class LsBleStateForwarder implements BleStateListener {

	final LsBleManager manager;

	LsBleStateForwarder(LsBleManager mlsBleManager) {
		this.manager = mlsBleManager;
		
		
	}

	public void onBluetoothStateChange(int state) {
		manager.setBleCurrentState(state);		
	}

}
