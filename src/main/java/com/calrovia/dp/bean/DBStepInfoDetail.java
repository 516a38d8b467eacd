/*
 * Builds and reads per-member step summaries. Each summary holds four series (steps, calories,
 * distance, exercise time) stored as '*'-joined strings. Raw input comes either from a
 * PedometerForOneDay of five-minute running totals or from 24 hourly PedometerRecord objects. Both
 * paths reduce to 24 rows of running totals, which setDay turns into growth per hour before set
 * writes the strings, sums and id. Week and month summaries are built from folded day summaries
 * through setPeriod, which files each day's sums under its weekday or day of month, and the getOne
 * readers split the strings again to get single chart points.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.Id;

import java.util.Calendar;
import java.util.List;

/**
 * Steps of a member folded by day (category 1, one entry per hour), week (2, one per day from
 * Sunday) or month (3, one per day). The entries are joined with '*'.
 */
public class DBStepInfoDetail {
    @Id
    public String id;
    public String memberId;
    public int category;
    public long marTime;
    public int allSteps;
    public double allCalories;
    public double allDistance;
    public double allExerciseTime;
    public String steps;
    public String calories;
    public String distances;
    public String exerciseTimes;

    public DBStepInfoDetail() {
        super();
    }

    public String[] getStepList() {
        return steps.split("\\*");
    }

    /** index counts from 1, as the chart's x values do. */
    public int getOneStepInfo(int index) {
        // Index 1 reads the first entry; 0 or a value past the entry count throws
        // ArrayIndexOutOfBoundsException. set writes steps as whole numbers, so parseInt accepts
        // them.
        return Integer.parseInt(getStepList()[index - 1]);
    }

    public double getOneCaloriesInfo(int index) {
        return Double.parseDouble(calories.split("\\*")[index - 1]);
    }

    public double getOneDistanceInfo(int index) {
        return Double.parseDouble(distances.split("\\*")[index - 1]);
    }

    public double getOneExerciseTimeInfo(int index) {
        return Double.parseDouble(exerciseTimes.split("\\*")[index - 1]);
    }

    /**
     * Folds a day of five-minute slots: each hour gets the growth of the running totals over its
     * twelve slots, and the day the totals of the last slot.
     */
    public void paresToDay(PedometerForOneDay day) {
        String[] s = day.walkSteps.split("\\*");
        String[] c = day.calories.split("\\*");
        String[] d = day.distance.split("\\*");
        String[] e = day.exerciseTime.split("\\*");
        double[][] hours = new double[24][4];
        for (int h = 0; h < 24; h++) {
            // Slot 11 of each hour is its last five-minute slot: hour 0 covers slots 0 to 11 and
            // hour 23 ends at slot 287. The day strings therefore need at least 288 entries, or
            // this throws.
            int slot = h * 12 + 11;
            // number turns the empty or "null" entries that PedometerForOneDay writes for missing
            // values into 0.
            hours[h] = new double[] { number(s[slot]), number(c[slot]), number(d[slot]), number(e[slot]) };
        }
        setDay(day.memberId, day.marTime, hours);
    }

    /**
     * Folds the 24 hourly records of an A4 day, each holding the running totals at its hour.
     */
    public static DBStepInfoDetail praesToDay(PedometerRecord[] records) {
        double[][] hours = new double[24][];
        for (int h = 0; h < 24; h++) {
            PedometerRecord r = records[h];
            // distance and exerciseTime are strings on PedometerRecord, so they go through number.
            // records needs 24 entries, with index h holding hour h.
            hours[h] = new double[] { r.walkSteps, r.calories, number(r.distance), number(r.exerciseTime) };
        }
        DBStepInfoDetail detail = new DBStepInfoDetail();
        detail.setDay(records[0].memberId,
                TimeUtil.getFirstSecondInDay(records[0].measurementDate.getTime()), hours);
        return detail;
    }

    public void paresToWeek(List list) {
        DBStepInfoDetail first = (DBStepInfoDetail) list.get(0);
        // list must be non-empty and hold DBStepInfoDetail rows; the week's start comes from the
        // first row's marTime.
        setPeriod(list, 2, TimeUtil.getFirstSecondInWeek(first.marTime), Calendar.DAY_OF_WEEK, 7);
    }

    public void paresToMonth(List list) {
        DBStepInfoDetail first = (DBStepInfoDetail) list.get(0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(first.marTime);
        // The entry count follows the first row's month, for example 29 for a leap-year February.
        setPeriod(list, 3, TimeUtil.getFirstSecondInMonth(first.marTime), Calendar.DAY_OF_MONTH,
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void setDay(String memberId, long marTime, double[][] totals) {
        double[][] hours = new double[24][4];
        for (int h = 0; h < 24; h++) {
            for (int k = 0; k < 4; k++) {
                // Turns running totals into growth per hour: totals of 120 steps at hour 0 and 300
                // at hour 1 give entries of 120 and 180.
                hours[h][k] = totals[h][k] - (h == 0 ? 0 : totals[h - 1][k]);
            }
        }
        set(memberId, 1, marTime, hours);
    }

    /** Puts each daily row in the entry of its day of week or month. */
    private void setPeriod(List list, int category, long marTime, int field, int entries) {
        double[][] days = new double[entries][4];
        Calendar calendar = Calendar.getInstance();
        for (Object o : list) {
            DBStepInfoDetail day = (DBStepInfoDetail) o;
            calendar.setTimeInMillis(day.marTime);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 and DAY_OF_MONTH starts at 1, so subtracting 1
            // gives the entry index. Days without a row stay 0, and a later row for the same day
            // replaces an earlier one.
            days[calendar.get(field) - 1] = new double[] { day.allSteps, day.allCalories,
                    day.allDistance, day.allExerciseTime };
        }
        set(((DBStepInfoDetail) list.get(0)).memberId, category, marTime, days);
    }

    private void set(String memberId, int category, long marTime, double[][] entries) {
        this.memberId = memberId;
        this.category = category;
        this.marTime = marTime;
        // The id joins member, category and start time, so the same period of the same member
        // always yields the same id.
        this.id = memberId + "C" + category + "T" + marTime;
        StringBuilder[] lists = { new StringBuilder(), new StringBuilder(), new StringBuilder(),
                new StringBuilder() };
        double[] all = new double[4];
        for (int i = 0; i < entries.length; i++) {
            for (int k = 0; k < 4; k++) {
                all[k] += entries[i][k];
                // The separator goes before every entry but the first, giving "120*180" with no
                // trailing '*'.
                lists[k].append(i == 0 ? "" : "*");
                if (k == 0)
                    lists[k].append((int) entries[i][k]);
                else
                    lists[k].append(entries[i][k]);
            }
        }
        // The sums add the entries, so in the example above allSteps is 300, the day's final
        // running total.
        allSteps = (int) all[0];
        allCalories = all[1];
        allDistance = all[2];
        allExerciseTime = all[3];
        steps = lists[0].toString();
        calories = lists[1].toString();
        distances = lists[2].toString();
        exerciseTimes = lists[3].toString();
    }

    private static double number(String text) {
        // Empty and "null" texts count as 0; any other non-numeric text throws
        // NumberFormatException.
        if (text == null || text.length() == 0 || text.equals("null"))
            return 0;
        return Double.parseDouble(text);
    }

    public static DBStepInfoDetail parse(Cursor cursor) {
        // Columns are read by name, so the query must select every column read here.
        DBStepInfoDetail data = new DBStepInfoDetail();
        data.id = cursor.getString(cursor.getColumnIndex("id"));
        data.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
        data.category = cursor.getInt(cursor.getColumnIndex("category"));
        data.marTime = cursor.getLong(cursor.getColumnIndex("marTime"));
        data.allSteps = cursor.getInt(cursor.getColumnIndex("allSteps"));
        data.allCalories = cursor.getDouble(cursor.getColumnIndex("allCalories"));
        data.allDistance = cursor.getDouble(cursor.getColumnIndex("allDistance"));
        data.allExerciseTime = cursor.getDouble(cursor.getColumnIndex("allExerciseTime"));
        data.steps = cursor.getString(cursor.getColumnIndex("steps"));
        data.calories = cursor.getString(cursor.getColumnIndex("calories"));
        data.distances = cursor.getString(cursor.getColumnIndex("distances"));
        data.exerciseTimes = cursor.getString(cursor.getColumnIndex("exerciseTimes"));
        return data;
    }
}
