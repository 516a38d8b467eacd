package com.calrovia.dp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerForOneDay;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.storage.TimeTool;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.storage.Tools;
import com.calrovia.dp.winter.DataFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class BasisLocalData {

	public String accountId;
	public Context myContext ;
	
	/**
	 * Wraps the value in single quotes and doubles any inner quote, so O'Neil becomes 'O''Neil'. A
	 * null value becomes the text 'null' and matches no real id.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	public WeightRecord getLastWeightRecordDeviceId(String deviceId ) {
		WeightRecord rec =  null;
		if(deviceId  == null || deviceId.length()==0){
			return rec;
		}
		
		// The stored dates compare as text. The fixed-width "yyyy-MM-dd HH:mm:ss" form makes text
		// order match time order, so any caller-side change must keep this exact pattern.
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		// Rows dated after the current time are skipped. With "limit 0,1" the loop below runs at
		// most once and yields the newest remaining row, or null if there is none.
		String sql = "SELECT * from "
			+ WeightRecord.class.getSimpleName()
			+ " where deleted = 0 and "
			+ " deviceId = "
			+ sqlLiteral(deviceId)
			+ " and measurementDate  <='" 
			+ sdf.format(new Date())
			+ "' order by measurementDate"
			+ " desc" + " limit 0,1";
		
		Cursor cursor = DataFactory.getInstance(myContext).query(sql );
		if(cursor !=null){
			while (cursor.moveToNext()) {
				rec = new WeightRecord();
				rec =rec.parse(cursor);
			}
			cursor.close();
		}
	    return rec;
	}
	
	/**
	 * Returns null when accountId or memberId is empty, or when the lookup throws.
	 */
	public Member getMember(String memberId){
		Member member = null;
		if(this.accountId == null || accountId.length()==0 || accountId .equals("") ){
			return member;
		}
		if(memberId == null || memberId.length()==0 || memberId .equals("") ){
			return member;
		}
		try {
			member = (Member) DataFactory.getInstance(myContext).getEntity(Member.class, " accountId = '?' and id = '?' and deleted=?", 
					new String[]{this.accountId,memberId,"0"});
		} catch (Exception e) {
			member =null;
			e.printStackTrace();
		}
		return member;
	}
	
	
	/**
	 * 所有成员
	 */
	public List getMembers(){
		List members = null;
		if(this.accountId == null || accountId.length()==0 || accountId .equals("") ){
			return members;
		}
		try {
			members = DataFactory.getInstance(myContext).query(Member.class, " accountId = '?' and deleted=?", 
					new String[]{this.accountId,"0"});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return members;
	}
	
	
	/**
	 * 没有绑定成员的血压记录
	 */
	public List getNoBindBPR(String accountId){
		List noBindBPR = null;
		try {
			noBindBPR =   DataFactory.getInstance(myContext).query(BPRecord.class, " accountId='?' and memberId='' and deleted='0'", 
					new String[]{accountId});
			if(noBindBPR!=null && noBindBPR.size()!=0){
				Collections.sort(noBindBPR, new BPRecordTimeComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return noBindBPR;
	}
	
	/**
	 * 没有绑定成员的身高记录
	 */
	@Deprecated
	public List getNoBindHeight(String accountId){
		List noBind =  null;
		if(accountId == null || accountId .equals("")|| accountId.length()==0){
			return noBind;
		}
		try {
			noBind =  DataFactory.getInstance(myContext).query(HeightRecord.class, " accountId='?' and memberId='' and deleted='0' ", 
					new String[]{accountId});
			if(noBind!=null && noBind.size()!=0){
				Collections.sort( noBind, new BPRecordTimeComparator(this));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  noBind;
	}
	
	/**
	 * 没有绑定成员的体重记录 
	 */
	public List getNoBindWeight(String accountId){
		List noBind =  null;
		try {
			noBind =  DataFactory.getInstance(myContext).query(WeightRecord.class, " accountId='?' and memberId=' ' and deleted = 0",
					new String[]{accountId});
			if(noBind!=null && noBind.size()!=0){
				Collections.sort( noBind, new BPRecordTimeComparator(this));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  noBind;
	}
	
	/**
	 * 未读身高测量记录 
	 * 
	 */
	@Deprecated
	public int getNoReadHeightCount(String memberId){
		int count =0;
		if(memberId == null || memberId.length()==0 || memberId .equals("")){
			return count;
		}
		count = DataFactory.getInstance(myContext).getCount(HeightRecord.class, "  memberId='?' and  hadRead=? and deleted=0", new String[]{memberId,"0"});
		return count;
	}
	
	/**
	 * 用户有的所有未读身高记录
	 */
	@Deprecated
	public List getNoReadHeightListA(String accountId){
		List	noRead =  null;
		if(accountId == null || accountId.length()==0 || accountId .equals("") ){
			return noRead;
		}
		try {
			noRead  =  DataFactory.getInstance(myContext).query(HeightRecord.class, " accountId='?' and hadRead=? and deleted=? ", 
					new String[]{accountId,"0","0"});
			if(noRead!=null && noRead.size()!=0){
				Collections.sort( noRead, new BPRecordTimeComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  noRead;
	}
	
	/**
	 * 设备有的所有未读身高记录
	 */
	@Deprecated
	public List getNoReadHeightListD(String deviceId){
		List	noRead =  null;
		if(deviceId == null || deviceId.length()==0 || deviceId .equals("") ){
			return noRead;
		}
		try {
			noRead  =  DataFactory.getInstance(myContext).query(HeightRecord.class, " deviceId='?' and hadRead=? and deleted=? ", 
					new String[]{deviceId,"0","0"});
			if(noRead!=null && noRead.size()!=0){
				Collections.sort( noRead, new BPRecordTimeComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  noRead;
	}
	
	@Deprecated
	public List getPEDList(String memberId,int start,int count) {
		List list = null;
		try {
			// The newest rows are paged out first, then the page is re-sorted with the comparator
			// before it is returned.
			String nestTable = "(select * from " + PedometerRecord.class.getSimpleName() + " order by " 
			+ PedometerRecord.class.getSimpleName() + ".measurementDate desc)";
			list = DataFactory.getInstance(myContext).pagingQquery(PedometerRecord.class,nestTable,start, count, " memberId = '?' and deleted=?" , new String[]{memberId,"0"});
			if(list!=null && list.size()!=0){
				Collections.sort( list, new BPRecordTimeComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 *  计步记录 -- 根据某一时间段来获取数据
	 */
	public List getPEDListByTime(String memberId, long startTime, long endtime){
		// An empty memberId gives null, but a failed query gives an empty list.
		List list = null;
		
		if(memberId == null || memberId.length()==0 || memberId .equals("") ){
			return list;
		}
		list = new ArrayList();
		// The bounds are formatted to whole seconds and compared strictly. With startTime at
		// 10:00:00.000, startTime-1 formats as 09:59:59, so rows stamped 10:00:00 are kept. A
		// startTime of 0 stays 0 rather than going below the epoch.
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		String sql = "SELECT * from " 
			+ PedometerRecord.class.getSimpleName() 
			+ " where deleted= 0 and dataType = 0 "
			+  "and measurementDate > '" 
			+ sdf.format(new Date(startTime == 0 ? 0 : startTime-1))
			+ "' and measurementDate < '" 
			+ sdf.format(new Date(endtime+1))
			+ "' " 
			+ (memberId == null ?  "" : (" and memberId =" + sqlLiteral(memberId)))
			+ " order by measurementDate asc";
			
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if(cursor !=null){
			int count = 0;
			while (cursor.moveToNext()) {
				PedometerRecord record = PedometerRecord.parse(cursor);
				list.add(count++,record );
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 运动步数
	 */
	public PedometerForOneDay getPedometerForOneDay(String memberId, long marTime){
		PedometerForOneDay pedometer = null;
		try {
			pedometer = (PedometerForOneDay)DataFactory
					.getInstance(myContext).getEntity(
							PedometerForOneDay.class, 
							"memberId = '?' and marTime = '?'", 
							new String[]{memberId, marTime + ""});
		} catch (Exception e) {
			pedometer = null;
			e.printStackTrace();
		}
		
		return pedometer;
	}
	
	/**
	 * 根据 MemberId 和时间段获取计步记录
	 */
	public List getPedometerRecordA4ByMarTime(String memberId, long startTime, long endtime){
		
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		// Gives null when the cursor is null and an empty list when no row matches. Both bounds
		// are moved back 1 ms before formatting to seconds.
		String sql = "select * from "
			+ PedometerRecord.class.getSimpleName()
			+ " where memberid = "
			+ sqlLiteral(memberId)
			+ " and measurementDate > '"
			+ sdf.format(new Date(startTime == 0 ? 0 : startTime-1))
			+ "' and measurementDate < '"
			+ sdf.format(new Date(endtime == 0 ? 0 : endtime-1))
			+ "' and dataType = 1 order by measurementDate asc";
		
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if(cursor !=null){
			List list = new ArrayList();
			while (cursor.moveToNext()) {
				PedometerRecord record = PedometerRecord.parse(cursor);
				list.add(record);
			}
			cursor.close();
			return list;
		}
		return null;
	}
	
	
	/**
	 * 睡眠目标
	 */
	public MemberGoal getSleepGoal(String memberId,int period, long marTime){
		// Looks up the goal with type 2. The week start is used for period 2, so a goal is found
		// only if its marTime was saved as that same start.
		MemberGoal memberGoal = null;
		// 周期不是日或周时按 0 查询
		long goalTime = 0L;
		
		if(period == 1 ){
			goalTime = TimeUtil.getFirstSecondInDay(marTime);
		}else  if(period == 2){
			goalTime = TimeUtil.getFirstSecondInWeek(marTime);
		}
		
		try {
			memberGoal =  (MemberGoal) DataFactory.getInstance(myContext).getEntity(MemberGoal.class,
					" memberId = '?' and type = ? and  marTime = ? and period = ? and deleted = ? ",
					new String[]{memberId, "2",goalTime+"" ,period+"", "0"});
		} catch (Exception e) {
			e.printStackTrace();
			memberGoal = null;
		}
		return memberGoal;
	}
	
	/**
	 * 睡眠目标集合
	 * memberId
	 * period
	 * count  :  获取的条数
	 */
	public List getSleepGoalAll(String memberId,int period ,int start,int count){
		List goalList = null;
		
		if(memberId == null || memberId.length()==0 || memberId .equals("")){
			return goalList;
		}
		
		try {
			String nestTable = "(select * from " + MemberGoal.class.getSimpleName() + " order by " 
			+ MemberGoal.class.getSimpleName() + ".settingTime desc)";
			
			goalList = DataFactory.getInstance(myContext).pagingQquery(MemberGoal.class,nestTable,start, count, 
					" memberId = '?' and type = ?  and period = ? and deleted = ? ",
					new String[]{memberId, "2",period+"", "0"});
			
			if(goalList!=null && goalList.size()!=0){
				Collections.sort( goalList, new BPRecordTimeComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return goalList;
	}
	
	/**
	 * 睡眠目标详情
	 * @param memberId
	 * @param period
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public List getSleepGoalAllByTimeFilled(String memberId,int period ,long startTime, long endTime){
		
		if(memberId == null || memberId.length()==0 || memberId .equals("")){
			return null;
		}
		
		List items = new ArrayList();
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		String sql = "SELECT * from " 
			+ MemberGoal.class.getSimpleName() 
			+ " where deleted = 0 "
			+ " and period = "
			+ period
			+ " and type = 2"
			+  " and settingTime >= '" 
			+ sdf.format(new Date(startTime == 0 ?  0:startTime))
			+ "' and settingTime <= '" 
			+ sdf.format(new Date(endTime ))
			+ "' " 
			+ (memberId == null ?  "" : (" and memberId =" + sqlLiteral(memberId)))
			+ " order by settingTime asc";
		
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		
		if(cursor !=null){
			while (cursor.moveToNext()) {
				MemberGoal goal = MemberGoal.parse(cursor);
				
				if(period == 1){
					// Before the first stored goal, a slot is built at the start of startTime's
					// day. It takes the last goal set before that time, or 0 if there is none.
					if(items.size() == 0 && 
							goal.marTime!=TimeUtil.getFirstSecondInDay(startTime)){
						MemberGoal preGoal =  getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInDay(startTime),2,period );
						MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
								memberId, 2, 
								period,
								TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInDay(startTime)), 1),
								preGoal == null ? 0: preGoal.goal, TimeUtil.getFirstSecondInDay(startTime));
						items.add(fakeDailyGoal);
					}
					if(items.size()!=0){
						if(goal.marTime - ((MemberGoal)items.get(items.size()-1)).marTime!=86400000){
							// Gaps are filled only while the distance to the previous slot is more
							// than one step. Two goals on the same day are both kept, unmerged.
							while ((goal.marTime - ((MemberGoal)items.get(items.size()-1)).marTime) > 86400000) {
								MemberGoal preGoal =  getLastMemberGoalBeforTime(memberId, ((MemberGoal)items.get(items.size()-1)).marTime + 86400000,2,period );
								MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
										memberId, 2, 
										period, 
										TimeTool.DateToString(new Date(((MemberGoal)items.get(items.size()-1)).marTime + 86400000), 1),
										preGoal == null ? 0: preGoal.goal , 
										((MemberGoal)items.get(items.size()-1)).marTime + 86400000);
								items.add(fakeDailyGoal);
							}
						}
					}
				}
				if(period == 2){
					if(items.size() == 0 && 
							goal.marTime!=TimeUtil.getFirstSecondInWeek(startTime)){
						MemberGoal preGoal =  getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInWeek(startTime),2,period );
						MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
								memberId, 2, 
								period,
								TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInWeek(startTime)), 1),
								preGoal == null ? 0: preGoal.goal,  TimeUtil.getFirstSecondInWeek(startTime));
						items.add(fakeDailyGoal);
					}
					if(items.size()!=0){
						if(goal.marTime - ((MemberGoal)items.get(items.size()-1)).marTime!=604800000){
							while ((goal.marTime - ((MemberGoal)items.get(items.size()-1)).marTime) > 604800000) {
								MemberGoal preGoal =  getLastMemberGoalBeforTime(memberId, ((MemberGoal)items.get(items.size()-1)).marTime + 604800000,2,period );
								MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
										memberId, 2, 
										period, 
										TimeTool.DateToString(new Date(((MemberGoal)items.get(items.size()-1)).marTime + 604800000), 1),
										preGoal == null ? 0: preGoal.goal , 
										((MemberGoal)items.get(items.size()-1)).marTime + 604800000);
								items.add(fakeDailyGoal);
							}
						}
					}
				}
				// The stored goal is appended only after the slots before it are filled, so the
				// list stays in marTime order.
				items.add(goal);
			}
			cursor.close();
		}
		
		if(period == 1){
			// With no stored goal in range, each day gets the goal in force before startTime.
			if(items.size() == 0 ){
				int dureDays = TimeUtil.countDaysBetweentimeMillis1(startTime, endTime);
				for( int count = 0; count < dureDays; count++){
					MemberGoal preGoal =  getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInDay(startTime),2,period );
					MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
							memberId, 2, 
							period, 
							TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInDay(startTime)+count*86400000L), 1),
							preGoal == null ? 0: preGoal.goal , 
							TimeUtil.getFirstSecondInDay(startTime)+count*86400000L);
					items.add(fakeDailyGoal);
				}
			}else {
				if(((MemberGoal)items.get(items.size()-1)).marTime!=TimeUtil.getFirstSecondInDay(endTime)){
					// Trailing slots up to endTime's day copy the last goal in the list instead of
					// querying again.
					while (((MemberGoal)items.get(items.size()-1)).marTime < TimeUtil.getFirstSecondInDay(endTime)) {
						MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
								memberId, 2, 
								period,
								TimeTool.DateToString(new Date(((MemberGoal)items.get(items.size()-1)).marTime + 86400000), 1),
								((MemberGoal)items.get(items.size()-1)).goal, ((MemberGoal)items.get(items.size()-1)).marTime + 86400000);
						items.add(fakeDailyGoal);
					}
				}
			}
		}else  if(period == 2){
			// The loop count comes from a day count, but each slot is 604800000 ms after
			// startTime's day start.
			if(items.size() == 0){
				int dureDays = TimeUtil.countDaysBetweentimeMillis1(startTime, endTime);
				for( int count = 0; count < dureDays; count++){
					MemberGoal preGoal =  getLastMemberGoalBeforTime(memberId, TimeUtil.getFirstSecondInWeek(startTime),2,period );
					MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
							memberId, 2, 
							period,
							TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInDay(startTime)+count*604800000L), 1), preGoal == null ? 0: preGoal.goal , TimeUtil.getFirstSecondInDay(startTime)+count*604800000L);
					items.add(fakeDailyGoal);
				}
			}else {
				if(((MemberGoal)items.get(items.size()-1)).marTime!=TimeUtil.getFirstSecondInWeek(endTime)){
					while (((MemberGoal)items.get(items.size()-1)).marTime < TimeUtil.getFirstSecondInWeek(endTime)) {
						MemberGoal fakeDailyGoal = new MemberGoal(Tools.generateId(), accountId, 
								memberId, 2, 
								period,
								TimeTool.DateToString(new Date(((MemberGoal)items.get(items.size()-1)).marTime + 604800000), 1),
								((MemberGoal)items.get(items.size()-1)).goal, ((MemberGoal)items.get(items.size()-1)).marTime + 604800000);
						items.add(fakeDailyGoal);
					}
				}
			}
		}
		return items;
	}
	
	/**
	 * 获取  SleepInfoA4 集合
	 */
	public List getSleepInfoA4ByMarTime(String memberId, long startTime, long endtime){
		
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		String sql = "select * from "
			+ SleepInfoA4.class.getSimpleName()
			+ " where memberid = "
			+ sqlLiteral(memberId)
			+ " and measurementDate > '"
			+ sdf.format(new Date(startTime == 0 ? 0 : startTime-1))
			+ "' and measurementDate < '"
			+ sdf.format(new Date(endtime == 0 ? 0 : endtime-1))
			+ "' order by measurementDate asc";
		
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if(cursor !=null){
			List list = new ArrayList();
			while (cursor.moveToNext()) {
				// parse fills this instance in place; its return value is not used.
				SleepInfoA4 record = new SleepInfoA4();
				record.parse(cursor);
				list.add(record);
			}
			cursor.close();
			return list;
		}
		return null;
	}
	
	
	/**
	 * 获取 睡眠详情集合
	 * @param startTime
	 * @param endtime
	 * @param memberId
	 * @return
	 */
	public List getSleepInfoDetail(long startTime, long endtime, String memberId, int category){
		List list = new ArrayList();
		// marTime is compared as a number here, not as date text, and both ends are inclusive.
		String sql = "SELECT * from  "
				+ DBSleepInfoDetail.class.getSimpleName()
				+ " where memberId = "
				+ sqlLiteral(memberId)
				+ " and category = "
				+  category
				+ " and marTime >=  "
				+ startTime 
				+ " and marTime <= "
				+ endtime
				+ " order by marTime asc";
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if(cursor !=null){
			while (cursor.moveToNext()) {
				list.add(DBSleepInfoDetail.parse(cursor));
			}
			cursor.close();
		}
		return list;
	}
	
	public List getSleepInfoDetail(long marTime,String memberId, int category){
		List list = new ArrayList();
		String sql = "SELECT * from  "
				+ DBSleepInfoDetail.class.getSimpleName()
				+ " where memberId = "
				+ sqlLiteral(memberId)
				+ " and marTime = "
				+ marTime
				+ " and category = "
				+  category;
		Cursor cursor = DataFactory.getInstance(myContext).query(sql);
		if(cursor !=null){
			while (cursor.moveToNext()) {
				list.add(DBSleepInfoDetail.parse(cursor));
			}
			cursor.close();
		}
		return list;
	}
	
	
	/**
	 * 获取某一天的睡眠时间
	 */
	public SleepTime getSleepTimeByMarTime(String memberId,long marTime){
		// Builds the given day's sleep window from the newest SleepTime at or before marTime. It
		// returns null if there is none.
		SleepTime sleepTime = null;
		
		SleepTime beforeSleepTime = getLastSleepTimeByMarTime(memberId,marTime);
		if(beforeSleepTime == null){
			return  null;
		}
		sleepTime = new SleepTime();
		sleepTime.accountId = beforeSleepTime.accountId;
		sleepTime.memberId = beforeSleepTime.memberId;
		sleepTime.marTime = TimeUtil.getFirstSecondInDay(marTime);
		sleepTime.isEnable = beforeSleepTime.isEnable;
		
		Calendar start_cal = Calendar.getInstance();
		Calendar mar_cal = Calendar.getInstance();
		mar_cal.setTimeInMillis(marTime);
		
		// Only the year and day of year are moved to marTime's date; the time of day stays. A
		// 22:30 start becomes 22:30 on marTime's day in the default time zone.
		start_cal.setTimeInMillis(beforeSleepTime.startTime);
		start_cal.set(Calendar.YEAR, mar_cal.get(Calendar.YEAR));
		start_cal.set(Calendar.DAY_OF_YEAR, mar_cal.get(Calendar.DAY_OF_YEAR));
		
		sleepTime.startTime = start_cal.getTimeInMillis();
		// The length is kept. A 22:30 to 06:30 template yields an end 8 hours after the new start,
		// on the next day.
		sleepTime.endTime = sleepTime.startTime + beforeSleepTime.endTime - beforeSleepTime.startTime;
		sleepTime.generationId();
		
		return sleepTime;
	}
	
	/**
	 * 某时间及之前的睡眠时间记录，按时间倒序
	 */
	public List getSleepTimeList(String memberId,long marTime){
		// Newest first, so index 0 is the latest entry at or before marTime. Returns null if the
		// cursor is null.
		String sql = "select * from "
			+ SleepTime.class.getSimpleName()
			+ " where memberid = "
			+ sqlLiteral(memberId)
			+ " and marTime <= " 
			+ marTime
			+ " order by marTime desc";
		List list = null;
		Cursor cursor  = DataFactory.getInstance(myContext).query(sql);
		if(cursor != null){
			list = new ArrayList();
			while(cursor.moveToNext()){
				list.add(SleepTime.parse(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 运动目标
	 */
	public MemberGoal getSportsGoal(String memberId,int period ,long marTime){
		// Same lookup as getSleepGoal but for goal type 1.
		MemberGoal memberGoal = null;
		// 周期不是日或周时按 0 查询
		long goalTime = 0L;
		
		if(period == 1 ){
			goalTime = TimeUtil.getFirstSecondInDay(marTime);
		}else if(period == 2){
			goalTime = TimeUtil.getFirstSecondInWeek(marTime);
		}
		
		try {
			memberGoal = (MemberGoal) DataFactory.getInstance(myContext).getEntity(MemberGoal.class, 
					" memberId = '?' and type = ? and  marTime = ? and period = ? and deleted = ? ",
					new String[]{memberId, "1",goalTime+"" ,period+"" ,"0"});
		} catch (Exception e) {
			e.printStackTrace();
			memberGoal =null;
		}	   
		 
		return memberGoal;  
	}
	
}
