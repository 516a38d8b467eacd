/*
 * Runs when a weight delete is confirmed. It removes the record from weightList, queues its id in
 * deleteWeightList, refreshes the list and closes the dialog; the id is queued even if remove
 * found nothing.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

import com.calrovia.dp.bean.WeightRecord;

class WeightDeleteConfirmListener implements android.content.DialogInterface.OnClickListener
{
	final WeightDeleteClickListener outerListener;
	private final WeightRecord record;

	WeightDeleteConfirmListener(WeightDeleteClickListener weightdeleteclicklistener, WeightRecord weightrecord)
	{
		outerListener = weightdeleteclicklistener;
		record = weightrecord;
	}

	public void onClick(DialogInterface arg0, int arg1)
	{
		outerListener.adapter.weightList.remove(record);
		outerListener.adapter.deleteWeightList.add(record.id);
		outerListener.adapter.notifyDataSetChanged();
		outerListener.adapter.custom.dismiss();
	}
}
