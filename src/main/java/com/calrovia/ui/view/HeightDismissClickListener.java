/*
 * Dialog button handler that only dismisses the height adapter's custom dialog, leaving heightList
 * and deleteheightList unchanged.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

class HeightDismissClickListener implements android.content.DialogInterface.OnClickListener
{
	final MyHeightDataListAdapter adapter;

	HeightDismissClickListener(MyHeightDataListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(DialogInterface arg0, int arg1)
	{
		adapter.custom.dismiss();
	}
}
