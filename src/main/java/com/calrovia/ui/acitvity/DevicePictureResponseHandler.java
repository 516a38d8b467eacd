/*
 * Downloads the device picture for DeviceActivity, decodes it into a Bitmap and delivers it to
 * pictureHandler; failures are written to the log only.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.calrovia.net.http.BinaryHttpResponseHandler;
import com.calrovia.tools.LSLog;

/**
 * 从Server获取设备图片
 * 
 */
class DevicePictureResponseHandler extends BinaryHttpResponseHandler
{
	final DeviceActivity activity;
	DevicePictureResponseHandler(DeviceActivity activity){
		this.activity=activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		LSLog.d(1, content);
	}

	@Override
	public void onSuccess(byte[] binaryData) {
		Bitmap bitmap=BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
		Message msg=new Message();
		msg.obj=bitmap;
		// handleMessage is called directly, not queued, so it runs on the thread that delivers
		// this callback.
		activity.pictureHandler.handleMessage(msg);
	}

}
