package com.calrovia.dp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.storage.TimeTool;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.storage.Tools;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.tools.LSLog;
import com.calrovia.tools.SleepAndStep;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 最基本的本地数据处理类，存储、查询本地数据。通过DataFactory进行存储查询
 * @see DataFactory
 */
@SuppressLint("SimpleDateFormat")
public class BasisLocalData {

	/** 内容器 */
	public Context myContext;
	/** 用户账号 */
	public String accountId;

	/**
	 * get ALL Data in DB for giving ID
	 * @param memberId
	 * @param category
	 * @param resultIndex  the start record
	 * @param resultNum sized of return record
	 * @return ArrayList<MemberGoal>
	 */
	@SuppressWarnings("unchecked")
	public List getSportsGoalAll(String memberId, int category, int resultIndex, int resultNum) {
		// Returns null when memberId is null or empty, and also when the query throws; the
		// exception is only printed.
		List arrayList = null;
		try {
			if (null != memberId && memberId.length() != 0 && !memberId.equals("")) {
				String subQuery = "(select * from " + 
						MemberGoal.class.getSimpleName() + " order by " + 
						MemberGoal.class.getSimpleName() + ".settingTime desc)";
				arrayList = DataFactory.getInstance(myContext).pagingQquery(MemberGoal.class, subQuery, 
						resultIndex, resultNum, " memberId = '?' and type = ?  and period = ? and deleted = ? ", 
						new String[]{memberId, 1+"", category+"", 0+""});
				
				if (arrayList != null && arrayList.size() != 0) {
					// The page is taken from a subquery ordered by settingTime descending, then
					// re-sorted here with BPRecordTimeComparator.
					Collections.sort(arrayList, new BPRecordTimeComparator(this));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}
	
	/**
	 * 按时间，获取有效用户id运动目标设置的记录
	 * @param memberId
	 * @param type day, week
	 * @param startTime
	 * @param endTime
	 * @return ArrayList<MemberGoal>
	 */
	public List getSportsGoalByTimeFilled(String memberId, int type, long startTime, long endTime) {
		
		List arrayList = null;
		// A null or empty memberId gives null, not an empty list.
		if (null == memberId || memberId.length() == 0 || memberId.equals("")) {

		} else {
			arrayList = new ArrayList();
			// Dates are compared as text. This works because the pattern is fixed-width and
			// zero-padded, so text order equals time order. The pattern uses the default time
			// zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT * from ").append(MemberGoal.class.getSimpleName())
			.append(" where ")
			.append("deleted = 0 ")
			.append(" and period = ").append(type).append(" and type = 1")
			.append(" and settingTime >= '")
			.append(format.format(new Date(startTime == 0 ? 0 : startTime))).append("' and settingTime <= '")
			.append(format.format(new Date(endTime))).append("' ")
			.append((null == memberId) ? "" : (" and memberId ='" + memberId.replace("'", "''") + "'"))
			.append(" order by settingTime asc");
			Cursor cursor = DataFactory.getInstance(myContext).query(sql.toString());
			if (cursor != null) {
				while (cursor.moveToNext()) {
					MemberGoal record = MemberGoal.parse(cursor);
					// Day mode (type 1) fills in missing days so the result has one entry per day.
					// A filler entry takes the goal from getLastMemberGoalBeforTime for its time,
					// or 0 when that returns null.
					if (type == 1) {
						if (arrayList.size() == 0) {
							// If the first row is not at the first second of startTime's day, a
							// filler for that day is put in front of it.
							if (record.marTime != TimeUtil.getFirstSecondInDay(startTime) ) {
								MemberGoal gBefore = getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInDay(startTime) , 1, type);
								MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
										TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInDay(startTime)), 1), 
										null == gBefore ? 0 : gBefore.goal, TimeUtil.getFirstSecondInDay(startTime));
								arrayList.add(goal);
							} 
						}
						if (arrayList.size() != 0) {
							if ((record.marTime - ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime) != 86400000) {
								// Adds fillers one day apart until the next row is at most one day
								// after the last entry. Example: last entry at day D and row at
								// D+3 adds D+1 and D+2, then the row itself.
								while ((record.marTime - ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime) > 86400000) {
									MemberGoal gBefore = getLastMemberGoalBeforTime(memberId, ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000, 1, type);
									MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
											TimeTool.DateToString(new Date(((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000), 1), 
											null == gBefore ? 0 : gBefore.goal, ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000);
									arrayList.add(goal);
								}
							}
						} 
						
					}
					
					// Week mode (type 2) does the same in 7-day steps. 86400000 * 7 = 604800000
					// still fits in an int.
					if (type == 2) {
						if (arrayList.size() == 0) {
							if (record.marTime != TimeUtil.getFirstSecondInWeek(startTime) ) {
								MemberGoal gBefore = getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInWeek(startTime), 1, type);
								MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
										TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInWeek(startTime)), 1), 
										null == gBefore ? 0 : gBefore.goal, TimeUtil.getFirstSecondInWeek(startTime));
								arrayList.add(goal);
							}
						}
						if (arrayList.size() != 0) {
							if ((record.marTime - ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime) != 86400000 * 7) {
								while ((record.marTime - ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime) > 86400000 * 7) {
									MemberGoal gBefore = getLastMemberGoalBeforTime(memberId, ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000 * 7, 1, type);
									MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
											TimeTool.DateToString(new Date(((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000 * 7), 1), 
											null == gBefore ? 0 : gBefore.goal, ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000 * 7);
									arrayList.add(goal);
								}
							}
						}
						
					}
					
					
					
					// The real row is added after any fillers, so the list stays in ascending
					// marTime order.
					arrayList.add(record);
				}
				cursor.close();
			}
			
			
			// Pads after the last row. With no rows at all, entries are built from the day count
			// given by countDaysBetweentimeMillis1. Otherwise the last entry is carried forward up
			// to the first second of endTime's day, copying its goal.
			if (type == 1) {
				if (arrayList.size() == 0) {
					int days = TimeUtil.countDaysBetweentimeMillis1(startTime, endTime);
					for (int i = 0; i < days; i++) {
						MemberGoal gBefore = getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInDay(startTime), 1, type);
						MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
								TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInDay(startTime) + 86400000L * i), 1), 
								null == gBefore ? 0 : gBefore.goal, TimeUtil.getFirstSecondInDay(startTime) + 86400000L * i);
						arrayList.add(goal);
					}
				} else {
					if (((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime != TimeUtil.getFirstSecondInDay(endTime) ) {
						while (((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime < TimeUtil.getFirstSecondInDay(endTime)) {
							MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
									TimeTool.DateToString(new Date(((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000), 1), 
									((MemberGoal)arrayList.get(arrayList.size() - 1)).goal, ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000);
							arrayList.add(goal);
						}
					} 
				}
			} else if (type == 2) {
				if (arrayList.size() == 0) {
					int days = TimeUtil.countDaysBetweentimeMillis1(startTime, endTime);
					// Each entry is 7 days after the previous one, starting at the first second of
					// startTime's day. All of them use the goal found before the first second of
					// startTime's week.
					for (int i = 0; i < days; i++) {
						MemberGoal gBefore = getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInWeek(startTime), 1, type);
						MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
								TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInDay(startTime) + 86400000L * 7 * i), 1), 
								null == gBefore ? 0 : gBefore.goal, TimeUtil.getFirstSecondInDay(startTime) + 86400000L * 7 * i);
						arrayList.add(goal);
					}
				} else {
					if (((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime != TimeUtil.getFirstSecondInWeek(endTime) ) {
						while (((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime < TimeUtil.getFirstSecondInWeek(endTime)) {
							MemberGoal goal = new MemberGoal(Tools.generateId(), accountId, memberId, 1, type, 
									TimeTool.DateToString(new Date(((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000 * 7), 1), 
									((MemberGoal)arrayList.get(arrayList.size() - 1)).goal, ((MemberGoal)arrayList.get(arrayList.size() - 1)).marTime + 86400000 * 7);
							arrayList.add(goal);
						}
					} 
				}
			}
			
			
		}
			
			return arrayList;
		}
	
	/**
	 * 分页获取体重列表
	 *
	 * @param memberId 成员ID
	 * @param record
	 * @param record2
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List getWeightList(String memberId, int record, int record2) {
		// Returns null when the paged query throws.
		List weightList = null;
		try {
			String subQuery = "(select * from " + 
			WeightRecord.class.getSimpleName() + " order by " + 
			WeightRecord.class.getSimpleName() + ".measurementDate desc)";
			weightList = DataFactory.getInstance(myContext).pagingQquery(WeightRecord.class, subQuery, 
			record, record2, " memberId = '?' and deleted = ?", new String[]{memberId, 0+""});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weightList;
	}

	/**
	 * 按时间获取体重记录
	 * @param memberId 成员ID
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List getWeightListByTime(String memberId, long startTime, long endTime) {

		List arrayList = null;
		// A null or empty memberId gives null.
		if (null == memberId || memberId.length() == 0) {

		} else {
			arrayList = new ArrayList();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			System.out.println("LocalDataManager.getWeightList()" + format.format(new Date(endTime)));
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT * from ").append(WeightRecord.class.getSimpleName())
			.append(" where ")
			.append("deleted= 0 and")
			.append(" measurementDate > '")
			.append(format.format(new Date(startTime == 0 ? 0 : (startTime - 1)))).append("' and measurementDate < '")
			.append(format.format(new Date(endTime + 1))).append("' ")
			.append((null == memberId) ? "" : (" and memberId ='" + memberId.replace("'", "''") + "'"))
			.append(" order by measurementDate asc");
			Cursor cursor = DataFactory.getInstance(myContext).query(sql.toString());
			if (cursor != null) {
				while (cursor.moveToNext()) {
					WeightRecord record = WeightRecord.parse(cursor);
					arrayList.add(record);
				}
				cursor.close();
			}
		}
		return arrayList;
	}

	/**
	 *  根据时间，获取体重日统计记录
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param memberId 成员ID
	 * @return
	 */
	public List getWeightStatDay(long startTime, long endTime, String memberId) {
		// Returns null for a null or empty memberId. Rows whose parse result is null are dropped.
		if (null == memberId ||memberId.equals("") || memberId.length() == 0) {
			return null;
		}

		List arrayList = new ArrayList();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * from ").append(WeightStat.class.getSimpleName())
		.append(" where ")
		.append((null == memberId) ? "" : ("  memberId ='" + memberId.replace("'", "''") + "' and "))
		.append("  category = ").append(1)
		.append(" and (marTime >=  ").append(startTime).append(" and marTime <= ").append(endTime).append(")")
		.append(" order by marTime asc");
		Cursor cursor = DataFactory.getInstance(myContext).query(sql.toString());
		if (cursor != null) {
			while (cursor.moveToNext()) {
				WeightStat record = WeightStat.parse(cursor);
				if (record != null) {
					arrayList.add(record);
				}
			}
			cursor.close();
		}

		return arrayList;
	}

	/**
	 * 根据时间，获取体重月统计记录
	 *
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param memberId 成员ID
	 * @return
	 */
	public List getWeightStatMonth(long startTime, long endTime, String memberId) {
		if (null == memberId ||memberId.equals("") || memberId.length() == 0) {
			return null;
		}
		List arrayList = new ArrayList();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * from  ").append(WeightStat.class.getSimpleName())
		.append(" where ")
		.append((null == memberId) ? "" : ("  memberId ='" + memberId.replace("'", "''") + "' and "))
		.append("  category = ").append(3)
		.append(" and marTime >=  ").append(startTime).append(" and marTime <= ").append(endTime)
		.append(" order by marTime asc");
		Cursor cursor = DataFactory.getInstance(myContext).query(sql.toString());
		if (cursor != null) {
			while (cursor.moveToNext()) {
				WeightStat record = WeightStat.parse(cursor);
				if (record != null) {
					arrayList.add(record);
				}
			}
			cursor.close();
		}
		return arrayList;
	}

	/** 
	 * 根据时间，获取体重周统计记录
	 * 
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param memberId 成员ID
	 * @return
	 */
	public List getWeightStatWeek(long startTime, long endTime, String memberId) {
		if (null == memberId ||memberId.equals("")|| memberId.length() == 0) {
			return null;
		}

		List arrayList = new ArrayList();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * from ").append(WeightStat.class.getSimpleName())
		.append((null == memberId) ? "" : (" where memberId ='" + memberId.replace("'", "''") + "' and "))
		.append("  category = ").append(2)
		.append(" and (marTime >=  ").append(startTime).append(" and marTime <= ").append(endTime).append(")")
		.append(" order by marTime asc");
		Cursor cursor = DataFactory.getInstance(myContext).query(sql.toString());
		if (cursor != null) {
			while (cursor.moveToNext()) {
				WeightStat record = WeightStat.parse(cursor);
				if (record != null) {
					arrayList.add(record);
				}
			}
			cursor.close();
		}
		return arrayList;
	}
	
	/**
	 * 保存StepInfoA4到数据库
	 * @param list
	 */
	public void handleA4PedometerStat(List list, boolean needUpdateToGoogle) {
		// A null or empty list does nothing.
		if (list == null || list.size() <= 0) {
			return;
		}
		
		// Collects the distinct days and members. Every member is recomputed for every collected
		// day, including days on which only another member had records.
		Set weekSet = new HashSet();
		Set monthSet = new HashSet();
		Set daySet = new HashSet();
		Set memberSet = new HashSet();
		
		for (Object o : list) {
			PedometerRecord p = (PedometerRecord) o;
			daySet.add(TimeUtil.getFirstSecondInDay(p.measurementDate.getTime()));
			memberSet.add(p.memberId);
		}
		
		for (Object member : memberSet) {
			String memberId = (String) member;
			LSLog.e(Log.DEBUG, "handleA4PedometerStat, memberId is " + memberId);
			for (Object day : daySet) {
				long startTime = (Long) day;
				long endTime = TimeUtil.getLastSecondInDay(startTime);
				// Weeks and months are gathered while days are processed. Their totals are rebuilt
				// only after the daily rows have been replaced, because they are read back from
				// those rows.
				weekSet.add(TimeUtil.getFirstSecondInWeek(startTime));
				monthSet.add(TimeUtil.getFirstSecondInMonth(startTime));
				List memberPedometerRecords = getPedometerRecordA4ByMarTime(memberId, startTime, endTime);
				if (memberPedometerRecords != null && memberPedometerRecords.size() > 0) {
					// 保存按天的DBStepInfoDetail
					DBStepInfoDetail db = DBStepInfoDetail.praesToDay(SleepAndStep.pretreatmentA4PedometerRecord(memberPedometerRecords));
					LSLog.e(Log.DEBUG, "handleA4PedometerStat -- DBStepInfoDetail is " + db.toString());
					// 同步步数到Google Fit
					if (needUpdateToGoogle)
						updateStepsToGoogleFit(db);
					if (db != null) 
						try {
							// A failed replace for one day is printed and the loop moves on to the
							// next day.
							DataFactory.getInstance(myContext).replace(db);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
			
			// The weekly and monthly totals are built from the daily DBStepInfoDetail rows read
			// with category argument 1.
			for (Object week : weekSet) {
				long weekTime = (Long) week;
				List weekRecords = getDbStepInfoDetails(memberId, weekTime, 
						TimeUtil.getLastSecondInWeek(weekTime), 1);
				if (weekRecords != null && weekRecords.size() > 0) {
					DBStepInfoDetail db = SleepAndStep.analysisStepInfoWeek(weekRecords);
					addDBStepInfoDetail(db);
				}
				
			}
			
			for (Object month : monthSet) {
				long monthTime = (Long) month;
				List monthRecords = getDbStepInfoDetails(memberId, monthTime, 
						TimeUtil.getLastSecondInMonth(monthTime), 1);
				if (monthRecords != null && monthRecords.size() > 0) {
					DBStepInfoDetail db = SleepAndStep.analysisStepInfoMonth(monthRecords);
					addDBStepInfoDetail(db);
				}
			}
			
		} 
		
		
	}
	
	public void handleA4SleepInfoStat(List list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		
		// This follows the same steps as the pedometer version: collect days and members, replace
		// the daily details, then rebuild the week and month totals.
		Set weekSet = new HashSet();
		Set monthSet = new HashSet();
		Set daySet = new HashSet();
		Set memberSet = new HashSet();
		
		for (Object o : list) {
			SleepInfoA4 p = (SleepInfoA4) o;
			daySet.add(TimeUtil.getFirstSecondInDay(p.measurementDate.getTime()));
			memberSet.add(p.memberId);
		}
		
		for (Object member : memberSet) {
			String memberId = (String) member;
			LSLog.e(Log.DEBUG, "handleSleepInfoA4, memberId is " + memberId);
			
			for (Object day : daySet) {
				long startTime = (Long) day;
				long endTime = TimeUtil.getLastSecondInDay(startTime);
				weekSet.add(TimeUtil.getFirstSecondInWeek(startTime));
				monthSet.add(TimeUtil.getFirstSecondInMonth(startTime));
				
				// 默认睡眠时段：前一天23点起的8小时
				SleepTime time = null;
				// time is always null at this point, so the default window is always used. It runs
				// from 23:00 on the previous day to 8 hours later. Minutes and seconds are kept
				// from startTime.
				if (time == null || time.isEnable == 0) 
				{
					time = new SleepTime();
					Calendar calendar = Calendar.getInstance();
			        calendar.setTimeInMillis(startTime);
			        calendar.add(Calendar.DAY_OF_YEAR, -1);
			        calendar.set(Calendar.HOUR_OF_DAY, 23);
			        time.startTime = calendar.getTimeInMillis();
			        calendar.add(Calendar.HOUR_OF_DAY, 8);
			        time.endTime = calendar.getTimeInMillis();
				}
				LSLog.e(Log.DEBUG, "handleSleepInfoA4, sleepTime is " + time.toString());
				
				// The query widens the window by 2 hours before and 5 hours after. Example: a
				// window of D-1 23:00 to D 07:00 reads D-1 21:00 to D 12:00. 5 * 3600000 =
				// 18000000 fits in an int.
				List sleepInfoA4s = getSleepInfoA4ByMarTime(memberId, time.startTime - 1000 * 60 * 60 * 2, time.endTime + 5 *1000 * 60 * 60);
				if (sleepInfoA4s != null && sleepInfoA4s.size() > 0) {
					
					DBSleepInfoDetail sleepInfo = new DBSleepInfoDetail();
					sleepInfo.memberId = memberId;
					SleepInfoA4[] sleepInfos = SleepInfoA4.PretreatmentSleepInfo(sleepInfoA4s, time); 
					boolean[] isRegular = SleepInfoA4.isSleep(sleepInfos, time);
					// A detail is built only when both isSleep flags are false.
					if (!isRegular[0] && !isRegular[1]) 
					{
						sleepInfo.startTime = SleepInfoA4.getTimeSleep(sleepInfos, time);
						sleepInfo.endTime = SleepInfoA4.getTimeWakeup(sleepInfos, time);
						// If no sleep or wake time is found (0), nothing is stored for this day
						// and the loop goes to the next day.
						if (sleepInfo.startTime == 0 || sleepInfo.endTime == 0) 
						{
							continue ;
						}
						SleepInfoA4.analysisSleepInfo(sleepInfo, sleepInfos);
						LSLog.e(Log.DEBUG, "handleSleepInfoA4, startTime is " + TimeTool.DateToString(new Date(sleepInfo.startTime), 1));
						LSLog.e(Log.DEBUG, "handleSleepInfoA4, endTime is " + TimeTool.DateToString(new Date(sleepInfo.endTime), 1));
						LSLog.e(Log.DEBUG, "handleSleepInfoA4, DBSleepInfoDetail is " + sleepInfo.toString());
						if (sleepInfo != null) 
							try {
								// Both replaces share one try, so a failure in the first skips the
								// daily summary. The summary re-reads this day's details after the
								// new one is stored, so it includes that detail.
								DataFactory.getInstance(myContext).replace(sleepInfo);
								List list2 = getSleepInfoDetail(startTime, endTime, memberId, 1);
								DBSleepInfoDetail dbsdb = SleepAndStep.analysisSleepInfoDay(list2);
								if (dbsdb != null)
									DataFactory.getInstance(myContext).replace(dbsdb);
							} catch (Exception e) {
								e.printStackTrace();
							}
					}
				} 
			}
			// Weekly and monthly totals are rebuilt for this member from records read with
			// category argument 2, after all days are done.
			for (Object week : weekSet) {
				long weekTime = (Long) week;
				List weekRecords = getSleepInfoDetail(weekTime, TimeUtil.getLastSecondInWeek(weekTime), memberId, 2);
				if (weekRecords != null && weekRecords.size() > 0) {
					DBSleepInfoDetail db = SleepAndStep.analysisSleepInfoWeek(weekRecords);
					if (db != null) 
						try {
							DataFactory.getInstance(myContext).replace(db);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				
			}
			
			for (Object month : monthSet) {
				long monthTime = (Long) month;
				List monthRecords = getSleepInfoDetail(monthTime, TimeUtil.getLastSecondInMonth(monthTime), memberId, 2);
				if (monthRecords != null && monthRecords.size() > 0) {
					DBSleepInfoDetail db = SleepAndStep.analysisSleepInfoMonth(monthRecords);
					if (db != null) 
						try {
							DataFactory.getInstance(myContext).replace(db);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
		}
		
		
	} 

	
	
}
