/*
 * Button handler that calls startBroadcast with true, the same argument the password field's Done
 * action passes.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class StartBroadcastClickListener implements View.OnClickListener
{
	final ConfigWifiActivity activity;

	StartBroadcastClickListener(ConfigWifiActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.startBroadcast(true);
	}
}
