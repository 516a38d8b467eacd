/*
 * Polls the scroll position after the finger lifts. It reposts itself every 100 ms when isok is
 * true, or every 50 ms otherwise, until scrollX stops changing, and each run updates the goal and
 * clamps the position.
 */
package com.calrovia.ui.acitvity;

class GoalScrollRunnable implements Runnable {

	final GoalSeekTouchListener parent;

	private int lastScrollX;

	GoalScrollRunnable(final GoalSeekTouchListener parent) {
		this.parent = parent;
		// Starting at 0 makes the first run repost unless the view is already at scrollX 0.
		this.lastScrollX = 0;
	}

	public void run() {
		if ((lastScrollX != parent.activity.horizontalScrollView.getScrollX()) && parent.activity.isok) {
			parent.activity.handler.postDelayed(this, 100L);
			lastScrollX = parent.activity.horizontalScrollView.getScrollX();
		} else if (lastScrollX != parent.activity.horizontalScrollView.getScrollX()) {
			parent.activity.handler.postDelayed(this, 50L);
			lastScrollX = parent.activity.horizontalScrollView.getScrollX();
		}

		parent.updateGoalFromScroll();
		parent.clampScrollPosition();
	}
}
