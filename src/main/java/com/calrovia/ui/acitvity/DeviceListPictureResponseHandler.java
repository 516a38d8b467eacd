/*
 * HTTP callback made for one device row; it keeps that row's LsDeviceInfo, so the picture is saved
 * under the device it was requested for, and keeps the adapter so the list can redraw once the
 * file exists.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.net.http.BinaryHttpResponseHandler;
import com.calrovia.tools.BitmapUtils;
import com.calrovia.tools.LSLog;

import java.io.IOException;

/**
 * Stores a downloaded device picture under the untrimmed name, the key getView looks up, and then
 * refreshes the list so the row rebinds.
 */
class DeviceListPictureResponseHandler extends BinaryHttpResponseHandler {

	final DeviceListAdapter adapter;

	private final LsDeviceInfo info;

	DeviceListPictureResponseHandler(final DeviceListAdapter adapter, LsDeviceInfo info) {
		super();
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// Only logs. The next bind without a cached picture requests it again.
		LSLog.d(1, content);
	}

	@Override
	public void onSuccess(byte[] imageBuffer) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(imageBuffer, 0, imageBuffer.length);
		try {
			// The context used is the static DeviceBluetoothPairBindingActivity.mContext, not one
			// taken from the adapter.
			BitmapUtils.saveDevicePicture(DeviceBluetoothPairBindingActivity.mContext, info.getDeviceName(), bitmap);
			// Skipped when saving throws, so the list is not refreshed.
			adapter.notifyDataSetChanged();
		} catch (IOException e) {

		}

	}
}
