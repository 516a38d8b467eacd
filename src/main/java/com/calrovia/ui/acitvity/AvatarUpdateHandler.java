/*
 * Turns a bitmap delivered in a Message into a round avatar and keeps it on NewUserMessageActivity
 * as mIco, which SignupConfirmListener later saves. It also shows the avatar in mUserHead.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.calrovia.tools.BitmapUtils;

class AvatarUpdateHandler extends Handler {

    final NewUserMessageActivity activity;

    AvatarUpdateHandler(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // message.obj must hold a Bitmap; the cast fails for any other object.
        Bitmap roundBitmap = BitmapUtils.toRoundBitmap((Bitmap) message.obj);
        this.activity.mIco = roundBitmap;
        this.activity.mUserHead.setImageBitmap(roundBitmap);
    }
}
