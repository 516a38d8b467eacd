/*
 * Advances the goal scroller by one 100-pixel step and recomputes the shown goal and the indicator
 * image level, using the same formulas as GoalSeekTouchListener.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.math.BigDecimal;

class GoalIncrementClickListener implements View.OnClickListener {

	final GoalActivity activity;

	GoalIncrementClickListener(final GoalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int preScrollValue;
		int width;
		// 设置目标监听事件
		preScrollValue = activity.horizontalScrollView.getScrollX();
		// The position is snapped to a multiple of 10 before stepping. For example, scrollX 1234
		// becomes 1230 and then 1330; with a 600-wide view, width is 300 and the goal shows 16.3.
		preScrollValue = (preScrollValue / 10) * 10;
		preScrollValue += 100;
		width = activity.horizontalScrollView.getWidth() / 2;

		// A step past the upper end is ignored rather than clamped, so the goal never exceeds
		// 300.0.
		if (preScrollValue > 30000 - width) {
			return;
		}
		activity.horizontalScrollView.scrollTo(preScrollValue, 0);
		activity.goalValue = (double) ((preScrollValue + width) / 100.0);// 1.7*100转换的结果是169
		activity.goalValue += 0.00000001;
		BigDecimal big = new BigDecimal(activity.goalValue);
		activity.currentGoal.setText("" + big.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());

		if (activity.isok) {
			// For the same sum of 1630, this gives level 29 when isok is true and 65 otherwise.
			activity.goalImage.setImageLevel((int) ((preScrollValue + width) / 55.115));
		} else {
			activity.goalImage.setImageLevel((preScrollValue + width) / 25);
		}
	}
}
