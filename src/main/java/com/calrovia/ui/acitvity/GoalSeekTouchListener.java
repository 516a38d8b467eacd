/*
 * Lets the user set the goal by dragging a horizontal scroller. Moves update the goal text and
 * image level live. Lifting the finger starts GoalScrollRunnable, which follows the scroll until
 * it settles and pulls the position back into range.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/*
 * 单击和滑动，设置当前目标的监听事件
 */
class GoalSeekTouchListener implements View.OnTouchListener {

	final GoalActivity activity;

	GoalSeekTouchListener(final GoalActivity activity) {
		this.activity = activity;
	}

	final void updateGoalFromScroll() {
		// The goal is the snapped scroll position plus half the view width, divided by 100, which
		// is the content position under the view's centre.
		int preScrollValue = (activity.horizontalScrollView.getScrollX() / 10) * 10;
		int width = activity.horizontalScrollView.getWidth() / 2;

		activity.goalValue = (double) ((preScrollValue + width) / 100.0);
		// 1.7*100转换的结果是169
		activity.goalValue += 0.00000001;
		BigDecimal big = new BigDecimal(activity.goalValue);
		activity.currentGoal.setText("" + big.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());

		if (activity.isok) {
			activity.goalImage.setImageLevel((int) ((preScrollValue + width) / 55.115));
		} else {
			activity.goalImage.setImageLevel((preScrollValue + width) / 25);
		}
	}

	final void clampScrollPosition() {
		int preScrollValue = (activity.horizontalScrollView.getScrollX() / 10) * 10;
		int width = activity.horizontalScrollView.getWidth() / 2;

		// Keeps the snapped position within 3000 - width and 30000 - width. Outside that range it
		// scrolls back to the nearest end of that range.
		if (preScrollValue < 3000 - width) {
			// With a width of 300, a snapped position of 2500 scrolls to 2700, where the goal
			// reads 30.0; the upper end gives 300.0.
			activity.horizontalScrollView.smoothScrollTo(3000 - width, 0);
		} else if (preScrollValue > 30000 - width) {
			activity.horizontalScrollView.smoothScrollTo(30000 - width, 0);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.handler.post(new GoalScrollRunnable(this));
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			updateGoalFromScroll();
		}
		// Returning false leaves the event to the scroll view, so it still scrolls itself.
		return false;
	}
}
