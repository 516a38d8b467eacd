/*
 * Toggles one weekday button in the alarm dialog. Each click flips checked[position] and restyles
 * the TextView at the same index in views, so the array and the list must share indexing. The
 * array is held by reference, so when the same array is given to AlarmTimeConfirmListener, it
 * reads these flips.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.widget.TextView;

import com.calrovia.R;

import java.util.List;

class WeekdayToggleListener implements View.OnClickListener {

	final ClockActivity activity;
	private final boolean[] checked;
	private final int position;
	private final List views;
	
	WeekdayToggleListener(ClockActivity clockActivity, boolean[] checkeds,
			int positions, List lists) {
		activity = clockActivity;
		checked = checkeds;
		this.position = positions;
		views = lists;
	}

	@Override
	public void onClick(View v) {
		if (checked[position]) {// 如果为被选中状态
			((TextView) views.get(position))
					.setBackgroundResource(R.drawable.btn_alter_weeks_third_backgound_seletor);
			((TextView) views.get(position)).setTextColor(activity.getResources().getColor(
					R.color.btn_alter_weeks_textcolor_seletor_pr));
			checked[position]=false;
		} else {// 未被选则状态
			((TextView) views.get(position))
					.setBackgroundResource(R.drawable.btn_alter_weeks_second_backgound_seletor);
			((TextView) views.get(position)).setTextColor(activity.getResources().getColor(
					R.color.btn_alter_weeks_textcolor_seletor_nr));
			checked[position]=true;
		}
	}
}
