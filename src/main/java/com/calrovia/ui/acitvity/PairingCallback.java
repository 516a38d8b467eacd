/*
 * Forwards pairing events to the activity's pairing handler as messages, so the activity handles
 * them on that handler's thread. Message 0 is sent after the device's user list is stored, message
 * 1 carries the device when the status is 0, and message 2 covers any other status.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

import com.calrovia.ble.PairCallback;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ui.UITemporaryData;

import java.util.List;

class PairingCallback extends PairCallback {

	final PairItemClickListener listener;

	PairingCallback(final PairItemClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onDiscoverUserInfo(List userList) {
		UITemporaryData.DeviceUserList(userList);
		Message msg = new Message();
		msg.what = 0;
		listener.activity.pairingHandler.sendMessage(msg);
	}

	@Override
	public void onPairResults(LsDeviceInfo deviceInfo, int status) {
		Message msg = new Message();
		if (status == 0) {
			msg.what = 1;
			msg.obj = deviceInfo;
		} else {
			msg.what = 2;
		}
		listener.activity.pairingHandler.sendMessage(msg);
	}
}
