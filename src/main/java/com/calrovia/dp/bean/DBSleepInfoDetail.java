/*
 * Sleep summary row for a member: parse reads one database row, and the prase methods overwrite
 * this object from a list of smaller summaries through fold. fold takes the member and start time
 * from the first item and the end time from the last. The items must therefore be non-empty and in
 * time order. It then sums the stage minutes and divides by the given count. A day keeps its sums
 * and joins the stage strings, while a week or month divides by the number of days given.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.Id;

import java.util.List;

/**
 * Sleep of a member: one sleep (category 1, list holding one stage character per five minutes),
 * folded by day (2), week (3) or month (4). Stage times are in minutes; a week or month holds the
 * mean of its days.
 */
public class DBSleepInfoDetail {
    @Id
    public String id;
    public String memberId;
    public int category;
    public long marTime;
    public long startTime;
    public long endTime;
    public String list;
    public int deepSleep;
    public int somnolence;
    public int wakeUp;
    public int timeWakeUp;
    public int inSleep;
    public int avgLevel;

    public DBSleepInfoDetail() {
        super();
    }

    /** Sums the sleeps of one day. */
    public void praseToDay(List sleeps) {
        // A divisor of 1 keeps the day's totals, and marTime stays that of the first sleep.
        fold(sleeps, 2, ((DBSleepInfoDetail) sleeps.get(0)).marTime, 1);
        StringBuilder sb = new StringBuilder();
        for (Object o : sleeps) {
            // Sleeps without a stage string are skipped; the rest are joined in list order.
            if (((DBSleepInfoDetail) o).list != null)
                sb.append(((DBSleepInfoDetail) o).list);
        }
        list = sb.toString();
    }

    public void praseToWeek(List days) {
        // The totals are divided by the days present, not by seven, so deep sleep of 60, 90 and
        // 120 gives 270 / 3 = 90.
        fold(days, 3, TimeUtil.getFirstSecondInWeek(((DBSleepInfoDetail) days.get(0)).marTime),
                days.size());
    }

    public void praseToMonth(List days) {
        // Averaged over the days passed in, the same way as for a week.
        fold(days, 4, TimeUtil.getFirstSecondInMonth(((DBSleepInfoDetail) days.get(0)).marTime),
                days.size());
    }

    private void fold(List items, int category, long marTime, int divisor) {
        DBSleepInfoDetail first = (DBSleepInfoDetail) items.get(0);
        this.memberId = first.memberId;
        this.category = category;
        this.marTime = marTime;
        // The id depends only on member, category and marTime: "m1", 3 and 1000 give "m1C3T1000",
        // so folding the same period again reproduces the same id.
        this.id = memberId + "C" + category + "T" + marTime;
        this.startTime = first.startTime;
        this.endTime = ((DBSleepInfoDetail) items.get(items.size() - 1)).endTime;
        // inSleep is taken from the first item, not summed.
        this.inSleep = first.inSleep;
        int deep = 0, light = 0, wake = 0, times = 0;
        for (Object o : items) {
            DBSleepInfoDetail item = (DBSleepInfoDetail) o;
            deep += item.deepSleep;
            light += item.somnolence;
            wake += item.wakeUp;
            times += item.timeWakeUp;
        }
        // Integer division truncates, so 7 minutes over 2 days gives 3.
        deepSleep = deep / divisor;
        somnolence = light / divisor;
        wakeUp = wake / divisor;
        timeWakeUp = times / divisor;
        // The same levels as SleepAndStep.analysisSleepInfo: above 85% deep sleep is 0, above 65% 1.
        double ratio = (double) deep / (deep + light + wake);
        avgLevel = ratio > 0.85 ? 0 : ratio > 0.65 ? 1 : 2;
    }

    public static DBSleepInfoDetail parse(Cursor cursor) {
        DBSleepInfoDetail data = new DBSleepInfoDetail();
        // Each column is found by name, so the cursor must include all thirteen columns.
        data.id = cursor.getString(cursor.getColumnIndex("id"));
        data.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
        data.category = cursor.getInt(cursor.getColumnIndex("category"));
        data.marTime = cursor.getLong(cursor.getColumnIndex("marTime"));
        data.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
        data.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
        data.list = cursor.getString(cursor.getColumnIndex("list"));
        data.deepSleep = cursor.getInt(cursor.getColumnIndex("deepSleep"));
        data.somnolence = cursor.getInt(cursor.getColumnIndex("somnolence"));
        data.wakeUp = cursor.getInt(cursor.getColumnIndex("wakeUp"));
        data.timeWakeUp = cursor.getInt(cursor.getColumnIndex("timeWakeUp"));
        data.inSleep = cursor.getInt(cursor.getColumnIndex("inSleep"));
        data.avgLevel = cursor.getInt(cursor.getColumnIndex("avgLevel"));
        return data;
    }
}
