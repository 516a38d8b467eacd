/*
 * Copies the date chosen in the goal date popup into the date text view and parses it, using the
 * activity's date format, into the member's goal expiry date.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.text.ParseException;

/**
 * 设置目标日期的点击事件
 */
class GoalDateSelectListener implements View.OnClickListener {

	final GoalDateClickListener parent;

	GoalDateSelectListener(final GoalDateClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.goalDate.setText(parent.activity.mPopupWindow.getStringValue());
		try {
			parent.activity.member.weightGoalOfExpireDate = parent.activity.dateFormat.parse(parent.activity.mPopupWindow
					.getStringValue());
		} catch (ParseException e) {
			e.printStackTrace();

		}
	}
}
