/*
 * Lists the locally stored devices whose type belongs to an enabled module and that have at least
 * one user binding. onCreate checks the account, loads the module switches, and builds the title,
 * list and footer button. onResume rebuilds the filtered list every time the screen comes back, so
 * bindings changed elsewhere appear. initOnSetBleInterface shows a tips dialog whose two buttons
 * share the onClick listener.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.calrovia.ble.LsBleInterface;
import com.calrovia.ble.LsBleManager;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Device;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.CustomDialog;
import com.calrovia.ui.view.MyDeviceListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: DeviceListActivity
 * @Description: 设备列表
 */
public class DeviceListActivity extends BaseActivity {
	/***
	 * 本地数据
	 */
	private BasisLocalData basisLocalData;
	/**
	 * 显示设备列表
	 */
	private ListView deviceListView;
	/**
	 * 设备列表数据
	 */
	List deviceList = null;
	/** 设备列表适配器 */
	private MyDeviceListAdapter deviceAdapter;
	/***
	 * 各功能模块开关
	 */
	private static Map modules;

	/***
	 * 数据接口
	 */
	LsBleInterface myBleInterface;
	/***
	 * 设备类型
	 */
	List myType;

	/** 初始化显示页面 */
	private void initList() {
		initTitle();
		deviceListView = (ListView) findViewById(R.id.deviceactivity_list);
		deviceList = new ArrayList();
		deviceAdapter = new MyDeviceListAdapter(mContext, deviceList);
		deviceListView.setAdapter(deviceAdapter);

		/** 底部按钮 **/
		View ableBtn = findViewById(R.id.deviceactivity_foot_tv);
		ableBtn.setOnClickListener(new DeviceListRefreshClickListener(this));

	}
	
	
	/***
	 * 底部按钮点击事件
	 */
	View.OnClickListener onClick = new DeviceListClickListener(this);

	final void initOnSetBleInterface() {
		// Any dialog already held in custom is dismissed first, so repeated calls leave only the
		// newest one showing.
		if (custom != null) {
			custom.dismiss();
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(this);

		LayoutInflater inflater;
		View layout;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null parent because it becomes the dialog's content view
		// rather than part of this screen.
		layout = inflater.inflate(R.layout.deviceactivity_tipsview, null);
		layout.findViewById(R.id.deviceactivity_tips_connectbluetooth)
				.setOnClickListener(this.onClick);
		layout.findViewById(R.id.deviceactivity_tips_bluetoothsettings)
				.setOnClickListener(this.onClick);

		builder.setContentView(layout);
		builder.setPositiveButton(R.string.settings_dialog_exit,
				new DeviceListDialogDismissListener(this));
		custom = builder.create();
		custom.show();
	}

	/***
	 * 页面标题
	 */
	private void initTitle() {
		initBase();
		mTitleText.setText(R.string.activity_devicelist_title);
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setBackgroundResource(R.drawable.devicelist_edit_bg);
		mTitleRight.setOnClickListener(new DeviceListRetryClickListener(this));// 进行重新绑定设备
	}

	/***
	 * 页面重载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deviceactivity_list);
		// 初始化数据
		basisLocalData = BasisLocalData.getInstance();
		if (basisLocalData.getAccount() == null) {
			// 没有账号
			finish();
			return;
		}
		modules = UITemporaryData.getModules(mContext);
		// 初始化列表
		this.initList();
		myBleInterface = LsBleManager.newInstance();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new list is built on every resume and then assigned to the adapter's deviceList before
		// notifyDataSetChanged is called.
		deviceList = new ArrayList();
		List devices = basisLocalData.getDevices();

		// Type codes are strings compared with Device.deviceType. A flag counts as enabled at 0 or
		// more, so enableBloodPressure at 0 adds "08" while -1 leaves it out.
		myType = new ArrayList();
		// 组装需要显示的设备类型编码
		if ((Integer) modules.get("enableBloodPressure") >= 0) {
			/***
			 * 血压计
			 */
			myType.add("08");
		}
		/**
		 * 体重计
		 */
		if ((Integer) modules.get("enbaleWeight") >= 0) {
			myType.add("01");
			myType.add("02");
		}
		if ((Integer) modules.get("enableSleep") >= 0
				|| (Integer) modules.get("enableActivity") >= 0) {
			/***
			 * 手环 计步器 等其他带计步的功能
			 */
			myType.add("04");
		}
		if ((Integer) modules.get("enableHeight") >= 0) {
			myType.add("03");
		}
		// 只显示已绑定用户的设备
		if (devices != null) {
			// Each device is matched against each code. Since the codes are distinct, a device is
			// added at most once, and only if getDeviceBindingsByDeviceId returns a non-empty
			// list. For example, a type "02" device with one binding is shown when the weight
			// switch is on, and a type "08" device is hidden when blood pressure is off.
			for (int i = 0; i < devices.size(); i++) {
				for (Object myObj : myType) {
					String deviceType = (String) myObj;
					if (deviceType.equals(((Device) devices.get(i)).deviceType)) {
						List memberDeviceLinks = basisLocalData
								.getDeviceBindingsByDeviceId(((Device) devices
										.get(i)).id);
						if (memberDeviceLinks != null
								&& memberDeviceLinks.size() > 0) {
							deviceList.add((Device) devices.get(i));
						}
					}
				}
			}
		}
		deviceAdapter.deviceList = deviceList;
		deviceAdapter.notifyDataSetChanged();
		// An empty result hides the ListView instead of showing an empty list.
		if (deviceAdapter.getCount() == 0) {
			deviceListView.setVisibility(View.GONE);
		} else {
			deviceListView.setVisibility(View.VISIBLE);
		}
	}
}
