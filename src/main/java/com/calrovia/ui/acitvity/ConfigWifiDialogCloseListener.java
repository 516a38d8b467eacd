/*
 * Dialog button callback that dismisses the dialog held in the activity's custom field, not the
 * dialog passed in, and ignores which button was pressed.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class ConfigWifiDialogCloseListener implements DialogInterface.OnClickListener
 {
     final ConfigWifiActivity activity;
  	ConfigWifiDialogCloseListener(ConfigWifiActivity activity){
  	    	this.activity=activity;
  	    }
  	  /**
  	   * custom must be non-null here, or the call throws.
  	   */
  	  public void onClick(DialogInterface dialog, int which)
  	  {
  		  activity.custom.dismiss();
  	  }

  }
