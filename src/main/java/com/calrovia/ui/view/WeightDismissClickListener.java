/*
 * Dialog button handler that only dismisses the weight adapter's custom dialog, leaving weightList
 * and deleteWeightList unchanged.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

class WeightDismissClickListener implements android.content.DialogInterface.OnClickListener
{
	final MyWeightDataListAdapter adapter;

	WeightDismissClickListener(MyWeightDataListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(DialogInterface arg0, int arg1)
	{
		adapter.custom.dismiss();
	}
}
