package com.calrovia.dp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.storage.TimePointer;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.DataFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Read-only lookups against the DataFactory store. myContext must be set before any call, since
 * every query goes through it; accountId is checked only by getDevices.
 */
@SuppressLint("SimpleDateFormat")
public class BasisLocalData {
	
	public String accountId;
	public Context myContext;

	//根据ID获取设备
	public Device getDevice(String deviceId) {
		Device device = null;
		// An empty or null id returns null without touching the store. A failed lookup also yields
		// null, so callers cannot tell "missing" from "error".
		if (deviceId == null || deviceId.length() == 0 || deviceId.equals("")) {
			return null;
		}
		try {
			device = (Device) DataFactory.getInstance(myContext).getEntity(
					Device.class, " id = '?' and deleted=?",
					new String[] { deviceId, "0" });
		} catch (Exception e) {
			device = null;
			e.printStackTrace();
		}
		return device;
	}
	
	/**
	 * Returns -1 when the device is not found, when its type has no branch with a query (05 to
	 * 07), or when the table is empty. Otherwise it reads battery from the row with the newest
	 * measurementDate in the whole table; the query does not filter by this device.
	 */
	public int getBattery(String deviceId) {
		long t = System.currentTimeMillis();
		int b = -1;
		Device des = null;
		try {
			des = (Device) DataFactory.getInstance(this.myContext).getEntity(
					Device.class, "  id = '?' and deleted = ?",
					new String[] { deviceId, "0" });
		} catch (Exception e) {
			des = null;
			e.printStackTrace();
		}
		if (des == null) {
			return b;
		}
		// deviceType must be non-null here, because only the lookup above is inside the try.
		if (des.deviceType.equals("01")) {
			Cursor cursor;
			String sql = "select battery from "
					+ WeightRecord.class.getSimpleName()
					+ " where "
					+ WeightRecord.class.getSimpleName()
					+ ".[measurementDate] ="
					+ " (select max(measurementDate) from "
					+ WeightRecord.class.getSimpleName() + ")";
			cursor = DataFactory.getInstance(this.myContext).query(sql);
			if (cursor != null) {
				// Several rows can share the newest date; moveToLast makes the last one in cursor
				// order win.
				if (cursor.moveToLast()) {
					b = cursor.getInt(0);
				}
				cursor.close();
			}
		} else if (des.deviceType.equals("02")) {
			Cursor cursor;
			String sql = "select battery from "
					+ WeightRecord.class.getSimpleName()
					+ " where "
					+ WeightRecord.class.getSimpleName()
					+ ".[measurementDate] ="
					+ " (select max(measurementDate) from "
					+ WeightRecord.class.getSimpleName() + ")";
			cursor = DataFactory.getInstance(this.myContext).query(sql);
			if (cursor != null) {
				if (cursor.moveToLast()) {
					b = cursor.getInt(0);
				}

				cursor.close();
			}
		} else if (des.deviceType.equals("03")) {
			Cursor cursor;
			String sql = "select battery from "
					+ HeightRecord.class.getSimpleName()
					+ " where "
					+ HeightRecord.class.getSimpleName()
					+ ".[measurementDate] ="
					+ " (select max(measurementDate) from "
					+ HeightRecord.class.getSimpleName() + ")";
			cursor = DataFactory.getInstance(this.myContext).query(sql);
			if (cursor != null) {
				if (cursor.moveToLast()) {
					b = cursor.getInt(0);
				}

				cursor.close();
			}

			cursor.close();
		} else if (des.deviceType.equals("04")) {
			Cursor cursor;
			String sql = "select battery from "
					+ PedometerRecord.class.getSimpleName()
					+ " where "
					+ PedometerRecord.class.getSimpleName()
					+ ".[measurementDate] ="
					+ " (select max(measurementDate) from "
					+ PedometerRecord.class.getSimpleName() + ")";
			cursor = DataFactory.getInstance(this.myContext).query(sql);
			if (cursor != null) {
				if (cursor.moveToLast()) {
					b = cursor.getInt(0);
				}
				cursor.close();
			}

		} else if (des.deviceType.equals("05")) {
		} else if (des.deviceType.equals("06"))
			;
		else if (des.deviceType.equals("07")) {
		} else if (des.deviceType.equals("08")) {
			Cursor cursor;
			String sql = "select battery from "
					+ BPRecord.class.getSimpleName()
					+ " where "
					+ BPRecord.class.getSimpleName()
					+ ".[measurementDate] ="
					+ " (select max(measurementDate) from "
					+ BPRecord.class.getSimpleName() + ")";
			cursor = DataFactory.getInstance(this.myContext).query(sql);
			if (cursor != null) {
				if (cursor.moveToLast()) {
					b = cursor.getInt(0);
				}
				cursor.close();
			}

		}

		return b;
	}

	// 根据账户、成员和设备 ID 获取绑定关系
	public DeviceBinding getDeviceBindings(String accountId,
			String memberId, String deviceId) {
		DeviceBinding deviceBinding = null;
		// deviceId == "" compares references, so it is the length check that actually rejects an
		// empty string.
		if (deviceId == null || deviceId == "" || deviceId.length() == 0) {
			return deviceBinding;
		}
		if (accountId == null || accountId == ""
				|| accountId.length() == 0) {
			return deviceBinding;
		}
		if (memberId == null || memberId == ""
				|| memberId.length() == 0) {
			return deviceBinding;
		}

		// All three ids must be non-empty to reach the store; otherwise null is returned.
		try {
			deviceBinding = (DeviceBinding) DataFactory.getInstance(myContext)
					.getEntity(
							DeviceBinding.class,
							"accountId = '?' and memberId = '?' and deviceId = '?'",
							new String[] { accountId, memberId,
									deviceId });
		} catch (Exception e) {
			deviceBinding = null;
			e.printStackTrace();
		}
		return deviceBinding;
	}

	// 获取所有绑定设备
	public List getDevices() {
		// Returns null when this object's accountId is empty. Otherwise it returns every
		// non-deleted device; the query itself does not filter on accountId.
		List devices = null;
		if (accountId == null || accountId.length() == 0
				|| accountId.equals("")) {
			return devices;
		}
		devices = DataFactory.getInstance(myContext).query(
				Device.class, " deleted = ?", new String[] { "0" });
		return devices;
	}

	/**
	 * Both bounds are inclusive (between), and rows come back oldest first.
	 */
	public List getDbStepInfoDetails(String memberId, long start, long end,
			int category) {
		List result = DataFactory
				.getInstance(this.myContext)
				.query(DBStepInfoDetail.class,
						" memberId = '?' and category = '?' and  marTime between '?' and '?' order by marTime asc",
						new String[] { memberId, category + "", start + "",
								end + "" });
		return result;
	}

	public DBStepInfoDetail getDbStepInfoDetail(String memberId, long marTime,
			int category) {
		DBStepInfoDetail dbStepInfoDetail = null;
		try {
			dbStepInfoDetail = (DBStepInfoDetail) DataFactory.getInstance(
					myContext).getEntity(
					DBStepInfoDetail.class,
					"memberId = '?' and marTime = '?' and category ='?' ",
					new String[] { memberId, marTime + "", category + "" });
		} catch (Exception e) {
			dbStepInfoDetail = null;
			e.printStackTrace();
		}
		return dbStepInfoDetail;
	}
	public DBStepInfoDetail getLastDBStepInfoDetail(String memberId,
			int category) {
		DBStepInfoDetail dbStepInfoDetail = null;
		if (memberId == null || memberId.length() == 0) {
			return dbStepInfoDetail;
		}
		// The subquery takes max(marTime) over the whole table before memberId and category are
		// applied. The result is therefore null unless the newest row of all belongs to this
		// member and category.
		String sql = "select * from " + DBStepInfoDetail.class.getSimpleName()
				+ " where marTime = " + "( select max(marTime) from "
				+ DBStepInfoDetail.class.getSimpleName() + ")"
				+ " and memberId = '" + memberId.replace("'", "''") + "' and category = "
				+ category;
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if (cursor != null) {
			// Only the last row read is kept.
			while (cursor.moveToNext()) {
				dbStepInfoDetail = new DBStepInfoDetail();
				dbStepInfoDetail = DBStepInfoDetail.parse(cursor);
			}
			cursor.close();
		}

		return dbStepInfoDetail;
	}
	public DBSleepInfoDetail getLastSleepInfo(String memberId,
			int category) {
		DBSleepInfoDetail dbSleepInfoDetail = null;
		if (memberId == null || memberId.length() == 0) {
			return dbSleepInfoDetail;
		}
		// Same shape as the step query: the newest marTime is taken table-wide, then filtered by
		// member and category.
		String sql = "select * from " + DBSleepInfoDetail.class.getSimpleName()
				+ " where marTime = " + "( select max(marTime) from "
				+ DBSleepInfoDetail.class.getSimpleName() + " )"
				+ " and memberId = '" + memberId.replace("'", "''") + "' and category = "
				+ category;
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				dbSleepInfoDetail = new DBSleepInfoDetail();
				dbSleepInfoDetail = DBSleepInfoDetail.parse(cursor);
			}
			cursor.close();
		}

		return dbSleepInfoDetail;
	}
	// 拼接图片名但始终返回 null
	public String getDevicePicture(Device device) {
		// device, deviceName and picture must all be non-null, or trim throws.
		String pictureName = device.deviceName.trim() + "_Img" + ".png";
		pictureName = device.picture.trim() + "_Img" + ".png";
		return null;
	}

	// 获取最后一次体重记录
	public WeightRecord getLastWeightRecordByMemberId(
			String memberId) {
		WeightRecord weightRecord = null;
		if (memberId == null || memberId.length() == 0) {
			return weightRecord;
		}
		// A new formatter on every call, since SimpleDateFormat is not thread-safe.
		// measurementDate is compared as text, so it must be stored in this same zero-padded form,
		// where string order equals time order. Rows dated later than now are excluded.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Doubling single quotes keeps the id inside the SQL literal, e.g. a'b becomes a''b.
		String sql = "SELECT * from " + WeightRecord.class.getSimpleName()
				+ " where deleted = 0 and  memberId = '" + memberId.replace("'", "''")
				+ "' and measurementDate " + " <='" + format.format(new Date())
				+ "' order by measurementDate desc limit 0,1";
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				weightRecord = new WeightRecord();
				weightRecord = WeightRecord.parse(cursor);
			}
			cursor.close();
		}
		return weightRecord;
	}
	// 根据账户、成员、设备 ID 和用户编号获取绑定关系
		public DeviceBinding getDeviceBinding(String accountId, String memberId,
				String deviceId, String userNo) {
			DeviceBinding dbinding = null;
			if (deviceId == null || deviceId == "" || deviceId.length() == 0) {
				return dbinding;
			}
			if (accountId == null || accountId == ""
					|| accountId.length() == 0) {
				return dbinding;
			}
			if (memberId == null || memberId == "" || memberId.length() == 0) {
				return dbinding;
			}
			
			try {
				dbinding = (DeviceBinding) DataFactory.getInstance(myContext)
						.getEntity(
								DeviceBinding.class,
								"accountId = '?' and memberId = '?' and deviceId = '?' and userNo = '?'",
								new String[] {accountId, memberId, deviceId, userNo });
			} catch (Exception e) {
				dbinding = null;
				e.printStackTrace();
			}
			return dbinding;
		}
			// 根据设别id 获取绑定成员列表发行
			public List getDeviceBindingsByDeviceId(String deviceId) {
				// A failed query returns null, not an empty list.
				List bindings = null;
				try {
					bindings = DataFactory.getInstance(myContext)
							.query(DeviceBinding.class, "deviceId = '?' and deleted = 0",
									new String[] { deviceId });
				} catch (Exception e) {
					bindings = null;
					e.printStackTrace();
				}

				return bindings;
			}
			// 根据成员id 获取绑定列表
			public List getDeviceBindingsByMemberId(String memberId) {
				List bindings = null;
				try {
					bindings = DataFactory.getInstance(myContext)
							.query(DeviceBinding.class, "memberId = '?' and deleted = 0",
									new String[] { memberId });
				} catch (Exception e) {
					bindings = null;
					e.printStackTrace();
				}
				return bindings;
			}
		//根据成员id 获取身高体重历史
		public List getHeightList(String memberId, int offset, int size) {
			List hrl = null;
			try {
				// The parenthesised newest-first subquery is the source that pagingQquery pages by
				// offset and size. The member and deleted filter is passed separately.
				String sql = "("
						+ "select * from "
						+ HeightRecord.class.getSimpleName()
						+ " order by "
						+ HeightRecord.class.getSimpleName()
						+ ".measurementDate desc)"; 
				hrl = DataFactory.getInstance(myContext).pagingQquery(HeightRecord.class, sql, offset, size, " memberId = '?' and deleted = ?", new String[] { memberId, "0" });
				if (hrl != null && hrl.size() != 0)
				{
					// The order that callers see is set by this comparator, not by the subquery's
					// order by.
					Collections.sort(hrl, new BPRecordTimeComparator(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return hrl;
		}

		/**
		 * The argument is matched against the deviceId column.
		 */
		public HeightRecord getLastHeightRecordByDeviceId(String deviceBindingId) {
			HeightRecord heightRecord = null;
			if (deviceBindingId == null || deviceBindingId.length() == 0
					|| deviceBindingId.equals("")) {
				return heightRecord;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sql = "SELECT * from "
					+ HeightRecord.class.getSimpleName()
					+ " where  deleted=0 and  deviceId = '" + deviceBindingId.replace("'", "''")
					+ "' and measurementDate " + " <='" + format.format(new Date())
					+ "' order by measurementDate desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					heightRecord = HeightRecord.parse(cursor);
				}
				cursor.close();
			}
			return heightRecord;
		}

		/**
		 * The argument is matched against the memberId column.
		 */
		public HeightRecord getLastHeightRecordByMemberId(String deviceBindingId) {
			HeightRecord heightRecord = null;
			if (deviceBindingId == null || deviceBindingId.length() == 0
					|| deviceBindingId.equals("")) {
				return heightRecord;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sql = "SELECT * from "
					+ HeightRecord.class.getSimpleName()
					+ " where  deleted=0 and  memberId = '" + deviceBindingId.replace("'", "''")
					+ "' and measurementDate " + " <='" + format.format(new Date())
					+ "' order by measurementDate desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					heightRecord = HeightRecord.parse(cursor);
				}
				cursor.close();
			}
			return heightRecord;
		}
		// 封装身高用来统计
		@Deprecated
		public HeightStat getHeightStat(String memberId, long startTime,
				long endTime) {
			HeightStat bStat = null;
			if (memberId == null || memberId.length() == 0 || memberId.equals("")) {
				return bStat;
			}
			List weights = getHeightListByTime(memberId, startTime, endTime);
			// Built fresh from the raw records in the range; nothing is read from stored
			// HeightStat rows.
			bStat = new HeightStat(memberId, weights, -1);
			return bStat;
		}
		@Deprecated
		public List getHeightStats(String memberId, int category, long startTime,
				long endTime) {
			List bStats = new ArrayList();
			// 1 gives day buckets, 2 week buckets and 3 month buckets. Only these three values
			// produce time pointers.
			TimePointer[] timePointers = (TimePointer[]) null;
			if (category == 1) {
				timePointers = TimeUtil.getTimePointerArrayByDay(startTime, endTime);
			}
			if (category == 2) {
				timePointers = TimeUtil.getTimePointerArrayByWeek(startTime, endTime);
			}
			if (category == 3) {
				timePointers = TimeUtil.getTimePointerArrayByMonth(startTime, endTime);
			}
			for (int i = 0; i < timePointers.length; i++) {
				long start = timePointers[i].startTimeMillis;
				long end = timePointers[i].endTimeMillis;
				// One stat per bucket, with each bucket's own start and end as the range.
				HeightStat bStat = getHeightStat(memberId, start, end);
				if (category == 0) {
					bStat.marTime = TimeUtil.getFirstSecondInHours(start);
					bStat.category = 0;
				}
				if (category == 1) {
					bStat.marTime = TimeUtil.getFirstSecondInDay(start);
					bStat.category = 1;
				}
				if (category == 2) {
					bStat.marTime = TimeUtil.getFirstSecondInWeek(start);
					bStat.category = 2;
				}
				if (category == 3) {
					bStat.marTime = TimeUtil.getFirstSecondInMonth(start);
					bStat.category = 3;
				}
				// The id joins category and bucket start, e.g. category 1 and marTime 86400 give
				// "C1T86400". It is unique per bucket only while marTime is normalised as above.
				bStat.id = ("C" + bStat.category + "T" + bStat.marTime);
				bStats.add(bStat);
			}
			return bStats;
		}
		public List getHeightStatDay(long start, long end, String memberId) {
			List result = null;
			if (memberId == null || memberId.equals("") || memberId.length() == 0) {
				return result;
			}
			result = new ArrayList();
			String memberIdStr = memberId == null ? "" : " memberId ='" + memberId.replace("'", "''")
					+ "' and ";

			// Category 1 selects day rows. Both bounds are inclusive and rows come back oldest
			// first; empty input returns an empty list, not null.
			String sql = "SELECT * from " + HeightStat.class.getSimpleName()
					+ " where " + memberIdStr + "  category = " + 1
					+ " and marTime >=  " + start + " and marTime <= " + end
					+ " order by marTime asc";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					HeightStat stat = HeightStat.parse(cursor);
					if (stat != null)
						result.add(stat);
				}
				cursor.close();
			}

			return result;
		}
		public List getHeightStatWEEK(long start, long end, String memberId) {
			List result = null;
			if (memberId == null || memberId.equals("") || memberId.length() == 0) {
				return result;
			}
			result = new ArrayList();
			String memberIdStr = memberId == null ? "" : " memberId ='" + memberId.replace("'", "''")
					+ "' and ";

			// Category 2 selects week rows; bounds and order are the same as the day query.
			String sql = "SELECT * from " + HeightStat.class.getSimpleName()
					+ " where " + memberIdStr + "  category = " + 2
					+ " and marTime >=  " + start + " and marTime <= " + end
					+ " order by marTime asc";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					HeightStat stat = HeightStat.parse(cursor);
					if (stat != null)
						result.add(stat);
				}
				cursor.close();
			}

			return result;
		}
		public List getHeightStatMonth(long start, long end, String memberId) {
			List result = null;
			if (memberId == null || memberId.equals("") || memberId.length() == 0) {
				return result;
			}
			result = new ArrayList();
			String memberIdStr = memberId == null ? "" : "  memberId ='" + memberId.replace("'", "''")
					+ "' and ";

			// Category 3 selects month rows. Unlike the day and week versions, parsed rows are
			// added without a null check.
			String sql = "SELECT * from " + HeightStat.class.getSimpleName()
					+ " where " + memberIdStr + "  category = " + 3
					+ " and marTime >=  " + start + " and marTime <= " + end
					+ " order by marTime asc";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					HeightStat stat = HeightStat.parse(cursor);
					result.add(stat);
				}
				cursor.close();
			}

			return result;
		}
		// 根据设别id 获取最后一次记录
		public BPRecord getLastBPRByDeviceId(String deviceId) {
			BPRecord result = null;
			if (deviceId == null || deviceId.length() == 0) {
				return result;
			}
			// Newest non-deleted reading for the device, at or before now; limit 0,1 leaves at
			// most one row.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sql = "SELECT * from " + BPRecord.class.getSimpleName()
					+ " where deleted=0 and  deviceId = '" + deviceId.replace("'", "''")
					+ "' and measurementDate " + " <='" + format.format(new Date())
					+ "' order by measurementDate desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					result = BPRecord.parse(cursor);
				}
				cursor.close();
			}
			return result;
		}
		// 根据个人id 获取最后一次记录
		public BPRecord getLastBPRByMemberId(String deviceId) {
			BPRecord result = null;
			if (deviceId == null || deviceId.length() == 0) {
				return result;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The argument is matched against memberId despite its name.
			String sql = "SELECT * from " + BPRecord.class.getSimpleName()
					+ " where deleted=0 and  memberId = '" + deviceId.replace("'", "''")
					+ "' and measurementDate " + " <='" + format.format(new Date())
					+ "' order by measurementDate desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					result = BPRecord.parse(cursor);
				}
				cursor.close();
			}
			return result;

		}
		// 根据设别id 获取最后一次记录
		public PedometerRecord getLastPEDByDeviceId(String deviceId) {
			PedometerRecord record = null;
			if (deviceId == null || deviceId.length() == 0 || deviceId.equals("")) {
				return record;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sql = "SELECT * from " + PedometerRecord.class.getSimpleName()
					+ " where deleted=0 and  deviceId = '" + deviceId.replace("'", "''")
					+ "' and measurementDate " + " <='" + format.format(new Date())
					+ "' order by measurementDate desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					record = PedometerRecord.parse(cursor);
				}
				cursor.close();
			}
			return record;
		}
		// 根据成员id 获取最后一次记录
		public PedometerRecord getLastPEDByMemberId(String deviceId) {
			PedometerRecord record = null;
			if (deviceId == null || deviceId.length() == 0 || deviceId.equals("")) {
				return record;
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The argument is matched against memberId despite its name.
			String sql = "SELECT * from " + PedometerRecord.class.getSimpleName()
					+ " where deleted=0 and  memberId = '" + deviceId.replace("'", "''")
					+ "' and measurementDate " + " <='" + format.format(new Date())
					+ "' order by measurementDate desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					record = PedometerRecord.parse(cursor);
				}
				cursor.close();
			}
			return record;

		}

		public SleepTime getLastSleepTimeByMarTime(String memberid, long curDateTime) {
			SleepTime st = null;

			// The upper bound is the last second of the day that holds curDateTime, so any time on
			// that day gives the same result. Descending order with limit 1 picks the newest
			// entry.
			String sql = "select * from " + SleepTime.class.getSimpleName()
					+ " where memberid = '" + (memberid == null ? null : memberid.replace("'", "''")) + "' and marTime <= "
					+ TimeUtil.getLastSecondInDay(curDateTime)
					+ " order by marTime desc limit 0,1";
			Cursor cursor = DataFactory.getInstance(this.myContext).query(sql);
			if (cursor != null) {
				if (cursor.moveToLast()) {
					st = SleepTime.parse(cursor);
				}
				cursor.close();
			}
			return st;
		}
		public SleepTime getLastSleepTime(String memberid){
			// Uses the current time, so the day is the device's current local day.
			return getLastSleepTimeByMarTime(memberid, System.currentTimeMillis());
		}
		/**
		 * Index 1 holds the day of curDateTime and index 0 the day before; either may be null.
		 * Stepping DAY_OF_YEAR back by one rolls correctly across month and year boundaries.
		 */
		public SleepTime[] getLastDoubleSleepTime(String memberid, long curDateTime) {
			SleepTime[] sleepTimes = new SleepTime[2];
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(curDateTime);
			SleepTime st = getSleepTimeByMarTime(memberid, c.getTimeInMillis());
			sleepTimes[1] = st;
			c.add(Calendar.DAY_OF_YEAR, -1);
			st = getSleepTimeByMarTime(memberid, c.getTimeInMillis());
			sleepTimes[0] = st;
			return sleepTimes;
		}
		/**
		 * 获取指定时间的成员目标，如果指定时间没有目标就往前搜索返回第一个符合条件的目标 @param memberId 成员的id
		 * 
		 * @param st
		 *            时间
		 * @param type
		 *            目标类型
		 * @param category
		 *            目标统计单位
		 * */
		public MemberGoal getLastMemberGoalBeforTime(String memberId, long st,
				int type, int category) {
			MemberGoal goal = null;
			if (memberId == null || memberId.length() == 0) {
				return goal;
			}
			// Escaped once and reused in both the outer query and the subquery.
			String safeMemberId = memberId.replace("'", "''");
			// The subquery finds the newest marTime not after st for this member, type and period;
			// the outer query returns the goals at exactly that time. The category argument is
			// compared against the period column. If several goals share that time, the last one
			// read wins; if none exist before st, the result is null.
			String sql1 = "select * from "
					+ MemberGoal.class.getSimpleName()
					+ " where  memberId = '"
					+ safeMemberId
					+ "' and type = "
					+ type
					+ " and period ="
					+ category
					+ " and marTime = ( select max(marTime) from "
					+ MemberGoal.class.getSimpleName()
					+ " where memberId = '"
					+ safeMemberId
					+ "' and type = "
					+ type
					+ " and period ="
					+ category
					+ " and marTime <= "
					+ st
					+ ");";
			Cursor cursor = DataFactory.getInstance(myContext).query(sql1);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					goal = MemberGoal.parse(cursor);
				}
				cursor.close();
			}
			return goal;
		}
}
