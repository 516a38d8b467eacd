/*
 * Lets the current member set a sleep goal in minutes on a rotary control, either per day or per
 * week, and saves the daily value on back press when it changed. initUI sets the control to time
 * mode, loads the goal and calls setGoal itself, so the control is filled during onCreate.
 * weekGoal starts as seven times dayGoal.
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

public class SleepGoalActivity extends BaseActivity {
	private TextView tv_dayGoal;// 天目标
	private TextView tv_weekGoal;// 一周目标

	// 圆形计步目标设置
	int goalModel;// 0，天目标；1，周目标
	final static public int GOAL_MODEL_DAY = 0;// 天目标
	final static public int GOAL_MODEL_WEEK = 1;// 一周目标
	int dayGoal;
	int weekGoal;
	private Member member;// 用法获取成员信息
	RotationButton rotation_goal;

	private BasisLocalData basisLocalData;

	private int initDayGoal; // 初始天睡眠目标
 
	// ----------------生命周期----------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(2130903064);

		basisLocalData = BasisLocalData.getInstance();
		if (basisLocalData.getAccount() == null) {// 账号不存在
			finish();
		} else {
			// 初始化界面及参数
			initUI();
		}
	}

	@Override
	public void onBackPressed() {
		if (member != null) {
			if (goalModel == GOAL_MODEL_DAY) {
				dayGoal = rotation_goal.getCurrentValue();
			} else {
				// Weekly minutes are turned back into daily ones by integer division, so 3360
				// becomes 480. A weekly value under 7 gives 0, and nothing is saved.
				dayGoal = rotation_goal.getCurrentValue() / 7;
			}

			if (dayGoal > 0) {
				if (dayGoal != initDayGoal)// 此时进行修改目标操作
					basisLocalData.setSleepGoal(member.id, 1,
							System.currentTimeMillis(), dayGoal);
			}
		}

		// Result code 100 is set on every back press, whether or not a goal was saved.
		setResult(100, new Intent(
				SleepGoalActivity.this, PedometerFragment.class));

		finish();
	}

	// ----------------属性|组件----------------
	final void setGoal() {// 根据目标模式设置界面
		if (goalModel == GOAL_MODEL_DAY) {
			tv_dayGoal.setBackgroundColor(0xFFFFFFFF);
			tv_weekGoal.setBackgroundColor(0xEEEEEEEE);

			rotation_goal.setOneCircleValue(480);// 一圈为8小时
			rotation_goal.setMaxValue(1440);// 最大为24小时

			rotation_goal.setCurrentValue(dayGoal);
		} else {
			tv_dayGoal.setBackgroundColor(0xEEEEEEEE);
			tv_weekGoal.setBackgroundColor(0xFFFFFFFF);

			// Week mode scales both limits by seven days: 1440 per circle and at most 10080
			// minutes (7 × 1440).
			rotation_goal.setOneCircleValue(1440);
			rotation_goal.setMaxValue(10080);

			rotation_goal.setCurrentValue(weekGoal);
		}
	}

	private void initParams() {// 初始化参数
		member = basisLocalData.getMember(UITemporaryData.getMemberId());
		goalModel = GOAL_MODEL_DAY;
		if (member != null) {
			// Takes the latest goal record up to the last second of today. Without one, or with a
			// non-positive goal, the default is 480 minutes, which gives 3360 for the week.
			MemberGoal sportsGoal = basisLocalData
					.getLastMemberGoalBeforTime(UITemporaryData.getMemberId(),
							TimeUtil.getLastSecondInDay(System
									.currentTimeMillis()),
							2,
							1);

			if (sportsGoal != null && sportsGoal.goal > 0) {
				dayGoal = sportsGoal.goal;
			} else {
				dayGoal = 480;
			}
			weekGoal = dayGoal * 7;

			initDayGoal = dayGoal;// 初始化
		}
	}

	private void initUI() {// 初始化界面及参数
		// 初始化界面
		initBase();

		mTitleText.setText(2131165425);

		tv_dayGoal = (TextView) findViewById(2131427556);
		tv_dayGoal
				.setOnClickListener(new SleepGoalWeekClickListener(
						SleepGoalActivity.this));

		tv_weekGoal = (TextView) findViewById(2131427557);
		tv_weekGoal
				.setOnClickListener(new SleepGoalDayClickListener(
						SleepGoalActivity.this));

		// 初始化圆形背景
		rotation_goal = (RotationButton) findViewById(2131427558);
		// The control is set to time mode and styled before initParams and setGoal below, since
		// setGoal needs both the found views and the loaded values.
		rotation_goal.setTimeModel(true);
		rotation_goal.setTimeString(getResources().getString(2131165546),
				getResources().getString(2131165547));
		rotation_goal.setStoketColor(getResources()
				.getColor(2131230745));
		rotation_goal.setTextColor(getResources().getColor(2131230745));

		// 获取基础数据
		initParams();

		// 设置睡眠目标
		setGoal();
	}
}
