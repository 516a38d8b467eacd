/*
 * Decodes the downloaded image bytes into a Bitmap and passes it to MainActivity.pictureHandler.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.calrovia.net.http.BinaryHttpResponseHandler;

class PictureResponseHandler extends BinaryHttpResponseHandler {
	final MainActivity activity;

	PictureResponseHandler(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	@Override
	public void onSuccess(byte[] imageData) {
		super.onSuccess(imageData);
		Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
		Message msg = new Message();
		msg.obj = bitmap;
		// handleMessage is called directly rather than sent, so saving and the view update run
		// inside this callback on its thread.
		activity.pictureHandler.handleMessage(msg);
	}
}
