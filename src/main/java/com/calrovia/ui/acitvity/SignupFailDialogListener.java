/*
 * Button handler for the signup failure dialog. It dismisses the activity's custom dialog and
 * finishes NewUserMessageActivity, reaching it through the callback's signupTask.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class SignupFailDialogListener implements DialogInterface.OnClickListener {

    final SignupCallbackHandler callback;

    SignupFailDialogListener(SignupCallbackHandler signupCallbackHandler) {
        this.callback = signupCallbackHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.signupTask.activity.custom.dismiss();
        this.callback.signupTask.activity.finish();
    }
}
