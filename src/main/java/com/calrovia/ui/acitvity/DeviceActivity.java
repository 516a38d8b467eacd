/*
 * Shows the details of one locally stored device: its localized title, battery level, serial
 * number and background picture. It also shows a type label with the date of the last measurement
 * and, for one communication type, the members bound to the device, each with an unbind button.
 * onCreate finishes when BasisLocalData has no account and otherwise runs initUI. initUI loads the
 * device named by the "deviceId" extra and calls initTitle before filling the rest, because
 * initTitle sets the deviceName that initUI later copies into modelNum. Pictures come from
 * BitmapUtils first and fall back to ServerAPI.getDevicePic, whose response handlers receive this
 * activity.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.net.ServerAPI;
import com.calrovia.tools.BitmapUtils;
import com.calrovia.tools.DevicePropertiesHandler;
import com.calrovia.tools.LSLog;
import com.calrovia.tools.Properties;
import com.calrovia.tools.TimeTool;

import java.util.Iterator;
import java.util.List;

public class DeviceActivity extends BaseActivity {

	Device deviceInfo;
	List bindingList;
	private String deviceName;
	LayoutInflater inflater;
	ProgressBar progressBar;
	LinearLayout deviceUsetList;
	ImageView mDeviceBg;

	/**
	 * A single listener instance serves the upgrade button and, when shown, the unbindwifi button.
	 */
	View.OnClickListener click = new DeviceActivityClickListener(this);

	BasisLocalData basisLocalData;

	/**
	 * Builds one row for a binding: the user number prefixed with "p" (userNo 3 shows as p3), the
	 * member name looked up by memberId, and an unbind button whose listener receives both the row
	 * and the binding. The inflater is created for the first row and reused for later rows.
	 */
	private View getUserItemView(DeviceBinding deviceBinding) {
		if (inflater == null) {
			inflater = (LayoutInflater) this.mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
		}
		View userView = inflater.inflate(R.layout.device_bind_item, null);

		TextView bleNoTv = (TextView) userView.findViewById(R.id.bleNo);
		bleNoTv.setText("p" + deviceBinding.userNo);
		TextView nameTv = (TextView) userView.findViewById(R.id.name);
		// Concatenating with "" shows a null name as the text null.
		nameTv.setText(basisLocalData.getMember(deviceBinding.memberId).name + "");
		View unBindBt = userView.findViewById(R.id.unbindbBtn);
		unBindBt.setOnClickListener(new DeviceUnbindClickListener(this, userView, deviceBinding));
		return userView;
	}

	/**
	 * Reads the properties through DevicePropertiesHandler and looks up a display name for the
	 * stored deviceName in the current locale's language; if none is found, the raw deviceName
	 * becomes the title.
	 */
	private void initTitle() {
		this.initBase();

		Properties props = new Properties(this.getApplicationContext());
		DevicePropertiesHandler propsHandler = new DevicePropertiesHandler();
		props.readProperties(propsHandler);
		String language = this.getResources().getConfiguration().locale.getLanguage();

		// deviceName stays null when there is no entry, and initUI checks this before overwriting
		// modelNum.
		deviceName = propsHandler.getDeviceName(deviceInfo.deviceName, language);
		if (deviceName == null) {
			this.mTitleText.setText(deviceInfo.deviceName + "");
		} else {
			this.mTitleText.setText(deviceName + "");
		}
	}

	private void initUI() {
		deviceInfo = basisLocalData.getDevice(getIntent().getStringExtra("deviceId"));
		// A missing device, or one whose id is null or empty, leaves the screen through
		// onBackPressed and skips all the setup below.
		if (deviceInfo == null || deviceInfo.id == null || "".equals(deviceInfo.id)) {
			onBackPressed();
			return;
		}
		this.initTitle();

		// For communicationType 2 the unbindwifi button is made visible and given the shared
		// listener; for other values it stays as the layout defines it.
		if (deviceInfo.communicationType == 2) {
			Button unbindWifi = (Button) this.findViewById(R.id.unbindwifi);
			unbindWifi.setVisibility(View.VISIBLE);
			unbindWifi.setOnClickListener(this.click);
		}

		this.findViewById(R.id.upgrade).setOnClickListener(this.click);
		deviceUsetList = (LinearLayout) this.findViewById(R.id.deviceuserlist);
		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		int battery = basisLocalData.getBattery(deviceInfo.id);
		LSLog.d(1, "电池电量 : " + battery + "");
		// A negative stored battery value hides the whole battery frame.
		if (battery < 0) {
			this.findViewById(R.id.batteryframe).setVisibility(View.GONE);
		} else {
			// The stored value is scaled against 7 with integer division: 7 gives 100 and 3 gives
			// 300 / 7 = 42. The result is both shown as text and added to the bar's current
			// progress.
			int batteryPercentage = (battery * 100) / 7;
			this.findViewById(R.id.batteryframe).setVisibility(View.VISIBLE);
			((TextView) this.findViewById(R.id.batterytext)).setText(batteryPercentage + "%");
			progressBar.incrementProgressBy(batteryPercentage);
		}

		((TextView) this.findViewById(R.id.sn)).setText("SN" + "  " + deviceInfo.sn);
		mDeviceBg = (ImageView) this.findViewById(R.id.device_background);
		// The background is first looked up by deviceName; if no bitmap is found locally, a
		// download keyed by the trimmed name plus "_Img" starts, and
		// DeviceBackgroundResponseHandler receives the result.
		Bitmap bitmap = BitmapUtils.getDevicePicture(mContext, deviceInfo.deviceName);
		if (bitmap == null) {
			ServerAPI.getDevicePic(mContext, deviceInfo.deviceName.trim() + "_Img",
					new DeviceBackgroundResponseHandler(this));
		} else {
			mDeviceBg.setImageBitmap(bitmap);
		}

		// A non-empty picture field then replaces the background with its own image, fetched from
		// the server in the same way when it is not found locally.
		if (deviceInfo.picture != null && !"".equals(deviceInfo.picture)) {
			Bitmap devicePicture = BitmapUtils.getDevicePicture(mContext, deviceInfo.picture);
			if (devicePicture == null) {
				ServerAPI.getDevicePic(mContext, deviceInfo.picture.trim() + "_Img",
						new DevicePictureResponseHandler(this));
			} else {
				mDeviceBg.setImageBitmap(devicePicture);
			}
		}

		// The localized name from initTitle replaces modelNum on the in-memory device, so the type
		// line below shows it.
		if (deviceName != null) {
			deviceInfo.modelNum = deviceName;
		}
		// Each type code selects its dev_type label and appends "--" and the model number, using
		// an empty string when modelNum is null. Codes 01 to 04 and 08 also look up their latest
		// record and append its date formatted by TimeTool, or show only the label and colon when
		// there is no record. Codes 05, 06 and 07 leave the last line untouched.
		if ("01".equals(deviceInfo.deviceType)) {
			((TextView) this.findViewById(R.id.device))
					.setText(this.getString(R.string.dev_type_01).toString()
							+ "--"
							+ (deviceInfo.modelNum == null ? "" : deviceInfo.modelNum));

			if (basisLocalData.getLastWeightRecordDeviceId(deviceInfo.id) == null) {
				((TextView) this.findViewById(R.id.last)).setText(this.getString(R.string.last)
						.toString() + " : ");
			} else {
				((TextView) this.findViewById(R.id.last)).setText(this.getString(R.string.last)
						.toString()
						+ " : "
						+ TimeTool.DateToString(
								basisLocalData.getLastWeightRecordDeviceId(deviceInfo.id).measurementDate,
								1, this));
			}
		} else if ("02".equals(deviceInfo.deviceType)) {
			((TextView) this.findViewById(R.id.device))
					.setText(this.getString(R.string.dev_type_02).toString()
							+ "--"
							+ (deviceInfo.modelNum == null ? "" : deviceInfo.modelNum));

			if (basisLocalData.getLastWeightRecordDeviceId(deviceInfo.id) == null) {
				((TextView) this.findViewById(R.id.last)).setText(this.getString(R.string.last)
						.toString() + " : ");
			} else {
				((TextView) this.findViewById(R.id.last)).setText(this.getString(R.string.last)
						.toString()
						+ " : "
						+ TimeTool.DateToString(
								basisLocalData.getLastWeightRecordDeviceId(deviceInfo.id).measurementDate,
								1, this));
			}
		} else if ("03".equals(deviceInfo.deviceType)) {
			((TextView) this.findViewById(R.id.device))
					.setText(this.getString(R.string.dev_type_03).toString()
							+ "--"
							+ (deviceInfo.modelNum == null ? "" : deviceInfo.modelNum));

			// Code 03 reads the last height record for this device.
			if (basisLocalData.getLastHeightRecordByDeviceId(deviceInfo.id) == null) {
				((TextView) this.findViewById(R.id.last)).setText(this.getString(R.string.last)
						.toString() + " : ");
			} else {
				((TextView) this.findViewById(R.id.last)).setText(this.getString(R.string.last)
						.toString()
						+ " : "
						+ TimeTool.DateToString(
								basisLocalData.getLastHeightRecordByDeviceId(deviceInfo.id).measurementDate,
								1, this));
			}
		} else if ("04".equals(deviceInfo.deviceType)) {
			((TextView) this.findViewById(R.id.device))
					.setText(this.getString(R.string.dev_type_04).toString()
							+ "--"
							+ (deviceInfo.modelNum == null ? "" : deviceInfo.modelNum));

			// Code 04 reads the last record from getLastPEDByDeviceId.
			if (basisLocalData.getLastPEDByDeviceId(deviceInfo.id) == null) {
				((TextView) this.findViewById(R.id.last)).setText(this.getString(R.string.last)
						.toString() + " : ");
			} else {
				((TextView) this.findViewById(R.id.last)).setText(this.getString(R.string.last)
						.toString()
						+ " : "
						+ TimeTool.DateToString(
								basisLocalData.getLastPEDByDeviceId(deviceInfo.id).measurementDate,
								1, this));
			}
		} else if ("05".equals(deviceInfo.deviceType)) {
			((TextView) this.findViewById(R.id.device))
					.setText(this.getString(R.string.dev_type_05).toString()
							+ "--"
							+ (deviceInfo.modelNum == null ? "" : deviceInfo.modelNum));
		} else if ("06".equals(deviceInfo.deviceType)) {
			((TextView) this.findViewById(R.id.device))
					.setText(this.getString(R.string.dev_type_06).toString()
							+ "--"
							+ (deviceInfo.modelNum == null ? "" : deviceInfo.modelNum));

		} else if ("07".equals(deviceInfo.deviceType)) {
			((TextView) this.findViewById(R.id.device))
					.setText(this.getString(R.string.dev_type_07).toString()
							+ "--"
							+ (deviceInfo.modelNum == null ? "" : deviceInfo.modelNum));

		} else if ("08".equals(deviceInfo.deviceType)) {
			((TextView) this.findViewById(R.id.device))
					.setText(this.getString(R.string.dev_type_08).toString()
							+ "--"
							+ (deviceInfo.modelNum == null ? "" : deviceInfo.modelNum));

			// Code 08 reads the last blood pressure record for this device.
			if (basisLocalData.getLastBPRByDeviceId(deviceInfo.id) == null) {
				((TextView) this.findViewById(R.id.last)).setText(this.getString(R.string.last)
						.toString() + " : ");
			} else {
				((TextView) this.findViewById(R.id.last)).setText(this.getString(R.string.last)
						.toString()
						+ " : "
						+ TimeTool.DateToString(
								basisLocalData.getLastBPRByDeviceId(deviceInfo.id).measurementDate,
								1, this));
			}
		}

		// Only communicationType 5 shows the bound-user container. Each binding returned for this
		// device adds one row built by getUserItemView, and a null or empty result leaves the
		// container visible but empty.
		if (deviceInfo.communicationType == 5) {
			deviceUsetList.setVisibility(View.VISIBLE);
			bindingList = basisLocalData.getDeviceBindingsByDeviceId(deviceInfo.id);
			if (bindingList != null && bindingList.size() > 0) {
				Iterator<DeviceBinding> iter = bindingList.iterator();
				while (iter.hasNext()) {
					View userView = this.getUserItemView(iter.next());
					deviceUsetList.addView(userView);
				}
			}
		}
	}

	final Handler pictureHandler = new DevicePictureHandler(this);

	/**
	 * A null NetworkInfo, returned when the device has no Wi-Fi network type, counts as not
	 * connected.
	 */
	protected boolean isWifiConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWiFiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWiFiNetworkInfo != null) {
			return mWiFiNetworkInfo.isConnected();
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device);

		this.basisLocalData = BasisLocalData.getInstance();
		// Without an account the activity finishes before any view is filled.
		if (basisLocalData.getAccount() == null) {
			this.finish();
		} else {
			this.initUI();
		}
	}
}
