/*
 * Saves a received avatar Bitmap to the portrait folder under the member's picture name, stores
 * its Base64 form on the member, then shows a rounded copy in mUserHead.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.os.Handler;

import com.calrovia.tools.BitmapUtils;

import java.io.IOException;

class UserPictureHandler extends Handler{
    final UserMessageActivity activity;

    UserPictureHandler(UserMessageActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
    	super.handleMessage(msg);
    	Bitmap bitmap = (Bitmap)msg.obj;
		try
		{
			// An IOException while saving skips both the Base64 copy and the display update and
			// only prints the stack trace.
			BitmapUtils.saveMyBitmap(bitmap, BitmapUtils.createPortraitUrl(UserMessageActivity.mContext)
											 +activity.member.picture);
			activity.member.pictureBytes = BitmapUtils.bitmapToBase64(bitmap);
			// 设置用户头像
			bitmap = BitmapUtils.toRoundBitmap(bitmap);
			activity.mUserHead.setImageBitmap(bitmap);
		}catch(IOException e)
		{
			e.printStackTrace();
		}
    };
}
