/*
 * Drives the Bluetooth pairing flow by message code. Code 0 opens the user list for a result with
 * request code 1. Code 1 turns the LsDeviceInfo into a Device and a DeviceBinding, stores both,
 * stops searching, starts the BLE service and moves on to DeviceBindingFruitActivity. Code 2
 * resets the pairing view and animation and shows a toast; any other code is ignored.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.tools.Tools;
import com.calrovia.ui.UITemporaryData;

class PairBindingHandler extends Handler
{
	final DeviceBluetoothPairBindingActivity activity;

	PairBindingHandler(DeviceBluetoothPairBindingActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		// Unknown what values return without doing anything; default comes first, which does not
		// change how the switch matches.
		default:
			return;
		case 0:
			Intent userListIntent = new Intent(DeviceBluetoothPairBindingActivity.mContext,DeviceBindingUserListActivity.class);
			activity.startActivityForResult(userListIntent, 1);
			break;
		case 1:
			Device bleDeviceInfo = new Device();
			LsDeviceInfo mDevices=(LsDeviceInfo)message.obj;
			bleDeviceInfo.id = mDevices.getDeviceId();
			bleDeviceInfo.sn =mDevices.getDeviceSn();
			bleDeviceInfo.deviceType = mDevices.getDeviceType();
			bleDeviceInfo.deviceName = mDevices.getDeviceName();
			bleDeviceInfo.modelNum = mDevices.getModelNumber();
			// Protocol "A2" gives communicationType 4 and "A3" gives 5; any other protocol leaves
			// the field at its default.
			if ("A2".equals(mDevices.getProtocolType()))
				bleDeviceInfo.communicationType=4;
			else if ("A3".equals(mDevices.getProtocolType()))
				bleDeviceInfo.communicationType=5;
			bleDeviceInfo.maxUserQuantity = mDevices.getMaxUserQuantity();
			bleDeviceInfo.hardwareVersion = mDevices.getHardwareVersion();
			bleDeviceInfo.softwareVersion = mDevices.getSoftwareVersion();
			activity.basisLocalData.addDevice(bleDeviceInfo);
			DeviceBinding binding = new DeviceBinding();
			// Each binding gets a fresh id from Tools.generateId and is tied to the device by both
			// id and serial number.
			binding.id = Tools.generateId();
			binding.deviceId = bleDeviceInfo.id;
			binding.deviceSn = bleDeviceInfo.sn;
			binding.userNo = mDevices.getDeviceUserNumber();
			binding.accountId = activity.basisLocalData.accountId;
			// mac and serviceNo are given a single space instead of being left unset.
			binding.mac = " ";
			binding.serviceNo = " ";
			binding.memberId = UITemporaryData.getMemberId();
			binding.broadcast = mDevices.getBroadcastID();
			binding.deviceName = mDevices.getDeviceName();
			binding.password = mDevices.getPassword();
			activity.myBleInterface.stopSearch();
			// The device is stored before its binding, and the BLE service starts only after both
			// are saved.
			activity.basisLocalData.addBinding(binding);
            activity.basisLocalData.startBLEService();
			Intent fruitIntent = new Intent(DeviceBluetoothPairBindingActivity.mContext,DeviceBindingFruitActivity.class);
			fruitIntent.putExtra("deviceId", bleDeviceInfo.id);
			activity.startActivity(fruitIntent);
			// finish removes the pairing screen, so pressing back from the result screen does not
			// return to it.
			activity.finish();
			break;
		case 2:
			activity.pairStatu=false;
			// Pairing state, view and animation are all reset before the toast.
			activity.pairView.setVisibility(View.GONE);
			activity.pairAnimation.stop();
			Toast.makeText(DeviceBluetoothPairBindingActivity.mContext, 2131165488, Toast.LENGTH_LONG).show();
		}
	}
}
