/*
 * Holds one height list row's title, value, unit, remark and date text views and its delete
 * button, along with the adapter.
 */
package com.calrovia.ui.view;

import android.widget.Button;
import android.widget.TextView;

class HeightViewHolder
{
	final MyHeightDataListAdapter adapter;
	TextView titleView;
	TextView valueView;
	TextView unitView;
	TextView remarkView;
	TextView dateView;
	Button deleteButton;

	HeightViewHolder(MyHeightDataListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
