/*
 * Fetches a device image over HTTP for the binding-result screen, decodes it into a Bitmap and
 * passes it on to pictureHandler; errors are only logged.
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
class DeviceBindingFruitPictureResponseHandler extends BinaryHttpResponseHandler
{
	private final DeviceBindingFruitActivity activity;
	DeviceBindingFruitPictureResponseHandler(DeviceBindingFruitActivity activity){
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
		// Calling handleMessage directly runs the save and display at once, on the thread that
		// delivers onSuccess, instead of queuing them.
		activity.pictureHandler.handleMessage(msg);
	}

}
