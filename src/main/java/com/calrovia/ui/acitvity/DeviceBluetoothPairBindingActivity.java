/*
 * Runs a Bluetooth pair-mode search for devices and binds a chosen one to a user. onCreate checks
 * the account, loads the module switches, builds the UI and device-type list, then starts the
 * search with PairSearchCallback. deviceInfoList backs the list adapter, taps go to
 * PairItemClickListener, and the title's right button gets a ResetSearchClickListener. When a
 * child activity returns, onActivityResult either binds the device to the chosen user or
 * disconnects, restarts the background BLE service and closes.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calrovia.ble.LsBleInterface;
import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.ManagerStatus;
import com.calrovia.ble.SearchCallback;
import com.calrovia.ble.commom.BroadcastType;
import com.calrovia.ble.commom.DeviceType;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.ui.UITemporaryData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: DeviceBluetoothPairBindingActivity
 * @Description: 设备蓝牙配对绑定
 */
public class DeviceBluetoothPairBindingActivity extends BaseActivity {
	/***
	 * 数据接口
	 */
	LsBleInterface myBleInterface;

	/***
	 * 各功能模块开关
	 */
	private static Map modules;
	/***
	 * 本地已有的设备
	 */
	List devices;

	/***
	 * 绑定状态 默认false,true:表示正在绑定
	 */
	boolean pairStatu = false;

	/***
	 * 本地数据类
	 */
	BasisLocalData basisLocalData;

	/**
	 * 配对过的设备
	 */
	List deviceInfoList;

	/***
	 * 搜索回调接口
	 */
	SearchCallback mySearch = new PairSearchCallback(this);

	/***
	 * 配对绑定动画
	 */
	AnimationDrawable pairAnimation;

	/***
	 * 配对绑定时的正在搜索
	 */
	RelativeLayout pairView;
	final Handler pairingHandler = new PairBindingHandler(this);
	/**
	 * 配对成功的设备
	 */
	final Handler handler = new PairDeviceListHandler(this);
	/***
	 * 设备类型
	 */
	List myType;
	/**
	 * 蓝牙配对图片
	 */
	private ImageView pairImage;
	/**
	 * 显示配对设备
	 */
	private ListView bluetoothDeviceList;
	/**
	 * 配对设备的适配器
	 */
	DeviceListAdapter deviceAdapter;

	/** 初始化蓝牙配置对接口 */
	final void initBleInterface() {
		// If BLE is unsupported or Bluetooth is off, the activity is asked to finish. A manager
		// still in the DATA_RECEIVE state has its receive service stopped before the pair-mode
		// search starts.
		myBleInterface = LsBleManager.newInstance();
		if (!myBleInterface.isSupportLowEnergy() || !myBleInterface.isOpenBluetooth()) {
			// 不支持低功耗设备或没有打开蓝牙
			finish();
		}
		/***
		 * 判断当前管理者状态
		 */
		if (ManagerStatus.DATA_RECEIVE.equals(myBleInterface.getLsBleManagerStatus())) {
			myBleInterface.stopDataReceiveService();
		}
		// myType must already be filled by initUI, which is why onCreate calls initUI before this
		// method.
		myBleInterface.searchLsDevice(mySearch, myType, BroadcastType.PAIR);

	}

	/***
	 * 初始化界面
	 */
	private void initUI() {
		initBase();
		mTitleText.setText(R.string.deviceactivity_bluetoothpairbinding_title);
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setBackgroundResource(R.drawable.reset);

		this.mTitleRight.setOnClickListener(new ResetSearchClickListener(this));
		pairImage = (ImageView) findViewById(R.id.deviceactivity_bluetoothpairing_pairingimage);
		pairView = (RelativeLayout) findViewById(R.id.deviceactivity_bluetoothpairing_pairingview);
		pairAnimation = (AnimationDrawable) pairImage.getBackground();

		// 配对图片显示
		bluetoothDeviceList = (ListView) findViewById(R.id.deviceactivity_bluetoothpairbinding_devicelist);
		deviceInfoList = new ArrayList();
		deviceAdapter = new DeviceListAdapter(this, this, deviceInfoList);
		bluetoothDeviceList.setAdapter(deviceAdapter);
		bluetoothDeviceList.setOnItemClickListener(new PairItemClickListener(this));
		// A module flag counts as enabled when its value is 0 or more. For example, enbaleWeight
		// at 0 with every other flag at -1 leaves myType holding only WEIGHT_SCALE and FAT_SCALE.
		myType = new ArrayList();
		// 组装需要配对的设备
		if ((Integer) modules.get("enableBloodPressure") >= 0) {
			/***
			 * 血压计
			 */
			myType.add(DeviceType.SPHYGMOMANOMETER);
		}
		/**
		 * 体重计
		 */  
		if ((Integer) modules.get("enbaleWeight") >= 0) {
			myType.add(DeviceType.WEIGHT_SCALE);
			myType.add(DeviceType.FAT_SCALE);
		}
		// Either the sleep switch or the activity switch alone is enough to add PEDOMETER.
		if ((Integer) modules.get("enableSleep") >= 0 || (Integer) modules.get("enableActivity") >= 0) {
			/***
			 * 手环 计步器 等其他带计步的功能
			 */
			myType.add(DeviceType.PEDOMETER);
		}
		if ((Integer) modules.get("enableHeight") >= 0) {
			myType.add(DeviceType.HEIGHT_RULER);
		}
	}

	/***
	 * 页面重载方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			int id = data.getIntExtra("userId", 0); // 获取子类回调的 userId
			if (id == 0) {
				// No user picked: as on cancel, the connection is dropped and receiving restarts.
				myBleInterface.disconnectDevice();
				basisLocalData.startBLEService();
				finish();
				return;
			}
			// 如果选择了用户，则绑定用户，进行数据传输
			String name = basisLocalData.getMember(UITemporaryData.getMemberId()).name;
			myBleInterface.bindDeviceUser(id, name);
		} else {
			// Any result other than RESULT_OK drops the connection, restarts the background BLE
			// service and closes the screen.
			myBleInterface.disconnectDevice();
			basisLocalData.startBLEService();
			finish();
		}
	}

	/****
	 * 返回事件的重载操作
	 */
	@Override
	public void onBackPressed() {
		// Back stops the pairing search and restarts the background BLE service before closing,
		// without calling super.onBackPressed.
		myBleInterface.stopSearch();
		basisLocalData.startBLEService();
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.deviceactivity_bluetoothpair);
		// 初始化本地数据类
		basisLocalData = BasisLocalData.getInstance();
		if (basisLocalData.getAccount() == null) {
			// 没有账号
			finish();
			return;
		}
		// modules is loaded before initUI because initUI reads these switches to choose which
		// device types to search for.
		modules = UITemporaryData.getModules(mContext);
		// 初始化界面
		this.initUI();
		// 初始化蓝牙接口
		this.initBleInterface();

		// 查询本地设备
		devices = basisLocalData.getDevices();
		// A null device list from local data is replaced with an empty one, so devices is not null
		// once this point is reached.
		if (devices == null) {
			devices = new ArrayList();
		}

	}

}
