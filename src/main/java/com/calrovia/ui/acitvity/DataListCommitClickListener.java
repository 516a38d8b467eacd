/*
 * Runs the activity's commit while the title-right button is disabled, then enables it again. The
 * button stays disabled only while the commit call itself runs.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

/**
 * 设置提交监听
 * 
 */
class DataListCommitClickListener implements View.OnClickListener
{
	final DataListActivity activity;
    DataListCommitClickListener(DataListActivity activity){
    	this.activity=activity;
    }
	@Override
	public void onClick(View v)
	{
		activity.mTitleRight.setEnabled(false);
		activity.commit();
		activity.mTitleRight.setEnabled(true);
	}

}
