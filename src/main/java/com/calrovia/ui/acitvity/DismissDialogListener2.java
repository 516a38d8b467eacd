package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final NewUserMessageActivity activity;

    DismissDialogListener2(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.custom.dismiss();
    }
}
