/*
 * Turns Android's GATT callbacks into calls on the listener held by the BleConnectors passed in,
 * reading connectors.bcConnectorListener afresh on every event. A connect goes to
 * connectors.onConnected itself. A disconnect, a discovery result, a characteristic change, read
 * or write, and a descriptor write go to the listener as UUIDs and values. None of the status
 * arguments are passed on.
 */
package com.calrovia.ble.connector;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.calrovia.ble.commom.BleToolsCenter;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Passes the GATT events of the connection to the connectors' listener. Of the discovered
 * services only the first known one is reported, with its notifying characteristics and their
 * descriptors.
 */
class GattCallbackForwarder extends BluetoothGattCallback {

	final BleConnectors connectors;

	GattCallbackForwarder(BleConnectors connectors) {
		this.connectors = connectors;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		// Only the connected and disconnected states are acted on; intermediate states such as
		// connecting are dropped.
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			connectors.onConnected();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED && connectors.bcConnectorListener != null) {
			connectors.bcConnectorListener.onDisconnectedGatt();
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		for (BluetoothGattService service : gatt.getServices()) {
			// A non-null result from getServiceOf marks a known service; services are tried in the
			// order getServices returns them.
			if (BleToolsCenter.getServiceOf(service.getUuid()) != null) {
				Queue characQueue = new LinkedList();
				Queue descQueue = new LinkedList();
				for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
					// The NOTIFY bit of the property mask selects the characteristic, so one with
					// only other properties, indicate included, is left out.
					if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
						characQueue.add(c.getUuid());
						// Descriptors of all chosen characteristics go into one flat queue, in
						// characteristic order.
						descQueue.addAll(c.getDescriptors());
					}
				}
				connectors.bcConnectorListener.onDiscoveredGattServicesCharacteristic(service.getUuid(), characQueue,
						descQueue);
				// Returning here means the failure callback below runs only when no service
				// matched, including when the service list is empty.
				return;
			}
		}
		connectors.bcConnectorListener.onFailToDiscoverGattServices();
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		// The service UUID comes from the characteristic's own parent service, and the value is
		// whatever the characteristic holds when the callback runs.
		connectors.bcConnectorListener.onChangeForCharacteristic(characteristic.getService().getUuid(),
				characteristic.getUuid(), characteristic.getValue());
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		connectors.bcConnectorListener.onReadForCharacteristic(characteristic.getService().getUuid(),
				characteristic.getUuid(), characteristic.getValue());
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		connectors.bcConnectorListener.onWriteForCharacteristic(characteristic.getService().getUuid(),
				characteristic.getUuid(), characteristic.getValue());
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		connectors.bcConnectorListener.onWriteForDescriptor(descriptor.getCharacteristic().getUuid(),
				descriptor.getUuid());
	}
}
