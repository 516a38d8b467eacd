/*
 * Maps a member's binding to one user number of a device between server JSON and the object.
 * JsonObjecttoDevice reads every field and keeps bindStyle at 1 when the key is absent.
 * toJsonObject writes the same keys back, so a binding read from JSON and written out again keeps
 * all its values.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.winter.Id;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds one user number of a device to a member. bindStyle tells BleDataReceiver how readings of
 * the device are given to members; no binding code sets it, so a binding is style 1 (readings go
 * to its member) unless the stored or downloaded binding says otherwise.
 */
public class DeviceBinding {
    @Id
    public String id;
    public String accountId;
    public String memberId;
    public String deviceId;
    public String deviceSn;
    public String deviceName;
    public int userNo;
    public String mac;
    public String serviceNo;
    public String broadcast;
    public String password;
    /**
     * This default covers bindings built in code; reading from JSON repeats the same default
     * explicitly.
     */
    public int bindStyle = 1;
    public int deleted;

    public DeviceBinding() {
        super();
    }

    public static DeviceBinding JsonObjecttoDevice(JSONObject jsonObject) {
        DeviceBinding result = new DeviceBinding();
        result.id = jsonObject.optString("id");
        result.accountId = jsonObject.optString("accountId");
        result.memberId = jsonObject.optString("memberId");
        result.deviceId = jsonObject.optString("deviceId");
        result.deviceSn = jsonObject.optString("deviceSn");
        result.deviceName = jsonObject.optString("deviceName");
        result.userNo = jsonObject.optInt("userNo");
        result.mac = jsonObject.optString("mac");
        result.serviceNo = jsonObject.optString("serviceNo");
        result.broadcast = jsonObject.optString("broadcast");
        result.password = jsonObject.optString("password");
        // The fallback of 1 keeps a reply without bindStyle on the plain member binding; plain
        // optInt would give 0.
        result.bindStyle = jsonObject.optInt("bindStyle", 1);
        result.deleted = jsonObject.optInt("deleted");
        return result;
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
            result.put("deviceName", deviceName);
            result.put("userNo", userNo);
            result.put("mac", mac);
            result.put("serviceNo", serviceNo);
            result.put("broadcast", broadcast);
            result.put("password", password);
            result.put("bindStyle", bindStyle);
            result.put("deleted", deleted);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException yields null rather than a half-built object, so callers must check
            // for it.
            result = null;
        }
        return result;
    }
}
