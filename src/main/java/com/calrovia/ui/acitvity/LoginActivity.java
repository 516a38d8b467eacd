/*
 * Login screen: restores the saved username, password and auto-login flag from shared preferences,
 * and starts DelayedLoginThread if auto-login is set. JudgeTheLoginInformation validates the input
 * and makes sure a persistent clientId exists. It then shows the blocking progress dialog and
 * calls localData.login with the MD5 of the password and a LoginCallback. A receiver registered in
 * onCreate listens for sign-up success and a package-specific action. Listeners, the receiver and
 * the handler are separate classes holding this activity, and onDestroy dismisses the dialog and
 * unregisters the receiver.
 */
package com.calrovia.ui.acitvity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.tools.AccessSharedPreferences;
import com.calrovia.tools.Md5;
import com.calrovia.tools.Tools;
import com.calrovia.ui.UITemporaryData;

/** 用户登录中心 */

public class LoginActivity extends BaseActivity {
 
	private CheckBox automatic_logon;

	private TextView frogetPassword;
	protected Button mTitleLogout;
	/** 定义控制自动登录的阙值 **/
	private static final int TYPE_AUTOMATIC_LOGON = 1;
	private static final int TYPE_LOGIN_OVER_TIME = 2;
	/** 用户密码 */
	EditText userNameET,  passwordET;
	Button lsLoginButton; 
	/** 对话框 */
	Dialog mProgressDlg;
	LinearLayout ll_progressBar;
	ProgressBar progressBar,progressCircle;
	TextView tv_progressBar;
	private BasisLocalData localData;
	/** 判断是否登录 */
	int automaticLogin = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903055);
		localData = BasisLocalData.getInstance();
		// 调用localData
		localData.init(getApplicationContext());
		localData.initTipCallBack(new LoginTipCallBack(this));
		IntentFilter filter = new IntentFilter();
		// Action name is the package name followed directly by "resolveData", with no separator.
		String Broadcast = getApplication().getPackageName() + "resolveData";
		filter.addAction(UITemporaryData.SIGNUP_SUCCESS);
		filter.addAction(Broadcast);
		this.registerReceiver(mDataReceiver, filter);
		Intent intent = getIntent();
		String state = intent.getStringExtra("Login");
		// Clears the stored token, expiry and auto-login flag before initUI reads them, so an
		// explicit "login" launch never auto-logs in.
		if ("login".equals(state)) {
			dumpMsg();
		}
		initUI();
	}

	@Override
	public void onBackPressed() {
 		// Back presses are ignored while the progress dialog shows; super is never called, so
 		// leaving goes only through ExitDialogListener.
 		if(!mProgressDlg.isShowing()){
			showSimpleDialogTips(2131165362,2131165363,2131165361,new ExitDialogListener(this),2131165271, null);
		}
	}

	private void dumpMsg() {
		AccessSharedPreferences.saveProperty(this.getApplicationContext(),
				"aliToken", "");
		AccessSharedPreferences.saveProperty(this.getApplicationContext(),
				"expire", 0L);
		AccessSharedPreferences.saveProperty(this.getApplicationContext(),
				"automatic_login", "");
	}

	private void initTitle() {
		initBase();
		mTitleLogout = (Button) findViewById(2131427743);
		mTitleLogout.setText(2131165362);
		mTitleLogout.setVisibility(View.VISIBLE);
		mTitleLogout.setOnClickListener(new BackClickListener(this));
		mTitleLeft.setVisibility(View.GONE);
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setText(2131165294);
		mTitleRight.setOnClickListener(new RegisterClickListener(this));
		mTitleText.setText(2131165290);
	}

	private void initUI() { 

		initTitle();
		lsLoginButton = (Button) findViewById(2131427488);
		frogetPassword = (TextView) findViewById(2131427487);
		frogetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		userNameET = (EditText) findViewById(2131427484);
		passwordET = (EditText) findViewById(2131427485);
		passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
		automatic_logon = (CheckBox) findViewById(2131427486);
	 	// onBackPressed and onDestroy assume this dialog exists, so initUI must have run in
	 	// onCreate.
	 	mProgressDlg=new BlockingDialog(this, mContext, 2131099656);
		mProgressDlg.setContentView(2130903079);
		ll_progressBar =(LinearLayout) mProgressDlg.findViewById(2131427631);
	 
		progressBar =(ProgressBar) mProgressDlg.findViewById(2131427632);
		tv_progressBar =(TextView) mProgressDlg.findViewById(2131427633);
		progressCircle =(ProgressBar) mProgressDlg.findViewById(2131427634);
		String lateString= getString(2131165365); 
		// Progress text starts with its "%s" placeholder replaced by "0%".
		lateString=lateString.replace("%s", "0%");
		tv_progressBar.setText(lateString); 

		automatic_logon
				.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
		lsLoginButton.setOnClickListener(click);
		frogetPassword.setOnClickListener(click);
 
		
		String automaticLoginStr = AccessSharedPreferences.readProperty(
				getApplicationContext(), "automatic_login", "");
		// Auto-login is on only when the stored string equals CALROVIA_AUTOMATIC_LOGIN exactly.
		if (UITemporaryData.CALROVIA_AUTOMATIC_LOGIN.equals(automaticLoginStr)) {
			automaticLogin = TYPE_AUTOMATIC_LOGON;
			automatic_logon.setChecked(true);
		} else {
			automaticLogin = 0;
			automatic_logon.setChecked(false);
		}
		String name = AccessSharedPreferences.readProperty(
				getApplicationContext(), "username", "");
		String password = AccessSharedPreferences.readProperty(
				getApplicationContext(), "password", "");
		userNameET.setText(name);
		passwordET.setText(password); 
		if (automaticLogin != 0) {
			final DelayedLoginThread thread=new DelayedLoginThread(this);
			thread.active=1;
			// 开启自动登录线程
			thread.start(); 
		}
	}


	/**
	 * These field initialisers run at construction, before onCreate, so click is ready when initUI
	 * attaches it.
	 */
	View.OnClickListener click = new LoginClickListener(this);

	final void JudgeTheLoginInformation(String username, String password) {
		// Rejects a null or empty username, then any password outside 6–16 characters inclusive (5
		// or 17 fail).
		if (username == null || (username != null && username.length() == 0)) {
			showSimpleDialogTips(2131165332);
			return;
		}
		if (password.length() < 6 || password.length() > 16) {
			showSimpleDialogTips(2131165345);
			return;
		}
		String clientId = AccessSharedPreferences.readProperty(
				getApplicationContext(), "clientId", ""); 
		// The clientId is generated once and stored, so all later logins reuse the same value.
		if ("".equals(clientId)) {
			clientId = Tools.generateId();
            AccessSharedPreferences.saveProperty(getApplicationContext(),
                    "clientId",
                    clientId);
		}

		// The button is disabled and the dialog shown before the request starts.
		setButton(TYPE_AUTOMATIC_LOGON);
		localData.login(username, Md5.MD5(password), clientId, 0,
				new LoginCallback(this, username, password));
	}
  

	final void setButton(int state) {
		// Only the first state shows the dialog; the timeout state re-enables the button and
		// leaves the dialog unchanged.
		switch (state) {
		case TYPE_AUTOMATIC_LOGON:// 正 在 登 录
			lsLoginButton.setBackgroundResource(2130837860);
			lsLoginButton.setTextColor(Color.BLACK);
			lsLoginButton.setText(getString(2131165292));
			lsLoginButton.setEnabled(false);
			mProgressDlg.show();
			break;
		case TYPE_LOGIN_OVER_TIME: // 登录超时
			lsLoginButton.setBackgroundResource(2130837540);
			lsLoginButton.setTextColor(Color.WHITE);
			lsLoginButton.setText(2131165290);
			lsLoginButton.setEnabled(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mProgressDlg.isShowing()) {
			mProgressDlg.dismiss();
		}
		// Any exception from unregistering, such as a receiver that is not registered, is
		// swallowed.
		try {
			unregisterReceiver(mDataReceiver);
		} catch (Exception e) {
		}
	}

	BroadcastReceiver mDataReceiver = new LoginProgressReceiver(this);
	final Handler handler = new LoginHandler(this);

	 

}
