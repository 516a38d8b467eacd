/*
 * Reacts to MainActivity broadcasts: LOGOUT_SUCCESS reopens LoginActivity with the extra "Login"
 * set to "login" and closes the main screen, and EXIT_SUCCESS only closes it.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrovia.ui.UITemporaryData;

class LogoutReceiver extends BroadcastReceiver {
	final MainActivity activity;

	LogoutReceiver(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction().equals(UITemporaryData.LOGOUT_SUCCESS)) {// 如果是退出登录广播
			Intent i = new Intent(MainActivity.mContext, LoginActivity.class);
			i.putExtra("Login", "login");
			activity.startActivity(i);
			activity.finish();
		} else if (intent != null && UITemporaryData.EXIT_SUCCESS.equals(intent.getAction())) {
			// Nothing else is started here, so the main screen simply closes.
			activity.finish();
		} else if ((intent != null) && intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) { // 下载完成的广播

		}
	}
}
