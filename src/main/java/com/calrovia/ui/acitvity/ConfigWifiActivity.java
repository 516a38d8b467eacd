/*
 * Collects a Wi-Fi password for the network the phone is connected to and passes it, with that
 * network's SSID, to an AirKiss instance, showing a broadcasting animation while this runs.
 * onCreate calls initParams, initUI and initEvent in that order. initUI shows the SSID that
 * initParams reads, and initEvent attaches listeners to the views that initUI looks up.
 * startBroadcast checks the Wi-Fi connection, the password and the AirKiss result, and sets
 * isBroadcast. That flag decides whether the back key reverses the animation or leaves the screen.
 * The connectivity receiver registered in initParams stays registered until onDestroy.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovia.airkiss.AirKiss;
import com.calrovia.ui.view.CustomDialog;

public class ConfigWifiActivity extends BaseActivity {

	private Button mBtnConfig;
	private Button mBtnReturn;

	EditText mEtPassword;

	TextView mTvSSID;
	TextView mTvTips;
	TextView mTvResult;

	LinearLayout mLlEnterPanel;
	LinearLayout mLlResult;
	LinearLayout mButtonBar;

	ImageView mImgDevice;
	Button mBtnRetry;

	/**
	 * Created on the main thread in initParams; onBackPressed and onStop clear it with
	 * removeCallbacksAndMessages(null), which drops every Runnable and message still queued on it.
	 */
	Handler mHandler;

	boolean isBroadcast;// 是否开启广播与是否需要开启动画

	String mSSID;

	int mAnimationCount;// 用于加载动画
	int[] mAnimationImgArray;

	private AirKiss mAirKiss;

	private BroadcastReceiver mReceiver;// wifi监听

	/**
	 * 广播过程动画
	 */
	Runnable mBroadcastAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_wifi);

		initParams();

		initUI();

		initEvent();
	}

	/**
	 * 初始化类成员变量
	 */
	private void initParams() {
		mHandler = new Handler();

		isBroadcast = false;
		mAnimationCount = 0;
		mAnimationImgArray = new int[] { R.drawable.broadcast_1, R.drawable.broadcast_2,
				R.drawable.broadcast_3 };

		WifiManager wmg = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wif = wmg.getConnectionInfo();
		// 获取Wifi名称,去除两边的双引号,并去除空格
		mSSID = wif.getSSID().replace("\"", "").trim();

		// wifi配置
		mAirKiss = new AirKiss(new AirKissResultListener(this));

		// 初始化动画
		mBroadcastAnimation = new ImageAnimationTask(this);

		// The receiver listens for CONNECTIVITY_ACTION from here until onDestroy unregisters it,
		// so each registration here has exactly one matching unregister.
		mReceiver = new ConfigWifiSsidReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, mFilter);
	}

	/**
	 * 初始化 UI
	 */
	private void initUI() {
		this.mLlEnterPanel = (LinearLayout) this.findViewById(R.id.enterpane);
		this.mImgDevice = (ImageView) this.findViewById(R.id.devicepic);
		this.mTvSSID = (TextView) this.findViewById(R.id.ssid);
		this.mEtPassword = (EditText) this.findViewById(R.id.wifipassword);
		this.mBtnConfig = (Button) this.findViewById(R.id.btnconfig);

		this.mLlResult = (LinearLayout) this.findViewById(R.id.result);
		this.mButtonBar = (LinearLayout) this.findViewById(R.id.buttonbar);
		this.mTvResult = (TextView) this.findViewById(R.id.resulttips);
		this.mTvTips = (TextView) this.findViewById(R.id.tips);
		this.mBtnRetry = (Button) this.findViewById(R.id.btnretry);
		this.mBtnReturn = (Button) this.findViewById(R.id.btnreturn);

		this.initBase();

		// Relies on mSSID already being set, which holds because onCreate runs initParams before
		// initUI.
		this.mTvSSID.setText(mSSID);
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		// 文本框输入完成时事件
		this.mEtPassword.setOnEditorActionListener(new PasswordEditorActionListener(this));

		// 开启广播
		this.mBtnConfig.setOnClickListener(new StartBroadcastClickListener(this));

		// 重试按钮
		this.mBtnRetry.setOnClickListener(new StartAnimationClickListener(this));

		// 返回按钮
		this.mBtnReturn.setOnClickListener(new RetryOrBackClickListener(this));
	}

	/**
	 * 返回 Wifi 状态
	 * 
	 * @return true 已连接 Wifi, false 未连接 Wifi
	 */
	protected boolean isWifiConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null when the device has no Wi-Fi network type, and the screen
		// then treats Wi-Fi as not connected.
		if (mWiFiNetworkInfo != null) {
			return mWiFiNetworkInfo.isConnected();
		}
		return false;
	}

	/**
	 * 开启广播
	 * 
	 * @param needShowAnimation
	 *            是否显示动画
	 */
	@SuppressWarnings("deprecation")
	protected void startBroadcast(boolean needShowAnimation) {
		// 判断是否已经连接了Wifi
		if (!this.isWifiConnected()) {
			// Each of the three dialog branches first dismisses any dialog held in custom before
			// replacing it, so this method leaves at most one of its dialogs open.
			if (this.custom != null) {
				this.custom.dismiss();
			}
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage(R.string.wifi_close);
			builder.setPositiveButton(R.string.btn_sure, new ConfigWifiDialogDismissListener(this));
			this.custom = builder.create();
			this.custom.show();
		} else {
			String password = mEtPassword.getText().toString();

			// Only an empty password is rejected; a password of spaces is not trimmed and goes on
			// to AirKiss.
			if ("".equals(password)) {
				if (this.custom != null) {
					this.custom.dismiss();
				}
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setMessage(R.string.alert_password_required);
				builder.setPositiveButton(R.string.btn_sure, new ConfigWifiDialogCloseListener(this));
				this.custom = builder.create();
				this.custom.show();
			} else {
				// isBroadcast takes the AirKiss result, so a failed start leaves it false, and the
				// back key then closes the screen normally.
				isBroadcast = mAirKiss.configWifiInfo(mSSID, password);

				if (!isBroadcast) {
					if (this.custom != null) {
						this.custom.dismiss();
					}
					CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setMessage(R.string.wifi_upnp_error);
					builder.setPositiveButton(R.string.btn_sure, new ConfigWifiDismissListener(this));
					this.custom = builder.create();
					this.custom.show();
				} else if (needShowAnimation) {
					startBroadcastAnimation();
				}
			}
		}
	}

	/**
	 * 显示动画
	 */
	protected void startBroadcastAnimation() {
		Animation BalnceOutAnimation = AnimationUtils.loadAnimation(getApplication(),
				R.anim.broadcast_out_animation);
		Animation BalnceInAnimation = AnimationUtils.loadAnimation(getApplication(),
				R.anim.broadcast_in_animation);

		// Only the device image's out animation gets a listener; the panel's in animation has
		// none.
		BalnceOutAnimation.setAnimationListener(new BroadcastAnimationListener(this));

		mImgDevice.startAnimation(BalnceOutAnimation);
		mLlEnterPanel.startAnimation(BalnceInAnimation);
		// The enter panel is hidden as soon as its animation starts; onBackPressed is what makes
		// it visible again.
		mLlEnterPanel.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {

		// AirKiss is stopped first so that it ends in both branches below.
		mAirKiss.stopConfigWifiInfo();

		// While broadcasting, back reverses the screen instead of leaving it: it clears the flag,
		// drops queued handler work, and returns the device image and enter panel with their
		// return animations.
		if (isBroadcast) {
			isBroadcast = false;
			mHandler.removeCallbacksAndMessages(null);
			this.mImgDevice.setImageResource(R.drawable.wrist);
			Animation broadcastInAnimation = AnimationUtils.loadAnimation(getApplication(),
					R.anim.device_return_animation);
			Animation broadcastOutAnimation = AnimationUtils.loadAnimation(getApplication(),
					R.anim.panel_return_animation);

			mImgDevice.startAnimation(broadcastInAnimation);
			mLlEnterPanel.startAnimation(broadcastOutAnimation);
			mLlEnterPanel.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in initParams; without it the receiver would stay
		// registered after the activity is gone.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Stops AirKiss and clears queued handler work whenever the screen stops, not only when
		// back is pressed.
		mAirKiss.stopConfigWifiInfo();
		mHandler.removeCallbacksAndMessages(null);
		super.onStop();
	}
}
