/*
 * Caches the icon, name and type views of one device row; DeviceListAdapter stores it as the row's
 * tag.
 */
package com.calrovia.ui.acitvity;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {

	final DeviceListAdapter adapter;

	ImageView icon;

	TextView name;

	TextView type;

	DeviceViewHolder(final DeviceListAdapter adapter) {
		this.adapter = adapter;
	}
}
