/*
 * Handles the server's reply to a phone check during registration. Status 200 opens a confirmation
 * dialog whose positive button builds the account through AccountCreateClickListener. Status 421
 * or 435 shows one shared tip, and any other code or a failed request shows the same generic tip.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.net.CodeMessageHttpResponseHandler;

class PhoneConfirmResponseHandler extends
		CodeMessageHttpResponseHandler {
	final RegistrationTelephoneActivity activity;
	private final String phone;
	PhoneConfirmResponseHandler(RegistrationTelephoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}
	/**
	 * 失败回调函数，提示网络错误
	 */
	@Override
	public void onFailure(Throwable error, String message) {
		activity.showSimpleDialogTips(2131165352);
	}

	/**
	 * 成功回调函数，根据返回码做出不同提示
	 */
	@Override
	public void onSuccess(int statusCode, String message) {
		if (statusCode == 200) {
			// The listener receives this handler so it can reach the activity's entered password.
			activity.showSimpleDialogTips(activity.getString(2131165318), activity.getString(2131165320)
			        + "\n" + phone, activity.getString(2131165271), null, activity.getString(2131165361), new AccountCreateClickListener(this, phone));
		} else if (statusCode == 421 || statusCode == 435) {
			activity.showSimpleDialogTips(2131165348);
		} else {
			// Unexpected codes are also printed to standard output before the tip appears.
			System.out.println(statusCode + "");
			activity.showSimpleDialogTips(2131165352);
		}
	}
}
