/*
 * Download callback for a device image. On success it decodes the bytes, saves the bitmap through
 * BitmapUtils under the device's picture value and refreshes the adapter's list. On failure it
 * only logs the content string.
 */
package com.calrovia.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrovia.dp.bean.Device;
import com.calrovia.net.http.BinaryHttpResponseHandler;
import com.calrovia.tools.BitmapUtils;
import com.calrovia.tools.LSLog;

import java.io.IOException;

/**
 * 下载设备图片的Bitmap，以图片名保存
 */
class DevicePictureBitmapHandler extends BinaryHttpResponseHandler {
	private final Device device;
	final MyDeviceListAdapter adapter;

	DevicePictureBitmapHandler(MyDeviceListAdapter adapter, Device device) {
		this.adapter = adapter;
		this.device = device;
	}

	@Override
    public void onFailure(Throwable error, String content) {
        LSLog.d(1, content);
    }

	@Override
	public void onSuccess(byte[] bytes) {

		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		try {
			// An IOException while saving skips the list refresh, and nothing is reported.
			BitmapUtils.saveDevicePicture(adapter.mContext, device.picture, bitmap);
			adapter.notifyDataSetChanged();
		} catch (IOException e) {
        }
	}
}
