/*
 * Receives Bluetooth LE scan results and passes them to the shared BleConnectors instance, which
 * owns the flag, timer and result callback used here.
 */
package com.calrovia.ble.connector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

    class LeScanForwarder implements BluetoothAdapter.LeScanCallback {
    	final BleConnectors connectors;
    	LeScanForwarder(BleConnectors connectors) {
			super();
			this.connectors=connectors;
		}
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        	
			// Set on every result, before any null check, so even an incomplete result counts as a
			// response.
			connectors.isScannedResponse=true;
			// The pending timer is stopped by the first response.
			if(connectors.reScanTimer!=null)
				connectors.reScanTimer.cancel();
			
			// Results are forwarded only when both the callback and the data are present.
			if(connectors.bcScanResultsCallback!=null&&device!=null&&scanRecord!=null)
				connectors.bcScanResultsCallback.onScanResults(device.getName(), device.getAddress(), scanRecord, rssi);
        }
    }
