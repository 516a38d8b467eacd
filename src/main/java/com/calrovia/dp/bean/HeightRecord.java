/*
 * Carries one height reading between three forms: server JSON, a database row and outgoing JSON.
 * Both readers and the writer pass measurementDate through TimeTool with format code 1, so
 * received, stored and sent dates share one text layout. hadRead travels with the record in every
 * form, so the seen mark is kept across all three.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.storage.TimeTool;
import com.calrovia.dp.winter.Id;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One height reading. hadRead marks a reading the user has seen.
 */
public class HeightRecord {
    @Id
    public String id;
    public String accountId;
    public String memberId;
    public String deviceId;
    public String deviceSn;
    public Date measurementDate;
    public double height;
    public int state;
    public int battery;
    public String utc;
    public String remark;
    public int deleted;
    public int hadRead;

    public HeightRecord() {
        super();
    }

    public static HeightRecord JsonObjecttoHeightRecord(JSONObject jsonObject) {
        HeightRecord result = new HeightRecord();
        result.id = jsonObject.optString("id");
        result.accountId = jsonObject.optString("accountId");
        result.memberId = jsonObject.optString("memberId");
        result.deviceId = jsonObject.optString("deviceId");
        result.deviceSn = jsonObject.optString("deviceSn");
        // optString gives "" for a missing date; what StringToDate returns then is up to TimeTool.
        result.measurementDate = TimeTool.StringToDate(jsonObject.optString("measurementDate"), 1);
        // The explicit 0 fallback keeps a missing or non-numeric height from becoming NaN, which
        // plain optDouble would return.
        result.height = jsonObject.optDouble("height", 0);
        result.state = jsonObject.optInt("state");
        result.battery = jsonObject.optInt("battery");
        result.utc = jsonObject.optString("utc");
        result.remark = jsonObject.optString("remark");
        result.deleted = jsonObject.optInt("deleted");
        result.hadRead = jsonObject.optInt("hadRead");
        return result;
    }

    public static HeightRecord parse(Cursor cursor) {
        HeightRecord data = new HeightRecord();
        // Columns are read by name, so the query must select all thirteen used here.
        data.id = cursor.getString(cursor.getColumnIndex("id"));
        data.accountId = cursor.getString(cursor.getColumnIndex("accountId"));
        data.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
        data.deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        data.deviceSn = cursor.getString(cursor.getColumnIndex("deviceSn"));
        data.measurementDate = TimeTool.StringToDate(
                cursor.getString(cursor.getColumnIndex("measurementDate")), 1);
        data.height = cursor.getDouble(cursor.getColumnIndex("height"));
        data.state = cursor.getInt(cursor.getColumnIndex("state"));
        data.battery = cursor.getInt(cursor.getColumnIndex("battery"));
        data.utc = cursor.getString(cursor.getColumnIndex("utc"));
        data.remark = cursor.getString(cursor.getColumnIndex("remark"));
        data.deleted = cursor.getInt(cursor.getColumnIndex("deleted"));
        data.hadRead = cursor.getInt(cursor.getColumnIndex("hadRead"));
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
            // The date is written with the same format code it is read with, so a record sent back
            // parses the same way.
            result.put("measurementDate", TimeTool.DateToString(measurementDate, 1));
            result.put("height", height);
            result.put("state", state);
            result.put("battery", battery);
            result.put("utc", utc);
            result.put("remark", remark);
            result.put("deleted", deleted);
            result.put("hadRead", hadRead);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSONException the method returns null, so callers must check before sending.
            result = null;
        }
        return result;
    }
}
