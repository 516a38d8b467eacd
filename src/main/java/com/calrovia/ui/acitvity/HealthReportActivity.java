/*
 * Shows a body-composition report for the current member from the member's last weight record.
 * onCreate loads the account, member, record and weight unit first, because init reads all of them
 * to build HealthStandard figures and fill the BodyComposition, DisplayBox and ObesityAnalysis
 * views. Weights are stored in kg and converted through myUnitConversion only when the unit is
 * "lb". onClick collapses and expands report sections or opens the exercise prescription screen;
 * takeScreenShot renders a view to a PNG file, sendEmail shares a file, and handleMessage turns
 * share result codes into toasts.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.storage.DataTools;
import com.calrovia.tools.AnalysisBodyData;
import com.calrovia.tools.BitmapUtils;
import com.calrovia.tools.HealthStandard;
import com.calrovia.tools.UtitConversionUtil;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.BodyComposition;
import com.calrovia.ui.view.DisplayBox;
import com.calrovia.ui.view.ObesityAnalysis;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class HealthReportActivity extends BaseActivity implements Handler.Callback{

	private BodyComposition body;
	private BodyComposition body1;
	private BodyComposition body2;

	private ImageView Fat_down;
	private ImageView weightDown;
	private ImageView down;

	private DisplayBox box1;
	private DisplayBox box2;
	private ObesityAnalysis obsity;
	private DisplayBox box3;
	private DisplayBox box4;

	private TextView mScore;

	/**
	 * The account's weight unit, set to "kg" when null or empty; only "lb" makes myUnitConversion
	 * convert, and the string is also appended to values as their unit label.
	 */
	private String unitType;

	private LinearLayout bodymessage;
	private LinearLayout fat;

	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	String path;
	
	private Account account;
	private Member member;

	private WeightRecord weightRecord;
	private BasisLocalData basisLocalData;

	// 初始化的状态
	private void SetState() {

		// 显示的动画
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		// The show animation moves a view from one own height above down to its place; the hide
		// animation moves it from its place up by one own height; each takes 500 ms.
		mShowAction.setDuration(500);

		// 隐藏的动画
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f);
		mHiddenAction.setDuration(500);

	}

	private void init() {
		initTitle();
		body = (BodyComposition) findViewById(R.id.body1);
		body1 = (BodyComposition) findViewById(R.id.body2);
		body2 = (BodyComposition) findViewById(R.id.body3);
		box1 = (DisplayBox) findViewById(R.id.box1);
		box2 = (DisplayBox) findViewById(R.id.box2);
		box3 = (DisplayBox) findViewById(R.id.box3);
		box4 = (DisplayBox) findViewById(R.id.box4);

		down = (ImageView) findViewById(R.id.down);
		bodymessage = (LinearLayout) findViewById(R.id.bodymessage);
		fat = (LinearLayout) findViewById(R.id.fat);

		weightDown = (ImageView) findViewById(R.id.weightDown);
		Fat_down = (ImageView) findViewById(R.id.fatDown);
		obsity = (ObesityAnalysis) findViewById(R.id.fatconditionview);
		mScore = (TextView) findViewById(R.id.score);

		// Only the first standard in the list for the member's sex is used; a null or empty list
		// leaves every report view unfilled.
		AnalysisBodyData bodyData = AnalysisBodyData
				.getInstance(getApplicationContext());
		List<HealthStandard> list = bodyData.getHealthStandards(
				member.sex == 1 ? "man"
						: "woman", null);
		if (list != null && list.size() > 0) {

			HealthStandard health = list.get(0);
			// Height is stored in cm and passed in metres, e.g. 175 becomes 1.75.
			health.setPersonValue(member.height / 100.0, weightRecord.weight,
					member.waist, 0, member.age);
			

			// 体重
			double[] weightScale = health.getStandardWeightScale();
			body.SetTitle(
					getString(R.string.text_weigth),
					getString(R.string.text_diaplay_standard)
							+ "("
							+ myUnitConversion(weightScale[0])
							+ "~"
							+ myUnitConversion(weightScale[1])
							+ ")", 1);
			body.SetStandard(getString(R.string.string_fall), getString(R.string.string_normal),
					getString(R.string.string_rise), getString(R.string.health_advice)+
					getString(R.string.health_advice_weight), unitType);
			body.SetLinenum(40, 15);
			body.SetColor(229, 234, 204);

			// The second value is weight as a percent of standard weight, from the kg values
			// before any conversion, e.g. 70 / 64 × 100 ≈ 109.4.
			body.SetNum((float) myUnitConversion(weightRecord.weight),
					(float) (weightRecord.weight / health.getStandardWeight() * 100));

			double[] muscleScale = health.getStandardMuscleScale();
			body1.SetTitle(
					getString(R.string.text_muscle),
					getString(R.string.text_diaplay_standard)
							+ "("
							+ myUnitConversion(muscleScale[0])
							+ "~"
							+ myUnitConversion(muscleScale[1])
							+ ")", 1);
			body1.SetStandard(getString(R.string.string_fall), getString(R.string.string_normal),
					getString(R.string.string_rise), getString(R.string.health_advice)+
					getString(R.string.health_advice_muscle), unitType);
			body1.SetLinenum(60, 10);
			body1.SetColor(222, 236, 210);
			// muscle is a percent of body weight, so 40 at 70 kg is 28 kg; the second value,
			// muscle × weight / standard muscle, equals that mass as a percent of the standard,
			// e.g. 28 against 25 gives 112.
			body1.SetNum(
					(float) myUnitConversion(HealthStandard.saveAccuracy(weightRecord.muscle
							* weightRecord.weight / 100, 1)),
					(float) (weightRecord.muscle * weightRecord.weight / health
							.getStandardMuscle()));

			double[] fatScale = health.getStandardFatScale();
			body2.SetTitle(
					getString(R.string.text_bodyfat),
					getString(R.string.text_diaplay_standard)
							+ "("
							+ myUnitConversion(fatScale[0])
							+ "~"
							+ myUnitConversion(fatScale[1])
							+ ")", 0);
			body2.SetStandard(getString(R.string.string_fall), getString(R.string.string_normal),
					getString(R.string.string_rise), getString(R.string.health_advice)+
					getString(R.string.health_advice_fat), unitType);
			body2.SetLinenum(20, 20);
			body2.SetColor(217, 231, 214);
			
			// Fat mass is pbf × weight / 100, e.g. 20 at 70 kg gives 14 kg; against a standard of
			// 12 the percent is 14 / 12 × 100 ≈ 116.7.
			body2.SetBodyFat((float) myUnitConversion(HealthStandard.saveAccuracy(weightRecord.pbf
					* weightRecord.weight / 100, 1)), (float) (weightRecord.pbf
					* weightRecord.weight / 100 / health.getStandardFat() * 100));

			// 水分
			double[] bodyWaterScale = health.getStandardBodyWaterScale();
			box1.SetMessage(
					getString(R.string.text_body_water),
					myUnitConversion(HealthStandard
							.saveAccuracy(weightRecord.bodyWater * weightRecord.weight / 100, 1)) + unitType + "("
							+ myUnitConversion(bodyWaterScale[0]) + "~"
							+ myUnitConversion(bodyWaterScale[1]) + ")");
			box1.SetColor(204, 229, 233);
			//体质去脂含量
			double[] leanBodyMassScale = health.getStandardLeanBodyMassScale();
			// Lean mass is weight minus fat mass, e.g. 70 × (1 − 20 / 100) = 56 kg.
			box2.SetMessage(
					getString(R.string.text_lean_body_mass),
					myUnitConversion(HealthStandard
							.saveAccuracy(weightRecord.weight
									* (1 - weightRecord.pbf / 100), 1))
							+ unitType
							+ "("
							+ myUnitConversion(leanBodyMassScale[0])
							+ "~"
							+ myUnitConversion(leanBodyMassScale[1]) + ")");
			box2.SetColor(206, 229, 245);


			//bmi\pbf\基础代谢组值组显示(显示位置)字符串型
			double[] bmiScale = health.getStandardBMIScale();
			double[] bmiPBFScale = health.getStandardPBFScale();
			double[] bmiMetabolismScale = health.getStandardMetabolismScale();
			// These values carry no weight unit and are not converted. Basal metabolism is
			// truncated to an int. Members keep sex 1 (male) or 2 (female); DataTools takes 1 or 0.
			String[] values = new String[] {
					weightRecord.bmi + "",
					weightRecord.pbf + "",
					(int) DataTools.getBasalMetabolism(weightRecord.weight,
							member.age, DataTools.getMuscle(weightRecord.weight,
									weightRecord.pbf, member.sex == 1 ? 1 : 0), member.sex == 1 ? 1 : 0)
							+ "" };

			String[] scales = new String[] {
					bmiScale[0] + "~" + bmiScale[1],
					bmiPBFScale[0] + "~" + bmiPBFScale[1],
					bmiMetabolismScale[0] + "~" + bmiMetabolismScale[1] };
			obsity.setData(values, scales);

			// 身体控制，显示
			double[] bodyControl = health.getBodyControl(weightRecord.muscle
					* weightRecord.weight / 100, weightRecord.pbf
					* weightRecord.weight / 100);
			box3.SetMessage(
					getString(R.string.text_body_control_weight),
					myUnitConversion(bodyControl[0]) + unitType);
			box3.SetColor(238, 222, 235);
			box4.SetMessage(
					getString(R.string.text_body_control_muscle),
					myUnitConversion(bodyControl[1]) + unitType);
			box4.SetColor(240, 212, 224);

			// The score uses the same muscle and fat masses as getBodyControl; the empty string
			// prefix turns the result into text.
			mScore.setText(""
					+ health.getScore(weightRecord.muscle * weightRecord.weight
							/ 100, weightRecord.pbf * weightRecord.weight / 100));

		}

	}

	private void initTitle() {
		initBase();
		mTitleText.setText(R.string.report_report);
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setBackgroundResource(R.drawable.report_bt_shareclick);
		mTitleRight.setOnClickListener( new ShareScreenshotClickListener(this));
	}

	// 单位换算
	private double myUnitConversion(double data){
		if ("lb".equals(unitType)) {
			return UtitConversionUtil.utilConversion(data, "lb");
		}else{
			return data;
		}
	}
	/**
	 * With a null path the intent carries neither a stream nor a MIME type; the chooser is titled
	 * with this activity's title.
	 */
	private void sendEmail(String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (path != null) {
			intent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(path)));
			intent.setType("image/png");
		}
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.healthreport_activity);

		basisLocalData = BasisLocalData.getInstance();
		account = basisLocalData.getAccount();
		if (account == null) {
			this.finish();
		} else {

			member = basisLocalData.getMember(UITemporaryData.getMemberId());
			weightRecord = basisLocalData.getLastWeightRecordByMemberId(UITemporaryData.getMemberId());
			// 当前用户的单位
			unitType = account.weightUnit;

			// A missing record is replaced by a new WeightRecord so init does not dereference
			// null; the report then shows that object's field values.
			if (weightRecord == null) {
				weightRecord = new WeightRecord();
			}

			if (unitType == null || unitType.length() == 0) {
				unitType = "kg";
			}

			init();
			SetState();
		}

	}

	/**
	 * Each section toggles between VISIBLE and GONE, and its arrow icon is
	 * swapped to match. An INVISIBLE section counts as hidden.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bodyBtn:

			if (View.VISIBLE == bodymessage.getVisibility()) {

				down.setBackgroundResource(R.drawable.report_bt_put);

				bodymessage.setVisibility(View.GONE);

			} else {

				down.setBackgroundResource(R.drawable.report_bt_take);

				bodymessage.setVisibility(View.VISIBLE);

			}

			break;
		case R.id.obsityBtn:

			if (View.VISIBLE == obsity.getVisibility()) {

				weightDown.setBackgroundResource(R.drawable.report_bt_put);

				obsity.setVisibility(View.GONE);

			} else {

				weightDown.setBackgroundResource(R.drawable.report_bt_take);

				obsity.setVisibility(View.VISIBLE);

			}

			break;
		case R.id.fatBtn:

			if (View.VISIBLE == fat.getVisibility()) {

				Fat_down.setBackgroundResource(R.drawable.report_bt_put);

				fat.setVisibility(View.GONE);

			} else {

				Fat_down.setBackgroundResource(R.drawable.report_bt_take);

				fat.setVisibility(View.VISIBLE);

			}
			break;
		case R.id.exercise_prescription: // 运动处方按钮
			// The weight is passed as stored, unconverted, with the unit alongside it.
			Intent it = new Intent(mContext, ExercisePrescriptionActivity.class);
			it.putExtra("unit", unitType);
			it.putExtra("weight", weightRecord.weight);
			startActivity(it);
			break;
		}
	}

	/**
	 * The bitmap takes the view's measured size, so the view must already be measured;
	 * Bitmap.createBitmap throws IllegalArgumentException when width or height is zero.
	 */
	public void takeScreenShot(View currentView, String path)
			throws IOException {
		currentView.setDrawingCacheEnabled(true);
		// 创建与视图相同尺寸的位图
		Bitmap bm = Bitmap.createBitmap(currentView.getMeasuredWidth(),
				currentView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		// 将视图绘制到画布上
		Canvas canvas = new Canvas(bm);

		currentView.draw(canvas);
		BitmapUtils.saveMyBitmap(bm, path);// 保存位图

		currentView.setDrawingCacheEnabled(false);
		currentView.destroyDrawingCache();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes 0, 1, 2 and -1 each show one toast; any other code shows nothing.
		switch (msg.what) {
			case 0:
				Toast.makeText(this, getString(R.string.text_weixin_unInstalled_app), Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(this, getString(R.string.text_share_success_one), Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(this, getString(R.string.text_share_success), Toast.LENGTH_LONG).show();
				break;
			case -1:
				Toast.makeText(this, getString(R.string.text_weixin_version_support), Toast.LENGTH_LONG).show();
				break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
