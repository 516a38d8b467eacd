package com.calrovia.ui.acitvity;

import com.calrovia.net.CodeMessageHttpResponseHandler;

/**
 * Handles the server reply to a phone verification request.
 */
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
		// Only 200 shows a message. Every other code is ignored without a message.
		if (code == 200) {
			activity.showSimpleDialogTips(R.string.String_Validated);
		}
	}
}
