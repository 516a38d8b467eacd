/*
 * LsBleManager maps PAIR_SUCCESSFULLY to status 0 and every other pairing result to 1, and passes
 * the user list on unchanged.
 */
package com.calrovia.ble;

import com.calrovia.ble.bean.LsDeviceInfo;

import java.util.List;

/**
 * Receives the pairing events: the users a multi-user device offers (DeviceUserInfo), then the
 * result, status 0 for success and 1 for failure.
 */
public abstract class PairCallback {

	public abstract void onDiscoverUserInfo(List userList);

	public abstract void onPairResults(LsDeviceInfo deviceInfo, int status);
}
