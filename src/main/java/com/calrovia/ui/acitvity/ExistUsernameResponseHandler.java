/*
 * Handles the server's reply to the username check started by RegistrationClickListener. Status
 * 200 opens a dialog showing the trimmed email address, with ProceedToUserMessageListener attached
 * to one of its buttons. Statuses 436 and 421 share one tip, and every other status, as well as
 * any request failure, shows another.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

import com.calrovia.net.CodeMessageHttpResponseHandler;

class ExistUsernameResponseHandler extends CodeMessageHttpResponseHandler {
	final RegistrationClickListener clickListener;
	
	ExistUsernameResponseHandler(RegistrationClickListener registrationClickListener) {
		clickListener = registrationClickListener;
	}
	@Override
	public void onFailure(Throwable arg0, String arg1) {
		clickListener.activity.showSimpleDialogTips(2131165352);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Only status 200 leads on to the next registration step; the email in the dialog is read
		// and trimmed the same way as when the request was sent.
		if (statusCode == 200) {
			DialogInterface.OnClickListener checkOnClickListene = new ProceedToUserMessageListener(this);
			clickListener.activity.showSimpleDialogTips(clickListener.activity.getString(2131165318),
					clickListener.activity.getString(2131165320)
							+ "\n"
							+ clickListener.activity.mEmailaddr.getText().toString().trim(),
					clickListener.activity.getString(2131165271),
					null,
					clickListener.activity.getString(2131165361), checkOnClickListene);
		} else if (statusCode == 436 || statusCode == 421) {
			clickListener.activity.showSimpleDialogTips(2131165348);
		} else {
			System.out.println(statusCode + "");
			clickListener.activity.showSimpleDialogTips(2131165352);
		}
	}
}
