/*
 * Dialog button listener that closes NewUserMessageActivity's custom dialog on any button; the
 * other dialog field, customDialog, is closed by NewUserCancelDialogListener.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class NewUserDismissDialogListener implements DialogInterface.OnClickListener {

    final NewUserMessageActivity activity;

    NewUserDismissDialogListener(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.custom.dismiss();
    }
}
