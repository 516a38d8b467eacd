/*
 * Moves one pedometer reading between server JSON, a database row and outgoing JSON, and can copy
 * a reading over to another account and member. The three mappings use the same keys and pass
 * measurementDate through TimeTool with format code 1, so a reading moved from one form to another
 * keeps its values. Unlike the other measures, distance and exerciseTime are kept as text. They
 * become numbers only where DBStepInfoDetail folds them.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.storage.TimeTool;
import com.calrovia.dp.winter.Id;
import com.calrovia.tools.Tools;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One pedometer reading. Steps, calories, distance and exercise time are the day's running totals
 * at measurementDate. sleepStatus is 1 falling asleep, 2 asleep, 3 waking; dataType 0 is a plain
 * pedometer record, 1 an A4 record and 2 an A4 sleep record.
 */
public class PedometerRecord {
    @Id
    public String id;
    public String accountId;
    public String memberId;
    public String deviceId;
    public String deviceSn;
    public Date measurementDate;
    public int userNo;
    public String utc;
    public int walkSteps;
    public int runSteps;
    public double examount;
    public double calories;
    /**
     * Kept as text; empty or "null" values count as 0 when a day is folded.
     */
    public String exerciseTime;
    public String distance;
    public int battery;
    public String sleepStatus;
    public int intensityLevel;
    public int dataType;
    public String remark;
    public int deleted;

    public PedometerRecord() {
        super();
    }

    /**
     * Copies record for the given account and member, under a new id.
     */
    public PedometerRecord(String accountId, String memberId, PedometerRecord record) {
        // The copy gets a fresh id from Tools.generateId so it can be stored beside the original.
        // Every other field except account and member is taken over.
        this.id = Tools.generateId();
        this.accountId = accountId;
        this.memberId = memberId;
        this.deviceId = record.deviceId;
        this.deviceSn = record.deviceSn;
        // The Date object is shared, not cloned, so changing it through one record changes it in
        // the other.
        this.measurementDate = record.measurementDate;
        this.userNo = record.userNo;
        this.utc = record.utc;
        this.walkSteps = record.walkSteps;
        this.runSteps = record.runSteps;
        this.examount = record.examount;
        this.calories = record.calories;
        this.exerciseTime = record.exerciseTime;
        this.distance = record.distance;
        this.battery = record.battery;
        this.sleepStatus = record.sleepStatus;
        this.intensityLevel = record.intensityLevel;
        this.dataType = record.dataType;
        this.remark = record.remark;
        this.deleted = record.deleted;
    }

    public static PedometerRecord JsonObjecttoPedometerRecord(JSONObject jsonObject) {
        PedometerRecord result = new PedometerRecord();
        result.id = jsonObject.optString("id");
        result.accountId = jsonObject.optString("accountId");
        result.memberId = jsonObject.optString("memberId");
        result.deviceId = jsonObject.optString("deviceId");
        result.deviceSn = jsonObject.optString("deviceSn");
        // A missing date arrives as "" from optString; how StringToDate handles that is up to
        // TimeTool.
        result.measurementDate = TimeTool.StringToDate(jsonObject.optString("measurementDate"), 1);
        result.userNo = jsonObject.optInt("userNo");
        result.utc = jsonObject.optString("utc");
        result.walkSteps = jsonObject.optInt("walkSteps");
        result.runSteps = jsonObject.optInt("runSteps");
        // The 0 fallbacks keep missing values from turning into NaN, which plain optDouble would
        // return.
        result.examount = jsonObject.optDouble("examount", 0);
        result.calories = jsonObject.optDouble("calories", 0);
        // optString yields "" for a missing key, and the day folding reads that as 0.
        result.exerciseTime = jsonObject.optString("exerciseTime");
        result.distance = jsonObject.optString("distance");
        result.battery = jsonObject.optInt("battery");
        result.sleepStatus = jsonObject.optString("sleepStatus");
        result.intensityLevel = jsonObject.optInt("intensityLevel");
        result.dataType = jsonObject.optInt("dataType");
        result.remark = jsonObject.optString("remark");
        result.deleted = jsonObject.optInt("deleted");
        return result;
    }

    public static PedometerRecord parse(Cursor cursor) {
        PedometerRecord data = new PedometerRecord();
        // Columns are read by name, so the query must select all twenty used here.
        data.id = cursor.getString(cursor.getColumnIndex("id"));
        data.accountId = cursor.getString(cursor.getColumnIndex("accountId"));
        data.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
        data.deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        data.deviceSn = cursor.getString(cursor.getColumnIndex("deviceSn"));
        data.measurementDate = TimeTool.StringToDate(
                cursor.getString(cursor.getColumnIndex("measurementDate")), 1);
        data.userNo = cursor.getInt(cursor.getColumnIndex("userNo"));
        data.utc = cursor.getString(cursor.getColumnIndex("utc"));
        data.walkSteps = cursor.getInt(cursor.getColumnIndex("walkSteps"));
        data.runSteps = cursor.getInt(cursor.getColumnIndex("runSteps"));
        data.examount = cursor.getDouble(cursor.getColumnIndex("examount"));
        data.calories = cursor.getDouble(cursor.getColumnIndex("calories"));
        data.exerciseTime = cursor.getString(cursor.getColumnIndex("exerciseTime"));
        data.distance = cursor.getString(cursor.getColumnIndex("distance"));
        data.battery = cursor.getInt(cursor.getColumnIndex("battery"));
        data.sleepStatus = cursor.getString(cursor.getColumnIndex("sleepStatus"));
        data.intensityLevel = cursor.getInt(cursor.getColumnIndex("intensityLevel"));
        data.dataType = cursor.getInt(cursor.getColumnIndex("dataType"));
        data.remark = cursor.getString(cursor.getColumnIndex("remark"));
        data.deleted = cursor.getInt(cursor.getColumnIndex("deleted"));
        return data;
    }

    public JSONObject toJsonObject() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("id", id);
            result.put("accountId", accountId);
            result.put("memberId", memberId);
            result.put("deviceId", deviceId);
            result.put("deviceSn", deviceSn);
            result.put("measurementDate", TimeTool.DateToString(measurementDate, 1));
            result.put("userNo", userNo);
            result.put("utc", utc);
            result.put("walkSteps", walkSteps);
            result.put("runSteps", runSteps);
            result.put("examount", examount);
            result.put("calories", calories);
            result.put("exerciseTime", exerciseTime);
            result.put("distance", distance);
            result.put("battery", battery);
            result.put("sleepStatus", sleepStatus);
            result.put("intensityLevel", intensityLevel);
            result.put("dataType", dataType);
            result.put("remark", remark);
            result.put("deleted", deleted);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSONException the method returns null, never a partly filled object.
            result = null;
        }
        return result;
    }
}
