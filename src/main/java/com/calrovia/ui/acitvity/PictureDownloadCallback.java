/*
 * Decodes a downloaded picture and passes it to the activity's pictureHandler. Only status 200
 * with a non-empty body is handled. handleMessage is called directly, so the avatar update runs in
 * this callback rather than through the handler's queue.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.calrovia.net.DownloadPicCallback;

class PictureDownloadCallback extends DownloadPicCallback {

    final NewUserMessageActivity activity;

    PictureDownloadCallback(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onSuccess(int i, byte[] bytes) {
        if (i == 200 && bytes != null && bytes.length > 0) {
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Message message = new Message();
            message.obj = decodeByteArray;
            this.activity.pictureHandler.handleMessage(message);
        }
    }
}
