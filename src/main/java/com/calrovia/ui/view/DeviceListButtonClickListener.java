package com.calrovia.ui.view;

import android.content.Intent;
import android.view.View;

import com.calrovia.ui.acitvity.DeviceBluetoothPairBindingActivity;
import com.calrovia.ui.acitvity.MipcaActivityCapture;

/**
 * 自定义事件
 */
class DeviceListButtonClickListener implements View.OnClickListener {
	/**
	 * Handles the pair and scan buttons. The adapter's custom dialog is dismissed after any click
	 * that shows no tip, when present.
	 */
	final MyDeviceListAdapter adapter;
	DeviceListButtonClickListener(MyDeviceListAdapter adapter) { this.adapter = adapter; }
	@Override
	public void onClick(View v) {
		// 操作
		switch (v.getId()) {
		case R.id.device_ble_init_1:
			// 进入配对页面
			if (adapter.myBleInterface.isSupportLowEnergy()) {
			    if (adapter.myBleInterface.isOpenBluetooth()) {
			        Intent intent = new Intent(adapter.mContext, DeviceBluetoothPairBindingActivity.class);
			        adapter.mContext.startActivity(intent);				        
                } else {
                    // The dialog's OK button dismisses the adapter's custom dialog.
                    adapter.showSimpleDialogTips(R.string.string_tips, R.string.string_bt_not_open, R.string.string_ok,
		                        new DeviceListDialogDismissListener(this), 0, null );
                    return;
		            }
			} else {
                adapter.showSimpleDialogTips(R.string.string_ble_failed);
                return;
			}
			break;
		case R.id.device_ble_init_2:
			// 进入扫码仓
			Intent intent2 = new Intent(adapter.mContext, MipcaActivityCapture.class);
			adapter.mContext.startActivity(intent2);
			break;
		default:
			break;
		}
		// Runs for every view id that shows no tip, including unknown ones.
		if(null != adapter.custom)
			adapter.custom.dismiss();
	}
	
}
