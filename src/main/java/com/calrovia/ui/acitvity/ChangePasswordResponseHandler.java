/*
 * Turns the server reply to a change-password request into UI. Status 400 reports a wrong old
 * password. Status 200 stores the new plain-text password under "password" in shared preferences
 * and asks the user to log in again. Any other status, or a transport failure, shows a network
 * error.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.R;
import com.calrovia.net.CodeMessageHttpResponseHandler;
import com.calrovia.tools.AccessSharedPreferences;

// 修改密码接口
class ChangePasswordResponseHandler extends CodeMessageHttpResponseHandler {

	final ChangePasswordClickListener clickListener;

	ChangePasswordResponseHandler(ChangePasswordClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		if (statusCode == 400) {
			clickListener.activity.showSimpleDialogTips(R.string.changepw_old_error);
		} else if (statusCode == 200) {
			// save password
			AccessSharedPreferences.saveProperty(clickListener.activity.getApplicationContext(), "password", clickListener.activity.new_pw.getText().toString());
			// The cancel button gets a null listener, so it only closes the dialog; the confirm
			// button's LogoutDialogClickListener logs out through this handler.
			clickListener.activity.showSimpleDialogTips(clickListener.activity.getString(R.string.changepw_change_success), clickListener.activity.getString(R.string.changepw_change_relogin),
					clickListener.activity.getString(R.string.set_logout_cancel), null, clickListener.activity.getString(R.string.set_logout_confirm),
					new LogoutDialogClickListener(this));

		} else {
			System.out.println(statusCode+"");
			clickListener.activity.showSimpleDialogTips(R.string.network_exception);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		clickListener.activity.showSimpleDialogTips(R.string.network_exception);
	}
}
