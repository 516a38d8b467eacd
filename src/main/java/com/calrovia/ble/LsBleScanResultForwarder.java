/*
 * Parses each BLE scan result into a protocol type, a broadcast name and a device type, and
 * records the address with the manager. It then hands the result to the manager's search or
 * data-upload handler according to the manager's status.
 */
package com.calrovia.ble;

import com.calrovia.ble.commom.BleToolsCenter;
import com.calrovia.ble.connector.OnScanResultsListener;
import com.calrovia.ble.protocol.ProtocolType;

import java.util.List;

class LsBleScanResultForwarder implements OnScanResultsListener {

	final LsBleManager manager;

	LsBleScanResultForwarder(LsBleManager manager) {
		this.manager = manager;

	}

	public void onScanResults(String deviceName, String macAddress,
			byte[] broadcastData, int rssi) {
		List listService = BleToolsCenter.parseGattServicesUUID(broadcastData);		
		// Written to the manager's shared tempProtocolType field, so every scan result overwrites
		// it.
		manager.tempProtocolType = BleToolsCenter.parseBleProtocolType(listService);
		if(manager.tempProtocolType!=null && manager.tempProtocolType.length()>0){
			final String broadCastName = BleToolsCenter.parseBroadcastName(broadcastData,manager.tempProtocolType);
			// Names of length 0 or 1 are dropped, and the first character is then read as the
			// version.
			if (broadCastName != null && broadCastName.length() > 1) {
				
			    String deviceType = BleToolsCenter.getDeviceTypeByServiceUuid(listService);			
				manager.addAddressToMap(broadCastName, macAddress,manager.tempProtocolType,deviceType);
				
				final char broadCastVersion = broadCastName.charAt(0);
				
				if(manager.getLsBleManagerStatus()==ManagerStatus.DEVICE_SEARCH){
					manager.handleScanResultsForSearchMode(broadCastVersion,listService,broadCastName,manager.tempProtocolType,
							broadcastData,macAddress,rssi);								
				}else if(manager.getLsBleManagerStatus()==ManagerStatus.DATA_RECEIVE &&
						broadCastVersion=='0'){
					manager.handleScanResultsForDataUploadMode(deviceType,broadCastName,manager.tempProtocolType,macAddress);
				}
				else if(manager.getLsBleManagerStatus()==ManagerStatus.DATA_RECEIVE &&
						manager.tempProtocolType.equals(ProtocolType.A4.toString())){
					manager.handleScanResultsForDataUploadMode(deviceType,broadCastName,manager.tempProtocolType,macAddress);
				}
			}  
		}
	}
}
