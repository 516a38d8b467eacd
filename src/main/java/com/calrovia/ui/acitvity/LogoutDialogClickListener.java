/*
 * Confirm action of the re-login dialog shown after a password change. It starts logout through
 * the activity's basisLocalData with logOutCallBack, dismisses the dialog, and finishes the
 * activity held in SettingActivity.instance.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

// LogoutDialogClickListener通过点击对话框中的确定按钮来确定用户是否退出程序
class LogoutDialogClickListener implements DialogInterface.OnClickListener {

	final ChangePasswordResponseHandler responseHandler;

	LogoutDialogClickListener(ChangePasswordResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int theIndex) {
		responseHandler.clickListener.activity.basisLocalData.logout(responseHandler.clickListener.activity.logOutCallBack);
		responseHandler.clickListener.activity.custom.dismiss();
		SettingActivity.instance.finish();
	}
}
