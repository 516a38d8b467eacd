/*
 * Close button handler that dismisses the select window without calling its mOKClick callback.
 */
package com.calrovia.ui.view;

import android.view.View;

class SelectWindowCloseListener implements View.OnClickListener
{
	final MySelectWindow window;

	SelectWindowCloseListener(MySelectWindow selectwindow)
	{
		window = selectwindow;
	}

	public void onClick(View view)
	{
		window.dismiss();
	}
}
