/*
 * Screen that asks for an e-mail address to reset a password. onCreate gives one
 * FindPasswordEmailClickListener to both the submit button and the title's right-hand button,
 * which shows by_phone, so that one listener receives clicks from both views. isEmail reuses
 * RegistrationActivity's rule, so both screens accept the same addresses.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Find password by e-mail: the server mails a reset to the address entered;
 * FindPasswordEmailClickListener checks it and sends the request.
 */
public class FindPasswordEmailActivity extends BaseActivity {

	EditText mEmailaddr;

	public static boolean isEmail(String strEmail) {
		return RegistrationActivity.isEmail(strEmail);
	}

	/**
	 * 检查用户网络连接情况
	 */
	public boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so that case counts as
		// offline.
		return networkInfo != null && networkInfo.isConnected();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword_email);
		initBase();
		this.mTitleText.setText(R.string.forgot_password);
		this.mEmailaddr = (EditText) findViewById(R.id.findpwd_email);
		View.OnClickListener click = new FindPasswordEmailClickListener(this);
		findViewById(R.id.FindPwdSubmit).setOnClickListener(click);
		this.mTitleRight.setVisibility(View.VISIBLE);
		this.mTitleRight.setText(R.string.by_phone);
		this.mTitleRight.setOnClickListener(click);
	}
}
