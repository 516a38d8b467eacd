/*
 * Dialog button handler that only dismisses the adapter's custom dialog, leaving bpList and
 * deleteBpList untouched.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

class BPDismissClickListener implements android.content.DialogInterface.OnClickListener
{
	final MyBPDataListAdapter adapter;

	BPDismissClickListener(MyBPDataListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(DialogInterface arg0, int arg1)
	{
		adapter.custom.dismiss();
	}
}
