/*
 * Handles the login result for LoginActivity. On result 1 it stores the entered username and
 * password in shared preferences, then either opens MainActivity when dataState is 0 or switches
 * the screen to its data-progress view, which LoginProgressReceiver updates. Result 2 and any
 * other failure reset the button and show different tips.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

import com.calrovia.dp.storage.LoginCallBack;
import com.calrovia.tools.AccessSharedPreferences;

class LoginCallback
	implements LoginCallBack
{
	final LoginActivity activity;
	
	private final String username;
	private final String password;

	LoginCallback(LoginActivity activity, String username, String password)
	{
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void backResult(int result, int code, int dataState)
	{
		// The progress dialog is closed first, so every branch starts without it.
		if (activity.mProgressDlg.isShowing())
			activity.mProgressDlg.dismiss();
		if (result == 1)
		{
			AccessSharedPreferences.saveProperty(activity.getApplicationContext(), "username", username);
			AccessSharedPreferences.saveProperty(activity.getApplicationContext(), "password", password);
			if (dataState == 0)
			{
				Intent intent = new Intent(LoginActivity.mContext, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else
			if (result == 1)
			{
				activity.progressCircle.setVisibility(View.INVISIBLE);
				activity.ll_progressBar.setVisibility(View.VISIBLE);
				activity.mProgressDlg.show();
				activity.lsLoginButton.setText(0x7f07006d);
			}
		} else
		if (result == 2)
		{
			activity.setButton(2);
			activity.showSimpleDialogTips(0x7f0700a3);
		} else
		{
			activity.setButton(2);
			activity.showSimpleDialogTips(0x7f0700a8);
		}
	}
}
