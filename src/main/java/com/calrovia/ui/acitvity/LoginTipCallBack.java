/*
 * Receives the login result code. Code 2 opens MainActivity and finishes the login screen; any
 * other code posts arg1 2 to LoginActivity.handler, where LoginHandler dismisses the progress
 * dialog and shows login_fail.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.os.Message;

import com.calrovia.dp.TipCallBack;

class LoginTipCallBack extends TipCallBack {
	final LoginActivity activity;

	LoginTipCallBack(LoginActivity loginactivity) {
		super();
		activity = loginactivity;
	}

	@Override
	public void order(int resultCode) {
		if (resultCode == 2) {
			Intent intent = new Intent(LoginActivity.mContext, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Message msg2 = new Message();
			msg2.arg1 = 2;
			activity.handler.sendMessage(msg2);
		}
	}

}
