/*
 * Saves a received device bitmap under the device's name with BitmapUtils, then shows it in
 * mDeviceBg.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.calrovia.tools.BitmapUtils;

import java.io.IOException;

class DeviceBindingFruitPictureHandler extends Handler
{
	private final DeviceBindingFruitActivity activity;
	DeviceBindingFruitPictureHandler(DeviceBindingFruitActivity activity){
		this.activity=activity;
	}

	  public void handleMessage(Message message)
	  {
	    super.handleMessage(message);
	    // message.obj must hold a Bitmap; the response handlers put the decoded result there,
	    // which is null if the bytes could not be decoded.
	    Bitmap bitmap = (Bitmap)message.obj;
	    // The image is displayed only if saving succeeds; an IOException skips setImageBitmap and
	    // is only printed.
	    try
	    {
	      BitmapUtils.saveDevicePicture(DeviceBindingFruitActivity.mContext, activity.device.deviceName, bitmap);

	      activity.mDeviceBg.setImageBitmap(bitmap);
	      return;
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	    }
	  }
	  
}
