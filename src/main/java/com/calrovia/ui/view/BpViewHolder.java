/*
 * Only adapter is set at construction; the view fields are package-private and are filled and read
 * by the adapter.
 */
package com.calrovia.ui.view;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one row's views so the adapter can reuse them without looking them up again.
 */
class BpViewHolder
{
	final MyBPDataListAdapter adapter;
	TextView dateText;
	TextView dateLayoutText;
	TextView timeText;
	TextView bpText;
	TextView heartRateText;
	Button deleteButton;

	BpViewHolder(MyBPDataListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
