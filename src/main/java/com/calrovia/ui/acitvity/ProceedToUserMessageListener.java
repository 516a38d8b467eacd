/*
 * Runs when the dialog button is pressed and starts a fresh registration record in
 * UITemporaryData. It creates a new Account and AccountBinding, sets both username and email from
 * the trimmed email field, takes app and carrier from ServerAPI, and stores the MD5 of the entered
 * password. It then opens NewUserMessageActivity with the password as entered in the "password"
 * extra. Finally it finishes the registration activity, so Back does not return to it.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.content.Intent;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;
import com.calrovia.net.ServerAPI;
import com.calrovia.tools.Md5;
import com.calrovia.ui.UITemporaryData;

class ProceedToUserMessageListener implements DialogInterface.OnClickListener {
	private final ExistUsernameResponseHandler responseHandler;
	
	ProceedToUserMessageListener(ExistUsernameResponseHandler existUsernameResponseHandler) {
		responseHandler = existUsernameResponseHandler;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		UITemporaryData.account = new Account();
		UITemporaryData.accountBinding = new AccountBinding();
		UITemporaryData.account.username = responseHandler.clickListener.activity.mEmailaddr
				.getText().toString().trim();
		UITemporaryData.account.email = responseHandler.clickListener.activity.mEmailaddr
				.getText().toString().trim();
		UITemporaryData.account.app = ServerAPI.APPNAME;
		UITemporaryData.account.carrier = ServerAPI.CARRIER;
		UITemporaryData.account.password = Md5
				.MD5(responseHandler.clickListener.activity.password);
		Intent intent = new Intent(RegistrationActivity.mContext,
				NewUserMessageActivity.class);
		intent.putExtra("password",
				responseHandler.clickListener.activity.password);
		responseHandler.clickListener.activity
				.startActivity(intent);
		responseHandler.clickListener.activity.finish();
	}
}
