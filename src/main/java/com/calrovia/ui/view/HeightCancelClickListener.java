/*
 * Dialog button handler that only dismisses the height adapter's custom dialog and changes no list
 * data.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

class HeightCancelClickListener implements android.content.DialogInterface.OnClickListener
{
	final MyHeightDataListAdapter adapter;

	HeightCancelClickListener(MyHeightDataListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(DialogInterface arg0, int arg1)
	{
		adapter.custom.dismiss();
	}
}
