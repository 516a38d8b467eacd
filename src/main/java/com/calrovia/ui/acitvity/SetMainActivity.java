/*
 * Lets the user switch four per-member modules (blood pressure, weight, sport, height) and two
 * app-wide preferences on or off. onCreate loads the member and the module map and then calls
 * init, which hides modules the map marks negative and shows their states. Module toggles change
 * only the in-memory member and are saved by modifyMember on back press. Preference toggles are
 * written to shared preferences at once on each click.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Member;
import com.calrovia.tools.AccessSharedPreferences;
import com.calrovia.ui.UITemporaryData;

import java.util.Map;

public class SetMainActivity extends BaseActivity {
	// ----------------生命周期----------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903062);

		initBase();
		mTitleText.setText(2131165528);

		basisLocalData = BasisLocalData.getInstance();
		if (basisLocalData.getAccount() == null) {// 账号不存在
			finish();
		} else {
			member = basisLocalData.getMember(UITemporaryData.getMemberId());
			modules = UITemporaryData.getModules(mContext);

			init();
		}
	}

	@Override
	public void onBackPressed() {
		// At least one of the four module flags must stay on. Otherwise a tip dialog appears, and
		// the member is neither saved nor the screen closed.
		if(!member.enableHeight&&!member.enablePedometer&&!member.enableWeight&&!member.enableBloodPressure)
			showSimpleDialogTips(2131165529);
		else {
			basisLocalData.modifyMember(member);
			finish();
		}
	}

	// ----------------参数|组件----------------
	// 基础
	BasisLocalData basisLocalData;
	Member member;
	/**
	 * This map is static and so shared by all instances, but each onCreate reloads it before init
	 * reads it.
	 */
	private static Map modules;// 模块开启注册表

	// 组件
	ImageView set_main_page_bp;// 血压
	ImageView set_main_page_weight;// 体重
	ImageView set_main_page_sport;// 运动
	ImageView set_main_page_height;// 身高
	ImageView set_main_page_description;// 轮播恢复介绍页
	ImageView set_main_page_24hour;// 24小时制

	private void init() {
		// 获取开关图标
		set_main_page_bp = (ImageView) findViewById(R.id.set_main_page_bp);
		set_main_page_weight = (ImageView) findViewById(R.id.set_main_page_weight);
		set_main_page_sport = (ImageView) findViewById(R.id.set_main_page_sport);
		set_main_page_height = (ImageView) findViewById(R.id.set_main_page_height);
		set_main_page_description = (ImageView) findViewById(R.id.set_main_page_description);
		set_main_page_24hour = (ImageView) findViewById(R.id.set_main_page_24hour);

		// 根据装备支持的模块，设置可设置的模块
		if (((Integer) modules
				.get("enableBloodPressure")).intValue() < 0) {
			findViewById(R.id.set_main_page_bp_label).setVisibility(View.GONE);
			member.enableBloodPressure = false;
		}
		if (((Integer) modules.get("enbaleWeight"))
				.intValue() < 0) {
			findViewById(R.id.set_main_page_weight_label)
					.setVisibility(View.GONE);
			member.enableWeight = false;
		}
		// One sport row covers both sleep and activity, so it is hidden only when both values are
		// negative.
		if (((Integer) modules.get("enableSleep"))
				.intValue() < 0
				&& ((Integer) modules
						.get("enableActivity")).intValue() < 0) {
			findViewById(R.id.set_main_page_sport_label)
					.setVisibility(View.GONE);
			member.enablePedometer = false;
		}
		if (((Integer) modules.get("enableHeight"))
				.intValue() < 0) {
			findViewById(R.id.set_main_page_height_label).setVisibility(
					View.GONE);
			member.enableHeight = false;
		}

		// 根据成员是否开启设置对应开启的模块
		if (!member.enableBloodPressure)
			set_main_page_bp.setImageResource(2130837777);
		if (!member.enableWeight) {
			set_main_page_weight.setImageResource(2130837777);
		}
		if (!member.enablePedometer)
			set_main_page_sport.setImageResource(2130837777);
		if (!member.enableHeight) {
			set_main_page_height.setImageResource(2130837777);
		}

		// Both preferences default to true, so a preference that was never saved counts as on.
		if (!AccessSharedPreferences.readProperty(
				this.getApplication(), "setting_description", true))
			set_main_page_description
					.setImageResource(2130837777);
		
		if (!AccessSharedPreferences.readProperty(
				this.getApplication(), "setting_24hour", true))
			set_main_page_24hour
					.setImageResource(2130837777);
	}

	// 原生事件监听
	public void onClick(View v) {
		// Module cases flip the member flag and its image in memory only, and nothing is persisted
		// until onBackPressed.
		switch (v.getId()) {
		case R.id.set_main_page_bp:// 血压
			if (member.enableBloodPressure) {
				member.enableBloodPressure = false;
				set_main_page_bp.setImageResource(2130837777);
			} else {
				member.enableBloodPressure = true;
				set_main_page_bp.setImageResource(2130837778);
			}
			break;
		case R.id.set_main_page_weight:// 体重
			if (member.enableWeight) {
				set_main_page_weight.setImageResource(2130837777);
				member.enableWeight = false;
			} else {
				set_main_page_weight.setImageResource(2130837778);
				member.enableWeight = true;
			}
			break;
		case R.id.set_main_page_sport:// 运动
			if (member.enablePedometer) {
				set_main_page_sport.setImageResource(2130837777);
				member.enablePedometer = false;
			} else {
				set_main_page_sport.setImageResource(2130837778);
				member.enablePedometer = true;
			}
			break;
		case R.id.set_main_page_height:// 身高
			if (member.enableHeight) {
				member.enableHeight = false;
				set_main_page_height.setImageResource(2130837777);
			} else {
				member.enableHeight = true;
				set_main_page_height.setImageResource(2130837778);
			}
			break;
		case R.id.set_main_page_description:
			// Preference cases save the negated value straight away, so they persist even if the
			// check in onBackPressed then keeps the user on this screen.
			if (AccessSharedPreferences.readProperty(
					this.getApplication(), "setting_description", true)) {
				AccessSharedPreferences.saveProperty(
						this.getApplication(), "setting_description", false);
				set_main_page_description
						.setImageResource(2130837777);
			} else {
				AccessSharedPreferences.saveProperty(
						this.getApplication(), "setting_description", true);
				set_main_page_description.setImageResource(2130837778);
			}
			break;
		case R.id.set_main_page_24hour:
			if (AccessSharedPreferences.readProperty(
					this.getApplication(), "setting_24hour", true)) {
				AccessSharedPreferences.saveProperty(
						this.getApplication(), "setting_24hour", false);
				set_main_page_24hour
						.setImageResource(2130837777);
			} else {
				AccessSharedPreferences.saveProperty(
						this.getApplication(), "setting_24hour", true);
				set_main_page_24hour.setImageResource(2130837778);
			}
			break;
		}
	}
}
