/*
 * Negative button of MyBPDataListAdapter's dialog; it closes the dialog through adapter.custom
 * rather than the DialogInterface argument, so that field must hold the dialog being shown.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

class BpDialogNegativeListener implements android.content.DialogInterface.OnClickListener
{
	final MyBPDataListAdapter adapter;

	BpDialogNegativeListener(MyBPDataListAdapter adapter)
	{
		this.adapter = adapter;
	}

	/**
	 * Only closes the adapter's dialog; bpList and the queued deletion ids stay unchanged.
	 */
	public void onClick(DialogInterface arg0, int arg1)
	{
		adapter.custom.dismiss();
	}
}
