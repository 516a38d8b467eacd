/*
 * Shares a screenshot of MainActivity's content view. It captures the view to a fixed
 * "shareview.jpeg" in the portrait directory, then offers the file to other apps through a send
 * chooser.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.calrovia.tools.BitmapUtils;

import java.io.File;

class ShareClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	ShareClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	@Override
	public void onClick(View v) {
		// The path is kept in activity.path, and with a fixed name each share writes to the same
		// file.
		activity.path = BitmapUtils.createPortraitUrl(MainActivity.mContext) + "shareview.jpeg";
		try {
			activity.takeScreenShot(activity.findViewById(R.id.content), activity.path);
			Uri imageUri = Uri.fromFile(new File(activity.path));
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			shareIntent.setType("image/*");
			activity.startActivity(Intent.createChooser(shareIntent, "分享到"));
		} catch (Exception e) {
			Toast.makeText(activity, activity.getString(R.string.no_crop_pic), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
