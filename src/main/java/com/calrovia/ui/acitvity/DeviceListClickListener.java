/*
 * Handles the two tip buttons of the device list popup. The Bluetooth button opens the pairing
 * screen only when the phone supports Bluetooth Low Energy and Bluetooth is switched on; otherwise
 * it shows a dialog. The other button opens MipcaActivityCapture.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class DeviceListClickListener implements View.OnClickListener {

	final DeviceListActivity activity;

	DeviceListClickListener(final DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.deviceactivity_tips_connectbluetooth:
			// Each failed check shows a tip and returns early, so the popup is not dismissed here.
			if (activity.myBleInterface.isSupportLowEnergy()) {
				if (activity.myBleInterface.isOpenBluetooth()) {
					Intent intent = new Intent(DeviceListActivity.mContext, DeviceBluetoothPairBindingActivity.class);
					activity.startActivity(intent);
				} else {
					// The dialog's OK button is wired to DialogOpenBluetoothListener, which
					// dismisses the popup.
					activity.showSimpleDialogTips(R.string.dialog_tips_title, R.string.open_ble_ask,
							R.string.ok_text, new DialogOpenBluetoothListener(this), 0, null);
					return;
				}
			} else {
				activity.showSimpleDialogTips(R.string.not_support_ble);
				return;
			}
			
			break;
		case R.id.deviceactivity_tips_bluetoothsettings:
			Intent intent = new Intent(DeviceListActivity.mContext, MipcaActivityCapture.class);
			activity.startActivity(intent);
			break;
			
		}

		// The popup is dismissed after every click that shows no tip, including ids no case matches.
		if (activity.custom != null) {
			activity.custom.dismiss();
		}
	}
}
