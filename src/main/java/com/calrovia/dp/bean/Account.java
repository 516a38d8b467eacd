/*
 * Cloud account bean with a JSON round trip: JsonObjecttoAccount fills every field from the same
 * keys that toJsonObject writes, so a key renamed in one place must change in the other.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.winter.Id;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in cloud account with its unit settings. ts is where the next download resumes.
 */
public class Account {
    @Id
    public String id;
    public String app;
    public String carrier;
    public String username;
    public String password;
    public String email;
    public long mobile;
    public String weightUnit;
    public String heightUnit;
    public String bpUnit;
    public String distanceUnit;
    public long ts;

    public Account() {
        super();
    }

    public static Account JsonObjecttoAccount(JSONObject jsonObject) {
        Account result = new Account();
        // optString yields an empty string for a missing key, so absent text fields never come
        // back null.
        result.id = jsonObject.optString("id");
        result.app = jsonObject.optString("app");
        result.carrier = jsonObject.optString("carrier");
        result.username = jsonObject.optString("username");
        result.password = jsonObject.optString("password");
        result.email = jsonObject.optString("email");
        // optLong gives 0 when the key is missing or is not a number, and ts below behaves the
        // same way.
        result.mobile = jsonObject.optLong("mobile");
        result.weightUnit = jsonObject.optString("weightUnit");
        result.heightUnit = jsonObject.optString("heightUnit");
        result.bpUnit = jsonObject.optString("bpUnit");
        result.distanceUnit = jsonObject.optString("distanceUnit");
        result.ts = jsonObject.optLong("ts");
        return result;
    }

    public JSONObject toJsonObject() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            // JSONObject.put drops the key when the value is null, so unset text fields are absent
            // from the output and read back as empty strings.
            result.put("id", id);
            result.put("app", app);
            result.put("carrier", carrier);
            result.put("username", username);
            result.put("password", password);
            result.put("email", email);
            result.put("mobile", mobile);
            result.put("weightUnit", weightUnit);
            result.put("heightUnit", heightUnit);
            result.put("bpUnit", bpUnit);
            result.put("distanceUnit", distanceUnit);
            result.put("ts", ts);
        } catch (JSONException e) {
            // On failure the result is null rather than a partial object, so callers must check
            // for null.
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
