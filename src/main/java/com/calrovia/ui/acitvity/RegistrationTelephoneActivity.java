/*
 * Phone sign-up screen: onClick either resends a verification code or validates the phone,
 * password pair and code before asking the server whether the number is taken. The server replies
 * go to SendCodeResponseHandler and PhoneConfirmResponseHandler, a SIGNUP_SUCCESS broadcast
 * reaches RegistrationTelephoneReceiver, and RegistrationTelephoneActivity$MyThread ticks on the
 * handler while reading the countdown field i.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calrovia.net.ServerAPI;
import com.calrovia.tools.Validator;
import com.calrovia.ui.UITemporaryData;

public class RegistrationTelephoneActivity extends BaseActivity {

	private EditText mTelephone;

	private EditText mPasswordET, mAffirmPasswordET;
	private EditText mAffirmET;
	String affirmPassword, password;

	Button mSendAgain;

	// remaining seconds of the resend countdown
	int i = 60;
	BroadcastReceiver mDataReceiver = new RegistrationTelephoneReceiver(this);

	private void init() {
		initTitle();
		this.mSendAgain = (Button) findViewById(R.id.btnSendAgain);
		this.mTelephone = (EditText) findViewById(R.id.regist_telephone);
		mPasswordET = (EditText) findViewById(2131427526);
		mAffirmPasswordET = (EditText) findViewById(2131427527);
		mAffirmET = (EditText) findViewById(R.id.regViIdentifying);

	}

	private void initTitle() {
		initBase();
		this.mTitleText.setText(R.string.reg_email);
	}

	/**
	 * 重新发送手机验证码
	 * 
	 * @param telephone
	 */
	private void setSendAgainReciprocal(String telephone) {
		// The reply goes to SendCodeResponseHandler, which receives this activity.
		ServerAPI.sendMessage(getApplicationContext(), telephone,
				new SendCodeResponseHandler(this), true);
	}

	/**
	 * 检查用户网络连接情况
	 */
	public boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	public void onClick(View v) {
		String telephone = mTelephone.getText().toString();
		// The phone text is read once, before dispatch, and is checked the same way for both
		// buttons.
		switch (v.getId()) {
		case R.id.btnSendAgain:

			// Checks run in order and only the first failure shows a dialog: empty, not exactly 11
			// characters, then rejected by Validator.isMobileNO.
			if (telephone.length() == 0) {
				showSimpleDialogTips(R.string.loging_name);
			} else if (telephone.length() != 11) {
				showSimpleDialogTips(R.string.str_111_hmphone);
			} else if (!Validator.isMobileNO(telephone)) {
				showSimpleDialogTips(R.string.str_1111_hmphone);
			} else {
				setSendAgainReciprocal(telephone);
			}
			break;
		case R.id.btnNextTelephone:
			String code = mAffirmET.getText().toString();
			password = mPasswordET.getText().toString();
			affirmPassword = mAffirmPasswordET.getText().toString();
			if (telephone.length() == 0) {
				showSimpleDialogTips(R.string.loging_name);
			} else if (telephone.length() != 11) {
				showSimpleDialogTips(R.string.str_111_hmphone);
			} else if (!Validator.isMobileNO(telephone)) {
				showSimpleDialogTips(R.string.str_1111_hmphone);
			} else if (password == null || password.length() == 0) {
				showSimpleDialogTips(R.string.registError_password_one);
			} else if (password.length() < 6 || password.length() > 16) {
				showSimpleDialogTips(R.string.registError_password_one);
			} else if (!password.equals(affirmPassword)) {
				showSimpleDialogTips(R.string.registError_password_two);
			} else if (code.length() != 6) {
				showSimpleDialogTips(R.string.registError_identifying);
			} else {
				if (!checkNetwork()) {
					showSimpleDialogTips(R.string.network_disabled);
				} else {
					// The number goes to PhoneConfirmResponseHandler so it can use it once the
					// server answers.
					ServerAPI.existUsername(getApplicationContext(), telephone,
							2, new PhoneConfirmResponseHandler(this, telephone),
							true);
				}
			}
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_registrationtelephone);
		IntentFilter filter = new IntentFilter();
		filter.addAction(UITemporaryData.SIGNUP_SUCCESS);
		// The receiver is registered before init, so a SIGNUP_SUCCESS broadcast is caught from the
		// start.
		registerReceiver(mDataReceiver, filter);
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			this.unregisterReceiver(mDataReceiver);
		} catch (Exception e) {
		}

	}

	/**
	 * Created with the activity, so it already exists when the countdown thread sends to it.
	 */
	final Handler handler = new RegistrationCountdownHandler(this);

}
