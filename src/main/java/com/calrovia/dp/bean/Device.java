/*
 * Maps a bound device between server JSON and its object form. JsonObjecttoDeviceWeb reads the
 * fields present in a QR lookup reply. JsonObjecttoDevice extends that result with the hardware
 * and software versions and the deleted flag of a full device record. toJsonObject writes all
 * twelve fields back under the same keys, so a full record survives a round trip.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.winter.Id;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bound measuring device. deviceType "02" is a scale, "04" a pedometer band; communicationType
 * 4, 5 and 6 are Bluetooth low energy (A2, A3, A4).
 */
public class Device {
    @Id
    public String id;
    public String sn;
    public String qrCode;
    public String deviceType;
    public String deviceName;
    public String modelNum;
    public String picture;
    public int communicationType;
    public int maxUserQuantity;
    public String hardwareVersion;
    public String softwareVersion;
    public int deleted;

    public Device() {
        super();
    }

    public static Device JsonObjecttoDevice(JSONObject jsonObject) {
        // optString and optInt return empty strings and 0 for missing keys, so a partial object
        // never throws here.
        Device result = JsonObjecttoDeviceWeb(jsonObject);
        result.hardwareVersion = jsonObject.optString("hardwareVersion");
        result.softwareVersion = jsonObject.optString("softwareVersion");
        result.deleted = jsonObject.optInt("deleted");
        return result;
    }

    /**
     * Reads the device object the server returns for a QR code (its code is under "qrcode").
     */
    public static Device JsonObjecttoDeviceWeb(JSONObject jsonObject) {
        Device result = new Device();
        result.id = jsonObject.optString("id");
        result.sn = jsonObject.optString("sn");
        // The JSON key is lowercase "qrcode", and toJsonObject writes the same key so reading and
        // writing stay in step.
        result.qrCode = jsonObject.optString("qrcode");
        result.deviceType = jsonObject.optString("deviceType");
        result.deviceName = jsonObject.optString("deviceName");
        result.modelNum = jsonObject.optString("modelNum");
        result.picture = jsonObject.optString("picture");
        result.communicationType = jsonObject.optInt("communicationType");
        result.maxUserQuantity = jsonObject.optInt("maxUserQuantity");
        return result;
    }

    public JSONObject toJsonObject() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("id", id);
            result.put("sn", sn);
            result.put("qrcode", qrCode);
            result.put("deviceType", deviceType);
            result.put("deviceName", deviceName);
            result.put("modelNum", modelNum);
            result.put("picture", picture);
            result.put("communicationType", communicationType);
            result.put("maxUserQuantity", maxUserQuantity);
            result.put("hardwareVersion", hardwareVersion);
            result.put("softwareVersion", softwareVersion);
            result.put("deleted", deleted);
        } catch (JSONException e) {
            // On a JSONException the caller gets null instead of a partly filled object, so
            // callers must check the result.
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
