package com.calrovia.dp;

import android.annotation.SuppressLint;
import android.content.Context;
import com.google.android.gms.common.api.GoogleApiClient;
import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.ReceiveDataCallback;
import com.calrovia.ble.bean.PedometerAlarmClock;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.storage.AsynParameter;
import com.calrovia.dp.storage.BlockingQueue;
import com.calrovia.dp.storage.ServerThread;
import com.calrovia.dp.storage.TimeTool;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.storage.Tools;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.tools.LSLog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @描述：基础的数据操作类
 */

@SuppressLint("SimpleDateFormat")
public class BasisLocalData {
	
	public Context myContext;
	public String accountId;
	// 异步上传服务线程
	public ServerThread serverThread;
	// 需要异步上传的任务队列
	public BlockingQueue queue;
	
	GoogleApiClient mClient = null;
	LsBleManager lsBleManager = null;
	ReceiveDataCallback myBleReceiveDataCallback = new BleDataReceiver(this);

	

	/**
	 * 设置血压单位
	 * 
	 * @param bpUnit
	 */
	public boolean setBpUnit(String bpUnit) {
		boolean res = false;
		boolean opportunity = DBcompetence();
		// The account is changed only when DBcompetence() allows it and an account is set;
		// otherwise false is returned and nothing is written or queued.
		if (opportunity && accountId != null) {
			Account account = getAccount();
			account.bpUnit = bpUnit;
			// The local write must succeed before the upload is queued; if it throws, false is
			// returned and nothing is queued.
			try {
				DataFactory.getInstance(myContext).replace(account);
			} catch (Exception e) {
				e.printStackTrace();
				return res;
			}
			AsynParameter wrap = new AsynParameter();
			wrap.bpUnit = account.bpUnit;
			wrap.key = 46;
			// The task is in the queue before the upload thread is interrupted.
			queue.enqueue(wrap);
			serverThread.interrupt();
			res = true;
		}
		return res;
	}
	
	/**
	 * 设置距离单位
	 * 
	 * @param distanceUnit
	 */
	public boolean setDistanceUnit(String distanceUnit) {
		boolean res = false;
		boolean opportunity = DBcompetence();
		if (opportunity && accountId != null) {
			Account account = getAccount();
			account.distanceUnit = distanceUnit;
			try {
				DataFactory.getInstance(myContext).replace(account);
			} catch (Exception e) {
				e.printStackTrace();
				return res;
			}
			AsynParameter wrap = new AsynParameter();
			wrap.distanceUnit = account.distanceUnit;
			wrap.key = 46;
			queue.enqueue(wrap);
			serverThread.interrupt();
			res = true;
		}
		return res;
	}

	public void setGoogleAPIClient(GoogleApiClient mClient) {
		this.mClient = mClient;
	}

	/**
	 * 设置身高单位
	 * 
	 * @param heightUnit
	 */
	public boolean setHeightUnit(String heightUnit) {
		boolean res = false;
		boolean opportunity = DBcompetence();
		if (opportunity && accountId != null) {
			Account account = getAccount();
			account.heightUnit = heightUnit;
			try {
				DataFactory.getInstance(myContext).replace(account);
			} catch (Exception e) {
				e.printStackTrace();
				return res;
			}
			AsynParameter wrap = new AsynParameter();
			wrap.heightUnit = account.heightUnit;
			wrap.key = 46;
			queue.enqueue(wrap);
			serverThread.interrupt();
			res = true;
		}
		return res;
	}

	/**
	 * 设置运动目标
	 * 
	 * @param memberId
	 */
	public boolean setSportsGoal(String memberId, int period, long settingTimeLong, int goal) {
		boolean res = false;
		if (memberId == null || memberId.equals("") || memberId.length() == 0)
			return false;
		String id = Tools.generateId();
		long marTime = 0;
		// Period 1 anchors the goal to the start of the day, 2 to the start of the week; any other
		// period leaves marTime at 0.
		if (period == 1)// 日目标
			marTime = TimeUtil.getFirstSecondInDay(settingTimeLong);
		else if (period == 2)// 周目标
			marTime = TimeUtil.getFirstSecondInWeek(settingTimeLong);
		try {
			MemberGoal temp = (MemberGoal) DataFactory.getInstance(myContext).getEntity(MemberGoal.class,
					" memberId = '?' and type = ? and  marTime = ? and period = ?  ",
					new String[] { memberId, "1", marTime + "", period + "" });
			String settingTime = TimeTool.DateToString(new Date(settingTimeLong), 1);
			// An existing goal for the same member, type, period and period start is updated in
			// place and keeps its id; the generated id is used only for a new goal.
			if (temp != null) {
				temp.settingTime = settingTime;
				temp.goal = goal;
				temp.marTime = marTime;
			} else {
				temp = new MemberGoal(id, accountId, memberId, 1, period, settingTime, goal, marTime);
			}
			DataFactory.getInstance(myContext).replace(temp);
			// 将运动目标发给服务器
			AsynParameter wrap = new AsynParameter();
			wrap.memberGoal = temp;
			wrap.key = 47;
			queue.enqueue(wrap);
			serverThread.interrupt();

			// 将运动目标发给BLE设备
			if (temp.type == 1 && period == 1) { // 运动日目标
				// 更新cache中的user
				Member m = getMember(memberId);
				int dayGoal = goal;
				// The member stores a weekly step target derived from the daily goal, e.g. 10000 a
				// day gives 70000 a week.
				int weekGoal = dayGoal * 7;
				m.weekTargetSteps = weekGoal;
				DataFactory.getInstance(myContext).replace(m);
				
				// 更新cache中的BLEUser
				List<Device> devices = getDevices();
				if (devices != null && devices.size() > 0) {
					for (Device device : devices) {
						if ("04".equals(device.deviceType)) // device是BLE设备
						{
							List<DeviceBinding> bindings = getDeviceBindingsByDeviceId(device.id);
							if (bindings != null && bindings.size() > 0) {
								// Only the first binding of each device receives the user data.
								DeviceBinding deviceBinding = bindings.get(0);
								setUserMsg2BLE(deviceBinding);
							}
						}
					}
					// 重启动BLE的数据服务
					lsBleManager.stopDataReceiveService();
					lsBleManager.startDataReceiveService(myBleReceiveDataCallback);
				}
			}
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 设置睡眠目标
	 * 
	 * @param memberId
	 */
	public boolean setSleepGoal(String memberId, int period, long settingTimeLong, int goal) {
		boolean res = false;
		if (memberId == null || memberId.equals("") || memberId.length() == 0)
			return false;
		String id = Tools.generateId();
		long marTime = 0;
		if (period == 1)// 日目标
			marTime = TimeUtil.getFirstSecondInDay(settingTimeLong);
		else if (period == 2)// 周目标
			marTime = TimeUtil.getFirstSecondInWeek(settingTimeLong);
		try {
			MemberGoal temp = (MemberGoal) DataFactory.getInstance(myContext).getEntity(MemberGoal.class,
					" memberId = '?' and type = ? and  marTime = ? and period = ? and deleted = ? ",
					new String[] { memberId, "2", marTime + "", period + "", "0" });
			String settingTime = TimeTool.DateToString(new Date(settingTimeLong), 1);
			if (temp != null) {
				temp.settingTime = settingTime;
				temp.goal = goal;
				temp.marTime = marTime;
			} else {
				temp = new MemberGoal(id, accountId, memberId, 2, period, settingTime, goal, marTime);
			}
			DataFactory.getInstance(myContext).replace(temp);
			DataFactory.getInstance(myContext).replace(temp);
			// 将睡眠目标发给服务器
			AsynParameter wrap = new AsynParameter();
			wrap.memberGoal = temp;
			wrap.key = 47;
			queue.enqueue(wrap);
			serverThread.interrupt();
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 设置成员闹钟以及提醒时间等
	 * 
	 * @param memberId
	 * @param clock
	 */
	public boolean setDBAlarm(String memberId, PedometerAlarmClock clock) {
		boolean res = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			long nowtime = System.currentTimeMillis();
			String now = TimeTool.DateToString(new Date(nowtime), 2);
			// Tomorrow is taken as now plus 86,400,000 ms (24 hours).
			String tom = TimeTool.DateToString(new Date(nowtime + 24 * 60 * 60 * 1000), 2);
			Member member = getMember(memberId);
			// Alarm times are first stamped with today's date; hour and minute are joined without
			// zero padding, e.g. "7:5".
			member.alarmClock1 = now + " " + clock.getHour1() + ":" + clock.getMinute1();
			member.alarmClock2 = now + " " + clock.getHour2() + ":" + clock.getMinute2();
			member.alarmClock3 = now + " " + clock.getHour3() + ":" + clock.getMinute3();

			member.alarmCycle1 = clock.getDay1();
			member.alarmCycle2 = clock.getDay2();
			member.alarmCycle3 = clock.getDay3();
			member.alarmCycle4 = clock.getDay4();

			member.alarmSwitch1 = clock.isSwitch1();
			member.alarmSwitch2 = clock.isSwitch2();
			member.alarmSwitch3 = clock.isSwitch3();
			member.alarmSwitch4 = clock.isSwitch4();
			
			// A switched-on alarm whose time today has already passed moves to tomorrow's date;
			// e.g. at 14:30 a 07:05 alarm gets tomorrow's date. Switched-off alarms keep today's
			// date.
			if (member.alarmSwitch1 == 1 && nowtime
					- sdf.parse(now + " " + clock.getHour1() + ":" + clock.getMinute1()).getTime() > 0) {
				member.alarmClock1 = tom + " " + clock.getHour1() + ":" + clock.getMinute1();
			}
			if (member.alarmSwitch2 == 1 && nowtime
					- sdf.parse(now + " " + clock.getHour2() + ":" + clock.getMinute2()).getTime() > 0) {
				member.alarmClock2 = tom + " " + clock.getHour2() + ":" + clock.getMinute2();
			}
			if (member.alarmSwitch3 == 1 && nowtime
					- sdf.parse(now + " " + clock.getHour3() + ":" + clock.getMinute3()).getTime() > 0) {
				member.alarmClock3 = tom + " " + clock.getHour3() + ":" + clock.getMinute3();
			}
			
			member.sleepTs = "00";
			member.wakeUpTs = clock.getHour4() + ":" + clock.getMinute4();
			// wakeUpTs is built with a ':' above, so here it is never empty and sleepSwitch is set
			// to 1.
			member.sleepSwitch = (member.wakeUpTs != null && !member.wakeUpTs.equals("")) ? 1 : 0;
			DataFactory.getInstance(myContext).replace(member);

			AsynParameter param = new AsynParameter();

			// The upload carries the member's full profile, not only the alarm fields.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("alarmClock1", member.alarmClock1);
			map.put("alarmClock2", member.alarmClock2);
			map.put("alarmClock3", member.alarmClock3);
			map.put("alarmClock4", member.alarmClock4);

			map.put("alarmSwitch1", member.alarmSwitch1);
			map.put("alarmSwitch2", member.alarmSwitch2);
			map.put("alarmSwitch3", member.alarmSwitch3);
			map.put("alarmSwitch4", member.alarmSwitch4);

			map.put("alarmCycle1", member.alarmCycle1);
			map.put("alarmCycle2", member.alarmCycle2);
			map.put("alarmCycle3", member.alarmCycle3);
			map.put("alarmCycle4", member.alarmCycle4);

			map.put("sleepTs", member.sleepTs);
			map.put("wakeUpTs", member.wakeUpTs);
			map.put("sleepSwitch", member.sleepSwitch);

			map.put("height", member.height);
			map.put("weight", member.weight);
			
			map.put("accountId", accountId);
			map.put("id", member.id);
			map.put("name", member.name);
			map.put("sex", member.sex);
			map.put("birthday", member.birthday);			

			param.key = 1;
			param.memberProfile = map;

			if (param != null) {
				queue.enqueue(param);
				serverThread.interrupt();
			}
			
			// The alarm reaches the band only when a BLE manager is set; the local save and upload
			// happen either way.
			if(lsBleManager != null)
			{
				lsBleManager.setPedometerAlarmClock(clock);
			}
			
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 设置睡眠时间
	 * 
	 * @param memberId
	 */
	public boolean setSleepTime(String memberId, long startTime, long endTime, int isEnable, boolean hasClearMake) {
		// 获取上一对睡眠时间片段
		SleepTime[] tempArray = getLastDoubleSleepTime(memberId,System.currentTimeMillis());
		
		// Index 0 holds the last enabled sleep period and index 1 the latest one.
		SleepTime enableSleepTime = tempArray[0];
		SleepTime temp = tempArray[1];
		
		if (temp != null) {
			
			// An unchanged period is not written or uploaded, and the call still returns true.
			if (temp.equals(isEnable, startTime, endTime)) {
				temp = null;
			}
			else{
				
				// Enabling a period that starts before the enabled period ends is refused with
				// false and nothing is saved.
				if((enableSleepTime != null) && (isEnable != 0) && (enableSleepTime.isEnable != 0) && (startTime < enableSleepTime.endTime)){
					return false;
				}
					
				temp.isEnable = isEnable;
				// Disabling keeps the stored start and end times and only flips isEnable.
				if(isEnable != 0){
					temp.startTime = startTime;
					temp.endTime = endTime;
					temp.marTime = TimeUtil.getFirstSecondInDay(startTime);
					temp.generationId();
				}
			}
			
		} else if(isEnable != 0){
			temp = new SleepTime();
			temp.accountId = accountId;
			temp.memberId = memberId;
			temp.isEnable = 1;
			temp.startTime = startTime;
			temp.endTime = endTime;
			temp.marTime = TimeUtil.getFirstSecondInDay(startTime);
			temp.generationId();
		}		

		if (temp != null) {
			try {
				DataFactory.getInstance(myContext).replace(temp);

				AsynParameter param = new AsynParameter();

				param.sleepTime = temp;

				param.key = 47;

				queue.enqueue(param);
				serverThread.interrupt();
				
				// The day's category 1 sleep detail is deleted and then rebuilt from that day's
				// pedometer data.
				if (hasClearMake) {
					DataFactory.getInstance(myContext).delete(
							DBSleepInfoDetail.class,
							" memberId = ? and marTime = ? and category = ?",
							new String[] { temp.memberId,
									Long.toString(TimeUtil.getFirstSecondInDay(temp.marTime)),
									"1" });
					List list = getPEDListByTime(temp.memberId,
							TimeUtil.getFirstSecondInDay(temp.marTime),
							TimeUtil.getLastSecondInDay(temp.marTime));

					handlePedometerForOneDay(list, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure in saving, queuing or rebuilding returns false, but steps already
				// done are not undone.
				return false;
			}
		}
		return true;
	}
	

	/**
	 * 刷新血压统计
	 * 
	 * @param bprs
	 *            血压记录
	 */
	public void refreshBprStat(List<BPRecord> bprs) {
		// An empty or null list logs and returns without touching any statistics.
		if (bprs == null || bprs.size() == 0) {
			LSLog.d(3, "refreshBprStat:list\u4e3a\u7a7a");
			return;
		}
		List<Long> stat = new ArrayList<Long>();// 日维度统计
		List<Long> stat2 = new ArrayList<Long>();// 周维度统计
		List<Long> stat3 = new ArrayList<Long>();// 月维度统计
		long statTime;
		// Each record adds its day, week and month start once, so two records on the same day
		// recompute that day only once.
		for (BPRecord r : bprs) {
			statTime = TimeUtil.getFirstSecondInDay(r.measurementDate.getTime());
			long statTime2 = TimeUtil.getFirstSecondInWeek(r.measurementDate.getTime());
			long statTime3 = TimeUtil.getFirstSecondInMonth(r.measurementDate.getTime());
			if (!stat.contains(statTime)) {
				stat.add(statTime);
			}
			if (!stat2.contains(statTime2)) {
				stat2.add(statTime2);
			}
			if (!stat3.contains(statTime3)) {
				stat3.add(statTime3);
			}
		}
		for (long time : stat) {
			// All records are taken to belong to the first record's member.
			BPRStat stats = BPRStat.statsBPRStat(bprs.get(0).memberId, time, 1);
			try {
				// A period with no remaining records has its stat row deleted instead of saved
				// with a zero count.
				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (long time : stat2) {
			BPRStat stats = BPRStat.statsBPRStat(bprs.get(0).memberId, time, 2);
			try {
				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (long time : stat3) {
			BPRStat stats = BPRStat.statsBPRStat(bprs.get(0).memberId, time, 3);
			try {
				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 刷新体重统计
	 * 
	 * @param wrs
	 *            体重记录
	 */
	public void refreshWeightStat(List<WeightRecord> wrs) {
		// An empty or null list logs and returns without touching any statistics.
		if (wrs == null || wrs.size() == 0) {
			LSLog.d(3, "refreshWeightStat:list\u4e3a\u7a7a");
			return;
		}
		List<Long> stat = new ArrayList<Long>();// 日维度统计
		List<Long> stat2 = new ArrayList<Long>();// 周维度统计
		List<Long> stat3 = new ArrayList<Long>();// 月维度统计
		long statTime;
		for (WeightRecord r : wrs) {
			statTime = TimeUtil.getFirstSecondInDay(r.measurementDate.getTime());
			long statTime2 = TimeUtil.getFirstSecondInWeek(r.measurementDate.getTime());
			long statTime3 = TimeUtil.getFirstSecondInMonth(r.measurementDate.getTime());
			if (!stat.contains(statTime)) {
				stat.add(statTime);
			}
			if (!stat2.contains(statTime2)) {
				stat2.add(statTime2);
			}
			if (!stat3.contains(statTime3)) {
				stat3.add(statTime3);
			}
		}
		for (long time : stat) {
			// Same scheme as the blood pressure stats: distinct day, week and month starts, the
			// first record's member, and rows with a zero count deleted.
			WeightStat stats = WeightStat.statsWeightStat(wrs.get(0).memberId, time, 1);
			try {

				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (long time : stat2) {
			WeightStat stats = WeightStat.statsWeightStat(wrs.get(0).memberId, time, 2);
			try {

				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (long time : stat3) {
			WeightStat stats = WeightStat.statsWeightStat(wrs.get(0).memberId, time, 3);
			try {

				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 刷新身高统计
	 * 
	 * @param hrs
	 *            身高记录
	 */
	public void refreshHeightStat(List<HeightRecord> hrs) {
		// An empty or null list logs and returns without touching any statistics.
		if (hrs == null || hrs.size() == 0) {
			LSLog.d(3, "refreshHeightStat:list\u4e3a\u7a7a");
			return;
		}
		List<Long> stat = new ArrayList<Long>();// 日维度统计
		List<Long> stat2 = new ArrayList<Long>();// 周维度统计
		List<Long> stat3 = new ArrayList<Long>();// 月维度统计
		long statTime;
		for (HeightRecord r : hrs) {
			statTime = TimeUtil.getFirstSecondInDay(r.measurementDate.getTime());
			long statTime2 = TimeUtil.getFirstSecondInWeek(r.measurementDate.getTime());
			long statTime3 = TimeUtil.getFirstSecondInMonth(r.measurementDate.getTime());
			if (!stat.contains(statTime)) {
				stat.add(statTime);
			}
			if (!stat2.contains(statTime2)) {
				stat2.add(statTime2);
			}
			if (!stat3.contains(statTime3)) {
				stat3.add(statTime3);
			}
		}
		for (long time : stat) {
			// Same scheme as the blood pressure stats: distinct day, week and month starts, the
			// first record's member, and rows with a zero count deleted.
			HeightStat stats = HeightStat.statsHeightStat(hrs.get(0).memberId, time, 1);
			try {

				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (long time : stat2) {
			HeightStat stats = HeightStat.statsHeightStat(hrs.get(0).memberId, time, 2);
			try {

				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (long time : stat3) {
			HeightStat stats = HeightStat.statsHeightStat(hrs.get(0).memberId, time, 3);
			try {

				if (stats.statCount != 0) {
					DataFactory.getInstance(myContext).replace(stats);
				} else {
					if (stats.statCount == 0) {
						DataFactory.getInstance(myContext).delete(stats);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 未读身高数据已读
	 * 
	 * @param eId
	 *            身高记录id
	 */
	@Deprecated
	public boolean setHadReadHeight(String eId) {
		// Null or empty ids return false without a database query.
		if (eId == null || eId.length() == 0 || eId.equals(""))
			return false;
		boolean res = false;
		try {
			DataFactory dfSqlite = DataFactory.getInstance(myContext);
			HeightRecord temp = (HeightRecord) dfSqlite.getEntity(HeightRecord.class, " id='?' and deleted=0",
					new String[] { eId });
			// If no record matches, this line throws, the exception is caught and false is
			// returned.
			temp.hadRead = 1;
			DataFactory.getInstance(myContext).replace(temp);

			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
