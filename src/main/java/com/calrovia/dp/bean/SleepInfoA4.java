/*
 * Reads A4 sleep readings from the database and turns a window of them into a DBSleepInfoDetail.
 * The array helpers expect the readings in time order: the first and last elements stand for the
 * start and end of the window. Throughout, a level below 2 counts as asleep. analysisSleepInfo
 * needs the detail's startTime and endTime set before it is called. It encodes the levels inside
 * that window as a digit string, fills id and day, and then hands the detail to SleepAndStep.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.storage.TimeTool;
import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.Id;
import com.calrovia.tools.SleepAndStep;

import java.util.Date;
import java.util.List;

/**
 * One five-minute sleep reading of an A4 band. sleepLevel uses the stages of
 * SleepAndStep.analysisSleepInfo: 0 deep, 1 light, 2 and above awake.
 */
public class SleepInfoA4 {
    @Id
    public String id;
    public String accountId;
    public String memberId;
    public String deviceId;
    public Date measurementDate;
    public int sleepLevel;
    public long utc;
    public String remark;
    public int deleted;

    public SleepInfoA4() {
        super();
    }

    /** The readings of a sleep window in time order, as getSleepInfoA4ByMarTime reads them. */
    public static SleepInfoA4[] PretreatmentSleepInfo(List list, SleepTime time) {
        return (SleepInfoA4[]) list.toArray(new SleepInfoA4[list.size()]);
    }

    /** Whether the member is asleep at the first and at the last reading. */
    public static boolean[] isSleep(SleepInfoA4[] infos, SleepTime time) {
        // Both checks read the ends of the array, so an empty array throws
        // ArrayIndexOutOfBoundsException.
        return new boolean[] { infos[0].sleepLevel < 2, infos[infos.length - 1].sleepLevel < 2 };
    }

    /** The time of the first reading asleep, 0 if there is none. */
    public static long getTimeSleep(SleepInfoA4[] infos, SleepTime time) {
        for (SleepInfoA4 info : infos) {
            if (info.sleepLevel < 2)
                return info.measurementDate.getTime();
        }
        return 0;
    }

    /** The time of the last reading asleep, 0 if there is none. */
    public static long getTimeWakeup(SleepInfoA4[] infos, SleepTime time) {
        for (int i = infos.length - 1; i >= 0; i--) {
            if (infos[i].sleepLevel < 2)
                return infos[i].measurementDate.getTime();
        }
        return 0;
    }

    /** Fills the sleep between detail's start and end time from the readings. */
    public static void analysisSleepInfo(DBSleepInfoDetail detail, SleepInfoA4[] infos) {
        StringBuilder sb = new StringBuilder();
        for (SleepInfoA4 info : infos) {
            long t = info.measurementDate.getTime();
            // Both bounds are inclusive, so a reading exactly at startTime or endTime is counted.
            if (t >= detail.startTime && t <= detail.endTime)
                sb.append(Math.min(info.sleepLevel, 5));
        }
        detail.list = sb.toString();
        detail.category = 1;
        // The id holds no member, only category and end time. marTime is the start of the end
        // time's day, so a night that crosses midnight is filed under the morning's day.
        detail.id = "C" + detail.category + "T" + detail.endTime;
        detail.marTime = TimeUtil.getFirstSecondInDay(detail.endTime);
        // Runs only after list, category, id and marTime above are filled in.
        SleepAndStep.analysisSleepInfo(detail);
    }

    public static SleepInfoA4 parse(Cursor cursor) {
        SleepInfoA4 data = new SleepInfoA4();
        data.id = cursor.getString(cursor.getColumnIndex("id"));
        data.accountId = cursor.getString(cursor.getColumnIndex("accountId"));
        data.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
        data.deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        data.measurementDate = TimeTool.StringToDate(
                cursor.getString(cursor.getColumnIndex("measurementDate")), 1);
        data.sleepLevel = cursor.getInt(cursor.getColumnIndex("sleepLevel"));
        data.utc = cursor.getLong(cursor.getColumnIndex("utc"));
        data.remark = cursor.getString(cursor.getColumnIndex("remark"));
        data.deleted = cursor.getInt(cursor.getColumnIndex("deleted"));
        return data;
    }
}
