/*
 * Logout confirm button of the settings screen, which reaches the activity through
 * SettingClickListener.activity; it starts logout with the activity's logOutCallBack and then
 * closes custom, whatever button was pressed.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class SettingLogoutConfirmListener implements android.content.DialogInterface.OnClickListener{
	final SettingClickListener clickListener;

	SettingLogoutConfirmListener(SettingClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		clickListener.activity.basisLocalData.logout(clickListener.activity.logOutCallBack);
		clickListener.activity.custom.dismiss();
	}
}
