/*
 * Holds one weight list row's title, time and value text views, a raw item list and its delete
 * button, along with the adapter.
 */
package com.calrovia.ui.view;

import android.widget.Button;
import android.widget.TextView;

import java.util.List;

class WeightViewHolder
{
	final MyWeightDataListAdapter adapter;
	TextView titleView;
	TextView timeView;
	TextView valueView;
	List items;
	Button deleteButton;

	WeightViewHolder(MyWeightDataListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
