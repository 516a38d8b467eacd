/*
 * Scrolls horizontalScrollView so that goalValue, at 100 pixels per goal unit, sits under the
 * view's middle; it relies on getWidth, which is 0 until the view is laid out.
 */
package com.calrovia.ui.acitvity;

class GoalValueScrollRunnable
    implements Runnable
{

    final GoalActivity goalActivity;

    GoalValueScrollRunnable(GoalActivity goalactivity)
    {
        goalActivity = goalactivity;
    }

    @Override
    public void run()
    {
        // Inverse of the click mapping: goal 31.0 in a 1000-pixel view scrolls to 2600.
        goalActivity.horizontalScrollView.scrollTo((int)(goalActivity.goalValue * 100D - (double)(goalActivity.horizontalScrollView.getWidth() / 2)), 0);
    }
}
