/*
 * Shows the settings menu for a logged-in account and closes at once when there is none. Otherwise
 * it sets the title and routes the five entries to one shared click listener. It hides the
 * account_set entry when the enableSettingMainPage module value is negative, then publishes itself
 * through instance.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.view.View;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.storage.LogOutCallBack;
import com.calrovia.ui.UITemporaryData;

import java.util.Map;

/** 设置 */
public class SettingActivity extends BaseActivity {
	public static SettingActivity instance = null; // 便于外部访问SettingActivity中的属性

	// ----------------生命周期----------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903063);

		initBase();

		// 获取基础数据
		basisLocalData = BasisLocalData.getInstance();
		account = basisLocalData.getAccount();
		if (account == null) {
			finish();
		} else {
			mTitleText.setText(2131165413);

			// 添加监听器
			findViewById(R.id.account_manager_profile).setOnClickListener(click);
			findViewById(R.id.unit_set).setOnClickListener(click);
			findViewById(R.id.account_set).setOnClickListener(click);
			findViewById(R.id.settings_about).setOnClickListener(click);
			findViewById(R.id.settings_logout).setOnClickListener(click);
			
			// 根据机构模块设置显示的数据
			Map modules = UITemporaryData.getModules(mContext);
			if (((Integer) modules.get("enableSettingMainPage"))
					.intValue() < 0)
				findViewById(R.id.account_set).setVisibility(View.GONE);

			// Set only on the success path, so a failed account check leaves instance as it was.
			instance = this;
		}
	}

	// 获取账号信息
	BasisLocalData basisLocalData;
	Account account;

	/**
	 * Both are built during field initialization with this activity, before onCreate runs.
	 */
	View.OnClickListener click = new SettingClickListener(this);

	LogOutCallBack logOutCallBack = new SettingLogOutCallBack(this);
}
