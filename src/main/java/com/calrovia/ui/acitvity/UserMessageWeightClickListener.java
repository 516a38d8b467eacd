package com.calrovia.ui.acitvity;

import android.view.View;

/**
 * Copies the two weight numbers chosen in the weight popup into the two weight text fields.
 */
class UserMessageWeightClickListener implements android.view.View.OnClickListener {
	final UserMessageActivity activity;
	UserMessageWeightClickListener(UserMessageActivity activity) {this.activity = activity;}
	public void onClick(View v) {
		activity.mWeightFirst.setText(activity.mPopWeight.getFirstValue() + "");
		int v2 = activity.mPopWeight.getSecondValue();
		// Only in kg is the second number zero-padded (5 shows "05"); in any other unit 5 shows
		// "5".
		if ("kg".equals(activity.weightUnit)&&v2<10) {
			activity.mWeightSecond.setText("0" + v2);
		} else {
			activity.mWeightSecond.setText(v2 + "");
		}
	}
};
