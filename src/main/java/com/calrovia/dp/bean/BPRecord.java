/*
 * Represents a single blood-pressure reading and converts it between JSON objects and database
 * cursor rows. Every conversion writes measurementDate as text with TimeTool format 1, the same
 * format BPRStat.statsBPRStat uses for its date range. The three readers fill different subsets of
 * fields. JsonObjecttoBPRecord reads every key it names and falls back to org.json defaults,
 * JsonObjecttoBPRecordWeb sets only keys that are present and non-null, and parse reads database
 * columns including hadRead and sate. toJsonObject writes upload but neither hadRead nor sate.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.storage.TimeTool;
import com.calrovia.dp.winter.Id;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BPRecord {
    @Id
    public String id;
    public String accountId;
    public String memberId;
    public String deviceId;
    public String deviceSn;
    /**
     * Held as a Date here, but stored and sent as a format-1 string; parse and both JSON readers
     * convert it with TimeTool.StringToDate.
     */
    public Date measurementDate;
    public int hourPeriod;
    /**
     * Pressures and heart rate are doubles so that BPRStat can sum and average them directly.
     */
    public double systolicPressure;
    public double diastolicPressure;
    public double heartRate;
    public int bpstate;
    public int htstate;

    /**
     * The database stores these flags as integers; parse treats any non-zero value as true.
     */
    public boolean irregularHeartbeat;
    public boolean movementError;
    public int battery = 0;
    public String remark;
    /**
     * BPRStat.statsBPRStat counts only rows whose deleted value is 0.
     */
    public int deleted;
    public long ts;
    public String utc;
    public int userNo;

    /**
     * hadRead and upload start at 0. Neither JSON reader sets hadRead, JsonObjecttoBPRecord sets
     * upload, and parse reads hadRead but not upload.
     */
    public int hadRead = 0;
    public int upload = 0;

    public int sate;

    public BPRecord() {
        super();
    }

    /**
     * Copies the given values into the matching fields, widening the int heart rate to double.
     * Fields without a parameter, such as bpstate, htstate, battery and userNo, keep their
     * defaults.
     */
    public BPRecord(
            String id,
            String accountId,
            String memberId,
            String deviceId,
            String deviceSn,
            Date measurementDate,
            int hourPeriod,
            double systol,
            double diastol,
            int heart,
            boolean irregularHeartbeat,
            boolean movementError,
            String remark,
            int deleted,
            long ts,
            String utc,
            Date createDate,
            String createBy) {
        super();
        this.id = id;
        this.accountId = accountId;
        this.memberId = memberId;
        this.deviceId = deviceId;
        this.deviceSn = deviceSn;
        this.measurementDate = measurementDate;
        this.hourPeriod = hourPeriod;
        this.systolicPressure = systol;
        this.diastolicPressure = diastol;
        this.heartRate = heart;
        this.irregularHeartbeat = irregularHeartbeat;
        this.movementError = movementError;
        this.remark = remark;
        this.deleted = deleted;
        this.ts = ts;
    }

    /**
     * jsonObject must be non-null. In org.json, a missing key yields 0 from optInt and optLong,
     * false from optBoolean, an empty string from optString, and NaN from optDouble. A reading
     * without pressure keys therefore carries NaN values into averages or into toJsonObject.
     */
    public static BPRecord JsonObjecttoBPRecord(JSONObject jsonObject) {
        BPRecord result = null;
        result = new BPRecord();
        result.id = jsonObject.optString("id");
        result.accountId = jsonObject.optString("accountId");
        result.memberId = jsonObject.optString("memberId");
        result.deviceId = jsonObject.optString("deviceId");
        result.deviceSn = jsonObject.optString("deviceSn");
        result.measurementDate = TimeTool.StringToDate(
                jsonObject.optString("measurementDate"), 1);
        result.hourPeriod = jsonObject.optInt("hourPeriod");
        result.systolicPressure = jsonObject.optDouble("systolicPressure");
        result.diastolicPressure = jsonObject.optDouble("diastolicPressure");
        result.heartRate = jsonObject.optDouble("heartRate");
        result.bpstate = jsonObject.optInt("bpstate");
        result.htstate = jsonObject.optInt("htstate");
        result.irregularHeartbeat = jsonObject.optBoolean("irregularHeartbeat");
        result.movementError = jsonObject.optBoolean("movementError");
        result.remark = jsonObject.optString("remark");
        result.deleted = jsonObject.optInt("deleted");
        result.ts = jsonObject.optLong("ts");
        result.utc = jsonObject.optString("utc");
        result.userNo = jsonObject.optInt("userNo");
        result.remark = jsonObject.optString("remark");
        result.upload = jsonObject.optInt("upload");
        result.battery = jsonObject.optInt("battery");
        return result;
    }

    /**
     * Returns null for a null object. isNull is true both for an absent key and for a JSON null,
     * so such keys leave the field at its default instead of an org.json fallback. ts, utc, userNo
     * and upload are not read.
     */
    public static BPRecord JsonObjecttoBPRecordWeb(JSONObject jsonObject) {
        BPRecord result = null;
        if (jsonObject == null) {
            return result;
        } else {
            result = new BPRecord();
            if (!jsonObject.isNull("id")) {
                result.id = jsonObject.optString("id");
            }
            if (!jsonObject.isNull("accountId")) {
                result.accountId = jsonObject.optString("accountId");
            }
            if (!jsonObject.isNull("memberId")) {
                result.memberId = jsonObject.optString("memberId");
            }
            if (!jsonObject.isNull("deviceId")) {
                result.deviceId = jsonObject.optString("deviceId");
            }
            if (!jsonObject.isNull("deviceSn")) {
                result.deviceSn = jsonObject.optString("deviceSn");
            }
            if (!jsonObject.isNull("measurementDate")) {
                result.measurementDate = TimeTool.StringToDate(
                        jsonObject.optString("measurementDate"), 1);
            }
            if (!jsonObject.isNull("hourPeriod")) {
                result.hourPeriod = jsonObject.optInt("hourPeriod");
            }
            if (!jsonObject.isNull("systolicPressure")) {
                result.systolicPressure = jsonObject.optDouble("systolicPressure");
            }
            if (!jsonObject.isNull("diastolicPressure")) {
                result.diastolicPressure = jsonObject.optDouble("diastolicPressure");
            }
            if (!jsonObject.isNull("heartRate")) {
                result.heartRate = jsonObject.optDouble("heartRate");
            }
            if (!jsonObject.isNull("bpstate")) {
                result.bpstate = jsonObject.optInt("bpstate");
            }
            if (!jsonObject.isNull("htstate")) {
                result.htstate = jsonObject.optInt("htstate");
            }
            if (!jsonObject.isNull("irregularHeartbeat")) {
                result.irregularHeartbeat = jsonObject.optBoolean("irregularHeartbeat");
            }
            if (!jsonObject.isNull("movementError")) {
                result.movementError = jsonObject.optBoolean("movementError");
            }
            if (!jsonObject.isNull("battery")) {
                result.battery = jsonObject.optInt("battery");
            }
            if (!jsonObject.isNull("remark")) {
                result.remark = jsonObject.optString("remark");
            }
            if (!jsonObject.isNull("deleted")) {
                result.deleted = jsonObject.optInt("deleted");
            }

            return result;
        }
    }

    /**
     * Reads the cursor's current row by column name without moving it, so every listed column must
     * be present in the query.
     */
    public static BPRecord parse(Cursor cursor) {
        BPRecord data = new BPRecord();

        data.id = cursor.getString(cursor.getColumnIndex("id"));

        data.accountId = cursor.getString(cursor.getColumnIndex("accountId"));

        data.memberId = cursor.getString(cursor.getColumnIndex("memberId"));

        data.deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));

        data.deviceSn = cursor.getString(cursor.getColumnIndex("deviceSn"));
        data.measurementDate = TimeTool.StringToDate(
                cursor.getString(cursor.getColumnIndex("measurementDate")), 1);

        data.hourPeriod = cursor.getInt(cursor.getColumnIndex("hourPeriod"));

        data.systolicPressure = cursor.getDouble(cursor.getColumnIndex("systolicPressure"));

        data.diastolicPressure = cursor.getDouble(cursor.getColumnIndex("diastolicPressure"));

        // heartRate is read with getInt, so any fractional part stored in the column is dropped
        // before widening back to double.
        data.heartRate = cursor.getInt(cursor.getColumnIndex("heartRate"));

        data.bpstate = cursor.getInt(cursor.getColumnIndex("bpstate"));

        data.htstate = cursor.getInt(cursor.getColumnIndex("htstate"));

        // A stored 0 maps to false and any other integer to true, matching how the flags are kept
        // as integers.
        data.irregularHeartbeat = cursor.getInt(cursor.getColumnIndex("irregularHeartbeat")) == 0 ? false : true;

        data.movementError = cursor.getInt(cursor.getColumnIndex("movementError")) == 0 ? false : true;

        data.battery = cursor.getInt(cursor.getColumnIndex("battery"));

        data.remark = cursor.getString(cursor.getColumnIndex("remark"));

        data.deleted = cursor.getInt(cursor.getColumnIndex("deleted"));

        data.ts = cursor.getLong(cursor.getColumnIndex("ts"));

        data.utc = cursor.getString(cursor.getColumnIndex("utc"));

        data.userNo = cursor.getInt(cursor.getColumnIndex("userNo"));

        data.hadRead = cursor.getInt(cursor.getColumnIndex("hadRead"));

        data.sate = cursor.getInt(cursor.getColumnIndex("sate"));

        return data;

    }

    /**
     * Returns null when a put throws JSONException; org.json throws, for example, when a double
     * field is NaN, as can happen after JsonObjecttoBPRecord reads a record without pressure keys.
     * A null String field removes that key from the object instead of writing a value.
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
            // Format 1 matches what both JSON readers expect when they parse measurementDate back.
            result.put("measurementDate", TimeTool.DateToString(measurementDate,
                    1));
            result.put("hourPeriod", hourPeriod);
            result.put("systolicPressure", systolicPressure);
            result.put("diastolicPressure", diastolicPressure);
            result.put("heartRate", heartRate);
            result.put("bpstate", bpstate);
            result.put("htstate", htstate);
            result.put("irregularHeartbeat", irregularHeartbeat);
            result.put("movementError", movementError);
            result.put("battery", battery);
            result.put("remark", remark);
            result.put("deleted", deleted);
            result.put("ts", ts);
            result.put("utc", utc);
            result.put("userNo", userNo);
            result.put("remark", remark);

            result.put("upload", upload);

        } catch (JSONException e) {
            // The exception is only printed, and the caller receives null instead of a partly
            // filled object.
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Lists every field, including hadRead, upload and sate, which toJsonObject does not fully
     * cover.
     */
    @Override
    public String toString() {
        return "BPRecord [id=" + id + ", accountId=" + accountId + ", memberId=" + memberId
                + ", deviceId=" + deviceId + ", deviceSn=" + deviceSn + ", measurementDate="
                + measurementDate + ", hourPeriod=" + hourPeriod + ", systolicPressure="
                + systolicPressure + ", diastolicPressure=" + diastolicPressure + ", heartRate="
                + heartRate + ", bpstate=" + bpstate + ", htstate=" + htstate
                + ", irregularHeartbeat=" + irregularHeartbeat + ", movementError=" + movementError
                + ", battery=" + battery + ", remark=" + remark + ", deleted=" + deleted + ", ts="
                + ts + ", utc=" + utc + ", userNo=" + userNo + ", hadRead=" + hadRead + ", upload="
                + upload + ", sate=" + sate + "]";
    }
}
