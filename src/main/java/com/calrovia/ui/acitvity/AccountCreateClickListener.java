/*
 * Handles confirmation of the new-account dialog. It fills the shared UITemporaryData with a fresh
 * Account and AccountBinding built from the confirmed phone number, then replaces the registration
 * screen with NewUserMessageActivity. PhoneConfirmResponseHandler creates it, and that handler's
 * activity supplies the entered password.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.content.Intent;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;
import com.calrovia.net.ServerAPI;
import com.calrovia.tools.Md5;
import com.calrovia.ui.UITemporaryData;

class AccountCreateClickListener implements android.content.DialogInterface.OnClickListener{
	private final String phone;
	final PhoneConfirmResponseHandler responseHandler;

	AccountCreateClickListener(PhoneConfirmResponseHandler responseHandler, String phone) {
		this.responseHandler = responseHandler;
		this.phone = phone;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 初始化账户信息，然后进入新用户信息界面
		UITemporaryData.account = new Account();
		UITemporaryData.accountBinding = new AccountBinding();
		UITemporaryData.account.username = phone;
		// Long.parseLong throws NumberFormatException unless the phone string is an optional sign
		// followed by digits.
		UITemporaryData.account.mobile = Long.parseLong(phone);
		UITemporaryData.account.app = ServerAPI.APPNAME;
		UITemporaryData.account.carrier = ServerAPI.CARRIER;
		UITemporaryData.account.password = Md5.MD5(responseHandler.activity.password);
		Intent intent = new Intent(RegistrationTelephoneActivity.mContext, NewUserMessageActivity.class);
		// The account keeps only the MD5 digest of the password, while the plain password goes to
		// the next screen as the "password" extra.
		intent.putExtra("password", responseHandler.activity.password);
		responseHandler.activity.startActivity(intent);
		// Finishing removes the registration screen, so Back from the new screen does not return
		// to it.
		responseHandler.activity.finish();
	}
}
