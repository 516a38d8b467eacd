/*
 * Returns the chosen device user to the calling activity: the user's number goes into the "userId"
 * extra, the result is RESULT_OK, and the list activity finishes.
 */
package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calrovia.ble.bean.DeviceUserInfo;

class DeviceUserItemClickListener implements View.OnClickListener
{

	private final DeviceUserInfo userInfo;
	final DeviceUserListAdapter adapter;
	DeviceUserItemClickListener(DeviceUserListAdapter adapter,DeviceUserInfo userInfo){
		this.adapter=adapter;
		this.userInfo=userInfo;
	}
	public void onClick(View view)
	{
		Intent mIntent = new Intent();
		mIntent.putExtra("userId", this.userInfo.getUserNumber());
		this.adapter.activity.setResult(Activity.RESULT_OK, mIntent);
		// setResult comes before finish so that the extra reaches the caller.
		this.adapter.activity.finish();
	}
}
