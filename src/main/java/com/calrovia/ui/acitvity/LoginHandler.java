/*
 * Runs LoginActivity's login steps posted by message arg1: 1, from DelayedLoginThread, attempts
 * auto-login, and 2, from LoginTipCallBack, reports a failed login.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity loginactivity) {
		super();
		activity = loginactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
			case 1: // 自动登录
				// Auto-login proceeds only when automaticLogin is 1, as set by
				// AutoLoginCheckListener; the button text changes even if both fields then turn
				// out empty.
				switch (activity.automaticLogin) {
					case 1:
						activity.lsLoginButton.setText(R.string.quick_login);
						String username = activity.userNameET.getText().toString();
						String passWord = activity.passwordET.getText().toString();
	
						if (!(username == null) && !"".equals(username)
								&& !(passWord == null) && !"".equals(passWord)) {
							activity.JudgeTheLoginInformation(username, passWord);
						} else {
							return;
						}
	
						break;
					default:
						break;
				}
				break;
			case 2:
				// The progress dialog marks a login in flight: a failure that arrives after the
				// dialog was dismissed is ignored.
				if (activity.mProgressDlg.isShowing()) {
					activity.mProgressDlg.dismiss();
					activity.setButton(2);
					activity.showSimpleDialogTips(R.string.login_fail);
				}
	
				break;
			default:
				break;
		}
	
	}
}
