/*
 * Dialog option that opens an image picker and closes the activity's dialog; the chosen image
 * returns to the activity under the CHOOSE_PICTURE request code.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Picks the avatar from the gallery; onActivityResult crops the picked image.
 */
class TakePhotoListener implements DialogInterface.OnClickListener {
	final UserMessageActivity activity;
	TakePhotoListener(UserMessageActivity activity) {this.activity = activity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(Intent.ACTION_PICK);
		// The image MIME wildcard limits the picker to images of any format.
		i.setType("image/*");
		activity.startActivityForResult(i, UserMessageActivity.CHOOSE_PICTURE);
		activity.customDialog.dismiss();
	}
}
