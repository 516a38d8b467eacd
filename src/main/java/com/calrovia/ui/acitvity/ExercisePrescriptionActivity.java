/*
 * Shows an exercise prescription for a body weight and unit taken from the intent. It fills
 * MyExercisePrescriptionView with a title, a subtitle built from that weight and unit, and one
 * item per motion-type string from resources together with the weight.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.os.Bundle;

import com.calrovia.ui.view.MyExercisePrescriptionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExercisePrescriptionActivity extends BaseActivity {
	/** 显示视图控件 ****/
	private MyExercisePrescriptionView mPrescriptionView;
	/**体重*/
	private double weight =0D;
	/***体重单位 */
	private String unitType;

	/* 初始化 */
	private void init() {
		// 初始化标题
		initBase();
		mTitleText.setText(R.string.activity_devicelist_exerciseprescription);

		/** 初始化处方列表 **/
		mPrescriptionView = (MyExercisePrescriptionView) findViewById(R.id.deviceactivity_list_prescription);
		List mList = new ArrayList();
		for (int i = 0; i < 11; i++) {
			mList.add("运动0" + i);
		}
		// With a weight of 70 and unit "kg", the weight part reads "70.0kg", because a double is
		// concatenated with its decimal point.
		String subTitle= "("+getString(R.string.exercise_weighttitle)+weight+unitType+" /"+getString(R.string.exercise_activity)+"30"+getString(R.string.exercise_minute)+"/"+getString(R.string.exercise_carbperhour)+getString(R.string.activity_deviceacouserange_kcal)+")";
		
		mPrescriptionView.setTitile(getString(R.string.exercisemodule_activity), subTitle);
		
		mPrescriptionView.addExerciseItem(Arrays.asList(getResources().getStringArray(R.array.deviceactivity_list_motiontype)),weight);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deviceactivity_list_prescription);
		Intent intent = getIntent();
		// A missing or empty unit defaults to "kg" and a missing weight defaults to 0.0. Both must
		// be read before init builds the subtitle.
		unitType = intent.getStringExtra("unit");
		if(unitType == null || unitType.length() ==0){
			unitType ="kg";
		}
		weight = intent.getDoubleExtra("weight", 0D);
		
		init();
	}
}
