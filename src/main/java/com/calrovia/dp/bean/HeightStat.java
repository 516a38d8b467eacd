/*
 * Summarises one member's height records over a day, week or month into a count, sum, maximum,
 * minimum, growth (maximum minus minimum) and growth per record. A summary can be built from a
 * single record, from a list of records, or by querying the heightRecord table for a period and
 * refreshing a stored HeightStat row with the same member, period start and category; parse turns
 * a stored row back into an object. The two weighting methods then keep a summary current by
 * adding or removing one record or by merging in another summary. Categories other than DAY, WEEK
 * and MONTH, HOURS included, leave the period start at 0.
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
 * 对多条身高数据进行统计
 */

public class HeightStat {
    public final static int HOURS = 0;
    public final static int DAY = 1;
    public final static int WEEK = 2;
    public final static int MONTH = 3;

    @Id
    public String id = Tools.generateId();
    /**
     * Start of the summarised period in milliseconds, from TimeUtil for the chosen category.
     */
    public long marTime;
    public String memberId;
    public double growthRete;
    public double growth;
    public double maxHeight;
    /**
     * Starts at Double.MAX_VALUE so that the first height compared in the list constructor always
     * replaces it, while maxHeight starts at 0.
     */
    public double minHeight = Double.MAX_VALUE;
    public int statCount;
    public double sunHeight;
    public int category;

    public HeightStat() {
        super();
    }

    public HeightStat(HeightRecord record, int category) {
        long t = record.measurementDate.getTime();
        long marTime = 0;
        if (category == HeightStat.DAY) {
            marTime = TimeUtil.getFirstSecondInDay(t);
        } else if (category == HeightStat.WEEK) {
            marTime = TimeUtil.getFirstSecondInWeek(t);
        } else if (category == HeightStat.MONTH) {
            marTime = TimeUtil.getFirstSecondInMonth(t);
        }

        this.marTime = marTime;
        // The id is built from category, period start and member, so every record of the same
        // period yields the same id; for example category 1, marTime 1000 and member m7 give
        // C1T1000Mm7.
        this.id = "C" + category + "T" + marTime + "M" + record.memberId;
        this.memberId = record.memberId;
        this.growthRete = 0;
        this.growth = 0;
        this.maxHeight = record.height;
        this.minHeight = record.height;
        this.statCount = 1;
        this.sunHeight = record.height;
        this.category = category;
    }

    public HeightStat(String memberId, List<HeightRecord> records, int category) {
        // A null or empty list returns with the defaults: a generated id, statCount 0, maxHeight 0
        // and minHeight Double.MAX_VALUE.
        if (records == null || records.size() == 0) {
            return;
        }
        this.statCount = records.size();
        this.memberId = memberId;
        // The period comes only from the first record's date, and a null date leaves marTime at 0.
        Date date = records.get(0).measurementDate;
        long marTime = 0;
        if (date != null) {
            if (category == HeightStat.DAY) {
                marTime = TimeUtil.getFirstSecondInDay(date.getTime());
            } else if (category == HeightStat.WEEK) {
                marTime = TimeUtil.getFirstSecondInWeek(date.getTime());
            } else if (category == HeightStat.MONTH) {
                marTime = TimeUtil.getFirstSecondInMonth(date.getTime());
            }
        }
        this.marTime = marTime;
        for (int i = 0; i < records.size(); i++) {
            double h = records.get(i).height;
            sunHeight += h;
            if (h > maxHeight) {
                maxHeight = h;
            }

            if (h < minHeight) {
                minHeight = h;
            }
        }
        this.growth = maxHeight - minHeight;
        // For heights 100, 103 and 104, growth is 4 and growthRete is 4/3, passed through
        // DataTools.getInterceptValue.
        this.growthRete = DataTools.getInterceptValue(this.growth / records.size());
        this.category = category;
        // The id takes the member from the first record, not from the memberId parameter.
        this.id = "C" + category + "T" + marTime + "M" + records.get(0).memberId;
    }

    /**
     * The cursor must already be positioned on a row, and columns are looked up by name.
     */
    public static HeightStat parse(Cursor cursor) {
        HeightStat stat = new HeightStat();
        stat.id = cursor.getString(cursor.getColumnIndex("id"));
        stat.marTime = cursor.getLong(cursor.getColumnIndex("marTime"));
        stat.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
        stat.growthRete = cursor.getDouble(cursor.getColumnIndex("growthRete"));
        stat.growth = cursor.getDouble(cursor.getColumnIndex("growth"));
        stat.maxHeight = cursor.getDouble(cursor.getColumnIndex("maxHeight"));
        stat.minHeight = cursor.getDouble(cursor.getColumnIndex("minHeight"));
        stat.statCount = cursor.getInt(cursor.getColumnIndex("statCount"));
        stat.sunHeight = cursor.getDouble(cursor.getColumnIndex("sunHeight"));
        stat.category = cursor.getInt(cursor.getColumnIndex("category"));
        return stat;
    }

    // Doubles single quotes so the value can be embedded in a SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds the statistics of a member for the day, week or month containing the given time.
     */
    public static HeightStat statsHeightStat(String memberId, long marTime, int category) {
        // time is the period start used to find the stored summary, while the two strings bound
        // the query on measurementDate using TimeTool format 1.
        long time = 0;
        String startTime = null;
        String endTime = null;
        if (category == DAY) {
            time = TimeUtil.getFirstSecondInDay(marTime);
            startTime = TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInDay(marTime)),
                    1);
            endTime = TimeTool.DateToString(new Date(TimeUtil
                    .getLastSecondInDay(marTime)), 1);
        } else if (category == WEEK) {
            time = TimeUtil.getFirstSecondInWeek(marTime);
            startTime = TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInWeek(marTime)),
                    1);
            endTime = TimeTool.DateToString(new Date(TimeUtil.getLastSecondInWeek(marTime)),
                    1);
        } else if (category == MONTH) {
            time = TimeUtil.getFirstSecondInMonth(marTime);
            startTime = TimeTool.DateToString(new Date(TimeUtil.getFirstSecondInMonth(marTime))
                    , 1);
            endTime = TimeTool.DateToString(new Date(TimeUtil.getLastSecondInMonth(marTime))
                    , 1);
        }

        // The strict > and < comparisons leave out records whose measurementDate string equals
        // either bound. Rows with deleted other than 0 are not counted.
        String sql = "select max(height),min(height),sum(height),count(height)  from( select " +
                "*from heightRecord where memberId = '" + escapeSql(memberId) +
                "' and deleted = 0 and  (measurementDate > '" + startTime + "' and  measurementDate <'" + endTime
                + "' ));";
        DataFactory factory = DataFactory.getInstance(BasisLocalData.getInstance().myContext);
        Cursor cursor = factory.query(sql);
        // These values of 1 remain only if the query returns no cursor or no row.
        double minHeight = 1;
        double maxHeight = 1;
        double sum = 1;
        int count = 1;
        if (cursor != null) {
            if (cursor.moveToLast()) {
                maxHeight = cursor.getDouble(0);
                minHeight = cursor.getDouble(1);
                sum = cursor.getDouble(2);
                count = cursor.getInt(3);
            }
            cursor.close();
        }
        HeightStat ret = null;
        sql = "select * from HeightStat where memberId = '" +
                escapeSql(memberId) + "' and  marTime = " + time + " and category = " + category;
        cursor = factory.query(sql);

        if (cursor != null) {
            // If several stored rows match, the last one read wins.
            while (cursor.moveToNext()) {
                ret = parse(cursor);
            }
            cursor.close();
        }

        // A summary that is not stored yet gets a random id rather than the category, time and
        // member form used by the constructors.
        if (ret == null) {
            ret = new HeightStat();
            ret.id = Tools.generateId();
        }

        ret.marTime = time;
        ret.memberId = memberId;
        ret.maxHeight = DataTools.getInterceptValue(maxHeight);
        ret.minHeight = DataTools.getInterceptValue(minHeight);
        ret.sunHeight = DataTools.getInterceptValue(sum);
        ret.statCount = count;
        ret.category = category;
        // Growth uses the unrounded maximum and minimum, while the stored maximum and minimum are
        // rounded through getInterceptValue.
        ret.growth = maxHeight - minHeight;
        // The check on statCount skips the division when the query counted no records.
        if (ret.statCount != 0) {
            ret.growthRete = DataTools.getInterceptValue(ret.growth / ret.statCount);
        }
        return ret;
    }

    /**
     * A flag of 0 adds the record, a flag of 1 removes it, and any other flag returns this
     * unchanged. For example, with count 2, max 104 and min 100, adding 106 gives count 3, max
     * 106, growth 6 and growthRete 2; nothing is rounded here.
     */
    public HeightStat weighting(HeightRecord heightRecord, int flag, int category) {
        if (flag == 0) {
            statCount += 1;
            maxHeight = heightRecord.height > maxHeight ? heightRecord.height :
                    maxHeight;
            minHeight = heightRecord.height < minHeight ? heightRecord.height :
                    minHeight;
            growth = maxHeight - minHeight;
            growthRete = growth / statCount;
            sunHeight = sunHeight + heightRecord.height;
        } else if (flag == 1) {
            // A removal cannot undo a maximum or minimum, so both are read again from the database
            // for the record's period.
            statCount -= 1;
            // These locals hide the fields and stay 0 when a query returns no cursor or no row.
            double minHeight = 0;
            double maxHeight = 0;
            long start = 0;
            long end = 0;
            if (category == DAY) {
                start = TimeUtil.getFirstSecondInDay(heightRecord.measurementDate
                        .getTime());
                end = TimeUtil.getLastSecondInDay(heightRecord.measurementDate
                        .getTime());
            } else if (category == WEEK) {
                start = TimeUtil.getFirstSecondInWeek(heightRecord.measurementDate
                        .getTime());
                end = TimeUtil.getLastSecondInWeek(heightRecord.measurementDate
                        .getTime());
            } else if (category == MONTH) {
                start = TimeUtil.getFirstSecondInMonth(heightRecord.measurementDate
                        .getTime());
                end = TimeUtil.getLastSecondInMonth(heightRecord.measurementDate
                        .getTime());
            }
            // BETWEEN includes both bounds, unlike the strict comparison in statsHeightStat. The
            // removed record is still counted if its row has deleted = 0 when this runs, so the
            // caller's order of marking the deletion and calling this method matters.
            String sql = "select Max(height)  from ( select * from " + HeightRecord
                    .class.getSimpleName() + " where " + "memberId = '" + escapeSql(heightRecord
                    .memberId) + "' and deleted = 0 and measurementDate between '" + TimeTool.DateToString
                    (new Date(start), 1) + "' and '" + TimeTool
                    .DateToString(new Date(end), 1) + "' ) ";
            DataFactory factory = DataFactory.getInstance(BasisLocalData.getInstance()
                    .myContext);
            Cursor cursor = factory.query(sql);
            if (cursor != null) {
                if (cursor.moveToLast()) {
                    maxHeight = cursor.getDouble(0);
                }
                cursor.close();
            }
            sql = "select Min(height)  from ( select * from " + HeightRecord.class.
                    getSimpleName() + " where " + "memberId = '" + escapeSql(heightRecord.memberId) +
                    "' and deleted = 0 and measurementDate between '" + TimeTool.DateToString(new
                    Date(start), 1) + "' and '" + TimeTool.DateToString(
                    new Date(end), 1) + "' ) ";
            cursor = factory.query(sql);
            if (cursor != null) {
                if (cursor.moveToLast()) {
                    minHeight = cursor.getDouble(0);
                }
                cursor.close();
            }
            this.maxHeight = maxHeight;
            // The sum is reduced by arithmetic rather than read again, unlike the maximum and
            // minimum.
            sunHeight = sunHeight - heightRecord.height;
            this.minHeight = minHeight;
            growth = maxHeight - minHeight;
            // When statCount reaches 0, this double division gives NaN or infinity rather than
            // throwing.
            growthRete = growth / statCount;
        }
        return this;
    }

    /**
     * Merges another summary into this one. For example, counts 2 and 3 with sums 200 and 309 give
     * count 5 and sum 509, and growthRete is taken over the combined count. The id, period and
     * category of this summary stay unchanged.
     */
    public HeightStat weighting(HeightStat stat) {
        this.statCount = statCount + stat.statCount;
        sunHeight = sunHeight + stat.sunHeight;
        maxHeight = stat.maxHeight > maxHeight ? stat.maxHeight : maxHeight;
        minHeight = stat.minHeight < minHeight ? stat.minHeight : minHeight;
        growth = maxHeight - minHeight;
        growthRete = growth / statCount;
        return this;
    }
}
