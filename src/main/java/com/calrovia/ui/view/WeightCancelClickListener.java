/*
 * Dialog button handler that only dismisses the weight adapter's custom dialog and changes no list
 * data.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

class WeightCancelClickListener implements android.content.DialogInterface.OnClickListener
{
	final MyWeightDataListAdapter adapter;

	WeightCancelClickListener(MyWeightDataListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(DialogInterface arg0, int arg1)
	{
		adapter.custom.dismiss();
	}
}
