/*
 * Adapter for the device-user list. Each row shows the user number with a leading P and the user
 * name, and tapping a row returns that user through DeviceUserItemClickListener. items refers to
 * the same list handed to ArrayAdapter.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calrovia.ble.bean.DeviceUserInfo;

import java.util.List;

class DeviceUserListAdapter extends ArrayAdapter
{
	private List items;
	final DeviceBindingUserListActivity activity;
	
	public DeviceUserListAdapter(DeviceBindingUserListActivity activity,Context context, List<DeviceUserInfo> list)
	{
		super(context, 2130903081, list);
		this.activity=activity;
		items = list;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// With an empty list, convertView is returned unchanged, and it may be null.
		if (items.size() != 0)
		{
			// A recycled row is reused; a new one is inflated only when convertView is null.
			if (convertView == null)
				convertView = activity.getLayoutInflater().inflate(2130903081, parent, false);
			TextView mTvNumber = (TextView)convertView.findViewById(R.id.device_user_number);
			TextView mTvName = (TextView)convertView.findViewById(R.id.device_user_name);
			DeviceUserInfo mUserInfo = (DeviceUserInfo)items.get(position);
			// For example, user number 3 is shown as P3.
			mTvNumber.setText("P" + mUserInfo.getUserNumber());
			// String.valueOf turns a null name into the text "null" instead of throwing.
			mTvName.setText(new StringBuilder(String.valueOf(mUserInfo.getUserName())).toString());
			// A new listener is set on every bind, so a recycled row always points at its current
			// user.
			convertView.setOnClickListener(new DeviceUserItemClickListener(this,mUserInfo));
		}
		return convertView;
	}
}
