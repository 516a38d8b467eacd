/*
 * Waits five seconds off the UI thread, then posts an empty message to the activity's handler to
 * slide the prompt closed, but only if openNumber is unchanged by then.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

public class MainActivity$MyThread extends Thread {
   final MainActivity  activity ;
   public MainActivity$MyThread (MainActivity activity){
      this.activity = activity;
 
   }

	public void run() {
		try {
			int ono = activity. openNumber;
			Thread.sleep(5000);
			if (ono == activity.openNumber) {
				Message message = new Message();
				activity.handler.sendMessage(message);
			}
		} catch (Exception e) {

		}
	}

}
