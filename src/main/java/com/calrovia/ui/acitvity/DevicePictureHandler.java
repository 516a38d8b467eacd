/*
 * Stores a received device bitmap with BitmapUtils, named after deviceInfo.deviceName, and then
 * sets it as mDeviceBg's image.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.calrovia.tools.BitmapUtils;

import java.io.IOException;

class DevicePictureHandler extends Handler
{
	private final DeviceActivity activity;
	DevicePictureHandler(DeviceActivity activity){
		this.activity=activity;
	}
	  public void handleMessage(Message message)
	  {
	    super.handleMessage(message);
	    Bitmap bitmap = (Bitmap)message.obj;
	    try
	    {
	      // If saving throws IOException, the catch below prints it and the background image is
	      // left unchanged.
	      BitmapUtils.saveDevicePicture(DeviceActivity.mContext, activity.deviceInfo.deviceName, bitmap);
	      activity.mDeviceBg.setImageBitmap(bitmap);
	      return;
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	    }
	  }
}
