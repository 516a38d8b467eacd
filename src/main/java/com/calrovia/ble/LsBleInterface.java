/*
 * The contract LsBleManager fulfils for the screens: support checks, search, pairing, user binding
 * and stopping the modes. A false result means the manager could not start the action, for example
 * before initialize or with the adapter off.
 */
package com.calrovia.ble;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.commom.BroadcastType;

import java.util.List;

/**
 * What the screens use of the Bluetooth manager: search, pairing with a user pick, and the
 * switch between the modes.
 */
public interface LsBleInterface {

	boolean isSupportLowEnergy();

	boolean isOpenBluetooth();

	ManagerStatus getLsBleManagerStatus();

	/**
	 * deviceTypes holds DeviceType codes; only devices of those types are reported.
	 */
	boolean searchLsDevice(SearchCallback callback, List deviceTypes, BroadcastType broadcastType);

	void stopSearch();

	boolean startPairing(LsDeviceInfo deviceInfo, PairCallback callback);

	boolean bindDeviceUser(int userNumber, String userName);

	void disconnectDevice();

	/**
	 * The user is stored and written to the scale later, not at once, so true only means it was
	 * stored.
	 */
	boolean setProductUserInfo(WeightUserInfo userInfo);

	void stopDataReceiveService();
}
