/*
 * Edits a member's sleep window, a start and an end time on two pickers plus an on/off switch.
 * init seeds the fields from the last saved sleep time, and onResume pushes them into the pickers.
 * onBackPressed saves through submitSetting and resets the alarm's switch4. A receiver for
 * CLOCK_SET_SUCCESS is registered in onCreate only after the account check passes, and onDestroy
 * unregisters it.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calrovia.ble.bean.PedometerAlarmClock;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.tools.LSLog;
import com.calrovia.tools.TimeTool;
import com.calrovia.ui.UITemporaryData;

import java.util.Calendar;

public class SetSleepTimeActivity extends BaseActivity {
	// ----------------生命周期----------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903065);

		basisLocalData = BasisLocalData.getInstance();
		if (basisLocalData.getAccount() == null) {// 账号不存在
			finish();
		} else {
			initBase();
			initTitle();
			init();
			
			IntentFilter filter = new IntentFilter();
			filter.addAction(UITemporaryData.CLOCK_SET_SUCCESS);
			registerReceiver(mClockReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(mClockReceiver);
		} catch (IllegalArgumentException e) {
			// 账号不存在时未注册广播
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Unless the system time format is 12-hour, a short-lived thread posts an empty message to
		// handler. handler was built on the main thread, so that message is handled there after
		// this resume.
		if (!"12".equals(TimeTool.getTimeFormat(getApplicationContext()))) {
			Thread myThread = new MyThread();
			myThread.start();
		}
		// Fills the pickers from the fields: defaults or the loaded record on the first resume,
		// and the values last read by submitSetting after that.
		mySleepStartClock.setCurrentHour(startHour);
		mySleepStartClock.setCurrentMinute(startMinute);
		mySleepEndClock.setCurrentHour(endHour);
		mySleepEndClock.setCurrentMinute(endMinute);
	}

	@Override
	public void onBackPressed() {
		// Moving focus to the title takes it off the pickers before submitSetting reads them.
		// onClick does the same.
		mTitleText.setFocusable(true);
		mTitleText.setFocusableInTouchMode(true);
		mTitleText.requestFocus();

		// 设置闹钟
		if (submitSetting()) {
			// Both branches leave switch4 at 0, and the write is skipped only when the switch is
			// off and switch4 is already 0. A failed save keeps the screen open and shows a tip.
			if (timeSwitch){
				alarmClock.setSwitch4(0);
				basisLocalData.setDBAlarm(UITemporaryData.getMemberId(), alarmClock);
			}else if(alarmClock.isSwitch4()!=0){
				alarmClock.setSwitch4(0);
				basisLocalData.setDBAlarm(UITemporaryData.getMemberId(), alarmClock);
			}

			finish();
		} else {
			showSimpleDialogTips(2131165549);
		}
	}

	// ----------------属性|组件----------------
	public static final String TAG = "SetSleepTimeActivity";
	// 基础属性
	private BasisLocalData basisLocalData;
	private PedometerAlarmClock alarmClock;
	private SleepTime hisSleepTime;

	/**
	 * Defaults of 23:00 to 08:00 with the switch off, used when no sleep time has been saved.
	 */
	int startHour = 23;
	int startMinute = 0;
	int endHour = 8;
	int endMinute = 0;
	boolean timeSwitch = false;

	// 组件
	private ImageButton mySleepTimeSwitch;// 睡眠时间开关
	TimePicker mySleepStartClock;
	TimePicker mySleepEndClock;
	TextView sleepTimeTips; // 用户反馈提示信息

	// ----------------方法----------------
	private void init() {
		mySleepTimeSwitch = (ImageButton) findViewById(R.id.my_sleep_time_switch);
		mySleepStartClock = (TimePicker) findViewById(R.id.my_sleep_start_clock);
		mySleepEndClock = (TimePicker) findViewById(R.id.my_sleep_end_clock);
		sleepTimeTips = (TextView) findViewById(R.id.tips);

		hisSleepTime = basisLocalData.getLastSleepTime(UITemporaryData
				.getMemberId());
		if (hisSleepTime != null) {
			Calendar calendar = Calendar.getInstance();
			// Only the hour and minute of the saved start and end times are kept; their dates are
			// dropped.
			calendar.setTimeInMillis(hisSleepTime.startTime);
			startHour = calendar.get(Calendar.HOUR_OF_DAY);
			startMinute = calendar.get(Calendar.MINUTE);
			calendar.setTimeInMillis(hisSleepTime.endTime);
			endHour = calendar.get(Calendar.HOUR_OF_DAY);
			endMinute = calendar.get(Calendar.MINUTE);

			if (hisSleepTime.isEnable == 0)
				timeSwitch = false;
			else
				timeSwitch = true;
		}
		alarmClock = basisLocalData.getAlarm(UITemporaryData
				.getMemberId());

		mySleepStartClock.setEnabled(timeSwitch);
		mySleepEndClock.setEnabled(timeSwitch);

		if (timeSwitch) {
			mySleepTimeSwitch.setImageResource(2130837716);
		} else {
			mySleepTimeSwitch
					.setImageResource(2130837715);
		}
	}

	private void initTitle() {
		mTitleText.setText(2131165532);
		mTitleLeft.setOnClickListener(new SetSleepTimeBackListener(this));
	}

	private boolean submitSetting() {
		boolean success = true;

		startHour = mySleepStartClock.getCurrentHour();
		startMinute = mySleepStartClock.getCurrentMinute();
		endHour = mySleepEndClock.getCurrentHour();
		endMinute = mySleepEndClock.getCurrentMinute();

		LSLog.d(1, "开始时间 " + startHour + ":" + startMinute);
		LSLog.d(1, "结束时间 " + endHour + ":" + endMinute);

		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();

		calendar1.set(Calendar.HOUR_OF_DAY, startHour);
		calendar1.set(Calendar.MINUTE, startMinute);

		// An end earlier than the start moves to the next day: start 23:00 and end 08:00 store
		// 08:00 tomorrow. Equal times stay on the same day.
		if (endHour < startHour
				|| (endHour == startHour && endMinute < startMinute)) {
			calendar2.add(Calendar.DAY_OF_YEAR, 1);
		}
		calendar2.set(Calendar.HOUR_OF_DAY, endHour);
		calendar2.set(Calendar.MINUTE, endMinute);

		// The boolean returned here decides whether onBackPressed may close the screen.
		success = basisLocalData.setSleepTime(UITemporaryData.getMemberId(),
				calendar1.getTimeInMillis(), calendar2.getTimeInMillis(), timeSwitch ? 1 : 0, true);

		return success;
	}

	// 监听器
	public void onClick(View v) {
		mTitleText.setFocusable(true);
		mTitleText.setFocusableInTouchMode(true);
		mTitleText.requestFocus();

		switch (v.getId()) {
		case R.id.my_sleep_time_switch:
			timeSwitch = !timeSwitch;
			if (timeSwitch) {
				mySleepTimeSwitch
						.setImageResource(2130837716);
			} else {
				mySleepTimeSwitch
						.setImageResource(2130837715);
			}
			mySleepStartClock.setEnabled(timeSwitch);
			mySleepEndClock.setEnabled(timeSwitch);
			break;
		default:
			break;
		}
	}

	/**
	 * Created during field initialization, so it exists before onCreate registers it.
	 */
	private BroadcastReceiver mClockReceiver = new ClockSetReceiver(this);

	public class MyThread extends Thread {
		@Override
		public void run() {
			try {
				// Any exception, including an interrupt during the 1 ms sleep, is swallowed and no
				// message is sent.
				Thread.sleep(1);
				Message msg = new Message();
				handler.sendMessage(msg);
			} catch (Exception e) {}
		}
	}

	final Handler handler = new SetSleepTimeHandler(this);
}
