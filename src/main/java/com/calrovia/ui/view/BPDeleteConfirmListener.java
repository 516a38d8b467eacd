/*
 * Runs when the delete confirmation is accepted. It drops the record from the adapter's shown
 * list, queues the record's id in deleteBpList, refreshes the list and then closes the dialog.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

import com.calrovia.dp.bean.BPRecord;

class BPDeleteConfirmListener implements android.content.DialogInterface.OnClickListener
{
	final BPDeleteClickListener outerListener;
	private final BPRecord record;

	BPDeleteConfirmListener(BPDeleteClickListener bpdeleteclicklistener, BPRecord r)
	{
		outerListener = bpdeleteclicklistener;
		record = r;
	}

	public void onClick(DialogInterface arg0, int arg1)
	{
		outerListener.adapter.bpList.remove(record);
		outerListener.adapter.deleteBpList.add(record.id);
		outerListener.adapter.notifyDataSetChanged();
		outerListener.adapter.custom.dismiss();
	}
}
