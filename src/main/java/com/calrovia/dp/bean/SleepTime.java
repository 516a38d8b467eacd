/*
 * Holds a member's sleep period and maps it between server JSON, a database row and outgoing JSON.
 * generationId must run after memberId and marTime are set, since it builds the id from them.
 * Unlike the other beans here, toJsonObject never returns null.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.winter.Id;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member's set sleep period, marked with the first second of the day it starts on. isEnable 0
 * switches it off.
 */
public class SleepTime {
    @Id
    public String id;
    public String accountId;
    public String memberId;
    public long marTime;
    public long startTime;
    public long endTime;
    public int isEnable;

    public SleepTime() {
        super();
    }

    /**
     * One id per member and day, so a new period of the same day replaces the old one.
     */
    public void generationId() {
        id = memberId + "T" + marTime;
    }

    public boolean equals(int isEnable, long startTime, long endTime) {
        // An overload taking plain values, not an override of Object.equals, so hash-based
        // collections still compare these objects by reference.
        return this.isEnable == isEnable && this.startTime == startTime && this.endTime == endTime;
    }

    public static SleepTime jsonObjectToSleepTime(JSONObject jsonObject) {
        SleepTime result = new SleepTime();
        result.id = jsonObject.optString("id");
        result.accountId = jsonObject.optString("accountId");
        result.memberId = jsonObject.optString("memberId");
        result.marTime = jsonObject.optLong("marTime");
        result.startTime = jsonObject.optLong("startTime");
        result.endTime = jsonObject.optLong("endTime");
        result.isEnable = jsonObject.optInt("isEnable");
        return result;
    }

    public JSONObject toJsonObject() {
        // The object is created before the try, so a JSONException leaves a partly filled object
        // rather than null.
        JSONObject result = new JSONObject();
        try {
            result.put("id", id);
            result.put("accountId", accountId);
            result.put("memberId", memberId);
            result.put("marTime", marTime);
            result.put("startTime", startTime);
            result.put("endTime", endTime);
            result.put("isEnable", isEnable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static SleepTime parse(Cursor cursor) {
        SleepTime data = new SleepTime();
        // Columns are read by name, so the query must select all seven used here.
        data.id = cursor.getString(cursor.getColumnIndex("id"));
        data.accountId = cursor.getString(cursor.getColumnIndex("accountId"));
        data.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
        data.marTime = cursor.getLong(cursor.getColumnIndex("marTime"));
        data.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
        data.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
        data.isEnable = cursor.getInt(cursor.getColumnIndex("isEnable"));
        return data;
    }
}
