/*
 * Runs the password change screen: it closes at once when no account is stored, otherwise it sets
 * up the title bar and three masked input fields and wires the submit button to
 * ChangePasswordClickListener. checkNetwork reports whether an active connection exists. The click
 * listener and logout callback are field initializers, so they exist before onCreate runs and are
 * ready when init attaches them.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.storage.LogOutCallBack;

public class ChangePasswordActivity extends BaseActivity {
	EditText old_pw, new_pw, new_pw_ag;
	BasisLocalData basisLocalData;

	/**
	 * PasswordTransformationMethod masks the typed characters in all three fields: the old
	 * password, the new password and the repeated new password.
	 */
	private void init() {
		old_pw = (EditText) findViewById(R.id.et_old_pw);
		old_pw.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		new_pw = (EditText) findViewById(R.id.et_new_pw);
		new_pw.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		new_pw_ag = (EditText) findViewById(R.id.et_new_pw_ag);
		new_pw_ag.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		setBt = (Button) findViewById(R.id.bt_logon);
		setBt.setOnClickListener(click);
	}

	/**
	 * initBase must run before mTitleText is used, since it is what looks up the title view.
	 */
	private void initTitle() {
		initBase();
		init();
		mTitleText.setText(R.string.title_password);

	}

	/**
	 * Returns true only when an active network exists and reports itself connected; it returns
	 * false when getActiveNetworkInfo gives null.
	 */
	public boolean checkNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Field initializers run during construction, before onCreate, so this callback and the click
	 * listener below already exist when init() attaches them.
	 */
	LogOutCallBack logOutCallBack =new ChangePasswordLogoutCallback(ChangePasswordActivity.this);

	private Button setBt;

	View.OnClickListener click=new ChangePasswordClickListener(ChangePasswordActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		basisLocalData=BasisLocalData.getInstance();
		if(basisLocalData.getAccount()==null){
			finish();
			return;
		}
		initTitle();
	}
}
