/*
 * Handles a delete tap on a height row by opening a confirmation dialog through the adapter; the
 * removal itself happens only in HeightDeleteConfirmListener.
 */
package com.calrovia.ui.view;

import android.view.View;

import com.calrovia.dp.bean.HeightRecord;

class HeightDeleteClickListener implements View.OnClickListener
{
	final MyHeightDataListAdapter adapter;
	private final HeightRecord record;

	HeightDeleteClickListener(MyHeightDataListAdapter adapter, HeightRecord record)
	{
		this.adapter = adapter;
		this.record = record;
	}

	public void onClick(View v)
	{
		adapter.showSimpleDialogTips(2131165360, 2131165432, 2131165361, new HeightDeleteConfirmListener(this, record), 2131165271,
				null);

	}
}
