/*
 * Dialog button handler that only dismisses ConfigWifiActivity's custom dialog, whichever button
 * was pressed.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class ConfigWifiDismissListener implements DialogInterface.OnClickListener {

	final ConfigWifiActivity activity;
	
	ConfigWifiDismissListener(ConfigWifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.custom.dismiss();
	}
}
