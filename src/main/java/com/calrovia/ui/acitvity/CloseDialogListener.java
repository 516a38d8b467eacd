/*
 * Dialog button handler that only dismisses the chart activity's custom dialog, whichever button
 * was pressed.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	
	final LandChartActivity activity;
	
	CloseDialogListener(LandChartActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.custom.dismiss();
	}

}
