/*
 * Shows and edits the alarms of the member's device of type "04". On every resume,
 * judgeSleepDevice loads the stored PedometerAlarmClock (or a new one) for the first such device,
 * or finishes the screen when there is none; setData then draws rows 0 to 2. Tapping a row's
 * switch changes that alarm's state, and submitSetting saves it through BasisLocalData. An info
 * button opens a dialog with a time picker and seven weekday toggles, and hands the picker, the
 * weekday flags and the alarm index to AlarmTimeConfirmListener. A receiver for CLOCK_SET_SUCCESS
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calrovia.ble.bean.PedometerAlarmClock;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Device;
import com.calrovia.tools.TimeTool;
import com.calrovia.ui.UITemporaryData;
import com.calrovia.ui.view.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClockActivity extends BaseActivity {
	/**
	 * Built during construction and registered only in onCreate, after the account check.
	 */
	BroadcastReceiver mClockReceiver=new ClockSetReceiver(ClockActivity.this);
	PedometerAlarmClock alarmClock;
	private BasisLocalData basisLocalData;
	TextView myClockCue;
	/**
	 * These four lists run in parallel and are indexed by the 0-based row; initUI fills each with
	 * four views.
	 */
	private List myClockTime;
	private List myClock12Time;
	private List myClockDay;
	private List myClockCheck;
	/**
	 * Loaded in onCreate, before onResume first calls getClockDay, which reads it with index i %
	 * 7.
	 */
	private String[] weekArray;
	/**
	 * Used only to read the current time as hour and minute, so it can be turned into minutes
	 * since midnight.
	 */
	SimpleDateFormat timeFormat24hm = new SimpleDateFormat("HH:mm", Locale.getDefault());

	/**
	 * number is the 0-based row. In 12-hour mode, hours from 12 up show PM and drop by 12, so 13:05
	 * shows "01:05" PM; other hours show AM, and hour 0 shows as 12. Any non-zero state shows the
	 * switch as on.
	 */
	private void setClock(int number, int clockHour, int clockMinute,
			int clockDays, int state) {
		StringBuffer time11 = new StringBuffer();
		StringBuffer time1 = new StringBuffer();
		if ("12".equals(TimeTool.getTimeFormat(mContext))) {
			((TextView) (myClock12Time.get(number))).setVisibility(View.VISIBLE);
			if (clockHour >= 12) {
				clockHour = clockHour % 12;
				((TextView) (myClock12Time.get(number)))
						.setText(getString(R.string.clock_pm));
			} else {
				((TextView) (myClock12Time.get(number)))
						.setText(getString(R.string.clock_am));
			}
			if (clockHour == 0) {
				clockHour = 12;
			}
		} else {
			((TextView) (myClock12Time.get(number))).setVisibility(View.GONE);
		}
		// Pads hour and minute to two digits, so 7 and 5 become "07:05".
		if (clockHour < 10) {
			time1.append("0");
		}
		time1.append(clockHour + ":");
		if (clockMinute < 10) {
			time1.append("0");
		}
		time1.append(clockMinute);
		((TextView) (myClockTime.get(number))).setText(time11.append(
				time1.toString()).toString());
		((TextView) (myClockDay.get(number)))
				.setText(getClockDay(clockDays, state));

		if (state == 1) {
			changeClockButton(number, true);
		} else if (state == 0) {
			changeClockButton(number, false);
		} else {
			changeClockButton(number, true);
		}
	}

	/**
	 * Swaps the on or off image on the row's switch button; the alarm data itself is not touched.
	 */
	private void changeClockButton(int position, boolean onOff) {
		if (onOff) {
			((ImageButton) myClockCheck.get(position))
					.setImageResource(R.drawable.on);
		} else {
			((ImageButton) myClockCheck.get(position))
					.setImageResource(R.drawable.off);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clock);
		basisLocalData = BasisLocalData.getInstance();
		if(basisLocalData.getAccount()==null){
			finish();
			return;
		}
		weekArray = getResources().getStringArray(R.array.alarm_clock_week);
		initTitle();
		initUI();
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(UITemporaryData.CLOCK_SET_SUCCESS);
		// Registration comes after the account check, so a screen that closes early never
		// registers.
		registerReceiver(mClockReceiver, localIntentFilter);
	}

	@Override
	protected void onDestroy() {
		// When onCreate returned early the receiver was never registered, and unregistering it
		// throws IllegalArgumentException, which is caught here.
		try {
			unregisterReceiver(mClockReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	// day is a bit mask of weekdays, lowest bit first
	private String getClockDay(int day, int state) {
		StringBuffer week = new StringBuffer();
		// With state 1 the mask holds a single computed day for a one-off alarm, so no repeat days
		// are listed.
		if (state != 1) {
			// At most seven bits are read, and bit k maps to weekArray[(k+1) % 7]. For example,
			// day = 5 (binary 101) lists weekArray[1] and then weekArray[3], each followed by a
			// space.
			for (int i = 1; i < 8; i++) {
				if (day == 0)
					break;
				if (day % 2 == 1) {
					week.append(weekArray[(i % 7)]);
					week.append(" ");
				}
				day = day / 2;
			}
			if (week.toString().equals("")) {
				return getString(R.string.alarm_clock_week_none);
			} else {
				return week.toString();
			}
		} else {

			return getString(R.string.alarm_clock_week_none);
		}
	}

	private void initTitle() {
		initBase();
		mTitleText.setText(R.string.clock_remind);
	}

	/**
	 * Redraws the rows from alarmClock and clears the UITemporaryData clock flag. It then saves
	 * the alarm under the current member id and replaces the cue text that setData set.
	 */
	final void submitSetting() {
		setData();
		UITemporaryData.setClock(0);
		basisLocalData.setDBAlarm(UITemporaryData.getMemberId(), alarmClock);
		myClockCue.setText(R.string.clock_submit);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alarm_clock_flag1:
			// The switch is off. A mask of 0 makes a one-off alarm (state 1) with a computed day,
			// while an existing mask turns on repeating (state 2).
			if (alarmClock.isSwitch1() == 0) {
				if (alarmClock.getDay1() == 0) {
					// one-off alarm: today if still ahead, otherwise tomorrow
					alarmClock.setSwitch1(1);
					String[] time = timeFormat24hm
							.format(new Date()).split(":");
					// Both values are minutes since midnight. With the time now 08:30 (510) and
					// the alarm at 07:00 (420), 420 is not greater than 510, so tomorrow's DAYS
					// entry is used. For a day value d, today is DAYS[d-1] and tomorrow is DAYS[d
					// % 7], which wraps to index 0 when d is 7. An alarm equal to the current
					// minute also counts as tomorrow.
					int[] times = new int[] { Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]),
							alarmClock.getHour1() * 60 + alarmClock.getMinute1() };
					if (times[1] > times[0]) {
						alarmClock.setDay1(PedometerAlarmClock.DAYS[TimeTool.getCurrentDayOfWeek()-1]);
					} else {
						alarmClock.setDay1(PedometerAlarmClock.DAYS[TimeTool.getCurrentDayOfWeek() % 7]);
					}
				}else{
					alarmClock.setSwitch1(2);
				}
				changeClockButton(0, true);
			} else {
				// Turning off a one-off alarm clears its computed day, so the next switch-on
				// computes it again; repeating masks are kept.
				if(alarmClock.isSwitch1() == 1){
					alarmClock.setDay1(0);
				}
				alarmClock.setSwitch1(0);
				changeClockButton(0, false);
			}
			submitSetting();
			break;
		// Applies the same toggle rules to row 1 and the second alarm slot.
		case R.id.alarm_clock_flag2:
			if (alarmClock.isSwitch2() == 0) {
				if (alarmClock.getDay2() == 0) {
					alarmClock.setSwitch2(1);
					String[] time = timeFormat24hm
							.format(new Date()).split(":");
					int[] times = new int[] { Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]),
							alarmClock.getHour2() * 60 + alarmClock.getMinute2() };
					if (times[1] > times[0]) {
						alarmClock.setDay2(PedometerAlarmClock.DAYS[TimeTool.getCurrentDayOfWeek()-1]);
					} else {
						alarmClock.setDay2(PedometerAlarmClock.DAYS[TimeTool.getCurrentDayOfWeek() % 7]);
					}
				}else{
					alarmClock.setSwitch2(2);
				}
				changeClockButton(1, true);
			} else {
				if(alarmClock.isSwitch2() == 1){
					alarmClock.setDay2(0);
				}
				alarmClock.setSwitch2(0);
				changeClockButton(1, false);
			}
			submitSetting();
			break;
		// Applies the same toggle rules to row 2 and the third alarm slot.
		case R.id.alarm_clock_flag3:
			if (alarmClock.isSwitch3() == 0) {
				if (alarmClock.getDay3() == 0) {
					alarmClock.setSwitch3(1);
					String[] time = timeFormat24hm
							.format(new Date()).split(":");
					int[] times = new int[] { Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]),
							alarmClock.getHour3() * 60 + alarmClock.getMinute3() };
					if (times[1] > times[0]) {
						alarmClock.setDay3(PedometerAlarmClock.DAYS[TimeTool.getCurrentDayOfWeek()-1]);
					} else {
						alarmClock.setDay3(PedometerAlarmClock.DAYS[TimeTool.getCurrentDayOfWeek() % 7]);
					}
				}else{
					alarmClock.setSwitch3(2);
				}
				changeClockButton(2, true);
			} else {
				if(alarmClock.isSwitch3() == 1){
					alarmClock.setDay3(0);
				}
				alarmClock.setSwitch3(0);
				changeClockButton(2, false);
			}
			submitSetting();
			break;
		// The info buttons pass 1-based alarm indexes to the editor dialog.
		case R.id.btn_info:
			showSimpleDialogTips(1);
			break;
		case R.id.btn_info2:
			showSimpleDialogTips(2);
			break;
		case R.id.btn_info3:
			showSimpleDialogTips(3);
			break;
		default:
			break;
		}
	}

	private void initUI() {
		myClock12Time = new ArrayList();
		myClockTime = new ArrayList();
		myClockDay = new ArrayList();
		myClockCheck = new ArrayList();

		myClock12Time.add((TextView) findViewById(R.id.alarm_clock_time12_1));
		myClock12Time.add((TextView) findViewById(R.id.alarm_clock_time12_2));
		myClock12Time.add((TextView) findViewById(R.id.alarm_clock_time12_3));
		myClock12Time.add((TextView) findViewById(R.id.alarm_clock_time12_4));

		myClockTime.add((TextView) findViewById(R.id.alarm_clock_time1));
		myClockTime.add((TextView) findViewById(R.id.alarm_clock_time2));
		myClockTime.add((TextView) findViewById(R.id.alarm_clock_time3));
		myClockTime.add((TextView) findViewById(R.id.alarm_clock_time4));
		myClockDay.add((TextView) findViewById(R.id.alarm_clock_day1));
		myClockDay.add((TextView) findViewById(R.id.alarm_clock_day2));
		myClockDay.add((TextView) findViewById(R.id.alarm_clock_day3));
		myClockDay.add((TextView) findViewById(R.id.alarm_clock_day4));
		myClockCheck.add((ImageButton) findViewById(R.id.alarm_clock_flag1));
		myClockCheck.add((ImageButton) findViewById(R.id.alarm_clock_flag2));
		myClockCheck.add((ImageButton) findViewById(R.id.alarm_clock_flag3));
		myClockCheck.add((ImageButton) findViewById(R.id.alarm_clock_flag4));
		myClockCue = (TextView) findViewById(R.id.clock_cue_info);
	}

	/**
	 * A null device list is treated as empty. The alarm is looked up by member id and only then
	 * tagged with the matched device's id; with no type "04" device, the screen finishes.
	 */
	private void judgeSleepDevice() {
		List<Device> devices=basisLocalData.getDevices();
		if(devices==null)
			devices = new ArrayList<Device>();
		for (Device device : devices) {
			if(!"04".equals(device.deviceType)){
				continue;
			}
			alarmClock = basisLocalData.getAlarm(UITemporaryData.getMemberId());
			if(alarmClock==null){
				alarmClock = new PedometerAlarmClock();
			}
			alarmClock.setDeviceId(device.id);
			alarmClock.setMemberId(UITemporaryData.getMemberId());
			return;
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	/**
	 * id 1 to 4 selects the alarm slot to edit; id 0 calls finish(), and any other id leaves the
	 * time, mask and switch at 0.
	 */
	@Override
	protected void showSimpleDialogTips(int id) {
		List myClock1Day = new ArrayList();
		// One flag per dialog position. The same array is shared with every WeekdayToggleListener
		// and with the confirm listener, so taps in the dialog reach the confirm step.
		boolean[] top1Clock = new boolean[7];
		LayoutInflater localLayoutInflater = (LayoutInflater) mContext
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		View localView = localLayoutInflater.inflate(R.layout.clockset, null);
		int clockHour = 0, clockMinute = 0, clockDay = 0, clockSwitch = 0;

		switch (id) {
		case 0:
			finish();
			break;
		case 1:
			clockSwitch = alarmClock.isSwitch1();
			clockDay = alarmClock.getDay1();
			clockHour = alarmClock.getHour1();
			clockMinute = alarmClock.getMinute1();
			break;
		case 2:
			clockSwitch = alarmClock.isSwitch2();
			clockDay = alarmClock.getDay2();
			clockHour = alarmClock.getHour2();
			clockMinute = alarmClock.getMinute2();

			break;
		case 3:
			clockSwitch = alarmClock.isSwitch3();
			clockDay = alarmClock.getDay3();
			clockHour = alarmClock.getHour3();
			clockMinute = alarmClock.getMinute3();
			break;
		case 4:
			clockSwitch = alarmClock.isSwitch4();
			clockDay = alarmClock.getDay4();
			clockHour = alarmClock.getHour4();
			clockMinute = alarmClock.getMinute4();
			break;
		}
		TimePicker clock_TP = ((TimePicker) localView
				.findViewById(R.id.alarmclock_time_picker));

		// The picker follows the app's own 12 or 24 hour setting, the same one setClock uses.
		if ("12".equals(TimeTool.getTimeFormat(getApplicationContext()))) {
			clock_TP.setIs24HourView(false);
		} else {
			clock_TP.setIs24HourView(true);
		}
		clock_TP.setCurrentHour(clockHour);
		clock_TP.setCurrentMinute(clockMinute);
		myClock1Day.add((TextView) localView.findViewById(R.id.alarm_clock_week1));
		myClock1Day.add((TextView) localView.findViewById(R.id.alarm_clock_week2));
		myClock1Day.add((TextView) localView.findViewById(R.id.alarm_clock_week3));
		myClock1Day.add((TextView) localView.findViewById(R.id.alarm_clock_week4));
		myClock1Day.add((TextView) localView.findViewById(R.id.alarm_clock_week5));
		myClock1Day.add((TextView) localView.findViewById(R.id.alarm_clock_week6));
		myClock1Day.add((TextView) localView.findViewById(R.id.alarm_clock_week7));
		String[] cw = getResources().getStringArray(
				R.array.alarm_clock_week);
		// Position count shows cw[(count + 1) % 7], so position 0 shows entry 1 and position 6
		// shows entry 0, matching the bit order in getClockDay. The array must have at most seven
		// entries, because only seven views exist.
		for (int count = 0; count < cw.length; count++) {

			((TextView) (myClock1Day.get(count))).setText(cw[((count + 1) % 7)]);

			((TextView) (myClock1Day.get(count)))
					.setOnClickListener(new WeekdayToggleListener(ClockActivity.this, top1Clock, count, myClock1Day));
		}

		// a one-off alarm shows no repeat days
		if (clockSwitch == 1) {
			clockDay = 0;
		}
		// Bit i of the mask selects position i; for example, clockDay = 3 marks positions 0 and 1
		// as selected and leaves the rest white.
		for (int i = 0; i < 7; i++) {
			if (clockDay % 2 == 0) {
				((TextView) (myClock1Day.get(i)))
						.setBackgroundResource(R.drawable.week_white_bg);
				((TextView) (myClock1Day.get(i)))
						.setTextColor(getResources().getColor(R.color.choclatecolor));
				top1Clock[i] = false;
			} else {
				((TextView) (myClock1Day.get(i)))
						.setBackgroundResource(R.drawable.week_blue_bg);
				((TextView) (myClock1Day.get(i)))
						.setTextColor(getResources().getColor(R.color.pink));
				top1Clock[i] = true;
			}
			clockDay /= 2;
		}
		// Any earlier dialog is closed before custom is replaced, so only this editor stays open.
		if (custom != null) {
			custom.dismiss();
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.alarm_clock_title);
		builder.setContentView(localView);
		// The confirm listener gets the picker, the shared weekday flags and the 1-based id, so it
		// can tell which alarm slot to update.
		builder.setPositiveButton(R.string.alert_dialog_ok,
				new AlarmTimeConfirmListener(ClockActivity.this, clock_TP, top1Clock, id));

		builder.setNegativeButton(R.string.str_cancel, new ClockDismissListener(ClockActivity.this));

		custom = builder.create();
		custom.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// judgeSleepDevice must run first because it loads alarmClock, which setData reads, or
		// closes the screen when there is no pedometer. The alarm is reloaded on every resume.
		judgeSleepDevice();
		if (!isFinishing())
			setData();
	}

	/**
	 * The cue reflects whether UITemporaryData's clock flag is 1. Only alarm slots 1 to 3 are
	 * drawn, into rows 0 to 2.
	 */
	private void setData() {
		if (UITemporaryData.isClock() == 1) {
			myClockCue.setText(R.string.clock_setting);
		} else {
			myClockCue.setText(R.string.clock_set_gotoset);
		}
		setClock(0, alarmClock.getHour1(), alarmClock.getMinute1(), alarmClock.getDay1(),alarmClock.isSwitch1());
		setClock(1, alarmClock.getHour2(), alarmClock.getMinute2(), alarmClock.getDay2(),alarmClock.isSwitch2());
		setClock(2, alarmClock.getHour3(), alarmClock.getMinute3(), alarmClock.getDay3(),alarmClock.isSwitch3());
	}

}
