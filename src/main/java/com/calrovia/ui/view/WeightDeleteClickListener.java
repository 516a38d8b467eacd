/*
 * Handles a delete tap on a weight row by opening a confirmation dialog through the adapter; the
 * removal itself happens only in WeightDeleteConfirmListener.
 */
package com.calrovia.ui.view;

import android.view.View;

import com.calrovia.dp.bean.WeightRecord;

class WeightDeleteClickListener implements View.OnClickListener
{
	final MyWeightDataListAdapter adapter;
	private final WeightRecord record;

	WeightDeleteClickListener(MyWeightDataListAdapter adapter, WeightRecord r)
	{
		this.adapter = adapter;
		record = r;
	}

	public void onClick(View v)
	{
		adapter.showSimpleDialogTips(2131165360, 2131165432, 2131165361, new WeightDeleteConfirmListener(this, record), 2131165271,
				null);

	}
}
