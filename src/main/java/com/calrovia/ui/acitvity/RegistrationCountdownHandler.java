/*
 * Drives the resend button of the phone sign-up screen. Message 1 takes one from activity.i and
 * shows it before a fixed text; message 2 sets i back to 60 and re-enables the button. Nothing
 * here schedules messages, so the sender sets the pace.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;

class RegistrationCountdownHandler extends Handler{
    final RegistrationTelephoneActivity activity;

    RegistrationCountdownHandler(RegistrationTelephoneActivity activity){
        this.activity = activity;
    }

	@Override
    public void handleMessage(Message msg) {

    	switch (msg.what) {
		case 1:
			// 倒计时减一秒并刷新按钮文字
			activity.i = activity.i - 1;
		    activity.mSendAgain.setText(activity.i
		    		+ RegistrationTelephoneActivity.mContext.getString(2131165325));
			break;
		case 2:
			// 倒计时结束，恢复重发按钮
			activity.i = 60;
			activity.mSendAgain.setText(2131165324);
		    activity.mSendAgain.setBackgroundResource(2130837540);
			activity.mSendAgain.setEnabled(true);
			break;
		default:
			break;
		}
    	super.handleMessage(msg);
    }
}
