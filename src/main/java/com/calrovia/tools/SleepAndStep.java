/*
 * Turns per-day pedometer data into sleep sessions and sleep or step summaries. Day data holds
 * '*'-separated status and intensity strings, one entry per five-minute slot, where index n is
 * hour n/12 and minute (n%12)*5. getSleepInfoForDay walks those strings, reads the previous or
 * next day from BasisLocalData when a session crosses midnight, and passes each session's
 * intensity digits to analysisSleepInfo for scoring. fillPedometerRecord expands a day's records
 * into 288 slots and pretreatmentA4PedometerRecord into 24 hourly ones, filling gaps from the
 * record before them.
 */
package com.calrovia.tools;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.PedometerForOneDay;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.storage.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 睡眠和走路数据分析类
 */
public class SleepAndStep {
		/**
		 * 分析某个时间段的睡眠
		 * @param mDBSleepInfoDetail
		 * 					睡眠信息
		 * @return DBSleepInfoDetail
		 * 						返回分析之后的睡眠对象
		 */
		public static DBSleepInfoDetail analysisSleepInfo(DBSleepInfoDetail mDBSleepInfoDetail) {
			// Totals are added onto whatever the fields already hold, so a repeat call on the same
			// object adds them again; a null or empty list returns null.
			if (mDBSleepInfoDetail != null && mDBSleepInfoDetail.list != null
					&& !"".equals(mDBSleepInfoDetail.list)) {
				// 分解睡眠字符串
				char[] cs = mDBSleepInfoDetail.list.toCharArray();
				// Each character is one five-minute slot: '0' adds to deep, '1' to light, '2' to
				// '5' to awake, and any other character adds to nothing.
				for (int i = 0; i < cs.length; i++) {
					switch (cs[i]) {
					case '0':
						// 深睡
						mDBSleepInfoDetail.deepSleep += 5;
						break;
					case '1':
						// 浅睡
						mDBSleepInfoDetail.somnolence += 5;
						break;
					case '2':
					case '3':
					case '4':
					case '5':
						// 清醒
						mDBSleepInfoDetail.wakeUp += 5;
						break;
					}
				}
				// 计算清醒次数
				Pattern p = Pattern.compile("[2-5][2-5]+");
				Matcher m = p.matcher(mDBSleepInfoDetail.list);
				while(m.find()){
					mDBSleepInfoDetail.timeWakeUp ++;
				}
				// inSleep is the minutes before the first deep slot or the first run of three
				// light slots, whichever comes first. For example, "2211100" gives min(5, 2) * 5 =
				// 10. With no deep slot, every slot counts as before it.
				int firstDeep = mDBSleepInfoDetail.list.indexOf("0");
				if (firstDeep < 0) {
					firstDeep = cs.length;
				}
				p = Pattern.compile("[1]{3}");
				m = p.matcher(mDBSleepInfoDetail.list);
				// 计算入睡时间
				if(m.find()){
					mDBSleepInfoDetail.inSleep = Math.min(firstDeep, m.start()) * 5;
				}else {
					mDBSleepInfoDetail.inSleep = firstDeep * 5;
				}
				// 分析完睡眠情况后，分析睡眠得分等
				double ratio = (double) mDBSleepInfoDetail.deepSleep / (mDBSleepInfoDetail.wakeUp + mDBSleepInfoDetail.deepSleep + mDBSleepInfoDetail.somnolence);
				if(ratio > 0.85){
					mDBSleepInfoDetail.avgLevel = 0;
				}else if(ratio > 0.65){
					mDBSleepInfoDetail.avgLevel = 1;
				}else{
					mDBSleepInfoDetail.avgLevel = 2;
				}
				return mDBSleepInfoDetail;
			}
			return null;
		}
		
		/**
		 * 分析睡眠详情根据存储的数据库数据
		 * @param list
		 * 			睡眠详细数据
		 * @return DBSleepInfoDetail
		 * 				返回DBSleepInfoDetail对象
		 */
		public static DBSleepInfoDetail analysisSleepInfoDay(List list){
			// praseToDay does the work on a fresh object; null or empty input returns null
			// instead.
			if(list != null && list.size() >0){
				DBSleepInfoDetail mDBSleepInfoDetail = new DBSleepInfoDetail();
				mDBSleepInfoDetail.praseToDay(list);
				return mDBSleepInfoDetail;
			}
			return null;
		}
		/**
		 * 分析今天走路总体情况
		 * @param pedometerForOneDay 走路数据
		 * @return 今天走路总体情况
		 */
		public static DBStepInfoDetail analysisStepInfo(PedometerForOneDay pedometerForOneDay) {
			// 时间大于当前时间没数据
			if(pedometerForOneDay != null && pedometerForOneDay.marTime <= System.currentTimeMillis()){
				// Reached only for a non-null day whose marTime is not after now; a future day
				// returns null.
				DBStepInfoDetail stepInfoDetail = new DBStepInfoDetail();
				stepInfoDetail.paresToDay(pedometerForOneDay);
				return stepInfoDetail;
			}
			return null;
		}
		/**
		 * 从PedometerForOneDay中分析出符合条件的睡眠信息
		 * @param mPedometerForOneDay
		 * 						当天的走路数据
		 * @return List<DBSleepInfoDetail>
		 * 								返回算法分析的睡眠列表
		 */
		public static List getSleepInfoForDay(PedometerForOneDay mPedometerForOneDay){
			if(mPedometerForOneDay == null){
				return null;
			}
			BasisLocalData mBasisData = BasisLocalData.getInstance();
			// 睡眠状态
			String[] sleepStatuss = mPedometerForOneDay.sleepStatus.split("\\*");
			// 步频
			String[] intensityLevels = mPedometerForOneDay.intensityLevel.split("\\*");
			// Stays null until the first session is added, so a day with no complete session
			// returns null rather than an empty list.
			List<DBSleepInfoDetail> mList = null;
			// 当天数据的下标,跨天睡眠处理后从该位置继续
			int i = 0;
			// mCalendar supplies the date for every start and end time below and is moved to
			// yesterday or tomorrow along the way, so it is reset to today before the second pass.
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(mPedometerForOneDay.marTime);
			// 如果是跨天的睡眠(睡眠中或者起床)
			if("2".equals(sleepStatuss[0]) || "3".equals(sleepStatuss[0])){
				// 从昨天开始计算
				mCalendar.add(Calendar.DATE, -1);
				// A first slot of '2' or '3' means the session began before midnight, so
				// yesterday's record is looked up by the start of the previous day.
				PedometerForOneDay mYestPdmfod = mBasisData.getPedometerForOneDay(mPedometerForOneDay.memberId, TimeUtil.getFirstSecondInDay(mCalendar.getTimeInMillis()));
				// 如果昨天的存在
				if(mYestPdmfod != null){
					// 昨日睡眠状态
					String[] yestSleepStatuss = mYestPdmfod.sleepStatus.split("\\*");
					// 昨日步频
					String[] yestIntensityLevels = mYestPdmfod.intensityLevel.split("\\*");
					// 分析昨日数据
					for(int j=yestSleepStatuss.length - 1; j>=0 ; j--){
						// Yesterday is scanned backwards over '2' slots to the '1' that began the
						// session; any other status found first means no session spans midnight
						// and the scan stops.
						if("1".equals(yestSleepStatuss[j])){
							// 在今天的数据中找到起床
							for(; i < sleepStatuss.length-1 ; i++){
								// Today is scanned forward over '2' slots until a '3'; any other
								// status resets i to 0 so the second pass rescans today from its
								// start.
								if("3".equals(sleepStatuss[i])){
									DBSleepInfoDetail mDBSleepInfoDetail = new DBSleepInfoDetail();
									mDBSleepInfoDetail.memberId = mPedometerForOneDay.memberId;
									// Start is yesterday at slot j's start: j = 270 gives 22:30.
									int lj = j / 12;
									int lf = (j % 12) * 5;
									mCalendar.set(Calendar.HOUR_OF_DAY, lj);
									mCalendar.set(Calendar.MINUTE, lf);
									mDBSleepInfoDetail.startTime = mCalendar.getTimeInMillis();
									mCalendar.add(Calendar.DATE, 1);
									lj = i / 12;
									int lk = i % 12;
									// End is the close of the wake slot, so the minute can reach
									// 60; Calendar is lenient by default and rolls slot 95, hour 7
									// minute 60, to 08:00.
									lf = (lk + 1) * 5;
									mCalendar.set(Calendar.HOUR_OF_DAY, lj);
									mCalendar.set(Calendar.MINUTE, lf);
									mDBSleepInfoDetail.endTime = mCalendar.getTimeInMillis();
									// A session whose wake slot has not ended yet gets no record.
									if(mDBSleepInfoDetail.endTime >= System.currentTimeMillis()){
										break;
									}
									StringBuffer sb = new StringBuffer();
									// The intensity text runs from the start slot to the end of
									// yesterday and then today's slots 0 to i, matching the span
									// from startTime to endTime.
									for(; j<yestSleepStatuss.length ; j++){
										sb.append(yestIntensityLevels[j]);
									}
									for(int l=0; l<=i ; l++){
										sb.append(intensityLevels[l]);
									}
									mDBSleepInfoDetail.list = sb.toString();
									mDBSleepInfoDetail.category = 1;
									mDBSleepInfoDetail.id = "C" + mDBSleepInfoDetail.category + "T"
											+ mDBSleepInfoDetail.endTime;
									mDBSleepInfoDetail.marTime = TimeUtil
											.getFirstSecondInDay(mDBSleepInfoDetail.endTime);
									// 分析睡眠情况
									mDBSleepInfoDetail = SleepAndStep.analysisSleepInfo(mDBSleepInfoDetail);
									if(mList == null || mList.size() == 0){
										mList = new ArrayList<DBSleepInfoDetail>();
									}
									mList.add(mDBSleepInfoDetail);
									// Setting j to 0 lets the outer decrement end the backward
									// scan after one session.
									j = 0;
									break;
								}else if(!"2".equals(sleepStatuss[i])){
									i = 0;
									break;
								}
							}
						}else if(!"2".equals(yestSleepStatuss[j])){
							break;
						}
					}
				}
			}
			// The second pass begins at i, which sits on the wake slot of any session already
			// taken across midnight, and that '3' is passed over.
			mCalendar.setTimeInMillis(mPedometerForOneDay.marTime);
			A:
				for(; i<sleepStatuss.length ; i++){
					// 入睡
					if("1".equals(sleepStatuss[i])){
						// A '1' opens a session whose start is the slot's start, e.g. slot 276 is
						// 23:00.
						DBSleepInfoDetail mDBSleepInfoDetail = new DBSleepInfoDetail();
						mDBSleepInfoDetail.memberId = mPedometerForOneDay.memberId;
						int hj = i / 12;
						int hf = (i % 12) * 5;
						mCalendar.set(Calendar.HOUR_OF_DAY, hj);
						mCalendar.set(Calendar.MINUTE, hf);
						mDBSleepInfoDetail.startTime = mCalendar.getTimeInMillis();
						// 是否需要取下一天的数据
						boolean flg = true;
						// flg stays true only if today runs out before a wake slot or the wake
						// slot is still ahead of now; a stored session or any status other than
						// '1', '2' or '3' clears it and the outer loop moves on.
						for(int j=i; j<sleepStatuss.length ;j++){
							// 起床
							if("3".equals(sleepStatuss[j])){
								hj = j/12;
								hf = (j%12 + 1) * 5;
								mCalendar.set(Calendar.HOUR_OF_DAY, hj);
								mCalendar.set(Calendar.MINUTE, hf);
								mDBSleepInfoDetail.endTime = mCalendar.getTimeInMillis();
								// The wake slot counts once its start, end minus five minutes
								// (300000 ms), is not after now; otherwise the inner loop exits
								// with flg still true and the next-day lookup runs.
								if(mDBSleepInfoDetail.endTime - 300000 > System.currentTimeMillis()){
									break;
								}
								StringBuffer sb = new StringBuffer();
								for(; i<=j ; i++){
									sb.append(intensityLevels[i]);
								}
								// The copy loop leaves i one past the wake slot; stepping back
								// lets the outer i++ resume right after it.
								i--;
								mDBSleepInfoDetail.list = sb.toString();
								mDBSleepInfoDetail.category = 1;
								mDBSleepInfoDetail.id = "C" + mDBSleepInfoDetail.category + "T"
										+ mDBSleepInfoDetail.endTime;
								mDBSleepInfoDetail.marTime = TimeUtil
										.getFirstSecondInDay(mDBSleepInfoDetail.endTime);
								// 分析睡眠情况
								mDBSleepInfoDetail = SleepAndStep.analysisSleepInfo(mDBSleepInfoDetail);
								if(mList == null || mList.size() == 0){
									mList = new ArrayList<DBSleepInfoDetail>();
								}
								mList.add(mDBSleepInfoDetail);
								flg = false;
								break;
							}else if("2".equals(sleepStatuss[j])){
								continue;
							}else if("1".equals(sleepStatuss[j])){
								// 进行下一个记录
								hj = j/12;
								hf = (j%12) * 5;
								mCalendar.set(Calendar.HOUR_OF_DAY, hj);
								mCalendar.set(Calendar.MINUTE, hf);
								mDBSleepInfoDetail.startTime = mCalendar.getTimeInMillis();
							}else {
								flg = false;
								break;
							}
						}
						if(!flg){
							continue;
						}
						// 如果一天内没有结束睡眠,则需要取下一天的数据
						mCalendar.add(Calendar.DATE, 1);
						// With no wake slot today, tomorrow's record is read and scanned over '2'
						// slots to its first '3'; any other status ends that scan with no session.
						PedometerForOneDay mTomPdmfod = mBasisData.getPedometerForOneDay(mPedometerForOneDay.memberId, TimeUtil.getFirstSecondInDay(mCalendar.getTimeInMillis()));
						// 如果明天的存在
						if(mTomPdmfod != null){
							// 明日睡眠状态
							String[] tomSleepStatuss = mTomPdmfod.sleepStatus.split("\\*");
							// 明日步频
							String[] tomIntensityLevels = mTomPdmfod.intensityLevel.split("\\*");
							// 分析明日数据
							for(int j=0; j<tomSleepStatuss.length - 1 ; j++){
								if("3".equals(tomSleepStatuss[j])){
									int lj = j / 12;
									int lf = (j % 12 + 1) * 5;
									mCalendar.set(Calendar.HOUR_OF_DAY, lj);
									mCalendar.set(Calendar.MINUTE, lf);
									mDBSleepInfoDetail.endTime = mCalendar.getTimeInMillis();
									// The session is kept only if its end is already past; its
									// intensity text is today's slots from i to midnight plus
									// tomorrow's 0 to j.
									if(mDBSleepInfoDetail.endTime<System.currentTimeMillis()){
										StringBuffer sb = new StringBuffer();
										for(; i<sleepStatuss.length ; i++){
											sb.append(intensityLevels[i]);
										}
										for(int k=0; k<=j ; k++){
											sb.append(tomIntensityLevels[k]);
										}
										mDBSleepInfoDetail.list = sb.toString();
										mDBSleepInfoDetail.category = 1;
										mDBSleepInfoDetail.id = "C" + mDBSleepInfoDetail.category + "T"
												+ mDBSleepInfoDetail.endTime;
										mDBSleepInfoDetail.marTime = TimeUtil
												.getFirstSecondInDay(mDBSleepInfoDetail.endTime);
										// 分析睡眠情况
										mDBSleepInfoDetail = SleepAndStep.analysisSleepInfo(mDBSleepInfoDetail);
										if(mList == null || mList.size() == 0){
											mList = new ArrayList<DBSleepInfoDetail>();
										}
										mList.add(mDBSleepInfoDetail);
									}
									break;
								}else if(!"2".equals(tomSleepStatuss[j])){
									break;
								}
							}
							// Today's remaining slots belong to this open session, so the outer
							// loop ends whether or not a record was stored.
							i = sleepStatuss.length - 1;
						}else {
							// Without tomorrow's data the open session is dropped and the day's
							// scan ends.
							break A;
						}
					}
				}
			return mList;
		}
		/**
		 * 分析一周的睡眠信息
		 * @param list
		 * 				睡眠信息
		 * @return DBSleepInfoDetail
		 * 					返回分析之后的睡眠对象
		 */
		public static DBSleepInfoDetail analysisSleepInfoWeek(List list){
			if(list != null && list.size() > 0){
				DBSleepInfoDetail mDBSleepInfoDetail = new DBSleepInfoDetail();
				mDBSleepInfoDetail.praseToWeek(list);
				return mDBSleepInfoDetail;
			}
			return null;
		}
		/**
		 * 分析一周的走路情况
		 * @param list
		 * 				数据库中的走路列表
		 * @return DBStepInfoDetail
		 * 					返回分析之后的走路数据
		 */
		public static DBStepInfoDetail analysisStepInfoWeek(List list){
			if(list != null && list.size() > 0){
				DBStepInfoDetail mDBStepInfoDetail = new DBStepInfoDetail();
				mDBStepInfoDetail.paresToWeek(list);
				return mDBStepInfoDetail;
			}
			return null;
		}
		/**
		 * 分析一个月的睡眠信息
		 * @param list
		 * 				睡眠信息
		 * @return DBSleepInfoDetail
		 * 					返回分析之后的睡眠对象
		 */
		public static DBSleepInfoDetail analysisSleepInfoMonth(List list){
			if(list != null && list.size() > 0){
				DBSleepInfoDetail mDBSleepInfoDetail = new DBSleepInfoDetail();
				mDBSleepInfoDetail.praseToMonth(list);
				return mDBSleepInfoDetail;
			}
			return null;
		}
		/**
		 * 分析一个月的走路信息
		 * @param list
		 * 				获取数据库中走路数据
		 * @return DBStepInfoDetail
		 * 						返回一个月的走路数据分析
		 */
		public static DBStepInfoDetail analysisStepInfoMonth(List list){
			if(list != null && list.size() > 0){
				DBStepInfoDetail mDBStepInfoDetail = new DBStepInfoDetail();
				mDBStepInfoDetail.paresToMonth(list);
				return mDBStepInfoDetail;
			}
			return null;
		}
		
		/**
		 * 把一天的走路记录填充成每5分钟一条
		 * @param list
		 * 				需要填充的一天走路记录
		 */
		public static List fillPedometerRecord(List list, SleepTime[] mSleepTime){
			// Expands one day's records into 288 five-minute slots, fills each gap from the record
			// before it, then overrides sleep statuses from the two SleepTime entries; null or
			// empty input returns null.
			if(list != null && list.size() > 0){
				int index = 0;
				Calendar	mCalendar = Calendar.getInstance();
				// Slot index is hour * 12 + minute / 5, so slot 0 covers 00:00–00:04 and slot 287
				// covers 23:55–23:59.
				PedometerRecord[] mPedometerRecords = new PedometerRecord[24 * 12];
				// mPr1 is the gap template: it starts with zero distance and exercise time and
				// status '0', then becomes each record read, so gaps take the preceding record's
				// other fields.
				PedometerRecord mPr1 = new PedometerRecord();
				mPr1.accountId = ((PedometerRecord)list.get(0)).accountId;
				mPr1.memberId = ((PedometerRecord)list.get(0)).memberId;
				mPr1.sleepStatus = "0";
				mPr1.exerciseTime = "0";
				mPr1.distance = "0";
				Calendar mCalendar1 = Calendar.getInstance();
				// Slot times use the first record's date and second 59, so each slot is stamped at
				// its last second.
				mCalendar1.setTimeInMillis(((PedometerRecord)list.get(0)).measurementDate.getTime());
				mCalendar1.set(Calendar.SECOND, 59);
				mCalendar1.set(Calendar.MILLISECOND, 0);
				for(Iterator<PedometerRecord> it=list.iterator(); it.hasNext();){
					PedometerRecord pr = it.next();
					// Gap slots always get intensity 0; their status is '2' when the previous
					// record was '1' or '2', or when it was '0' and the next record is '2' or '3',
					// and '0' otherwise.
					mPr1.intensityLevel = 0;
					if("1".equals(mPr1.sleepStatus)){
						mPr1.sleepStatus = "2";
					}else if("2".equals(mPr1.sleepStatus)){
						mPr1.sleepStatus = "2";
					}else if("0".equals(mPr1.sleepStatus) && "3".equals(pr.sleepStatus)){
						mPr1.sleepStatus = "2";
					}else if("0".equals(mPr1.sleepStatus) && "2".equals(pr.sleepStatus)){
						mPr1.sleepStatus = "2";
					}else {
						mPr1.sleepStatus = "0";
					}
					mCalendar.setTimeInMillis(pr.measurementDate.getTime());
					// A record at 08:17 lands in slot 99 and is stamped 08:19:59; a later record
					// in the same slot replaces it.
					int inde = mCalendar.get(Calendar.HOUR_OF_DAY) * 12 + mCalendar.get(Calendar.MINUTE)/5;
					for(;index < inde; index++){
						// 给其他对象赋值
						int	hour = index/12;
						int min = (index%12) * 5 + 4;
						mCalendar1.set(Calendar.HOUR_OF_DAY, hour);
						mCalendar1.set(Calendar.MINUTE, min);
						mPr1.measurementDate = mCalendar1.getTime();
						mPedometerRecords[index] = new PedometerRecord(mPr1.accountId, mPr1.memberId, mPr1);
					}
					// 给当前对象赋值
					int hour = inde / 12;
					int min = (inde % 12) * 5 + 4;
					mCalendar1.set(Calendar.HOUR_OF_DAY, hour);
					mCalendar1.set(Calendar.MINUTE, min);
					// The input record's own measurementDate is overwritten with its slot time.
					pr.measurementDate = mCalendar1.getTime();
					mPedometerRecords[inde] = new PedometerRecord(pr.accountId, pr.memberId , pr);
					// 处理完一个数据以后
					index = inde + 1;
					mPr1 = pr;
				}
				// Slots after the last record use that record itself as template, changing its
				// fields, with status '2' only if it was '1' or '2'.
				if("1".equals(mPr1.sleepStatus)){
					mPr1.sleepStatus = "2";
				}else if("2".equals(mPr1.sleepStatus)){
					mPr1.sleepStatus = "2";
				}else {
					mPr1.sleepStatus = "0";
				}
				mPr1.intensityLevel = 0;
				for(;index < 24*12;index++){
					// 给当前对象赋值
					int hour = index / 12;
					int min = (index % 12) * 5 + 4;
					mCalendar1.set(Calendar.HOUR_OF_DAY, hour);
					mCalendar1.set(Calendar.MINUTE, min);
					mPr1.measurementDate = mCalendar1.getTime();
					mPedometerRecords[index] = new PedometerRecord(mPr1.accountId, mPr1.memberId , mPr1);
				}
				// Entry 0 supplies a wake time and entry 1 a sleep span; each applies only when
				// its isEnable is nonzero.
				if(mSleepTime != null && mSleepTime.length == 2){
					Calendar calendar = Calendar.getInstance();
					SleepTime sleepEnd = mSleepTime[0];
					SleepTime sleepBegin = mSleepTime[1];
					if(sleepEnd != null && sleepEnd.isEnable != 0){
						calendar.setTimeInMillis(sleepEnd.endTime);
						calendar.set(Calendar.SECOND, 0);
						calendar.set(Calendar.MILLISECOND, 0);
						// Flooring to the minute and stepping back one second puts an end that
						// falls on a slot boundary into the slot before it: 07:30:00 becomes
						// 07:29:59, slot 89.
						calendar.add(Calendar.SECOND, -1);
						// mCalendar still holds the last record's time, so this applies only when
						// the wake time falls on that day of the year; all earlier slots become
						// '2' and the wake slot '3'.
						if(calendar.get(Calendar.DAY_OF_YEAR)==mCalendar.get(Calendar.DAY_OF_YEAR)){
							int hour = calendar.get(Calendar.HOUR_OF_DAY);
							int min =  calendar.get(Calendar.MINUTE);
							int inex = hour * 12 + min/5;
							for(int i=0; i<inex; i++){
								mPedometerRecords[i].sleepStatus = "2"; 
							}
							mPedometerRecords[inex].sleepStatus = "3";
						}
					}
					if(sleepBegin != null && sleepBegin.isEnable != 0){
						calendar.setTimeInMillis(sleepBegin.startTime);
						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						int min =  calendar.get(Calendar.MINUTE);
						// The start slot is marked '1': 22:40 gives slot 272.
						int indexB = hour * 12 + min/5;
						calendar.setTimeInMillis(sleepBegin.endTime);
						calendar.set(Calendar.SECOND, 0);
						calendar.set(Calendar.MILLISECOND, 0);
						calendar.add(Calendar.SECOND, -1);
						int indexE = 0;
						if(calendar.get(Calendar.DAY_OF_YEAR)==mCalendar.get(Calendar.DAY_OF_YEAR)){
							hour = calendar.get(Calendar.HOUR_OF_DAY);
							min =  calendar.get(Calendar.MINUTE);
							indexE = hour * 12 + min/5;
						}else {
							// An end on another day runs the span through slot 287 with no '3'
							// slot.
							indexE = 24*12;
						}
						mPedometerRecords[indexB].sleepStatus = "1";
						for(int i = indexB + 1; i < indexE; i++){
							mPedometerRecords[i].sleepStatus = "2"; 
						}
						if(indexE < mPedometerRecords.length){
							mPedometerRecords[indexE].sleepStatus = "3";
						}
					}
				}
				// Arrays.asList gives a fixed-size list backed by the array.
				return Arrays.asList(mPedometerRecords);
			}
			return null;
		}
		
		/**
		 * 预处理A4的数据
		 * @param list
		 * 				需要处理的一天数据
		 * @return
		 */
		public static PedometerRecord[] pretreatmentA4PedometerRecord(List list){
			// Buckets records by hour of day, keeping the one with the latest measurementDate in
			// each hour, then fills empty hours; null or empty input returns null.
			if(list != null && list.size() > 0){
				PedometerRecord[] records = new PedometerRecord[24];
				Calendar calendar = Calendar.getInstance();
				for(Iterator<PedometerRecord> it= list.iterator(); it.hasNext();){
					PedometerRecord mPedometerRecord = it.next();
					calendar.setTime(mPedometerRecord.measurementDate);
					if(records[calendar.get(Calendar.HOUR_OF_DAY)] == null){
						records[calendar.get(Calendar.HOUR_OF_DAY)] = mPedometerRecord;
					}else {
						PedometerRecord  temp = records[calendar.get(Calendar.HOUR_OF_DAY)];
						if(mPedometerRecord.measurementDate.getTime() > temp.measurementDate.getTime()){
							records[calendar.get(Calendar.HOUR_OF_DAY)] = mPedometerRecord;
						}
					}
				}
				// The template starts with zero distance and exercise time, status '0' and the
				// first record's memberId, and is replaced by a record built from each filled
				// hour, so an empty hour copies the nearest earlier one.
				PedometerRecord mRecord = new PedometerRecord();
				mRecord.memberId = ((PedometerRecord)list.get(0)).memberId;
				mRecord.distance = "0";
				mRecord.exerciseTime = "0";
				mRecord.sleepStatus = "0";
				for(int i=0; i<records.length; i++){
					if(records[i] == null){
						// calendar still holds the last record read in the first loop, so filled
						// hours take that date, minute and second with only the hour changed.
						calendar.set(Calendar.HOUR_OF_DAY, i);
						mRecord.measurementDate = calendar.getTime();
						records[i] = new PedometerRecord(mRecord.accountId, mRecord.memberId, mRecord);
					}else {
						mRecord = new PedometerRecord(null, null, records[i]);
					}
				}
				return records;
			}
			return null;
		}
}
