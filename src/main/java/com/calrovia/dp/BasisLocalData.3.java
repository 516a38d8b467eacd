package com.calrovia.dp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import com.calrovia.ble.LsBleManager;
import com.calrovia.ble.bean.PedometerAlarmClock;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.storage.AsynParameter;
import com.calrovia.dp.storage.BlockingQueue;
import com.calrovia.dp.storage.ServerThread;
import com.calrovia.dp.storage.TimePointer;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.tools.LSLog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 本地基础数据的查询与修改接口。<br>
 * 注意：对蓝牙设备的操作请使用
 * {@link LsBleManager}
 */
@SuppressLint("SimpleDateFormat")
public class BasisLocalData {

	/**
	 * queue and serverThread work as a pair: each change below saves locally, enqueues one
	 * AsynParameter, and then interrupts serverThread. The interrupt always comes after the
	 * enqueue, so the task is already in the queue.
	 */
	public BlockingQueue queue;
	public Context myContext;
	public ServerThread serverThread;
	LsBleManager lsBleManager = null;
	/**用户ID*/
	public String accountId;

	/**
	 * 修改帐户单位设置
	 */
	public boolean changeAccountProfile(String accountId, String bpUnit,
			String heightUnit, String weightUnit, String distanceUnit) {
		boolean result = false;
		// 权限、参数、数据合法性检查
		if (!this.DBcompetence())
			return result;
		if (accountId == null || accountId.length() == 0 || accountId.equals(""))
			return result;
		if (bpUnit == null)
			return result;
		if (heightUnit == null)
			return result;
		if (weightUnit == null)
			return result;
		if (distanceUnit == null)
			return result;
		// Local state is written before the task is queued. Any exception, including one from the
		// queue, returns false even if replace already succeeded.
		try {

			Account acc = (Account) DataFactory.getInstance(this.myContext).getEntity(
					Account.class, "id = '?'", new String[]{accountId});
			acc.bpUnit = bpUnit;
			acc.heightUnit = heightUnit;
			acc.weightUnit = weightUnit;
			acc.distanceUnit = distanceUnit;
			DataFactory.getInstance(this.myContext).replace(acc);

			AsynParameter ap = new AsynParameter();
			ap.bpUnit = bpUnit;
			ap.heightUnit = heightUnit;
			ap.weightUnit = weightUnit;
			ap.distanceUnit = distanceUnit;
			// Key 46 goes with the four unit fields set above. These are the only fields filled
			// in.
			ap.key = 46;
			// 丢与云计算共享任务
			this.queue.enqueue(ap);
			this.serverThread.interrupt();
			result = true;

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 检查版本更新
	 */
	public boolean checkNewVersion()
	{
		// This returns true as soon as the thread starts. The result of the check is never
		// reported through this return value.
		Thread thread = new Thread(new VersionCheckRunnable(this));
		thread.start();
		return true;
	}
	
	/**
	 * <br>
	 * 删除BPR记录，这将改动此成员对应的BPR统计数据。
	 */
	public boolean deleteBPR(String bprId) {
		boolean result = false;
		// 参数合法性检查
		if (bprId == null || bprId.length() == 0)
			return result;
		try {

			BPRecord entry = (BPRecord) DataFactory
					.getInstance(this.myContext).getEntity(BPRecord.class,
							" id='?'", new String[]{bprId});
			if (entry == null)
				return false;
			// This is a soft delete: the row stays with deleted = 1, and readers filter on deleted
			// = 0.
			entry.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(entry);
			List<BPRecord> list = new ArrayList<BPRecord>();
			list.add(entry);

			// 更新统计数据
			refreshBprStat(list);

			AsynParameter para = new AsynParameter();
			para.bpId = entry.id;
			// deleteBPRecordBatch queues the same key 12 with bpId, so both paths must stay in
			// step.
			para.key = 12;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
			this.serverThread.interrupt();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * <br>
	 * 批量删除血压记录，注意：此方法不会更新统计数据。
	 */
	public void deleteBPRecordBatch(List entries) {
		// Every element must be a BPRecord, or the cast throws. Tasks are queued before the batch
		// is saved, so they stay queued even if replaces fails. serverThread is interrupted either
		// way. An empty list still causes one interrupt.
		for (BPRecord entry : (List<BPRecord>) entries) {
			entry.deleted = 1;
			AsynParameter para = new AsynParameter();
			para.bpId = entry.id;
			para.key = 12;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
		}
		try {
			DataFactory.getInstance(this.myContext).replaces(entries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.serverThread.interrupt();
	}

	/**
	 * <br>
	 * 删除设备，设备仍存在绑定关系时不允许删除。
	 */
	public boolean deleteDevice(String deviceId) {
		boolean flag = false;
		// 权限、参数、数据合法性检查
		flag = DBcompetence();
		if (!flag)
			return false;

		if (accountId == null || accountId.length() == 0
				|| accountId.equals(""))
			return false;
		if (deviceId == null || deviceId.length() == 0 || deviceId.equals(""))
			return false;
		try {
			// A device with any live binding (deleted = 0) is refused, so bindings must be removed
			// first.
			DeviceBinding deviceBinding = (DeviceBinding) DataFactory
					.getInstance(myContext).getEntity(DeviceBinding.class,
							" deviceId = '?' and deleted = ?",
							new String[]{deviceId, "0"});
			if (deviceBinding != null) {

				LSLog.e(3, "绑定关系还存在不允许删除设备");
				return false;
			}

			Device device = (Device) DataFactory.getInstance(this.myContext)
					.getEntity(Device.class, " id = '?' and deleted = ?",
							new String[]{deviceId, "0"});
			// A device that is missing or already deleted counts as success, so repeated calls
			// return true.
			if (device == null) {
				return true;
			}
			device.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(device);

			flag = true;
		} catch (Exception e) {
			flag = false;
		}

		return flag;
	}

	/**
	 * <br>
	 * 删除BLE设备信息
	 */
	public boolean deleteDeviceMsg2BLE(String macAddress) {
		boolean flag = false;

		if (macAddress == null || macAddress.equals("")
				|| macAddress.length() == 0)
			return false;

		flag = lsBleManager.deleteMeasureDevice(macAddress);

		return flag;
	}

	/**
	 * 批量删除身高记录，注意：此方法不会更新统计数据。
	 */
	public void deleteHeightBatch(List entries) {
		// Every element must be a HeightRecord. Tasks are queued before the save, and the
		// interrupt happens even if replaces fails.
		for (HeightRecord entry : (List<HeightRecord>) entries) {
			entry.deleted = 1;
			AsynParameter para = new AsynParameter();
			para.heightId = entry.id;
			para.key = 11;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
		}
		try {
			DataFactory.getInstance(this.myContext).replaces(entries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.serverThread.interrupt();
	}

	/**
	 * <br>
	 * 删除身高记录，这将改动此成员对应的身高统计数据。
	 */
	public boolean deleteHeightRecord(String heightId) {
		boolean result = false;
		// 权限、参数、数据合法性检查
		if (!this.DBcompetence())
			return result;

		if (this.accountId == null || this.accountId.length() == 0
				|| accountId.equals(""))
			return false;
		if (heightId == null || heightId.length() == 0 || heightId.equals(""))
			return false;
		try {

			HeightRecord record = (HeightRecord) DataFactory.getInstance(
					this.myContext).getEntity(HeightRecord.class, " id='?' ",
					new String[]{heightId});
			if (record == null)
				return false;
			record.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(record);
			List<HeightRecord> list = new ArrayList<HeightRecord>();
			list.add(record);

			// 更新统计数据
			refreshHeightStat(list);

			AsynParameter para = new AsynParameter();
			para.heightId = record.id;
			// This matches deleteHeightBatch, which also uses key 11 with heightId.
			para.key = 11;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
			this.serverThread.interrupt();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;

	}

	/**
	 * <br>
	 * 删除当前帐户下的成员信息。
	 */
	public boolean deleteMember(String memberId) {
		boolean result = false;
		// 权限、参数、数据合法性检查
		if (!this.DBcompetence())
			return result;
		if (accountId == null || accountId.length() == 0 || accountId.equals(""))
			return false;
		if (memberId == null || memberId.length() == 0 || memberId.equals(""))
			return false;
		try {
			Member member = (Member) DataFactory.getInstance(this.myContext)
					.getEntity(Member.class,
							" accountId = '?' and id = '?' and deleted=?",
							new String[]{accountId, memberId, "0"});
			member.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(member);
			AsynParameter para = new AsynParameter();
			para.memberId = memberId;
			// Key 38 is sent with memberId only. The member row is soft-deleted locally first.
			para.key = 38;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
			this.serverThread.interrupt();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 删除睡眠目标数据，包含每日睡眠目标、每周睡眠目标
	 * 
	 * MarTime 为： type为1时取该时间所在天的起始时间，type为2时取该时间所在周的起始时间
	 * */
	public boolean deleteSleepGoal(String memberId, int type, long marTime) {
		boolean reuslt = false;

		if (memberId == null || memberId.length() == 0 || memberId.equals(""))
			return false;
		// Only type 1 (day) and type 2 (week) are normalized. Any other type leaves firstSecond at
		// 0 and is also used as period in the query.
		long firstSecond = 0;
		if (type == 1) {
			firstSecond = TimeUtil.getFirstSecondInDay(marTime);
		} else if (type == 2) {
			firstSecond = TimeUtil.getFirstSecondInWeek(marTime);
		}
		MemberGoal memberGoal = null;
		try {
			// For sleep goals the type column is "2" and period is the passed type. The same query
			// in deleteSportsGoal uses type "1".
			memberGoal = (MemberGoal) DataFactory.getInstance(this.myContext)
					.getEntity(
							MemberGoal.class,
							" memberId = '?' and type = ? and  marTime = ? and period = ? and deleted = ? ",
							new String[]{
									memberId,
									"2",
									new StringBuilder(String.valueOf(firstSecond))
											.toString(),
									new StringBuilder(String.valueOf(type))
											.toString(), "0"});
			memberGoal.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(memberGoal);
			reuslt = true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return reuslt;
	}

	/**
	 * 删除运动目标数据，包含每日步数目标、每周步数目标
	 * 
	 * MarTime 为： type为1时取该时间所在天的起始时间，type为2时取该时间所在周的起始时间
	 * */
	public boolean deleteSportsGoal(String memberId, int type, long marTime) {
		boolean reuslt = false;

		if (memberId == null || memberId.length() == 0 || memberId.equals(""))
			return false;
		long firstSecond = 0;
		if (type == 1) {
			firstSecond = TimeUtil.getFirstSecondInDay(marTime);
		} else if (type == 2) {
			firstSecond = TimeUtil.getFirstSecondInWeek(marTime);
		}
		MemberGoal memberGoal = null;
		try {
			// For sports goals the type column is "1" and period is the passed type.
			memberGoal = (MemberGoal) DataFactory.getInstance(this.myContext)
					.getEntity(
							MemberGoal.class,
							" memberId = '?' and type = ? and  marTime = ? and period = ? and deleted = ? ",
							new String[]{
									memberId,
									"1",
									new StringBuilder(String.valueOf(firstSecond))
											.toString(),
									new StringBuilder(String.valueOf(type))
											.toString(), "0"});
			memberGoal.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(memberGoal);
			reuslt = true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return reuslt;
	}

	/**
	 * <br>
	 * 删除体重记录，这将改动此成员对应的体重统计数据。
	 * */
	public boolean deleteWeight(String id) {
		boolean flag = false;
		// 权限、参数、数据合法性检查
		if (!this.DBcompetence())
			return flag;
		if (this.accountId == null || this.accountId.length() == 0
				|| accountId.equals(""))
			return false;
		if (id == null || id.length() == 0)
			return false;
		try {

			WeightRecord record = (WeightRecord) DataFactory.getInstance(
					this.myContext).getEntity(WeightRecord.class, " id = '?'",
					new String[]{id});
			if (record == null)
				return flag;
			record.deleted = 1;
			DataFactory.getInstance(this.myContext).replace(record);

			List<WeightRecord> list = new ArrayList<WeightRecord>();
			list.add(record);
			// 更新体重统计数据
			refreshWeightStat(list);

			AsynParameter para = new AsynParameter();
			para.weightId = record.id;
			// Key 7 with weightId is shared with deleteWeightBatch.
			para.key = 7;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
			this.serverThread.interrupt();
			flag = true;
		} catch (Exception e) {

			e.printStackTrace();
			flag = false;
		}

		return flag;
	}

	/**
	 * <br>
	 * 批量删除体重记录，注意：此方法不会更新统计数据。
	 */
	public void deleteWeightBatch(List entries) {
		// Every element must be a WeightRecord. Tasks are queued before the save, and the
		// interrupt happens even if replaces fails.
		for (WeightRecord entry : (List<WeightRecord>) entries) {
			entry.deleted = 1;
			AsynParameter para = new AsynParameter();
			para.weightId = entry.id;
			para.key = 7;
			// 丢与云计算共享任务
			this.queue.enqueue(para);
		}
		try {
			DataFactory.getInstance(this.myContext).replaces(entries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.serverThread.interrupt();
	}

	/**
	 * 下载新版本APP，当前未实现，始终返回false
	 */
	public boolean downloadNewVersion()
	{
		return false;
	}
	/**
	 * <br>
	 * 查询当前帐户
	 */
	public Account getAccount() {
		Account account = null;
		// 权限、参数、数据合法性检查
		if (!this.DBcompetence())
			return account;
		if (accountId == null)
			return account;
		try {
			account = (Account) DataFactory.getInstance(this.myContext)
					.getEntity(Account.class, "id = '?'",
							new String[]{accountId});
		} catch (Exception e) {
			e.printStackTrace();
			account = null;
		}
		return account;
	}

	/**
	 * <br>
	 * 查询帐户绑定结果
	 */
	public List getAccountBinding() {
		// This returns null when the permission or accountId check fails, and also on error.
		List result = null;
		// 权限、参数、数据合法性检查
		if (!this.DBcompetence())
			return result;
		if (accountId == null)
			return result;
		try {

			result = DataFactory.getInstance(this.myContext).query(
					AccountBinding.class, "accounId = '?'",
					new String[]{accountId});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据成员信息获取计步器闹铃时钟信息，已过期的闹铃将被关闭
	 */
	public PedometerAlarmClock getAlarm(String deviceId) {
		PedometerAlarmClock alarmClock = new PedometerAlarmClock();
		try {
			Member member = getMember(deviceId);
			// Alarm strings have the form "yyyy-MM-dd HH:mm". The part after the space is split on
			// ':', so a time part of "07:30" gives hour 7 and minute 30.
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm",
					Locale.getDefault());
			Date d = new Date();
			long now = System.currentTimeMillis();

			if (member.alarmClock1 != null && !member.alarmClock1.equals("")
					&& member.alarmClock1.length() != 0) {
				String[] strs = member.alarmClock1.split(" ")[1].split(":");
				alarmClock.setHour1(Integer.parseInt(strs[0]));
				alarmClock.setMinute1(Integer.parseInt(strs[1]));
				// An alarm whose full date-time is already past and whose switch is on gets switch
				// 0 and cycle 0. This change is made only on the member object, which is not saved
				// here.
				long _t1 = f.parse(member.alarmClock1).getTime() - now;
				if (_t1 >= 0) {

				} else if (member.alarmSwitch1 == 1) {
					member.alarmSwitch1 = 0;
					member.alarmCycle1 = 0;
				}

			}
			if (member.alarmClock2 != null && !member.alarmClock2.equals("")
					&& member.alarmClock2.length() != 0) {
				String[] strs = member.alarmClock2.split(" ")[1].split(":");
				alarmClock.setHour2(Integer.parseInt(strs[0]));
				alarmClock.setMinute2(Integer.parseInt(strs[1]));
				long _t1 = f.parse(member.alarmClock2).getTime() - now;
				if (_t1 >= 0) {

				} else if (member.alarmSwitch2 == 1) {
					member.alarmSwitch2 = 0;
					member.alarmCycle2 = 0;
				}
			}
			if (member.alarmClock3 != null && !member.alarmClock3.equals("")
					&& member.alarmClock3.length() != 0) {
				String[] strs = member.alarmClock3.split(" ")[1].split(":");
				alarmClock.setHour3(Integer.parseInt(strs[0]));
				alarmClock.setMinute3(Integer.parseInt(strs[1]));
				long _t1 = f.parse(member.alarmClock3).getTime() - now;
				if (_t1 >= 0) {

				} else if (member.alarmSwitch3 == 1) {
					member.alarmSwitch3 = 0;
					member.alarmCycle3 = 0;
				}
			}
			// Alarm 4 never goes through the expiry check, so its switch and cycle are passed on
			// unchanged.
			if (member.alarmClock4 != null && !member.alarmClock4.equals("")
					&& member.alarmClock4.length() != 0) {
				String[] strs = member.alarmClock4.split(" ")[1].split(":");
				alarmClock.setHour4(Integer.parseInt(strs[0]));
				alarmClock.setMinute4(Integer.parseInt(strs[1]));
			}
			alarmClock.setDay1(member.alarmCycle1);
			alarmClock.setDay2(member.alarmCycle2);
			alarmClock.setDay3(member.alarmCycle3);
			alarmClock.setDay4(member.alarmCycle4);
			alarmClock.setSwitch1(member.alarmSwitch1);
			alarmClock.setSwitch2(member.alarmSwitch2);
			alarmClock.setSwitch3(member.alarmSwitch3);
			alarmClock.setSwitch4(member.alarmSwitch4);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alarmClock;
	}

	/**
	 * 分页获取血压记录<br>
	 */
	public List getBPRList(String memberId, int pageIndex, int pageSize) {
		List list = null;
		try {
			String sql = "(select * from " + BPRecord.class.getSimpleName()
					+ " order by "
					+ BPRecord.class.getSimpleName()
					+ ".measurementDate desc)";
			// Only non-deleted records of memberId are returned. The page is sorted again with
			// BPRecordTimeComparator. On error the result is null.
			list = DataFactory.getInstance(this.myContext).pagingQquery(
					BPRecord.class, sql, pageIndex, pageSize,
					" memberId = '?' and deleted=?",
					new String[]{memberId, "0"});
			// 对查询后的血压列表排序
			if (list != null && list.size() != 0) {
				Collections.sort(list, new BPRecordTimeComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据时间段获取血压记录<br>
	 */
	@Deprecated
	public List getBPRListByTime(String memberId, long starTime, long endTime) {
		// 参数合法性检查
		List result = null;
		if (memberId == null || memberId.length() == 0)
			return result;

		result = new ArrayList();
		// The format has whole seconds, and both bounds in the query are strict. Subtracting and
		// adding 1 ms makes them inclusive. For example, a start of 10:00:00.000 formats as
		// 09:59:59, so 10:00:00 matches. An end of 10:59:59.999 formats as 11:00:00, so 10:59:59
		// matches.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sql = "SELECT * from "
				+ BPRecord.class.getSimpleName()
				+ " where deleted= 0"
				+ " and measurementDate > '"
				+ sdf.format(new Date(starTime == 0 ? starTime : (starTime - 1)))
				+ "'"
				+ " and measurementDate < '"
				+ sdf.format(new Date(endTime + 1))
				+ "' "
				+ (memberId == null ? "" : (" and memberId ='" + memberId.replace("'", "''") + "'"))
				+ " order by measurementDate desc";
		Cursor cur = DataFactory.getInstance(this.myContext).query(sql);
		if (cur != null) {
			while (cur.moveToNext()) {
				result.add(BPRecord.parse(cur));
			}

			// The cursor is closed only after it has been fully read.
			cur.close();

		}
		return result;
	}

	/**
	 * 根据时间段获取血压统计结果<br>
	 */
	@Deprecated
	public BPRStat getBPRStat(String memberId, long starTime, long endTime) {
		if (memberId == null || memberId.length() == 0)
			return null;
		List _list = this.getBPRListByTime(memberId, starTime, endTime);
		// Here the stat is built from the raw records in the range, not read from the stored stat
		// table.
		BPRStat stat = new BPRStat(memberId, _list, -1);
		return stat;
	}

	/**
	 * 获取日统计数据
	 * 
	 * @param beginTime
	 *            ：一天的开始时间戳
	 * @param endTime
	 *            ：一天的结束时间戳
	 * @param memberId
	 * @return
	 */

	public List getBPRStatDay(long beginTime, long endTime, String memberId) {
		List<BPRStat> result = null;
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return result;
		}
		result = new ArrayList<BPRStat>();
		// Category 1 holds day stats. Both marTime bounds are inclusive, results come back in
		// ascending order, and rows that parse to null are skipped.
		String sql = "SELECT * from  "
				+ BPRStat.class.getSimpleName()
				+ " where "
				+ (memberId == null ? "" : (" memberId ='" + memberId.replace("'", "''") + "' and "))
				+ "  category = "
				+ 1
				+ " and marTime >=  "
				+ beginTime
				+ " and marTime <= "
				+ endTime
				+ " order by marTime asc";
		Cursor cur = DataFactory.getInstance(this.myContext).query(sql);
		if (cur != null) {
			while (cur.moveToNext()) {
				BPRStat stat = BPRStat.parse(cur);
				if (stat != null)
					result.add(stat);
			}
			cur.close();
		}
		return result;
	}

	/**
	 * 获取月统计数据
	 * 
	 * @param beginTime
	 *            ，参照月单位时间戳
	 * @param endTime
	 *            ，参照月单位时间戳
	 * @param memberId
	 * @return
	 */
	public List getBPRStatMonth(long beginTime, long endTime, String memberId) {
		List<BPRStat> result = null;
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return result;
		}

		result = new ArrayList<BPRStat>();
		// Category 3 holds month stats. The bounds are inclusive and results are in ascending
		// order.
		String sql = "SELECT * from  "
				+ BPRStat.class.getSimpleName()
				+ " where "
				+ (memberId == null ? "" : (" memberId ='" + memberId.replace("'", "''") + "' and "))
				+ "  category = "
				+ 3
				+ " and marTime >=  "
				+ beginTime
				+ " and marTime <= "
				+ endTime
				+ " order by marTime asc";
		Cursor cur = DataFactory.getInstance(this.myContext).query(sql);
		if (cur != null) {
			while (cur.moveToNext()) {
				BPRStat stat = BPRStat.parse(cur);
				if (stat != null)
					result.add(stat);
			}
			cur.close();
		}
		return result;
	}

	/**
	 * 获取周统计数据
	 * 
	 * @param beginTime
	 *            ：周时间戳
	 * @param endTime
	 *            ，必须是周时间戳
	 * @param memberId
	 * @return
	 */
	public List getBPRStatWEEK(long beginTime, long endTime, String memberId) {
		List<BPRStat> result = null;
		if (memberId == null || memberId.equals("") || memberId.length() == 0) {
			return result;
		}

		result = new ArrayList<BPRStat>();
		// Category 2 holds week stats. The bounds are inclusive and results are in ascending
		// order.
		String sql = "SELECT * from  "
				+ BPRStat.class.getSimpleName()
				+ " where "
				+ (memberId == null ? "" : (" memberId ='" + memberId.replace("'", "''") + "' and "))
				+ "  category = "
				+ 2
				+ " and marTime >=  "
				+ beginTime
				+ " and marTime <= "
				+ endTime
				+ " order by marTime asc";
		Cursor cur = DataFactory.getInstance(this.myContext).query(sql);
		if (cur != null) {
			while (cur.moveToNext()) {
				BPRStat stat = BPRStat.parse(cur);
				if (stat != null)
					result.add(stat);
			}
			cur.close();
		}
		return result;
	}

	/**
	 * 获取指定时间段的统计数据<br>
	 * 按给定的统计单位（1 日、2 周、3 月）切分时间段，逐段计算统计结果
	 * @param memberId
	 * @param category
	 * @param timeSart
	 * @param timeEnd
	 * @return
	 */
	@Deprecated
	public List getBPRStats(String memberId, int category, long timeSart,
			long timeEnd) {
		List list = new ArrayList();
		// 构建统计序列
		TimePointer[] tpArray = null;
		// category must be 1, 2 or 3. Any other value leaves tpArray null, and the loop below
		// throws.
		if (category == 1) {
			tpArray = TimeUtil.getTimePointerArrayByDay(timeSart, timeEnd);
		}
		if (category == 2) {
			tpArray = TimeUtil.getTimePointerArrayByWeek(timeSart, timeEnd);
		}
		if (category == 3) {
			tpArray = TimeUtil.getTimePointerArrayByMonth(timeSart, timeEnd);
		}

		for (int i = 0; i < tpArray.length; i++) {

			long time = (tpArray[i]).startTimeMillis;
			// 取出此时间段的统计结果
			BPRStat stat = getBPRStat(memberId, time,
					tpArray[i].endTimeMillis);
			if (category == 0) {
				stat.marTime = TimeUtil.getFirstSecondInHours(time);
				stat.category = 0;
			}
			if (category == 1) {
				stat.marTime = TimeUtil.getFirstSecondInDay(time);
				stat.category = 1;
			}
			if (category == 2) {
				stat.marTime = TimeUtil.getFirstSecondInWeek(time);
				stat.category = 2;
			}
			if (category == 3) {
				stat.marTime = TimeUtil.getFirstSecondInMonth(time);
				stat.category = 3;
			}
			// The id joins the category and marTime. For example, category 2 with marTime 500
			// gives "C2T500", so each id is unique per unit and period start.
			stat.id = "C" + stat.category + "T" + stat.marTime;
			list.add(stat);
		}
		return list;
	}

}
