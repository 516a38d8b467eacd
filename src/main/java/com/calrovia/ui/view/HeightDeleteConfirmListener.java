/*
 * Runs when a height delete is confirmed. It removes the record from heightList, queues its id in
 * deleteheightList, refreshes the list and closes the dialog; the id is queued even if remove
 * found nothing.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

import com.calrovia.dp.bean.HeightRecord;

class HeightDeleteConfirmListener implements android.content.DialogInterface.OnClickListener
{
	final HeightDeleteClickListener outerListener;
	private final HeightRecord record;

	HeightDeleteConfirmListener(HeightDeleteClickListener heightdeleteclicklistener, HeightRecord h)
	{
		outerListener = heightdeleteclicklistener;
		record = h;
	}

	public void onClick(DialogInterface arg0, int arg1)
	{
		outerListener.adapter.heightList.remove(record);
		outerListener.adapter.deleteheightList.add(record.id);
		outerListener.adapter.notifyDataSetChanged();
		outerListener.adapter.custom.dismiss();
	}
}
