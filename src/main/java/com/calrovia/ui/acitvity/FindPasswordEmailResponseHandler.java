/*
 * Turns the reset-email server reply into a tip dialog. Code 200 shows the email success prompt,
 * 424 reports an unknown user, and any other code or a failed request shows the network error tip.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.net.CodeMessageHttpResponseHandler;

class FindPasswordEmailResponseHandler extends CodeMessageHttpResponseHandler {

	final FindPasswordEmailClickListener listener;

	FindPasswordEmailResponseHandler(final FindPasswordEmailClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(Throwable e, String str) {
		listener.activity.showSimpleDialogTips(R.string.error_check_network);
	}

	@Override
	public void onSuccess(int code, String message) {
		if (code == 200) {
			listener.activity.showSimpleDialogTips(R.string.email_prompt_success);
		} else if (code == 424) {
			// 用户名不存在
			listener.activity.showSimpleDialogTips(R.string.error_username_does_not_exist);
		} else {
			listener.activity.showSimpleDialogTips(R.string.error_check_network);
		}
	}
}
