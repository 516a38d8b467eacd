/*
 * Handles two buttons on the device screen. unbindwifi opens ConfigWifiActivity when Wi-Fi is
 * connected; otherwise it replaces any open custom dialog with a one-button notice that
 * DeviceDeleteCancelListener closes. upgrade shows a two-button tip whose confirm action,
 * DeviceDeleteConfirmListener, removes the device.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

import com.calrovia.ui.view.CustomDialog;

class DeviceActivityClickListener implements View.OnClickListener
{
	final DeviceActivity activity;

	DeviceActivityClickListener(DeviceActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.unbindwifi:
				if (activity.isWifiConnected())
				{
					activity.startActivity(new Intent(activity, ConfigWifiActivity.class));
				}
				else
				{
					// Any earlier dialog is dismissed before custom is overwritten, so it does not
					// stay on screen without a reference.
					if (activity.custom != null)
					{
						activity.custom.dismiss();
					}
					CustomDialog.Builder builder = new CustomDialog.Builder(activity);
					builder.setMessage(2131165589);
					builder.setPositiveButton(2131165361,
							new DeviceDeleteCancelListener(this));
					activity.custom = builder.create();
					activity.custom.show();
				}
				break;
			case R.id.upgrade:
				String title = activity.getString(2131165475);
				String cancelText = activity.getString(2131165271);
				String confirmText = activity.getString(2131165361);
				String messageHead = activity.getString(2131165472);
				// The message is built from messageHead, a second string, a newline and a third
				// string, in that order.
				activity.showSimpleDialogTips(title, new StringBuilder(String.valueOf(messageHead))
						.append(activity.getString(2131165473)).append("\n")
						.append(activity.getString(2131165481)).toString(), cancelText, null,
						confirmText, new DeviceDeleteConfirmListener(this));
		}

	}

}
