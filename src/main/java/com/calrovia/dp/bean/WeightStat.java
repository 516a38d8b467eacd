/*
 * Holds one member's weight statistics for one day, week or month bucket: the average, maximum,
 * minimum and sum of weight, BMI, body fat, body water, muscle and bone, plus a record count. A
 * bucket can be built from one record, from a list of records, or from a stored row through parse.
 * It can also come from statsWeightStat, which runs SQL aggregates over the member's undeleted
 * records in the bucket's time range and keeps the stored row's id if one exists. The two
 * weighting methods then update a bucket in place: one adds or removes a single record, and the
 * other folds in another bucket's totals.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.storage.DataTools;
import com.calrovia.dp.storage.TimeTool;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.tools.Tools;
import com.calrovia.dp.winter.DataFactory;
import com.calrovia.dp.winter.Id;

import java.util.Date;
import java.util.List;

/**
 * Fields are public and mutable. category selects the bucket width, and marTime is the bucket's
 * first second as computed by TimeUtil.
 */
public class WeightStat {
	
	// category 
	public final static int HOURS = 0;
	/**
	 * Only DAY, WEEK and MONTH (1, 2, 3) are matched when marTime is computed; any other category
	 * leaves marTime at 0.
	 */
	public final static int DAY = 1;
	public final static int WEEK = 2;
	public final static int MONTH = 3;

	/**
	 * The default is a generated id, but both record-based constructors replace it with a key
	 * built from category, bucket start and member.
	 */
	@Id
	public String id = Tools.generateId();
	public long marTime; //时间
	public String memberId; //用户ID
	public double avgWeight; //体重平均值
	public double avgBmi;	//BMI平均值
	public double avgPbf;	//体脂平均值
	public double avgBodyWater;	//水分平均值
	public double avgMuscle;	//肌肉平均值
	public double avgBone;	//骨量平均值
	
	public double maxWeight;	//体重最大值
	public double maxBmi;	//BMI最大值
	public double maxPbf;	//体脂最大值
	public double maxBodyWater;	//水分最大值
	public double maxMuscle;	//肌肉最大值
	public double maxBone;	//骨量最大值
	
	/**
	 * Minimums start at Double.MAX_VALUE so that the first value compared always replaces them;
	 * maximums start at the double default of 0.
	 */
	public double minWeight = Double.MAX_VALUE;	//体重最小值
	public double minBmi = Double.MAX_VALUE;	//BMI最小值
	public double minPbf = Double.MAX_VALUE;	//体脂最小值
	public double minBodyWater = Double.MAX_VALUE;	//水分最小值
	public double minMuscle = Double.MAX_VALUE;	//肌肉最小值
	public double minBone = Double.MAX_VALUE;	//骨量最小值
	
	public double sumWeight;	//体重总合
	public double sumBmi;	//BMI总合
	public double sumPbf;	//体脂总合
	public double sumBodyWater;	//水分总合
	public double sumMuscle;	//肌肉总合
	public double sumBone;	//骨量总合
	
	/**
	 * Counts every record in the bucket, including those with zero readings; weight averages
	 * divide by it.
	 */
	public int statCount;//统计数目
	public int category; //统计类型
	
	public int pbfCount;//体脂测量数
	
	public WeightStat() {
		
	}

	/**
	 * Seeds a bucket from one record: each average, maximum, minimum and sum equals that record's
	 * value and statCount is 1. The record's measurementDate must be non-null, because getTime is
	 * called on it directly.
	 */
	public WeightStat(WeightRecord w, int category) {
		long time = w.measurementDate.getTime();
		this.marTime= 0;
		// Snaps the record's time to the start of its day, week or month; other categories keep
		// marTime at 0.
		if(category == 1){
			this.marTime = TimeUtil.getFirstSecondInDay(time);
		}else if(category == 2){
			this.marTime = TimeUtil.getFirstSecondInWeek(time);
		}else if(category == 3){
			this.marTime = TimeUtil.getFirstSecondInMonth(time);
		}
		this.memberId = w.memberId;
		this.avgWeight = w.weight;
		this.avgBmi = w.bmi;
		this.avgPbf = w.pbf;
		this.avgBodyWater = w.bodyWater;
		this.avgMuscle = w.muscle;
		this.avgBone = w.bone;
		
		this.maxWeight = w.weight;
		this.maxBmi = w.bmi;
		this.maxPbf = w.pbf;
		this.maxBodyWater = w.bodyWater;
		this.maxMuscle = w.muscle;
		this.maxBone = w.bone;
		
		this.minWeight = w.weight;
		this.minBmi = w.bmi;
		this.minPbf = w.pbf;
		this.minBodyWater = w.bodyWater;
		this.minMuscle = w.muscle;
		this.minBone = w.bone;
		
		this.sumWeight = w.weight;
		this.sumBmi = w.bmi;
		this.sumPbf = w.pbf;
		this.sumBodyWater = w.bodyWater;
		this.sumMuscle = w.muscle;
		this.sumBone = w.bone;
		
		this.statCount = 1;
		this.category = category;
		
		// This key is deterministic, so the same member and bucket always get the same id. For
		// example, category 2, marTime 1000 and member "m1" give "C2T1000Mm1".
		id = "C"+ this.category +"T"+this.marTime+"M"+w.memberId;
	}
	
	/**
	 * The list must be non-empty, because its first record supplies the bucket time and the member
	 * part of the id, while the memberId field takes the parameter. A null first date leaves
	 * marTime at 0.
	 */
	public WeightStat(String memberId, List<WeightRecord> recordList, int category) {

		this.marTime = 0;
		Date date = recordList.get(0).measurementDate;
		if (date != null) {
			if (category == 1) {
				this.marTime = TimeUtil.getFirstSecondInDay(date.getTime());
			} else if (category == 2) {
				this.marTime = TimeUtil.getFirstSecondInWeek(date.getTime());
			} else if (category == 3) {
				this.marTime = TimeUtil.getFirstSecondInMonth(date.getTime());
			}
		}
		this.memberId = memberId;
		this.statCount = recordList.size();
		this.category = category;
		
		this.minWeight = Double.MAX_VALUE;
		this.minBmi = Double.MAX_VALUE;
		this.minPbf = Double.MAX_VALUE;
		this.minBodyWater = Double.MAX_VALUE;
		this.minMuscle = Double.MAX_VALUE;
		this.minBone = Double.MAX_VALUE;
		
		int bmiNum = 0;
		int pbfNum = 0;
		int bodyWaterNum = 0;
		int muscleNum = 0;
		int boneNum = 0;
		// Counts non-zero readings per measure for the averages below. Sums, maximums and minimums
		// still include zero readings, so a record with BMI 0 pulls minBmi down to 0.
		for (WeightRecord record : recordList) {
			if (record.bmi != 0) {
				bmiNum ++;
			}
			if (record.pbf != 0) {
				
				pbfNum++;
				
			}
			if (record.bodyWater != 0) {
				bodyWaterNum ++;
			}
			if (record.muscle != 0) {
				muscleNum ++;
			}
			if (record.bone != 0) {
				boneNum ++;
			}
			
			this.sumWeight += record.weight;
			this.sumBmi += record.bmi;
			this.sumPbf += record.pbf;
			this.sumBodyWater += record.bodyWater;
			this.sumMuscle += record.muscle;
			this.sumBone += record.bone;
			
			this.maxWeight = record.weight > this.maxWeight ? record.weight : this.maxWeight;
			this.minWeight = record.weight < this.minWeight ? record.weight : this.minWeight;
			
			this.maxBmi = record.bmi > this.maxBmi ? record.bmi : this.maxBmi;
			this.minBmi = record.bmi < this.minBmi ? record.bmi : this.minBmi;
			
			this.maxPbf = record.pbf > this.maxPbf ? record.pbf : this.maxPbf;
			this.minPbf = record.pbf < this.minPbf ? record.pbf : this.minPbf;
			
			this.maxBodyWater = record.bodyWater > this.maxBodyWater ? record.bodyWater : this.maxBodyWater;
			this.minBodyWater = record.bodyWater < this.minBodyWater ? record.bodyWater : this.minBodyWater;
			
			this.maxMuscle = record.muscle > this.maxMuscle ? record.muscle : this.maxMuscle;
			this.minMuscle = record.muscle < this.minMuscle ? record.muscle : this.minMuscle;
			
			this.maxBone = record.bone > this.maxBone ? record.bone : this.maxBone;
			this.minBone = record.bone < this.minBone ? record.bone : this.minBone;
			
		}
		
		// Weight divides by every record, the other measures by their non-zero counts. For
		// example, BMI values 20, 0 and 22 give a sum of 42 over bmiNum 2, so the average is 21. A
		// measure with no non-zero reading keeps an average of 0.
		this.avgWeight = DataTools.getInterceptValue(this.sumWeight / this.statCount);
		if (bmiNum != 0) {
			this.avgBmi = DataTools.getInterceptValue(this.sumBmi / bmiNum);
		}
		if (pbfNum != 0) {
			this.avgPbf = DataTools.getInterceptValue(this.sumPbf / pbfNum);
			
		}
		if (bodyWaterNum != 0) {
			this.avgBodyWater = DataTools.getInterceptValue(this.sumBodyWater / bodyWaterNum);
		}
		if (muscleNum != 0) {
			this.avgMuscle = DataTools.getInterceptValue(this.sumMuscle / muscleNum);
		}
		if (boneNum != 0) {
			this.avgBone = DataTools.getInterceptValue(this.sumBone / boneNum);
		}
		
		id = "C" + category + "T" + marTime + "M" + recordList.get(0).memberId;
	}
	
	/**
	 * Copies the row at the cursor's current position into a new instance; the column names match
	 * the field names.
	 */
	public static WeightStat parse(Cursor c) {
		WeightStat w = new WeightStat();
		w.id = c.getString(c.getColumnIndex("id"));
		w.marTime = c.getLong(c.getColumnIndex("marTime"));
		w.memberId = c.getString(c.getColumnIndex("memberId"));
		w.avgWeight = c.getDouble(c.getColumnIndex("avgWeight"));
		w.avgBmi = c.getDouble(c.getColumnIndex("avgBmi"));
		w.avgPbf = c.getDouble(c.getColumnIndex("avgPbf"));
		w.avgBodyWater = c.getDouble(c.getColumnIndex("avgBodyWater"));
		w.avgMuscle = c.getDouble(c.getColumnIndex("avgMuscle"));
		w.avgBone = c.getDouble(c.getColumnIndex("avgBone"));

		w.maxWeight = c.getDouble(c.getColumnIndex("maxWeight"));
		w.maxBmi = c.getDouble(c.getColumnIndex("maxBmi"));
		w.maxPbf = c.getDouble(c.getColumnIndex("maxPbf"));
		w.maxBodyWater = c.getDouble(c.getColumnIndex("maxBodyWater"));
		w.maxMuscle = c.getDouble(c.getColumnIndex("maxMuscle"));
		w.maxBone = c.getDouble(c.getColumnIndex("maxBone"));
		
		w.minWeight = c.getDouble(c.getColumnIndex("minWeight"));
		w.minBmi = c.getDouble(c.getColumnIndex("minBmi"));
		w.minPbf = c.getDouble(c.getColumnIndex("minPbf"));
		w.minBodyWater = c.getDouble(c.getColumnIndex("minBodyWater"));
		w.minMuscle = c.getDouble(c.getColumnIndex("minMuscle"));
		w.minBone = c.getDouble(c.getColumnIndex("minBone"));
		
		w.sumWeight = c.getDouble(c.getColumnIndex("sumWeight"));
		w.sumBmi = c.getDouble(c.getColumnIndex("sumBmi"));
		w.sumPbf = c.getDouble(c.getColumnIndex("sumPbf"));
		w.sumBodyWater = c.getDouble(c.getColumnIndex("sumBodyWater"));
		w.sumMuscle = c.getDouble(c.getColumnIndex("sumMuscle"));
		w.sumBone = c.getDouble(c.getColumnIndex("sumBone"));
		
		w.statCount =  c.getInt(c.getColumnIndex("statCount"));
		w.category =  c.getInt(c.getColumnIndex("category"));
		return w;
	}
	
	/**
	 * 统计数据信息
	 * 
	 * @param memberId
	 * @param time
	 * @param category
	 * @return
	 */
	public static WeightStat statsWeightStat(String memberId, long time,
			int category) {
		// startTime and endTime are the bucket's first and last second as TimeTool strings, and
		// the SQL compares them as text. mtime is the bucket start that becomes marTime. Other
		// categories leave both bounds null and mtime at 0.
		String startTime = null, endTime = null;
		long mtime = 0;
		if (category == 1) {

			mtime = TimeUtil.getFirstSecondInDay(time);
			startTime = TimeTool.DateToString(new Date(mtime), 1);
			endTime = TimeTool.DateToString(new Date(
					TimeUtil.getLastSecondInDay(time)), 1);
		} else if (category == 2) {
			mtime = TimeUtil.getFirstSecondInWeek(time);
			startTime = TimeTool.DateToString(new Date(mtime), 1);
			endTime = TimeTool.DateToString(new Date(
					TimeUtil.getLastSecondInWeek(time)), 1);
		} else if (category == 3) {
			mtime = TimeUtil.getFirstSecondInMonth(time);
			startTime = TimeTool.DateToString(new Date(mtime), 1);
			endTime = TimeTool.DateToString(new Date(
					TimeUtil.getLastSecondInMonth(time)), 1);
		}

		// These fallback values of 1 stay if the query returns no cursor or no row, while
		// statCount falls back to 0.
		double maxWeight = 1, maxPbf = 1, maxBmi = 1, maxBodyWater = 1, maxMuscle = 1, maxBone = 1;
		double avgWeight = 1, avgBmi = 1;
		double minWeight = 1, minPbf = 1, minBmi = 1, minBodyWater = 1, minMuscle = 1, minBone = 1;
		double sumWeight = 1, sumPbf = 1, sumBmi = 1, sumBodyWater = 1, sumMuscle = 1, sumBone = 1;
		int statCount = 0;
		
		// 转义单引号，防止SQL注入
		String safeMemberId = memberId == null ? null : memberId.replace("'", "''");
		
		// Returns one row of aggregates in a fixed column order, and the indexes 0 to 24 read
		// below must follow it. Note that pbf comes before bmi in this list.
		String col1 = "select max(weight),max(pbf),max(bmi),max(bodyWater),max(muscle),max(bone),avg(weight),avg(pbf),avg(bmi),avg(bodyWater),avg(muscle),avg(bone),min(weight),min(pbf),min(bmi),min(bodyWater),min(muscle),min(bone), sum(weight),sum(pbf),sum(bmi),sum(bodyWater),sum(muscle),sum(bone),count(weight) ";
		// Matches only undeleted records of this member. The comparisons are strict, so a record
		// stamped exactly at the first or last second of the bucket is not matched.
		String tb = "from( select * from " + WeightRecord.class.getSimpleName()
				+ " where " + "memberId = '" + safeMemberId + "' and deleted = 0 "
				+ "and  (" + "measurementDate > '" + startTime + "' and "
				+ " measurementDate <'" + endTime + "' ));";
		
		String sql = col1+tb;
		Cursor cursor = DataFactory.getInstance(
				BasisLocalData.getInstance().myContext)
				.query(sql);
		
		if (cursor != null) {
			// An aggregate query yields a single row, so moveToLast lands on it; count(weight)
			// gives 0 when no record matches.
			if (cursor.moveToLast()) {
				maxWeight = cursor.getDouble(0);
				maxPbf = cursor.getDouble(1);
				maxBmi = cursor.getDouble(2);
				maxBodyWater = cursor.getDouble(3);
				maxMuscle = cursor.getDouble(4);
				maxBone = cursor.getDouble(5);

				// Only the weight and BMI averages are kept from this query. The other four
				// averages come from the second query, which keeps only records with non-zero pbf.
				avgWeight = cursor.getDouble(6);
				cursor.getDouble(7);
				avgBmi = cursor.getDouble(8);
				cursor.getDouble(9);
				cursor.getDouble(10);
				cursor.getDouble(11);

				minWeight = cursor.getDouble(12);
				minPbf = cursor.getDouble(13);
				minBmi = cursor.getDouble(14);
				minBodyWater = cursor.getDouble(15);
				minMuscle = cursor.getDouble(16);
				minBone = cursor.getDouble(17);

				sumWeight = cursor.getDouble(18);
				sumPbf = cursor.getDouble(19);
				sumBmi = cursor.getDouble(20);
				sumBodyWater = cursor.getDouble(21);
				sumMuscle = cursor.getDouble(22);
				sumBone = cursor.getDouble(23);

				statCount = cursor.getInt(24);

			}
			cursor.close();
		}
		
		
		//计算脂肪
		double avgWeightPbf = 0, avgWeightBodyWater = 0, avgWeightMuscle = 0, avgWeightBone = 0;
		// Averages body fat, body water, muscle and bone over records with non-zero pbf in the
		// same range. For example, pbf values 20, 0 and 24 average 22 here instead of 14.67.
		String colpbf = "select avg(pbf),avg(bodyWater),avg(muscle),avg(bone) ";
		String tbpbf = "from " + WeightRecord.class.getSimpleName()
				+ " where " + "memberId = '" + safeMemberId + "' and deleted = 0 "
				+ "and pbf != 0 and" + " (measurementDate > '" + startTime
				+ "' and " + " measurementDate <'" + endTime 
				+ "' );";
		
		String sqlpbf = colpbf + tbpbf;
		cursor = DataFactory.getInstance(
				BasisLocalData.getInstance().myContext)
				.query(sqlpbf);

		// 获取最后一条记录
		if (cursor != null) {

			if (cursor.moveToLast()) {
				avgWeightPbf = cursor.getDouble(0);
				avgWeightBodyWater = cursor.getDouble(1);
				avgWeightMuscle = cursor.getDouble(2);
				avgWeightBone = cursor.getDouble(3);

			}
			cursor.close();
		}
		
		
		WeightStat statistics = null;
		// Looks up the stored bucket for this member, bucket start and category so that its id is
		// kept. If several rows match, the last one read is used.
		String sql1 = "select * from " + WeightStat.class.getSimpleName()
	            + " where " + "memberId = '"
	            + safeMemberId + "' and  marTime = " + mtime + " and category = "
	            + category;

		Cursor cursor1 = DataFactory.getInstance(BasisLocalData.getInstance().myContext).query(sql1);
	    if (cursor1 != null) {
	        while (cursor1.moveToNext()) {
	            statistics = parse(cursor1);

	        }
	        cursor1.close();
	    }
	    
	    // When no bucket is stored, a fresh instance gets a generated id rather than the category,
	    // time and member key built by the constructors.
	    if (statistics == null) {
	    	statistics = new WeightStat();
	    	statistics.id = Tools.generateId();
	    }

		// Every statistic is overwritten from the query results, so only the id survives from a
		// stored row.
		statistics.marTime = mtime;
		statistics.memberId = memberId;

		// Each value passes through DataTools.getInterceptValue; statCount and category are copied
		// as they are.
		statistics.avgWeight = DataTools.getInterceptValue(avgWeight);
		statistics.avgBmi = DataTools.getInterceptValue(avgBmi);
		statistics.avgPbf = DataTools.getInterceptValue(avgWeightPbf);
		statistics.avgBodyWater = DataTools.getInterceptValue(avgWeightBodyWater);
		statistics.avgMuscle = DataTools.getInterceptValue(avgWeightMuscle);
		statistics.avgBone = DataTools.getInterceptValue(avgWeightBone);

		statistics.maxWeight = DataTools.getInterceptValue(maxWeight);
		statistics.maxBmi = DataTools.getInterceptValue(maxBmi);
		statistics.maxPbf = DataTools.getInterceptValue(maxPbf);
		statistics.maxBodyWater = DataTools.getInterceptValue(maxBodyWater);
		statistics.maxMuscle = DataTools.getInterceptValue(maxMuscle);
		statistics.maxBone = DataTools.getInterceptValue(maxBone);

		statistics.minWeight = DataTools.getInterceptValue(minWeight);
		statistics.minBmi = DataTools.getInterceptValue(minBmi);
		statistics.minPbf = DataTools.getInterceptValue(minPbf);
		statistics.minBodyWater = DataTools.getInterceptValue(minBodyWater);
		statistics.minMuscle = DataTools.getInterceptValue(minMuscle);
		statistics.minBone = DataTools.getInterceptValue(minBone);

		statistics.sumWeight = DataTools.getInterceptValue(sumWeight);
		statistics.sumBmi = DataTools.getInterceptValue(sumBmi);
		statistics.sumPbf = DataTools.getInterceptValue(sumPbf);
		statistics.sumBodyWater = DataTools.getInterceptValue(sumBodyWater);
		statistics.sumMuscle = DataTools.getInterceptValue(sumMuscle);
		statistics.sumBone = DataTools.getInterceptValue(sumBone);

		statistics.statCount = statCount;
		statistics.category = category;

		return statistics;
	}



	/**
	 * Lists every field except pbfCount.
	 */
	@Override
	public String toString() {
		return "WeightStat [id=" + id + ", marTime=" + marTime + ", memberId="
				+ memberId + ", avgWeight=" + avgWeight + ", avgBmi=" + avgBmi
				+ ", avgPbf=" + avgPbf + ", avgBodyWater=" + avgBodyWater
				+ ", avgMuscle=" + avgMuscle + ", avgBone=" + avgBone
				+ ", maxWeight=" + maxWeight + ", maxBmi=" + maxBmi
				+ ", maxPbf=" + maxPbf + ", maxBodyWater=" + maxBodyWater
				+ ", maxMuscle=" + maxMuscle + ", maxBone=" + maxBone
				+ ", minWeight=" + minWeight + ", minBmi=" + minBmi
				+ ", minPbf=" + minPbf + ", minBodyWater=" + minBodyWater
				+ ", minMuscle=" + minMuscle + ", minBone=" + minBone
				+ ", sumWeight=" + sumWeight + ", sumBmi=" + sumBmi
				+ ", sumPbf=" + sumPbf + ", sumBodyWater=" + sumBodyWater
				+ ", sumMuscle=" + sumMuscle + ", sumBone=" + sumBone
				+ ", statCount=" + statCount + ", category=" + category + "]";
	}
	
	/**
	 * 统计数据信息 type:0叠加 1检查并计算
	 * @param type 
	 */
	public WeightStat weighting(WeightRecord wr, int type) {
		// Type 0 adds one record to the totals, and type 1 removes one; any other type returns
		// this unchanged. Unlike the constructors, the averages here are not passed through
		// DataTools.getInterceptValue.
		if (type == 0) {
			
			this.statCount ++;
			this.sumWeight += wr.weight;
			this.sumBmi += wr.bmi;
			this.sumPbf += wr.pbf;
			this.sumBodyWater += wr.bodyWater;
			this.sumMuscle += wr.muscle;
			this.sumBone += wr.bone;

			// As in the list constructor, weight divides by statCount and the other measures by
			// their non-zero readings; a zero reading leaves that average as it was.
			this.avgWeight = this.sumWeight / this.statCount;
			if (wr.bmi != 0) {
				this.avgBmi = nonZeroAverage(this.sumBmi - wr.bmi, this.avgBmi, this.sumBmi, 1);
			}
			if (wr.pbf != 0) {
				this.avgPbf = nonZeroAverage(this.sumPbf - wr.pbf, this.avgPbf, this.sumPbf, 1);
			}
			if (wr.bodyWater != 0) {
				this.avgBodyWater = nonZeroAverage(this.sumBodyWater - wr.bodyWater, this.avgBodyWater, this.sumBodyWater, 1);
			}
			if (wr.muscle != 0) {
				this.avgMuscle = nonZeroAverage(this.sumMuscle - wr.muscle, this.avgMuscle, this.sumMuscle, 1);
			}
			if (wr.bone != 0) {
				this.avgBone = nonZeroAverage(this.sumBone - wr.bone, this.avgBone, this.sumBone, 1);
			}

			// Maximums of the non-weight measures ignore zero readings, but the minimums below
			// take them into account. A record without body fat therefore sets minPbf to 0.
			this.maxWeight = wr.weight > this.maxWeight ? wr.weight : this.maxWeight;
			if (wr.bmi != 0) {
				this.maxBmi = wr.bmi > this.maxBmi ? wr.bmi : this.maxBmi;
			}
			if (wr.pbf != 0) {
				this.maxPbf = wr.pbf > this.maxPbf ? wr.pbf : this.maxPbf;
			}
			if (wr.bodyWater != 0) {
				this.maxBodyWater = wr.bodyWater > this.maxBodyWater ? wr.bodyWater : this.maxBodyWater;
			}
			if (wr.muscle != 0) {
				this.maxMuscle = wr.muscle > this.maxMuscle ? wr.muscle : this.maxMuscle;
			}
			if (wr.bone != 0) {
				this.maxBone = wr.bone > this.maxBone ? wr.bone : this.maxBone;
			}

			
			this.minWeight = wr.weight < this.minWeight ? wr.weight : this.minWeight;
			this.minBmi = wr.bmi < this.minBmi ? wr.bmi : this.minBmi;
			this.minPbf = wr.pbf < this.minPbf ? wr.pbf : this.minPbf;
			this.minBodyWater = wr.bodyWater < this.minBodyWater ? wr.bodyWater : this.minBodyWater;
			this.minMuscle = wr.muscle < this.minMuscle ? wr.muscle : this.minMuscle;
			this.minBone = wr.bone < this.minBone ? wr.bone : this.minBone;
			
		} else if (type == 1) {//删除后的检查更新
			
			// Removes a record that was counted earlier. If statCount reaches 0, the double
			// division below makes avgWeight NaN rather than throwing.
			this.statCount --;
			this.sumWeight -= wr.weight;
			this.sumBmi -= wr.bmi;
			this.sumPbf -= wr.pbf;
			this.sumBodyWater -= wr.bodyWater;
			this.sumMuscle -= wr.muscle;
			this.sumBone -= wr.bone;

			this.avgWeight = this.sumWeight / this.statCount;
			// An average is recomputed only when the removed record had a non-zero value for that
			// measure, over the non-zero readings that are left.
			if (wr.bmi != 0) {
				this.avgBmi = nonZeroAverage(this.sumBmi + wr.bmi, this.avgBmi, this.sumBmi, -1);
			}
			if (wr.pbf != 0) {
				this.avgPbf = nonZeroAverage(this.sumPbf + wr.pbf, this.avgPbf, this.sumPbf, -1);
			}
			if (wr.bodyWater != 0) {
				this.avgBodyWater = nonZeroAverage(this.sumBodyWater + wr.bodyWater, this.avgBodyWater, this.sumBodyWater, -1);
			}
			if (wr.muscle != 0) {
				this.avgMuscle = nonZeroAverage(this.sumMuscle + wr.muscle, this.avgMuscle, this.sumMuscle, -1);
			}
			if (wr.bone != 0) {
				this.avgBone = nonZeroAverage(this.sumBone + wr.bone, this.avgBone, this.sumBone, -1);
			}
			
			// Maximums and minimums cannot be undone from the removed value alone, so they are read
			// again from this member's stored records in the same bucket.
			WeightStat current = statsWeightStat(this.memberId, this.marTime, this.category);
			this.maxWeight = current.maxWeight;
			this.maxBmi = current.maxBmi;
			this.maxPbf = current.maxPbf;
			this.maxBodyWater = current.maxBodyWater;
			this.maxMuscle = current.maxMuscle;
			this.maxBone = current.maxBone;
			this.minWeight = current.minWeight;
			this.minBmi = current.minBmi;
			this.minPbf = current.minPbf;
			this.minBodyWater = current.minBodyWater;
			this.minMuscle = current.minMuscle;
			this.minBone = current.minBone;
		}

		return this;
	}
	
	/**
	 * The average over non-zero readings once one is added (step 1) or removed (step -1). Their
	 * number is not stored, so it is taken from the old sum and average; none left gives 0.
	 */
	private static double nonZeroAverage(double oldSum, double oldAvg, double newSum, int step) {
		// Recovers the count as oldSum / oldAvg rounded. For example, a sum of 40 at an average of
		// 20 gives 2; adding 30 makes newSum 70 over a count of 3, so the average is 23.33.
		// Removing that 30 again gives round(70 / 23.33) = 3, minus 1, so 40 / 2 = 20. An old
		// average of 0 counts as no readings.
		long count = (oldAvg == 0 ? 0 : Math.round(oldSum / oldAvg)) + step;
		return count > 0 ? newSum / count : 0;
	}

	/**
	 * Folds another bucket into this one: counts and sums add, and maximums and minimums take the
	 * more extreme value. Every average here divides by the combined statCount, zero readings
	 * included, unlike the list constructor. For example, BMI sums of 42 over 2 records and 0 over
	 * 1 record give avgBmi 14.
	 */
	public WeightStat weighting(WeightStat ws) {
		this.statCount += ws.statCount;
		this.sumWeight += ws.sumWeight;
		this.sumBmi += ws.sumBmi;
		this.sumPbf += ws.sumPbf;
		this.sumBodyWater += ws.sumBodyWater;
		this.sumMuscle += ws.sumMuscle;
		this.sumBone += ws.sumBone;

		this.avgWeight = this.sumWeight / this.statCount;
		this.avgBmi = this.sumBmi / this.statCount;
		this.avgPbf = this.sumPbf / this.statCount;
		this.avgBodyWater = this.sumBodyWater / this.statCount;
		this.avgMuscle = this.sumMuscle / this.statCount;
		this.avgBone = this.sumBone / this.statCount;

		this.maxWeight = ws.maxWeight > this.maxWeight ? ws.maxWeight : this.maxWeight;
		this.maxBmi = ws.maxBmi > this.maxBmi ? ws.maxBmi : this.maxBmi;
		this.maxPbf = ws.maxPbf > this.maxPbf ? ws.maxPbf : this.maxPbf;
		this.maxBodyWater = ws.maxBodyWater > this.maxBodyWater ? ws.maxBodyWater : this.maxBodyWater;
		this.maxMuscle = ws.maxMuscle > this.maxMuscle ? ws.maxMuscle : this.maxMuscle;
		this.maxBone = ws.maxBone > this.maxBone ? ws.maxBone : this.maxBone;

		this.minWeight = ws.minWeight < this.minWeight ? ws.minWeight : this.minWeight;
		this.minBmi = ws.minBmi < this.minBmi ? ws.minBmi : this.minBmi;
		this.minPbf = ws.minPbf < this.minPbf ? ws.minPbf : this.minPbf;
		this.minBodyWater = ws.minBodyWater < this.minBodyWater ? ws.minBodyWater : this.minBodyWater;
		this.minMuscle =  ws.minMuscle < this.minMuscle ? ws.minMuscle : this.minMuscle;
		this.minBone = ws.minBone < this.minBone ? ws.minBone : this.minBone;
		
		return this;

	}
}
