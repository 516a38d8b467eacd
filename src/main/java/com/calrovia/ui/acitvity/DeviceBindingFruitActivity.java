/*
 * Shows one locally stored device before binding. It checks for a logged-in account, looks up the
 * device by the "deviceId" intent extra, and shows the device's localized name and the account's
 * username. It also wires the binding button to the click listener. The device image comes from
 * local storage when a bitmap exists; otherwise it is requested from the server, with a response
 * handler that is given this activity.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Device;
import com.calrovia.net.ServerAPI;
import com.calrovia.tools.BitmapUtils;
import com.calrovia.tools.DevicePropertiesHandler;
import com.calrovia.tools.Properties;

/**
 * @ClassName: DeviceBindingFruitActivity
 * @Description: 绑定设备视图
 */
public class DeviceBindingFruitActivity extends BaseActivity {
	/**
	 * 设备名称
	 */
	TextView mDeviceName;
	/**
	 * 用户名称
	 */
	TextView mUserName;
	/**
	 * 背景显示
	 */
	ImageView mDeviceBg;
	/**
	 * 选中的设备
	 */
	Device device;
	/**
	 * 绑定设备
	 */
	ProgressBar progressBar;

	/**
	 * The click listener and the picture handler are built with a reference to this activity.
	 */
	View.OnClickListener click = new DeviceBindingFruitClickListener(this);
	/**
	 * 图片显示
	 */
	final Handler pictureHandler = new DeviceBindingFruitPictureHandler(this);

	/***
	 * 页面标题
	 */
	private void initTitle() {
		initBase();
		mTitleText.setText(2131165480);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deviceactivity_details);

		// The username shown further down is read from the account, so this check must come before
		// it.
		if (BasisLocalData.getInstance().getAccount() == null) {
			finish();
			return;
		}
		// 初始化标题
		initTitle();
		// 根据ID获取设备
		device = BasisLocalData.getInstance().getDevice(getIntent().getStringExtra("deviceId"));
		// When the device cannot be used, the tip dialog is shown and setup stops here, leaving
		// the name, username and image views unset.
		if (device == null || device.id == null || "".endsWith(device.id)) {
			// 绑定错误提示
			showSimpleDialogTips(R.string.activity_associated_information231);
			return;
		}
		// 声明设备名称
		mDeviceName = (TextView) findViewById(R.id.binddevicedetail_devicename);
		// 声明用户名称
		mUserName = (TextView) findViewById(R.id.binddevicedetail_username);
		
		Properties properties = new Properties(getApplicationContext());
		DevicePropertiesHandler devicePropertiesHandler = new DevicePropertiesHandler();
		properties.readProperties(devicePropertiesHandler);
		String language = getResources().getConfiguration().locale.getLanguage();
		// The display name is looked up by the stored device name and the locale's language code,
		// such as "en". A null result falls back to the raw device name.
		String deviceName =devicePropertiesHandler.getDeviceName(device.deviceName, language);
		if(deviceName == null)
		{
			deviceName =device.deviceName;	
		}
		// 设备显示
		mDeviceName.setText(deviceName);
		// 显示用户
		mUserName.setText(BasisLocalData.getInstance().getAccount().username);
		// 声明绑定按钮
		View v_runStart = findViewById(R.id.addaccount_deviceactivity_binding_bt);
		// 设置监听
		v_runStart.setOnClickListener(click);
		// 显示背景
		mDeviceBg = (ImageView) findViewById(R.id.binddevicedetail_deviceicon);
		Bitmap myBitmap = BitmapUtils.getDevicePicture(mContext,device.deviceName);
		if (myBitmap == null) {
			// The request key is the trimmed device name plus "_Img", so a name of "A3 " becomes
			// "A3_Img".
			ServerAPI.getDevicePic(mContext,device.deviceName.trim() + "_Img", new DeviceBindingFruitResponseHandler(
					this));
		} else {
			this.mDeviceBg.setImageBitmap(myBitmap);
		}
		// This lookup runs after the name-based one, so when both local bitmaps exist, the
		// picture-based image replaces the first one in mDeviceBg.
		if (device.picture != null && !"".equals(device.picture)) {// 设备图片：本地没有时从网络获取
			myBitmap = BitmapUtils.getDevicePicture(mContext,device.picture);
			if (myBitmap == null) {
				ServerAPI.getDevicePic(mContext,device.picture.trim() + "_Img", new DeviceBindingFruitPictureResponseHandler(
						this));
			} else {
				this.mDeviceBg.setImageBitmap(myBitmap);
			}
		}

	}
}
