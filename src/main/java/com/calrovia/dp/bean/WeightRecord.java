/*
 * Converts one scale reading between three forms: a server JSON object, a database cursor row and
 * an outgoing JSON object. The two readers fill every public field under the same key names that
 * toJsonObject writes, so a key added to one of the three needs adding to the other two. Both
 * dates use TimeTool with format code 1 in every direction, which keeps the three forms on the
 * same date format.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.storage.TimeTool;
import com.calrovia.dp.winter.Id;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One scale reading: weight with the body composition ratios the scale reports.
 */
public class WeightRecord {
    @Id
    public String id;
    public String accountId;
    public String memberId;
    public String deviceId;
    public String deviceSn;
    public Date measurementDate;
    /**
     * Body measures. JsonObjecttoWeight turns a missing or non-numeric value into 0, so after
     * parsing, a reading of 0 can't be told apart from an absent one.
     */
    public double weight;
    public double bmi;
    public double pbf;
    public double resistance;
    public double bodyWater;
    public double muscle;
    public double bone;
    public int state;
    public int battery;
    public String utc;
    public String remark;
    public int deleted;
    public Date created;

    public WeightRecord() {
        super();
    }

    /**
     * Every key is optional. A missing string comes back as optString's default and a missing
     * number as 0, so a partial object still yields a record rather than an exception.
     */
    public static WeightRecord JsonObjecttoWeight(JSONObject jsonObject) {
        WeightRecord result = new WeightRecord();
        result.id = jsonObject.optString("id");
        result.accountId = jsonObject.optString("accountId");
        result.memberId = jsonObject.optString("memberId");
        result.deviceId = jsonObject.optString("deviceId");
        result.deviceSn = jsonObject.optString("deviceSn");
        result.measurementDate = TimeTool.StringToDate(jsonObject.optString("measurementDate"), 1);
        result.weight = jsonObject.optDouble("weight", 0);
        result.bmi = jsonObject.optDouble("bmi", 0);
        result.pbf = jsonObject.optDouble("pbf", 0);
        result.resistance = jsonObject.optDouble("resistance", 0);
        result.bodyWater = jsonObject.optDouble("bodyWater", 0);
        result.muscle = jsonObject.optDouble("muscle", 0);
        result.bone = jsonObject.optDouble("bone", 0);
        result.state = jsonObject.optInt("state");
        result.battery = jsonObject.optInt("battery");
        result.utc = jsonObject.optString("utc");
        result.remark = jsonObject.optString("remark");
        result.deleted = jsonObject.optInt("deleted");
        // Unlike measurementDate, the fallback here is null, so a record without a created key
        // hands StringToDate null instead of optString's usual default.
        result.created = TimeTool.StringToDate(jsonObject.optString("created", null), 1);
        return result;
    }

    /**
     * Reads the row the cursor points at. The caller must already have moved the cursor onto a
     * row, and the query must select every column named here under the field's own name.
     */
    public static WeightRecord parse(Cursor cursor) {
        WeightRecord data = new WeightRecord();
        data.id = cursor.getString(cursor.getColumnIndex("id"));
        data.accountId = cursor.getString(cursor.getColumnIndex("accountId"));
        data.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
        data.deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        data.deviceSn = cursor.getString(cursor.getColumnIndex("deviceSn"));
        data.measurementDate = TimeTool.StringToDate(
                cursor.getString(cursor.getColumnIndex("measurementDate")), 1);
        data.weight = cursor.getDouble(cursor.getColumnIndex("weight"));
        data.bmi = cursor.getDouble(cursor.getColumnIndex("bmi"));
        data.pbf = cursor.getDouble(cursor.getColumnIndex("pbf"));
        data.resistance = cursor.getDouble(cursor.getColumnIndex("resistance"));
        data.bodyWater = cursor.getDouble(cursor.getColumnIndex("bodyWater"));
        data.muscle = cursor.getDouble(cursor.getColumnIndex("muscle"));
        data.bone = cursor.getDouble(cursor.getColumnIndex("bone"));
        data.state = cursor.getInt(cursor.getColumnIndex("state"));
        data.battery = cursor.getInt(cursor.getColumnIndex("battery"));
        data.utc = cursor.getString(cursor.getColumnIndex("utc"));
        data.remark = cursor.getString(cursor.getColumnIndex("remark"));
        data.deleted = cursor.getInt(cursor.getColumnIndex("deleted"));
        data.created = TimeTool.StringToDate(
                cursor.getString(cursor.getColumnIndex("created")), 1);
        return data;
    }

    /**
     * String fields that are null are left out of the result, because JSONObject.put removes a key
     * when it is given null. A NaN or infinite measure makes put throw; the catch then turns the
     * whole result into null, so callers must check for null.
     */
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
            result.put("weight", weight);
            result.put("bmi", bmi);
            result.put("pbf", pbf);
            result.put("resistance", resistance);
            result.put("bodyWater", bodyWater);
            result.put("muscle", muscle);
            result.put("bone", bone);
            result.put("state", state);
            result.put("battery", battery);
            result.put("utc", utc);
            result.put("remark", remark);
            result.put("deleted", deleted);
            result.put("created", TimeTool.DateToString(created, 1));
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
