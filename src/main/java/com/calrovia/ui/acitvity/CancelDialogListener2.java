package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {

    final NewUserMessageActivity activity;

    CancelDialogListener2(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.customDialog.dismiss();
    }
}
