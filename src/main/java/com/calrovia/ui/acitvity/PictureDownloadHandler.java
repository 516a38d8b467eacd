/*
 * Decodes downloaded image bytes into a Bitmap and passes it in a Message to UserMessageActivity's
 * pictureHandler, which saves and displays it.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.calrovia.net.http.BinaryHttpResponseHandler;

class PictureDownloadHandler extends BinaryHttpResponseHandler{
    final UserMessageActivity activity;
    PictureDownloadHandler(UserMessageActivity activity){
        this.activity = activity;
    }

	@Override
	public void onSuccess(byte[] binaryData) {
		super.onSuccess(binaryData);
		Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
		// 保存头像到本地，并在界面显示
		Message msg = new Message();
		msg.obj = bitmap;
		// handleMessage is called directly rather than sent, so saving and updating the view run
		// on whichever thread delivers this callback.
		activity.pictureHandler.handleMessage(msg);
	}
}
