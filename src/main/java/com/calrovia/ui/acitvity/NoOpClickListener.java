/*
 * Click handler that does nothing; registering it still makes a view clickable, so taps are
 * consumed there.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

//空监听
class NoOpClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	NoOpClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	
	}

	@Override
	public void onClick(View v) {

	}

}
