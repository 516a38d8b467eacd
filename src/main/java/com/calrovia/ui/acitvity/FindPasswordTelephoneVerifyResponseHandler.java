/*
 * Shows the result of checking a phone verification code as a tip. Code 200 gives the validated
 * message, 424 the unknown-user message, and other codes or a failed request the network error. No
 * other state changes here.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.net.CodeMessageHttpResponseHandler;

class FindPasswordTelephoneVerifyResponseHandler extends CodeMessageHttpResponseHandler {
	
	final FindPasswordTelephoneActivity activity;
	
	FindPasswordTelephoneVerifyResponseHandler(final FindPasswordTelephoneActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFailure(Throwable error, String content) {
		activity.showSimpleDialogTips(R.string.error_check_network);
	}

	public void onSuccess(int code, String message) {
		if (code == 200) {
			activity.showSimpleDialogTips(R.string.String_Validated);
		} else if (code == 424) {
			// 用户名不存在
			activity.showSimpleDialogTips(R.string.error_username_does_not_exist);
		} else {
			activity.showSimpleDialogTips(R.string.error_check_network);
		}
	}
}
