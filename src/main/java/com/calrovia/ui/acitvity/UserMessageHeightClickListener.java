/*
 * Copies the two height numbers chosen in the height popup into the two height text fields.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class UserMessageHeightClickListener implements android.view.View.OnClickListener {
	final UserMessageActivity activity;
	UserMessageHeightClickListener(UserMessageActivity activity) {this.activity = activity;}
	public void onClick(View v) {
		activity.mHeightFirst.setText(activity.mPopHeight.getFirstValue() + "");
		int v2 = activity.mPopHeight.getSecondValue();
		// In ft the second number is shown as is (5 shows "5"); for any other unit, values under
		// 10 get a leading zero (5 shows "05").
		if ("ft".equals(activity.heightUnit)||v2>=10) {
			activity.mHeightSecond.setText(v2 + "");
		} else if(v2<10){
			activity.mHeightSecond.setText("0" + v2);
		}
		
	}
};
