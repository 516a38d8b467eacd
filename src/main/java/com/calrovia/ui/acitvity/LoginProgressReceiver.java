/*
 * Listens to broadcasts for LoginActivity. A signup-success action closes the activity, and an
 * action formed from the package name plus resolveData carries a progress value for the progress
 * bar and its label.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrovia.ui.UITemporaryData;

class LoginProgressReceiver extends BroadcastReceiver
{
	final LoginActivity activity;

	LoginProgressReceiver(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent != null)
		{
			if (intent.getAction().equals(UITemporaryData.SIGNUP_SUCCESS))
				activity.finish();
			if ((new StringBuilder(String.valueOf(activity.getApplication().getPackageName()))).append("resolveData").toString().equals(intent.getAction()))
			{
				int progress = intent.getIntExtra("progress", 0);
				activity.progressBar.setProgress(progress);
				// The label replaces %s in a string resource, so a progress of 45 shows 45%; a
				// missing extra counts as 0.
				String progressText = activity.getString(0x7f0700b5).replace("%s", (new StringBuilder(String.valueOf(progress))).append("%").toString());
				activity.tv_progressBar.setText(progressText);
			}
		}
	}
}
