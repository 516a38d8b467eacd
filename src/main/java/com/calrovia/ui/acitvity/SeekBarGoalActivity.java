/*
 * Lets the current member pick a daily step goal on a rotary control and saves it when the user
 * backs out. onCreate checks the account and then loads the goal. onResume shows the goal through
 * setGoal. onBackPressed reads the control back, turns a weekly value into a daily one and stores
 * it only if it changed. initParam sets weekGoal to seven times dayGoal.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.RotationButton;

public class SeekBarGoalActivity extends BaseActivity {

	// ----------------生命周期----------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(2130903061);

		basisLocalData = BasisLocalData.getInstance();
		if (basisLocalData.getAccount() == null) {// 账号不存在
			finish();
		} else {
			// 初始化界面及参数
			initUI();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// member is null when no member matched the stored id or initUI never ran, and setGoal is
		// skipped in that case.
		if (member != null) {// 设置计步目标
			setGoal();
		}
	}

	@Override
	public void onBackPressed() {
		if (member != null) {
			if (goalModel == GOAL_MODEL_DAY) {
				dayGoal = rotation_goal.getCurrentValue();
			} else {
				// A weekly value is turned back into a daily one by integer division: 70000
				// becomes 10000 and 69999 becomes 9999. Weekly values under 7 give 0 and are not
				// saved.
				dayGoal = rotation_goal.getCurrentValue() / 7;
			}

			if (dayGoal > 0) {
				// Comparing with the value loaded in initParam avoids writing a new goal record
				// when the user only looked at the screen.
				if (dayGoal != initDayGoal)
					basisLocalData.setSportsGoal(member.id, 1,
							System.currentTimeMillis(), dayGoal);
			}
		}

		// Result code 100 is returned on every back press, whether or not a goal was saved.
		setResult(100, new Intent(SeekBarGoalActivity.this,
				PedometerFragment.class));

		finish();
	}

	// ----------------参数----------------
	// textview
	private TextView tv_dayGoal;// 天目标
	private TextView tv_weekGoal;// 一周目标

	// 圆形计步目标设置
	RotationButton rotation_goal;

	int goalModel;// 0，天目标；1，周目标
	final static public int GOAL_MODEL_DAY = 0;// 天目标
	final static public int GOAL_MODEL_WEEK = 1;// 一周目标
	int dayGoal;
	int weekGoal;
	private Member member;// 用法获取成员信息

	private BasisLocalData basisLocalData;
	private int initDayGoal; // 初始天计步目标

	// ----------------组件----------------

	final void setGoal() {// 根据目标模式设置界面
		if (goalModel == GOAL_MODEL_DAY) {
			tv_dayGoal.setBackgroundColor(0xFFFFFFFF);
			tv_weekGoal.setBackgroundColor(0xEEEEEEEE);
			// Day mode scales the control to 10000 per circle, and week mode below uses 40000 for
			// the larger weekly totals.
			rotation_goal.setOneCircleValue(10000);

			rotation_goal.setCurrentValue(dayGoal);
		} else {
			tv_dayGoal.setBackgroundColor(0xEEEEEEEE);
			tv_weekGoal.setBackgroundColor(0xFFFFFFFF);
			rotation_goal.setOneCircleValue(40000);

			rotation_goal.setCurrentValue(weekGoal);
		}
	}

	private void initParam() {// 初始化参数
		member = basisLocalData.getMember(UITemporaryData.getMemberId());

		goalModel = GOAL_MODEL_DAY;

		if (member != null) {
			// Takes the latest goal record up to the last second of today. A missing record or a
			// non-positive goal falls back to 10000, which gives a weekly value of 70000.
			MemberGoal sportsGoal = basisLocalData
					.getLastMemberGoalBeforTime(UITemporaryData.getMemberId(),
							TimeUtil.getLastSecondInDay(System
									.currentTimeMillis()),
							1,
							1);

			if (sportsGoal != null && sportsGoal.goal > 0) {
				dayGoal = sportsGoal.goal;
			} else {
				dayGoal = 10000;
			}
			weekGoal = dayGoal * 7;

			initDayGoal = dayGoal;
		}
	}

	private void initUI() {// 初始化界面及参数
		initBase();

		initParam();

		mTitleText.setText(2131165425);

		tv_dayGoal = (TextView) findViewById(R.id.tv_dayGoal);
		tv_dayGoal.setOnClickListener(new WeekGoalClickListener(
				SeekBarGoalActivity.this));

		tv_weekGoal = (TextView) findViewById(R.id.tv_weekGoal);
		tv_weekGoal.setOnClickListener(new DayGoalClickListener(
				SeekBarGoalActivity.this));

		// 初始化圆形背景
		rotation_goal = (RotationButton) findViewById(R.id.rotation_goal);
		rotation_goal.setStoketColor(getResources()
				.getColor(2131230745));
		rotation_goal.setTextColor(getResources().getColor(2131230745));

	}
}
