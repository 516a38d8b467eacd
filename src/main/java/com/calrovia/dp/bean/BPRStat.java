/*
 * Holds blood-pressure aggregates for one member over one period: the average, maximum, minimum
 * and sum of systolic pressure, diastolic pressure and heart rate, plus a reading count. An
 * instance can be built from a list of BPRecord readings or from a single reading, loaded from a
 * cursor row, or recomputed by statsBPRStat. statsBPRStat runs SQL over the BPRecord table and
 * writes the result onto any stored BPRStat row with the same member, period start and category.
 * The two weighting methods change an aggregate in place, either merging another aggregate or
 * adding or removing one reading, and removing a reading calls statsBPRStat, so it reads the
 * database. Sums and the count are kept so that averages can be recomputed without the original
 * readings.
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

public class BPRStat {

    /**
     * Category codes. DAY, WEEK and MONTH each pick a period start in the constructors and in
     * statsBPRStat; HOURS, or any other value, matches no branch, so the period start stays 0.
     */
    public static final int HOURS = 0;
    public static final int DAY = 1;
    public static final int WEEK = 2;
    public static final int MONTH = 3;
    /**
     * This generated id is replaced by the list and single-record constructors with a key built
     * from category, period start and member, so two aggregates for the same member, period and
     * category get equal ids.
     */
    @Id
    public String id = Tools.generateId();
    public String memberId;
    /**
     * Start of the period in milliseconds, as returned by the TimeUtil first-second helpers; it is
     * passed to new Date(t) in statsBPRStat.
     */
    public long marTime;
    public double avgSystolicPressure;//收缩压
    public double avgDiastolicPressure;//舒张压
    public double avgHheartRate;//心率

    public double maxSystolicPressure;//收缩压
    public double maxDiastolicPressure;//舒张压
    public double maxHheartRate;//心率

    /**
     * Minimums start at Double.MAX_VALUE, so the first reading compared in the list constructor or
     * in weighting always replaces them.
     */
    public double minSystolicPressure = Double.MAX_VALUE;//收缩压
    public double minDiastolicPressure = Double.MAX_VALUE;//舒张压
    public double minHheartRate = Double.MAX_VALUE;//心率

    /**
     * Sums are kept beside the averages so that weighting can compute a new average as (sum plus
     * or minus value) / count.
     */
    public double sumSystolicPressure;//收缩压
    public double sumDiastolicPressure;//舒张压
    public double sumHheartRate;//心率

    public int statCount;

    public int category;

    /**
     * Leaves every field at its default; parse and statsBPRStat fill the fields afterwards.
     */
    public BPRStat() {
        super();
    }

    /**
     * Aggregates a list of readings, which must not be empty because get(0) throws
     * IndexOutOfBoundsException. The period start comes from the first record only, and the other
     * records are not checked against it.
     */
    public BPRStat(String memberId, List<BPRecord> records, int category) {


        Date date = records.get(0).measurementDate;
        long time = 0;
        // With a null first measurementDate, or with the HOURS category, marTime stays 0.
        if (date != null) {
            if (category == DAY) {
                time = TimeUtil.getFirstSecondInDay(date.getTime());
            } else if (category == WEEK) {
                time = TimeUtil.getFirstSecondInWeek(date.getTime());
            } else if (category == MONTH) {
                time = TimeUtil.getFirstSecondInMonth(date.getTime());
            }
        }

        this.marTime = time;
        this.memberId = memberId;
        this.statCount = records.size();
        this.category = category;
        // Each reading adds to the sums and can raise a maximum or lower a minimum. Maximums start
        // at 0 and minimums start at Double.MAX_VALUE, so the first reading sets the minimums.
        for (BPRecord record : records) {

            this.sumSystolicPressure += record.systolicPressure;
            this.sumDiastolicPressure += record.diastolicPressure;
            this.sumHheartRate += record.heartRate;

            if (record.systolicPressure > maxSystolicPressure) {
                maxSystolicPressure = record.systolicPressure;
            }

            if (record.systolicPressure < minSystolicPressure) {
                minSystolicPressure = record.systolicPressure;
            }

            if (record.diastolicPressure > maxDiastolicPressure) {
                maxDiastolicPressure = record.diastolicPressure;
            }

            if (record.diastolicPressure < minDiastolicPressure) {
                minDiastolicPressure = record.diastolicPressure;
            }

            if (record.heartRate > maxHheartRate) {
                maxHheartRate = record.heartRate;
            }

            if (record.heartRate < minHheartRate) {
                minHheartRate = record.heartRate;
            }
        }

        // Only the averages go through getInterceptValue; sums, maximums and minimums keep their
        // raw values. For example, systolic readings 120 and 130 give a sum of 250, a count of 2,
        // and an average derived from 125.0.
        this.avgSystolicPressure = DataTools.getInterceptValue(sumSystolicPressure / statCount);
        this.avgDiastolicPressure = DataTools.getInterceptValue(sumDiastolicPressure / statCount);
        this.avgHheartRate = DataTools.getInterceptValue(sumHheartRate / statCount);
        // The key uses the first record's memberId, not the memberId parameter. For example,
        // category DAY, period start t and member m1 give "C1T" + t + "Mm1".
        String id2 = "C" + category + "T" + marTime + "M" + records.get(0).memberId;
        this.id = id2;
    }


    /**
     * Builds a count-1 aggregate from one reading, so the average, maximum, minimum and sum of
     * each measure all equal that reading's value after getInterceptValue. measurementDate must be
     * non-null, or getTime throws NullPointerException.
     */
    public BPRStat(BPRecord record, int category) {
        long time = record.measurementDate.getTime();
        long time2 = 0;
        if (category == DAY) {
            time2 = TimeUtil.getFirstSecondInDay(time);
        } else if (category == WEEK) {
            time2 = TimeUtil.getFirstSecondInWeek(time);
        } else if (category == MONTH) {
            time2 = TimeUtil.getFirstSecondInMonth(time);
        }
        this.marTime = time2;
        this.id = "C" + category + "T" + marTime + "M" + record.memberId;
        this.memberId = record.memberId;
        this.avgSystolicPressure = DataTools.getInterceptValue(record.systolicPressure);
        this.avgDiastolicPressure = DataTools.getInterceptValue(record.diastolicPressure);
        this.avgHheartRate = DataTools.getInterceptValue(record.heartRate);

        this.maxSystolicPressure = DataTools.getInterceptValue(record.systolicPressure);
        this.maxDiastolicPressure = DataTools.getInterceptValue(record.diastolicPressure);
        this.maxHheartRate = DataTools.getInterceptValue(record.heartRate);

        this.minSystolicPressure = DataTools.getInterceptValue(record.systolicPressure);
        this.minDiastolicPressure = DataTools.getInterceptValue(record.diastolicPressure);
        this.minHheartRate = DataTools.getInterceptValue(record.heartRate);

        this.sumSystolicPressure = DataTools.getInterceptValue(record.systolicPressure);
        this.sumDiastolicPressure = DataTools.getInterceptValue(record.diastolicPressure);
        this.sumHheartRate = DataTools.getInterceptValue(record.heartRate);

        this.statCount = 1;

        this.category = category;


    }

    /**
     * Reads the cursor's current row by column name without moving the cursor, so the caller must
     * position it on a row that has every listed column.
     */
    public static BPRStat parse(Cursor cursor) {
        BPRStat stat = new BPRStat();

        stat.marTime = cursor.getLong(cursor.getColumnIndex("marTime"));
        stat.id = cursor.getString(cursor.getColumnIndex("id"));
        stat.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
        stat.avgSystolicPressure = cursor.getDouble(cursor.getColumnIndex("avgSystolicPressure"));
        stat.avgDiastolicPressure = cursor.getDouble(cursor.getColumnIndex("avgDiastolicPressure"));
        stat.avgHheartRate = cursor.getDouble(cursor.getColumnIndex("avgHheartRate"));
        stat.maxSystolicPressure = cursor.getDouble(cursor.getColumnIndex("maxSystolicPressure"));
        stat.maxDiastolicPressure = cursor.getDouble(cursor.getColumnIndex("maxDiastolicPressure"));
        stat.maxHheartRate = cursor.getDouble(cursor.getColumnIndex("maxHheartRate"));
        stat.minSystolicPressure = cursor.getDouble(cursor.getColumnIndex("minSystolicPressure"));
        stat.minDiastolicPressure = cursor.getDouble(cursor.getColumnIndex("minDiastolicPressure"));
        stat.minHheartRate = cursor.getDouble(cursor.getColumnIndex("minHheartRate"));
        stat.sumSystolicPressure = cursor.getDouble(cursor.getColumnIndex("sumSystolicPressure"));
        stat.sumDiastolicPressure = cursor.getDouble(cursor.getColumnIndex("sumDiastolicPressure"));
        stat.sumHheartRate = cursor.getDouble(cursor.getColumnIndex("sumHheartRate"));
        stat.statCount = cursor.getInt(cursor.getColumnIndex("statCount"));
        stat.category = cursor.getInt(cursor.getColumnIndex("category"));

        return stat;
    }

    /**
     * 根据时间戳，统计对应时间内的记录。
     *
     * @param time     时间戳
     * @param category 所做的统计类型：
     */
    public static BPRStat statsBPRStat(String memberId, long time, int category) {
        // 获取数据
        String startTimeSql = "";
        String endTimeSql = "";
        long t = 0;
        // Works out the period start t and formats the first and last second of the period with
        // TimeTool format 1, the same format BPRecord uses for measurementDate. For HOURS, or any
        // other category, both bounds stay empty strings and t stays 0.
        if (category == BPRStat.DAY) {
            t = TimeUtil.getFirstSecondInDay(time);
            startTimeSql = TimeTool.DateToString(new Date(t), 1);
            endTimeSql = TimeTool.DateToString(new Date(TimeUtil.getLastSecondInDay(time)), 1);
        } else if (category == BPRStat.WEEK) {
            t = TimeUtil.getFirstSecondInWeek(time);
            startTimeSql = TimeTool.DateToString(new Date(t), 1);
            endTimeSql = TimeTool.DateToString(new Date(TimeUtil.getLastSecondInWeek(time)),
                    1);
        } else if (category == BPRStat.MONTH) {
            t = TimeUtil.getFirstSecondInMonth(time);
            startTimeSql = TimeTool.DateToString(new Date(t), 1);
            endTimeSql = TimeTool.DateToString(new Date(TimeUtil.getLastSecondInMonth(time)), 1);
        }

        // escape quotes so the member id cannot break out of the SQL literal
        String escapedMemberId = memberId == null ? null : memberId.replace("'", "''");

        // Both bounds are strict, so a reading stamped exactly at the formatted first or last
        // second is left out. Rows with deleted not equal to 0 are also left out.
        String sql2 = "select max(systolicPressure),max(diastolicPressure),max(heartRate),min(systolicPressure),min(diastolicPressure),min(heartRate),avg(systolicPressure),avg(diastolicPressure)" +
                ",avg(heartRate),sum(systolicPressure),sum(diastolicPressure),sum(heartRate),count(systolicPressure) from( select *from BPRecord " +
                "where memberId = '" + escapedMemberId + "' and deleted = 0 and  (measurementDate > '" + startTimeSql + "' and  measurementDate <'" + endTimeSql + "' ));";
        Cursor cursor = DataFactory.getInstance(BasisLocalData.getInstance().myContext).query(sql2);

        // These 1.0 values and the count of 1 survive only when the query returns a null cursor or
        // no row. If the cursor has a row, every value is overwritten.
        double maxSyst = 1.0;
        double maxDia = 1.0;
        double maxHeart = 1.0;

        double minSyst = 1.0;
        double minDia = 1.0;
        double minHeart = 1.0;

        double avgSyst = 1.0;
        double avgDia = 1.0;
        double avgHeart = 1.0;

        double sumSyst = 1.0;
        double sumDia = 1.0;
        double sumHeart = 1.0;

        int count = 1;

        if (cursor != null) {
            // An aggregate query without GROUP BY yields exactly one row, so moveToLast lands on
            // it. When no reading matches, count(systolicPressure) reads as 0.
            if (cursor.moveToLast()) {
                maxSyst = cursor.getDouble(0);
                maxDia = cursor.getDouble(1);
                maxHeart = cursor.getDouble(2);

                minSyst = cursor.getDouble(3);
                minDia = cursor.getDouble(4);
                minHeart = cursor.getDouble(5);

                avgSyst = cursor.getDouble(6);
                avgDia = cursor.getDouble(7);
                avgHeart = cursor.getDouble(8);

                sumSyst = cursor.getDouble(9);
                sumDia = cursor.getDouble(10);
                sumHeart = cursor.getDouble(11);

                count = cursor.getInt(12);
            }
            cursor.close();
        }

        // Looks up a stored aggregate with the same member, period start and category. If several
        // rows match, the loop keeps the last one parsed.
        String sql = "select * from " + BPRStat.class.getSimpleName() + " where memberId = '" + escapedMemberId + "'" +
                " and  marTime = " + t + " and category = " + category;

        cursor = DataFactory.getInstance(BasisLocalData.getInstance().myContext).query(sql);

        BPRStat stat = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                stat = parse(cursor);
            }
            cursor.close();
        }

        // With no stored row, a new random id is used; otherwise the stored id is kept. The
        // aggregate is only returned here, not written back.
        if (stat == null) {
            stat = new BPRStat();
            stat.id = Tools.generateId();
        }

        // Every value from the stored row except id is overwritten with the freshly computed
        // figures. The count is stored as read, without getInterceptValue.
        stat.marTime = t;
        stat.memberId = memberId;
        stat.avgSystolicPressure = DataTools.getInterceptValue(avgSyst);
        stat.avgDiastolicPressure = DataTools.getInterceptValue(avgDia);
        stat.avgHheartRate = DataTools.getInterceptValue(avgHeart);

        stat.maxSystolicPressure = DataTools.getInterceptValue(maxSyst);
        stat.maxDiastolicPressure = DataTools.getInterceptValue(maxDia);
        stat.maxHheartRate = DataTools.getInterceptValue(maxHeart);

        stat.minSystolicPressure = DataTools.getInterceptValue(minSyst);
        stat.minDiastolicPressure = DataTools.getInterceptValue(minDia);
        stat.minHheartRate = DataTools.getInterceptValue(minHeart);

        stat.sumSystolicPressure = DataTools.getInterceptValue(sumSyst);
        stat.sumDiastolicPressure = DataTools.getInterceptValue(sumDia);
        stat.sumHheartRate = DataTools.getInterceptValue(sumHeart);

        stat.statCount = count;

        stat.category = category;
        return stat;

    }

    /**
     * 加权值
     */
    public BPRStat weighting(BPRStat summary) {
        // The count is updated first, and the averages are then computed from the combined sums
        // before the sums themselves are updated. For example, a count of 2 with a systolic sum of
        // 240, merged with a summary of count 1 and sum 130, gives a count of 3, an average of 370
        // / 3 (about 123.3) and a sum of 370. These averages skip getInterceptValue, and summary
        // is not changed.
        this.statCount = this.statCount + summary.statCount;
        this.avgSystolicPressure = (this.sumSystolicPressure + summary.sumSystolicPressure) / this.statCount;
        this.avgDiastolicPressure = (this.sumDiastolicPressure + summary.sumDiastolicPressure) / this.statCount;
        this.avgHheartRate = (this.sumHheartRate + summary.sumHheartRate) / this.statCount;


        this.maxSystolicPressure = summary.maxSystolicPressure > this.maxSystolicPressure ? summary.maxSystolicPressure : this.maxSystolicPressure;
        this.maxDiastolicPressure = summary.maxDiastolicPressure > this.maxDiastolicPressure ? summary.maxDiastolicPressure : this.maxDiastolicPressure;
        this.maxHheartRate = summary.maxHheartRate > this.maxHheartRate ? summary.maxHheartRate : this.maxHheartRate;

        this.minSystolicPressure = summary.minSystolicPressure < this.minSystolicPressure ? summary.minSystolicPressure : this.minSystolicPressure;
        this.minDiastolicPressure = summary.minDiastolicPressure < this.minDiastolicPressure ? summary.minDiastolicPressure : this.minDiastolicPressure;
        this.minHheartRate = summary.minHheartRate < this.minHheartRate ? summary.minHheartRate : this.minHheartRate;

        this.sumSystolicPressure += summary.sumSystolicPressure;
        this.sumDiastolicPressure += summary.sumDiastolicPressure;
        this.sumHheartRate += summary.sumHheartRate;

        return this;
    }

    /**
     * 加权值
     *
     * @param record
     * @param operation :0为加，：1为减
     */
    public BPRStat weighting(BPRecord record, int operation) {

        // Adds one reading. For example, a count of 2 with a systolic sum of 240, plus a reading
        // of 130, gives a count of 3, an average of 370 / 3 and a sum of 370. Any operation value
        // other than 0 or 1 returns this unchanged.
        if (operation == 0) {
            this.statCount++;
            //所有的记录
            this.avgSystolicPressure = (this.sumSystolicPressure + record.systolicPressure) / this.statCount;
            this.avgDiastolicPressure = (this.sumDiastolicPressure + record.diastolicPressure) / this.statCount;
            this.avgHheartRate = (this.sumHheartRate + record.heartRate) / this.statCount;

            this.maxSystolicPressure = record.systolicPressure > this.maxSystolicPressure ? record.systolicPressure : this.maxSystolicPressure;
            this.maxDiastolicPressure = record.diastolicPressure > this.maxDiastolicPressure ? record.diastolicPressure : this.maxDiastolicPressure;
            this.maxHheartRate = record.heartRate > this.maxHheartRate ? record.heartRate : this.maxHheartRate;

            this.minSystolicPressure = record.systolicPressure < this.minSystolicPressure ? record.systolicPressure : this.minSystolicPressure;
            this.minDiastolicPressure = record.diastolicPressure < this.minDiastolicPressure ? record.diastolicPressure : this.minDiastolicPressure;
            this.minHheartRate = record.heartRate < this.minHheartRate ? record.heartRate : this.minHheartRate;

            this.sumSystolicPressure += record.systolicPressure;
            this.sumDiastolicPressure += record.diastolicPressure;
            this.sumHheartRate += record.heartRate;

        } else if (operation == 1) {
            // Removes one reading. The averages divide the reduced sums by the already decremented
            // count, and the sums are then reduced by the same values.
            this.statCount--;
            //所有的记录
            this.avgSystolicPressure = (this.sumSystolicPressure - record.systolicPressure) / this.statCount;
            this.avgDiastolicPressure = (this.sumDiastolicPressure - record.diastolicPressure) / this.statCount;
            this.avgHheartRate = (this.sumHheartRate - record.heartRate) / this.statCount;

            this.sumSystolicPressure -= record.systolicPressure;
            this.sumDiastolicPressure -= record.diastolicPressure;
            this.sumHheartRate -= record.heartRate;


            // Min and max cannot be undone from the removed value alone, because it may have been
            // the extreme. They are re-read from this member's stored readings in the same period
            // instead, and a null result becomes 0.
            BPRStat current = statsBPRStat(this.memberId, this.marTime, this.category);
            // statsBPRStat counts only BPRecord rows with deleted = 0, so the removed reading
            // drops out of these extremes only if its stored row was already deleted or marked
            // deleted before this call. Only the minimums and maximums are taken from the query;
            // its count, sums and averages are ignored.
            this.maxSystolicPressure = current.maxSystolicPressure;
            this.minSystolicPressure = current.minSystolicPressure;

            this.maxDiastolicPressure = current.maxDiastolicPressure;
            this.minDiastolicPressure = current.minDiastolicPressure;

            this.maxHheartRate = current.maxHheartRate;
            this.minHheartRate = current.minHheartRate;
        }
        return this;
    }

}
