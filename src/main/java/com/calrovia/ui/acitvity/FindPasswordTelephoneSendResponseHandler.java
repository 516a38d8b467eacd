/*
 * Handles the reply to a request for a phone verification code. On 200 it starts the activity's
 * countdown thread and disables and greys the resend button, which stays disabled until
 * CountdownHandler handles message 2. Code 424 and other outcomes only show a tip.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.net.CodeMessageHttpResponseHandler;

class FindPasswordTelephoneSendResponseHandler extends CodeMessageHttpResponseHandler {

	final FindPasswordTelephoneActivity activity;

	FindPasswordTelephoneSendResponseHandler(final FindPasswordTelephoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.showSimpleDialogTips(R.string.error_check_network);
	}

	@Override
	public void onSuccess(int code, String message) {
		if (code == 200) {
			activity.new MyThread().start();
			// 设置按钮为不可用
			activity.mSendAgain.setEnabled(false);
			activity.mSendAgain.setBackgroundResource(R.drawable.button_shape_normal_lightgray);

		} else if (code == 424) {
			// 用户名不存在
			activity.showSimpleDialogTips(R.string.error_username_does_not_exist);
		} else {
			activity.showSimpleDialogTips(R.string.error_check_network);
		}
	}
}
