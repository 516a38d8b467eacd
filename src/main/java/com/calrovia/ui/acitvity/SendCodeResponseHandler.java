/*
 * Reacts to the server's reply to a verification-code request. Status 200 starts the resend
 * countdown thread and disables the resend button with another background. Status 424 shows its
 * own tip, and any other code or a failed request shows a generic tip.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.net.CodeMessageHttpResponseHandler;

class SendCodeResponseHandler extends CodeMessageHttpResponseHandler {
	final RegistrationTelephoneActivity activity;

    SendCodeResponseHandler(RegistrationTelephoneActivity activity){
        this.activity = activity;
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
			// 验证码发送按钮倒计时
            new RegistrationTelephoneActivity$MyThread(activity).start();
            activity.mSendAgain.setEnabled(false);
            activity.mSendAgain.setBackgroundResource(2130837509);
		} else if (statusCode == 424) {
			  activity.showSimpleDialogTips(2131165351);
		} else {
			activity.showSimpleDialogTips(2131165352);
		}
	}
}
