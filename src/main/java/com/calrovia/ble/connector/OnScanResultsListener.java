/*
 * A single callback that a scanner calls with one result per call.
 */
package com.calrovia.ble.connector;

/**
 * Receives each LE advert: the device name, its address, the raw scan record and the RSSI.
 */
public interface OnScanResultsListener {

	void onScanResults(String deviceName, String macAddress, byte[] broadcastData, int rssi);
}
