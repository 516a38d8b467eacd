/*
 * Resets a password by mobile number. The send button validates the phone and asks the server for
 * a code, and the submit button also checks the new password and code before calling
 * resetPasswordByMobile. Both paths first check, in the same order, for a non-empty number, a
 * connected network and Validator.isMobileNO. MyThread posts one message per second to
 * CountdownHandler and stops once the shared counter i is 0 or less.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calrovia.net.ServerAPI;
import com.calrovia.tools.Validator;

/**
 * @ClassName: FindPasswordTelephoneActivity
 * @Description: 密码重置界面
 */
public class FindPasswordTelephoneActivity extends BaseActivity {
	/***
	 * 发送验证码
	 */
	Button mSendAgain;
	/***
	 * 输入手机号
	 */
	EditText mEmailaddr;
	/***
	 * 重置密码
	 */
	EditText mPassword;
	/**
	 * 确认密码
	 */
	EditText mAffirm;

	/**
	 * 计时器
	 */
	int i = 60;
	/**
	 * 处理实现
	 */
	final Handler handler = new CountdownHandler(this);

	private void init() {
		// 初始化标题
		initTitle();

		this.mSendAgain = (Button) findViewById(R.id.telephone_sendagain);
		this.mEmailaddr = (EditText) findViewById(R.id.telephone_mobilephone);
		this.mPassword = (EditText) findViewById(R.id.telephone_new_password);
		this.mAffirm = (EditText) findViewById(R.id.telephone_affirm_password);
	}

	/***
	 * 页面标题
	 */
	private void initTitle() {
		initBase();
		this.mTitleText.setText(R.string.start_testimony);
	}

	/***
	 * 发送验证码
	 */
	private void setSendAgainReciprocal(String joinsNumber) {

		 // The server reply goes to FindPasswordTelephoneSendResponseHandler, which is given this
		 // activity.
		 ServerAPI.forgetPassword(this.getApplicationContext(), joinsNumber, 2, new FindPasswordTelephoneSendResponseHandler(this), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword_telephone);

		// 初始化数据,展示内容显示
		this.init();
	}

	/**
	 * 检查网络是否可用
	 * 
	 */
	public boolean checkNetwork() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true only when an active network exists and is connected; having no active
		// network counts as offline.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {

			if (info.isConnected()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/*** 按钮点击发送and确认 */
	public void onClick(View v) {

		// The number is trimmed before every check, so input made only of spaces is treated as
		// empty.
		String jointNumber = mEmailaddr.getText().toString().trim();// 输入框手机号

		switch (v.getId()) {
		case R.id.telephone_sendagain:
			if (jointNumber.length() == 0) {
				this.showSimpleDialogTips(R.string.mesg_ip_add_address);
				return;
			}
			if (!checkNetwork()) {
				this.showSimpleDialogTips(R.string.activity_retrievepwd_networkdefectmsg);
				return;
			}
			if (!Validator.isMobileNO(jointNumber)) {
				// 验证手机号
				this.showSimpleDialogTips(R.string.tip_incorrect_phone);
				return;
			}

			setSendAgainReciprocal(jointNumber);

			break;

		case R.id.register_btn_submit:

			String newPassword = mPassword.getText().toString();
			String affirmPassword = mAffirm.getText().toString();
			if (jointNumber.length() == 0) {// 检查手机号是否填写
				this.showSimpleDialogTips(R.string.mesg_ip_add_address);
				return;
			}

			if (!checkNetwork()) {
				this.showSimpleDialogTips(R.string.activity_retrievepwd_networkdefectmsg);
				return;
			}
			if (!Validator.isMobileNO(jointNumber)) {// 验证手机号
				this.showSimpleDialogTips(R.string.tip_incorrect_phone);
				return;
			}
			if (newPassword == null || newPassword.length() == 0) {// 检查密码是否填写
				this.showSimpleDialogTips(2131165345);
				return;
			}
			// The new password must be 6 to 16 characters inclusive. A 5-character entry is
			// rejected with the same tip as an empty one.
			if (newPassword.length() < 6 || newPassword.length() > 16) {// 检查密码长度
				this.showSimpleDialogTips(2131165345);
				return;
			}
			// The mAffirm text must be exactly 6 characters; it is sent as the second argument of
			// resetPasswordByMobile.
			if (affirmPassword.length() != 6) {// 检查确认输入的长度
				this.showSimpleDialogTips(R.string.activity_retrievepwd_authnotnull);
				return;
			}

			ServerAPI.resetPasswordByMobile(this.getApplicationContext(), jointNumber, affirmPassword, newPassword, new FindPasswordTelephoneVerifyResponseHandler(this));
			break;
		default:
			break;
		}
	}

	/***
	 * 监测页面退出，注销相关广播事件
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering is swallowed. Android throws IllegalArgumentException
		// when the receiver was never registered.
		try {
			unregisterReceiver(myReceiver);
		} catch (Exception ex) {

		}
	}

	/**
	 * 倒计时线程：每秒通知一次，计时结束后停止
	 */
	public class MyThread extends Thread {

		@Override
		public void run() {
			boolean isRun = true;
			while (isRun) {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					// The thread only reads i. While i stays above 0, a what=1 message is sent
					// each second; the first check that finds 0 or less sends what=2 and ends the
					// loop.
					if (i <= 0) {
						isRun = false;
						msg.what = 2;
					} else {
						msg.what = 1;
					}
					handler.sendMessage(msg);
				} catch (Exception ex) {

				}

			}
		}
	}
}
