/*
 * Dialog button handler that launches the system camera and asks it to write the photo to the file
 * at the activity's path_resource. It then closes the activity's customDialog, and the result
 * comes back to the activity under request code 0.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class CameraCaptureListener implements DialogInterface.OnClickListener {

    final NewUserMessageActivity activity;

    CameraCaptureListener(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri fromFile = Uri.fromFile(new File(this.activity.path_resource));
        intent.putExtra("orientation", 0);
        intent.putExtra("output", fromFile);
        this.activity.startActivityForResult(intent, 0);
        this.activity.customDialog.dismiss();
    }
}
