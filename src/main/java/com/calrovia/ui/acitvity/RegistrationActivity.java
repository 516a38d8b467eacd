/*
 * Email sign-up screen: it finds the email and two password fields with masked input, routes the
 * Next and title-bar clicks to one RegistrationClickListener, and offers static email-format and
 * network checks. Two receivers are registered, one for the FINISH_ACTIVITY action and one for
 * SIGNUP_SUCCESS, and both are removed in onDestroy.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calrovia.ui.UITemporaryData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistrationActivity extends BaseActivity {

	EditText mEmailaddr;
	EditText registrationPasswordET;
	EditText registraitonAffirmPasswordET;
	Button nextBt;

	String affirmPassword;
	String password;

	BroadcastReceiver mDataReceiver = new RegistrationActivityReceiver(this);

	private void init() {
		this.nextBt = (Button) findViewById(R.id.btnNext);
		// The click field is set when the object is constructed, so it already exists when init
		// runs after onCreate.
		nextBt.setOnClickListener(click);
		this.registrationPasswordET = (EditText) findViewById(R.id.regist_password);
		registrationPasswordET
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		this.registraitonAffirmPasswordET = (EditText) findViewById(R.id.regist_affirmPassword);
		registraitonAffirmPasswordET
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		nextBt.setEnabled(true);
		this.mEmailaddr = (EditText) findViewById(R.id.regist_email);

		// ActivityManager 注册该Activity
		IntentFilter filter = new IntentFilter();
		filter.addAction(BaseActivity.FINISH_ACTIVITY);
		// myReceiver is inherited from BaseActivity and listens for the FINISH_ACTIVITY broadcast.
		registerReceiver(myReceiver, filter);

	}

	private void initTitle() {
		// initBase runs first; the title views are used only after it.
		initBase();
		this.mTitleText.setText(R.string.reg_email);
		this.mTitleRight.setVisibility(View.VISIBLE);
		this.mTitleRight.setText(R.string.by_phone);
		this.mTitleRight.setOnClickListener(click);
	}

	public static boolean isEmail(String strEmail) {
		String strPattern = "[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	/**
	 * 检查用户网络连接情况
	 */
	public boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when there is an active network that is also connected.
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	View.OnClickListener click = new RegistrationClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitle and init look up views.
		this.setContentView(R.layout.activity_registration);
		initTitle();
		init();

		IntentFilter filter = new IntentFilter();
		filter.addAction(UITemporaryData.SIGNUP_SUCCESS);
		registerReceiver(mDataReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering is dropped so teardown continues.
		try {
			this.unregisterReceiver(mDataReceiver);
			this.unregisterReceiver(myReceiver);
		} catch (Exception e) {

		}
	}

}
