/*
 * Dialog button listener that closes NewUserMessageActivity's customDialog, a separate field from
 * the custom dialog that NewUserDismissDialogListener closes; the button index is ignored.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class NewUserCancelDialogListener implements DialogInterface.OnClickListener {

    final NewUserMessageActivity activity;

    NewUserCancelDialogListener(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.customDialog.dismiss();
    }
}
