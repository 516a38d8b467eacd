/*
 * Copies the popup's chosen date string into birthDate and the birthday field;
 * SignupConfirmListener later parses that field's text back into a date.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class BirthdayPickClickListener implements View.OnClickListener {

    final NewUserMessageActivity activity;

    BirthdayPickClickListener(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.birthDate = this.activity.mPopupWindow.getStringValue();
        this.activity.mUserBirthday.setText(this.activity.birthDate);
    }
}
