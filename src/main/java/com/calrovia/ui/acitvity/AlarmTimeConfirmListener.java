/*
 * Confirms the alarm edit dialog of ClockActivity. It reads the picked hour and minute, turns the
 * weekday flags into one day value, and writes day, hour, minute and switch into one of four slots
 * of the activity's alarmClock. It then submits the settings and dismisses the dialog. The checked
 * array is only read here.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.widget.TimePicker;

import com.calrovia.ble.bean.PedometerAlarmClock;
import com.calrovia.tools.TimeTool;

import java.util.Date;

class AlarmTimeConfirmListener implements DialogInterface.OnClickListener {

	final ClockActivity activity;
	private final TimePicker picker;
	private final boolean[] checked;
	private final int slot;
	
	AlarmTimeConfirmListener(ClockActivity clockActivity, TimePicker pickers,
			boolean[] checkeds, int slots) {
		activity=clockActivity;
		picker = pickers;
		checked = checkeds;
		slot = slots;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		picker.setFocusable(true);
		picker.setFocusableInTouchMode(true);
		picker.requestFocus();
		int currentHour = picker.getCurrentHour();
		int currentMinute = picker.getCurrentMinute();
		int i = 0;
		int state = 0;
		// 未选择星期时为1，否则为2
		int switchState;
		// Each checked index i adds PedometerAlarmClock.DAYS[i], so the result is the sum of the
		// chosen entries; with nothing checked, state stays 0.
		for (; i < checked.length; i++) {
			if (checked[i]) {
				state += PedometerAlarmClock.DAYS[i];
			}
		}
		/*
		 * ============== 若所有的星期都没有被选中，则默认设置今天或者明天的时间为闹钟的唤醒时间 =========
		 */
		if (state == 0) {
			// With no weekday chosen, the alarm fires once at the next occurrence of the time. Now
			// and the picked time become minutes since midnight, e.g. 07:30 is 7*60+30 = 450; a
			// picked time later than now fires today, otherwise tomorrow.
			String currentTimes = activity.timeFormat24hm.format(new Date());
			String[] times = currentTimes.split(":");
			int currentTimeInMinute = Integer.parseInt(times[0]) * 60
					+ Integer.parseInt(times[1]);
			int ComboTimeInMinute = currentHour * 60 + currentMinute;
			if (ComboTimeInMinute > currentTimeInMinute) {// 设为当天可以唤醒
				state = TimeTool.getCurrentDayOfWeek()-1;
			} else {// 设为第二天唤醒
				state = TimeTool.getCurrentDayOfWeek();
			}
			// The modulo keeps the index within 0 to 6 for non-negative values, so a day value of
			// 7 wraps to DAYS[0].
			state = PedometerAlarmClock.DAYS[state%7];
			switchState = 1;
		} else {
			switchState = 2;
		}

		// A slot outside 1 to 4 matches no case, so nothing is written, yet the settings are still
		// submitted and the dialog is still dismissed.
		switch (slot) {
		case 1:
			activity.alarmClock.setDay1(state);
			activity.alarmClock.setHour1(currentHour);
			activity.alarmClock.setMinute1(currentMinute);
			activity.alarmClock.setSwitch1(switchState);
			break;
		case 2:
			activity.alarmClock.setDay2(state);
			activity.alarmClock.setHour2(currentHour);
			activity.alarmClock.setMinute2(currentMinute);
			activity.alarmClock.setSwitch2(switchState);
			break;
		case 3:
			activity.alarmClock.setDay3(state);
			activity.alarmClock.setHour3(currentHour);
			activity.alarmClock.setMinute3(currentMinute);
			activity.alarmClock.setSwitch3(switchState);
			break;
		case 4:
			activity.alarmClock.setDay4(state);
			activity.alarmClock.setHour4(currentHour);
			activity.alarmClock.setMinute4(currentMinute);
			activity.alarmClock.setSwitch4(switchState);
			break;
		}
		activity.submitSetting();
		activity.custom.dismiss();
	}
}
