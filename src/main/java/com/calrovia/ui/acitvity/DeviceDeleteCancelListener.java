/*
 * Button callback for the one-button notice built in DeviceActivityClickListener; it reaches the
 * activity through that listener and dismisses custom.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class DeviceDeleteCancelListener implements DialogInterface.OnClickListener
 {
	final DeviceActivityClickListener clickListener;
	
	DeviceDeleteCancelListener(DeviceActivityClickListener clickListener){
      	this.clickListener=clickListener;
	}
	
	  public void onClick(DialogInterface dialog, int which)
	  {
		  clickListener.activity.custom.dismiss();
	  }

 }
