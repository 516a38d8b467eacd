/*
 * Declares the callbacks that report GATT discovery, reads, notifications, writes and
 * disconnection to the caller.
 */
package com.calrovia.ble.connector;

import java.util.Queue;
import java.util.UUID;

public interface OnBleConnectorListener {
	/**
	 * The queues are raw types, so their element types go unchecked at compile time.
	 */
	void onDiscoveredGattServicesCharacteristic(UUID serviceUUID, Queue characQueue,
			Queue descQueue);

	void onReadForCharacteristic(UUID serviceUUID, UUID characUUID,
			byte[] byteValue);

	void onChangeForCharacteristic(UUID serviceUUID, UUID characUUID,
			byte[] byteValue);

	void onWriteForCharacteristic(UUID serviceUUID, UUID characUUID, byte[] txValue);
	
	/**
	 * A descriptor write reports no service UUID.
	 */
	void onWriteForDescriptor(UUID characUUID, UUID descUUID);

	void onDisconnectedGatt();

	void onFailToDiscoverGattServices();
}
