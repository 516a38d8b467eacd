/*
 * Handles a click that moves GoalActivity's horizontal goal scale one step back, then updates
 * goalValue, the currentGoal text and the goalImage level from the new scroll position.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.math.BigDecimal;

class GoalScrollClickListener
    implements android.view.View.OnClickListener
{

    final GoalActivity goalActivity;

    GoalScrollClickListener(GoalActivity goalactivity)
    {
        goalActivity = goalactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Snap the scroll position to a multiple of 10 and step back by 100
        int i = goalActivity.horizontalScrollView.getScrollX();
        // Integer division drops the last digit before the step, e.g. scrollX 2834 gives 2830 -
        // 100 = 2730; 100 pixels equal 1.0 of goal value below.
        i = i / 10 * 10 - 100;
        int j = goalActivity.horizontalScrollView.getWidth();
        // Below this bound the click does nothing and the scale does not move, e.g. with width 720
        // the new position must be at least 2640.
        if (i >= 3000 - j / 2)
        {
            goalActivity.horizontalScrollView.scrollTo(i, 0);
            // The value is read at the view's centre: position 2730 and width 720 give (360 +
            // 2730) / 100 = 30.9.
            goalActivity.goalValue = (double)(j / 2 + i) / 100D;
            // Small offset so the value rounds up correctly
            goalActivity.goalValue = 1E-08D + goalActivity.goalValue;
            BigDecimal bigdecimal = new BigDecimal(goalActivity.goalValue);
            // Rounds HALF_UP to one decimal and shows the float as text, e.g. 30.9.
            goalActivity.currentGoal.setText((new StringBuilder()).append(bigdecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()).toString());
            if (goalActivity.isok)
            {
                // The same centre position is scaled to an image level: 3090 / 55.115 is about
                // 56.06, giving level 56, while the other branch gives 3090 / 25 = 123.
                goalActivity.goalImage.setImageLevel((int)((double)(i + j / 2) / 55.115D));
                return;
            } else
            {
                goalActivity.goalImage.setImageLevel((i + j / 2) / 25);
                return;
            }
        } else
        {
            return;
        }
    }
}
