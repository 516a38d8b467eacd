/*
 * Takes a downloaded portrait Bitmap from msg.obj and saves it in the portrait directory under
 * MainActivity.member.picture as the file name. It stores the Base64 form in member.pictureBytes
 * and shows a rounded copy on mTitleLeft and iv_user_header.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.calrovia.tools.BitmapUtils;

import java.io.IOException;

class PictureHandler extends Handler {
	final MainActivity activity;

	PictureHandler(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bitmap bitmap = (Bitmap) msg.obj;
		try {
			BitmapUtils.saveMyBitmap(bitmap, BitmapUtils.createPortraitUrl(MainActivity.mContext) + MainActivity.member.picture);
			MainActivity.member.pictureBytes = BitmapUtils.bitmapToBase64(bitmap);
			Bitmap bitmap2 = BitmapUtils.toRoundBitmap(bitmap);
			activity.mTitleLeft.setBackground(new BitmapDrawable(activity.getResources(), bitmap2));
			activity.iv_user_header.setBackground(new BitmapDrawable(activity.getResources(), bitmap2));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
