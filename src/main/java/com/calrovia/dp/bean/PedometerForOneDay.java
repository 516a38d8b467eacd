/*
 * Packs a day of per-slot pedometer records into one row per member and day, joining each series
 * with '*' in list order. DBStepInfoDetail.paresToDay later splits these strings and reads the
 * last slot of every hour, so the list must be in slot order.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.storage.TimeUtil;
import com.calrovia.dp.winter.Id;

import java.util.List;

/**
 * A member's pedometer day in 288 five-minute slots. Each field holds the slots' values joined
 * with '*', slot 0 first; steps, calories, distance and exercise time are running totals.
 */
public class PedometerForOneDay {
    @Id
    public String id;
    public String accountId;
    public String memberId;
    public long marTime;
    public String walkSteps;
    public String calories;
    public String distance;
    public String exerciseTime;
    public String sleepStatus;
    public String intensityLevel;

    public PedometerForOneDay() {
        super();
    }

    /**
     * Builds the day from the slot records that SleepAndStep.fillPedometerRecord gives.
     */
    public PedometerForOneDay(List records) {
        // records must be non-empty. The first record fixes account, member and day, and the id
        // memberId + "T" + marTime gives one row per member per day.
        PedometerRecord first = (PedometerRecord) records.get(0);
        accountId = first.accountId;
        memberId = first.memberId;
        marTime = TimeUtil.getFirstSecondInDay(first.measurementDate.getTime());
        id = memberId + "T" + marTime;
        StringBuilder steps = new StringBuilder();
        StringBuilder cal = new StringBuilder();
        StringBuilder dist = new StringBuilder();
        StringBuilder time = new StringBuilder();
        StringBuilder sleep = new StringBuilder();
        StringBuilder level = new StringBuilder();
        for (int i = 0; i < records.size(); i++) {
            PedometerRecord r = (PedometerRecord) records.get(i);
            String sep = i == 0 ? "" : "*";
            // StringBuilder writes a null String field as "null" and an empty one as nothing;
            // DBStepInfoDetail.number reads both back as 0.
            steps.append(sep).append(r.walkSteps);
            cal.append(sep).append(r.calories);
            dist.append(sep).append(r.distance);
            time.append(sep).append(r.exerciseTime);
            sleep.append(sep).append(r.sleepStatus);
            level.append(sep).append(r.intensityLevel);
        }
        walkSteps = steps.toString();
        calories = cal.toString();
        distance = dist.toString();
        exerciseTime = time.toString();
        sleepStatus = sleep.toString();
        intensityLevel = level.toString();
    }
}
