package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.widget.ListView;

import com.calrovia.ui.UITemporaryData;

/**
 * @ClassName: DeviceBindingUserListActivity
 * @Description: 绑定用户选择 界面
 */
public class DeviceBindingUserListActivity extends BaseActivity {
	/**
	 * 用户绑定列表
	 */
	ListView deviceactivity_userlist;
	/**
	 * 对应的适配器
	 */
	DeviceUserListAdapter adapter;

	/**
	 * @Method: onBackPressed
	 * @Description: 重载点击事件 ， 监听返回事件
	 */
	@Override
	public void onBackPressed() {
		// A caller testing for RESULT_OK reads a back press as "no user chosen".
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deviceactivity_userlist);
		// 初始化
		initBase();
		// 设置标题
		mTitleText.setText(2131165479);
		// 声明列表
		deviceactivity_userlist = (ListView) findViewById(R.id.deviceactivity_userlist);
		// 声明适配器
		adapter = new DeviceUserListAdapter(this, mContext, UITemporaryData.deviceUsers);
		// 设置适配器
		deviceactivity_userlist.setAdapter(adapter);

	}
}
