/*
 * Lets the user switch a weight goal on or off and set a target weight and date for the current
 * member. onCreate finishes at once when there is no account; otherwise initUI builds the views
 * and the unit-specific ruler, then initParam loads the member and applies its goal state through
 * changeGoalButton. showGoalView converts the member's stored goal into the display unit and fills
 * the panel. A back press that closes no popup copies the goal back into the member, saves it when
 * the member has a non-empty id, sets result 100 and finishes.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Member;
import com.calrovia.tools.TimeTool;
import com.calrovia.tools.UtitConversionUtil;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.GoalDateSelectWindow;
import com.calrovia.ui.view.SlideRulerView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GoalActivity extends BaseActivity {

	/**
	 * Only onBackPressed uses this pattern, to parse the goalDate label; if the label text does
	 * not match it, the member's expire date is left unchanged.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private BasisLocalData basisLocalData;

	private ImageButton btn_addWeight;
	private ImageButton btn_minusWeight;

	/**
	 * Copied from member.enableWeightGoal in initParam; changeGoalButton and onBackPressed read
	 * it.
	 */
	boolean isOpenGoal;

	// 是否使用磅(lb)为单位
	boolean isok;

	int MAXAGE = 100;

	/**
	 * The goal rounded half up to one decimal for the label, e.g. 72.36 becomes 72.4; goalValue
	 * keeps the unrounded value in the display unit.
	 */
	private float goalValue_string;

	// 目标值
	double goalValue;

	ImageView goalImage;

	TextView currentGoal;

	private SlideRulerView slideRuler;

	HorizontalScrollView horizontalScrollView;

	private RelativeLayout weightGoalView;

	private RelativeLayout weightGoalSelector;

	private RelativeLayout weightGoalDateView;

	private TextView weightUnit;

	TextView goalDate;

	private LinearLayout weightGoalBand;

	Member member;
	private ImageButton btn_openGoal;

	private int sex;
	DecimalFormat df = new DecimalFormat("###.0");

	GoalDateSelectWindow mPopupWindow = null;

	static Handler handler = new Handler();

	LayoutInflater mLayoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_goal_activity);

		basisLocalData = BasisLocalData.getInstance();

		// initUI and showGoalView both dereference getAccount(), so without an account the screen
		// closes before building anything.
		if (basisLocalData.getAccount() == null) {
			this.finish();
		} else {
			initUI();
		}

	}

	/**
	 * showGoalView reads member, so isOpenGoal must stay false until initParam has set member.
	 */
	final void changeGoalButton() {
		if (isOpenGoal) {
			btn_openGoal.setImageResource(R.drawable.switch_btn_on);
			showGoalView();
		} else {
			btn_openGoal.setImageResource(R.drawable.switch_btn_off);
			hideGoalView();
		}

	}

    // 目标UI
	private void initUI() {
		initBase();
		mTitleText.setText(R.string.text_userTargeted);


		// Only the exact string "lb" selects pounds; null or any other value is treated as
		// kilograms.
		isok = "lb".equals(basisLocalData
				.getAccount().weightUnit);
		
		weightGoalView = (RelativeLayout) findViewById(R.id.weight_goal_view);
		

		weightGoalSelector = (RelativeLayout) findViewById(R.id.weight_goal_selector);
		weightGoalDateView = (RelativeLayout) findViewById(R.id.weight_goal_date_view);
		weightUnit = (TextView) findViewById(R.id.weight_unit);
		currentGoal = (TextView) findViewById(R.id.current_goal);
		
		goalDate = (TextView) findViewById(R.id.goal_date);

		mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		goalDate.setOnClickListener(new GoalDateClickListener(this));

		goalImage = (ImageView) findViewById(R.id.curreng_goal_font);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.weight_goal_scrollView);
		horizontalScrollView.setOnTouchListener(new GoalSeekTouchListener(this));

		// 做直尺
		slideRuler = new SlideRulerView(this);

		weightGoalBand = (LinearLayout) findViewById(R.id.weight_goal_liner);
		weightGoalBand.addView(slideRuler);

		// Each lb boundary is the matching kg boundary times 2.2 (40→88, 127→279.4, 350→770); the
		// other ruler arguments are the same for both units.
		if (isok) {
			// 比例
			double[] scale = { 88, 198, 279.4, 770 };

			// 颜色
			int[] colorIds = { Color.parseColor("#5d9ff8"),
					Color.parseColor("#84f14e"), Color.parseColor("#f8895d"),
					Color.RED };

			slideRuler.initRuler(350.0f, 20, scale,
					colorIds, Color.WHITE);
		} else {
			// 比例
			double[] scale = { 40, 90, 127, 350 };
			// 颜色
			int[] colorIds = { Color.parseColor("#5d9ff8"),
					Color.parseColor("#84f14e"), Color.parseColor("#f8895d"),
					Color.RED };

			slideRuler.initRuler(350.0f, 20, scale,
					colorIds, Color.WHITE);
		}

		// 目标开关
		btn_openGoal = (ImageButton) findViewById(R.id.userGoal_switch);
		// isOpenGoal still holds its default false here, so this call only hides the goal panels;
		// initParam calls it again once the member is known.
		changeGoalButton();
		btn_openGoal.setOnClickListener(new GoalToggleClickListener(this));

		// 目标体重的增减按钮
		btn_addWeight = (ImageButton) findViewById(R.id.weight_forward);
		btn_addWeight.setOnClickListener(new GoalIncrementClickListener(this));
		btn_minusWeight = (ImageButton) findViewById(R.id.weight_retrocede);
		btn_minusWeight.setOnClickListener(new GoalScrollClickListener(this));

		initParam();
	}

	private void initParam() {
		// With no stored member a new one is used so the screen still works; onBackPressed saves
		// it only if its id is non-empty.
		member = basisLocalData.getMember(UITemporaryData.getMemberId());
		if (member == null) {
			member = new Member();
		}

		isOpenGoal = member.enableWeightGoal;
		sex = member.sex;

		changeGoalButton();
	}

	private void showGoalView() {

		weightGoalView.setVisibility(View.VISIBLE);
		weightGoalSelector.setVisibility(View.VISIBLE);
		weightGoalDateView.setVisibility(View.VISIBLE);

		if ("lb".equals(basisLocalData.getAccount().weightUnit)) {
			weightUnit.setText("lb");
		} else {
			weightUnit.setText("kg");
		}
		// 性别
		if (sex == 1) {
			goalImage.setImageResource(R.drawable.goal_fnt_man);
		} else {
			goalImage.setImageResource(R.drawable.goal_fnt_woman);
		}

		String goalDate_str = "";
		Date weightGoalExpireDate = member.weightGoalOfExpireDate;
		// With no stored expire date the label shows today's date.
		if (weightGoalExpireDate == null) {
			Calendar calendar = Calendar.getInstance();
			goalDate_str = TimeTool.DateToString(calendar.getTime(), 0,
					mContext);
		} else {
			goalDate_str = TimeTool.DateToString(weightGoalExpireDate, 0,
					mContext);
		}

		// member.weightGoal is kept in kg (onBackPressed converts lb back to kg), so it is
		// converted to lb for display here.
		if (isok) {
			BigDecimal bigDecimal = new BigDecimal(UtitConversionUtil
					.utilConversion_goal(member.weightGoal, "lb"));
			goalValue_string = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP)
					.floatValue();
			goalValue = UtitConversionUtil.utilConversion_goal(
					member.weightGoal, "lb");

			// Goals below 66 lb, including an unset zero goal, are replaced by 100 lb; the kg
			// branch uses 30 and 50 the same way.
			if (goalValue < 66) { // 从100开始
				goalValue_string = 100;
				goalValue = 100;
			}

			goalDate.setText(goalDate_str);
			currentGoal.setText(String.valueOf(goalValue_string));
			// The level is goalValue times the result of converting 4.0 with "kg", cut to an int;
			// the kg branch uses 4.0 directly, e.g. 62.5 kg gives level 250.
			goalImage.setImageLevel((int) (goalValue * UtitConversionUtil.utilConversion_goal(
					4.0, "kg")));

		} else {
			BigDecimal bigDecimal = new BigDecimal(member.weightGoal);
			goalValue_string = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP)
					.floatValue();
			goalValue = member.weightGoal;

			if (goalValue < 30) { // 从50开始
				goalValue_string = 50;
				goalValue = 50;
			}

			goalDate.setText(goalDate_str);
			currentGoal.setText(String.valueOf(goalValue_string));
			goalImage.setImageLevel((int) (goalValue * 4.0));

		}

		// The runnable gets this activity and runs about 100 ms later on the static handler.
		handler.postDelayed(new GoalValueScrollRunnable(this) ,100);

	}

	private void hideGoalView() {
		weightGoalView.setVisibility(View.INVISIBLE);
		weightGoalSelector.setVisibility(View.INVISIBLE);
		weightGoalDateView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns true only when it dismissed a showing popup.
	 */
	private boolean hidePop() {
		boolean result = false;
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			result = true;
		}
		return result;
	}

	@Override
	public void onBackPressed() {

		// A back press with the popup showing only closes it; the next one saves and exits.
		if (!hidePop()) {
			// The goal is written into the member this screen loaded in onCreate.
			member.enableWeightGoal = isOpenGoal;
			if (isOpenGoal) {
				if ("lb".equals(basisLocalData
						.getAccount().weightUnit)) {
					// goalValue is in lb here, so it is converted to kg to keep the stored goal in
					// one unit.
					member.weightGoal = UtitConversionUtil
							.utilConversion_goal(goalValue, "kg");
				} else {
					member.weightGoal = goalValue;
				}
				try {
					// On a ParseException the old expire date stays and the goal value and flag
					// are still saved.
					member.weightGoalOfExpireDate = dateFormat.parse(goalDate
							.getText().toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// 仅在成员 id 非空时保存
			if (member.id != null && !"".equals(member.id)) {
				basisLocalData.modifyMember(member);
			}
			// Result 100 is set on every exit through this path, even when nothing was saved.
			setResult(100);

			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
