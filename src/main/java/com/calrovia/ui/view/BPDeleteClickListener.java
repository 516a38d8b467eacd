/*
 * Handles a delete tap on a row holding a BPRecord by opening a confirmation dialog through the
 * adapter; the removal itself happens only in BPDeleteConfirmListener.
 */
package com.calrovia.ui.view;

import android.view.View;

import com.calrovia.dp.bean.BPRecord;

class BPDeleteClickListener implements View.OnClickListener
{
    final MyBPDataListAdapter adapter;
    private final BPRecord record;

    BPDeleteClickListener(MyBPDataListAdapter adapter, BPRecord r)
    {
        this.adapter = adapter;
        record = r;
    }

    public void onClick(View v)
    {
        adapter.showSimpleDialogTips(2131165360, 2131165432, 2131165361, new BPDeleteConfirmListener(this, record), 2131165271,
                null);

    }
}
