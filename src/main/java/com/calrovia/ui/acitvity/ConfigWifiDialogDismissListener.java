/*
 * Closes the activity's custom dialog whichever button is pressed; the DialogInterface argument is
 * never used.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class ConfigWifiDialogDismissListener implements DialogInterface.OnClickListener
{
    final ConfigWifiActivity activity;
	ConfigWifiDialogDismissListener(ConfigWifiActivity activity){
	    	this.activity=activity;
	    }
	  public void onClick(DialogInterface dialog, int which)
	  {
		  activity.custom.dismiss();
	  }

}
