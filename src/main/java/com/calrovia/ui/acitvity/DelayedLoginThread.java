/*
 * Waits half a second and, if no progress dialog is up, posts arg1 1 to LoginActivity.handler,
 * where LoginHandler decides whether to auto-login.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

//等待半秒钟，判断是否自动登录
class DelayedLoginThread extends Thread {
	final LoginActivity activity;

	int active = 0;

	DelayedLoginThread(LoginActivity loginactivity) {
		super();
		activity = loginactivity;
	}

	@Override
	public void run() {
		try {
			// With active left at 0 the thread ends at once; an interrupt during the sleep also
			// ends it without posting.
			if (active == 1) {
				Thread.sleep(500);
				if (!activity.mProgressDlg.isShowing()) {
					Message msg = new Message();
					msg.arg1 = 1;
					activity.handler.sendMessage(msg);
				}
			}
		} catch (InterruptedException e) {
		}
	}
}
