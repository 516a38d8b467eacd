package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class MainMenuClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	MainMenuClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	@Override
	public void onClick(View v) {
		// Each entry opens another screen and keeps MainActivity alive; tv_export opens
		// UserMessageActivity, the profile. Unlisted ids do nothing.
		switch (v.getId()) {
			case R.id.tv_export:
				Intent userIntent = new Intent(MainActivity.mContext, UserMessageActivity.class);
				activity.startActivity(userIntent);
				break;
			case R.id.tv_backups:
				Intent deviceIntent = new Intent(MainActivity.mContext, DeviceListActivity.class);
				activity.startActivity(deviceIntent);
				break;
			case R.id.tv_settings:
				Intent settingIntent = new Intent(MainActivity.mContext, SettingActivity.class);
				activity.startActivity(settingIntent);
				break;

		}
	}

}
