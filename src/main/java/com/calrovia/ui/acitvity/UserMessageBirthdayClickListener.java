package com.calrovia.ui.acitvity;

import android.view.View;

/**
 * Copies the birthday string chosen in the activity's popup into activity.birthDate, then shows
 * that same string in the birthday text field.
 */
class UserMessageBirthdayClickListener implements android.view.View.OnClickListener {
	final UserMessageActivity activity;
	UserMessageBirthdayClickListener(UserMessageActivity activity) {this.activity = activity;}
	public void onClick(View v) {
		activity.birthDate = activity.mPopupWindow.getStringValue();
		activity.mUserBirthday.setText(activity.birthDate);
	}
};
