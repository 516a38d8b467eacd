/*
 * Opens the goal date picker popup, creating it on the first click only and reusing it afterwards.
 * On creation it is preset to the member's goal expiry date if that date lies in the future, and
 * to today when the date is past, equal to now, or null. Selections are applied by
 * GoalDateSelectListener.
 */
package com.calrovia.ui.acitvity;

import android.view.Gravity;
import android.view.View;

import com.calrovia.tools.TimeTool;
import com.calrovia.ui.view.GoalDateSelectWindow;

import java.util.Calendar;
import java.util.Date;

class GoalDateClickListener implements View.OnClickListener {

	final GoalActivity activity;

	GoalDateClickListener(final GoalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mPopupWindow == null) {
			activity.mPopupWindow = new GoalDateSelectWindow(activity, activity.mLayoutInflater,
					new GoalDateSelectListener(this), activity.MAXAGE);
			Date expiredDate = activity.member.weightGoalOfExpireDate;
			if (expiredDate != null) {
				Long lExpiredDate = expiredDate.getTime();
				Long lCurrentDate = Calendar.getInstance().getTime().getTime();
				// 判断Expired是否小于当前时间
				if (lExpiredDate > lCurrentDate) {
					activity.mPopupWindow.setValue(TimeTool.DateToString(expiredDate, 0, GoalActivity.mContext));
				} else {
					activity.mPopupWindow.setValue(TimeTool.DateToString(Calendar.getInstance().getTime(), 0,
							GoalActivity.mContext));
				}
			} else {
				activity.mPopupWindow.setValue(TimeTool.DateToString(Calendar.getInstance().getTime(), 0,
						GoalActivity.mContext));
			}
		}
		activity.mPopupWindow.showAtLocation((View) activity.findViewById(R.id.scrollViewLayout), Gravity.BOTTOM | Gravity.LEFT,
				0, 0);
	}
}
