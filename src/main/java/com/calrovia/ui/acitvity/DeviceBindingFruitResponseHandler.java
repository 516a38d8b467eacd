/*
 * Turns the downloaded image bytes into a Bitmap for the binding-result activity and gives it to
 * pictureHandler, which saves and shows it; on failure it only logs.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.calrovia.net.http.BinaryHttpResponseHandler;
import com.calrovia.tools.LSLog;

/**
 * 向Server获取设备图片
 * 
 */
class DeviceBindingFruitResponseHandler extends BinaryHttpResponseHandler
{
	private final DeviceBindingFruitActivity activity;
	DeviceBindingFruitResponseHandler(DeviceBindingFruitActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(Throwable error, String content) {
		LSLog.d(1, content);
	}

	@Override
	public void onSuccess(byte[] binaryData) {
		// decodeByteArray reads the whole array from offset 0; data it cannot decode yields a null
		// bitmap, which is still passed on.
		Bitmap bitmap=BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
		Message msg=new Message();
		msg.obj=bitmap;
		activity.pictureHandler.handleMessage(msg);
	}

}
