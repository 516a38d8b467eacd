/*
 * Dialog button handler that opens the system camera, aimed at the activity's path_resource file,
 * and then closes the activity's custom dialog.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

class CameraIntentListener implements DialogInterface.OnClickListener {
    final UserMessageActivity activity;
    CameraIntentListener(UserMessageActivity activity){
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(new File(activity.path_resource));
		i.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
		i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Because EXTRA_OUTPUT is set, the camera writes the image to that file rather than into
		// the result Intent, and request code 0 marks the returning result.
		activity.startActivityForResult(i, 0);
		activity.customDialog.dismiss();
	}
}
