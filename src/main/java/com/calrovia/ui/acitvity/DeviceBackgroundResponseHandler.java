/*
 * Receives a device image over HTTP, decodes the bytes into a Bitmap and hands it to the
 * activity's pictureHandler; a failure is only logged.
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
class DeviceBackgroundResponseHandler extends BinaryHttpResponseHandler
{
	final DeviceActivity activity;
	DeviceBackgroundResponseHandler(DeviceActivity activity){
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
		// handleMessage is called directly rather than through sendMessage, so it runs on whatever
		// thread delivers onSuccess.
		activity.pictureHandler.handleMessage(msg);
	}

}
