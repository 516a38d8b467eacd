/*
 * Holds one advice text for a member and writes it as JSON under its field names. toJsonObject
 * returns null instead of a partial object if building the JSON fails, so callers must check the
 * result.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.winter.Id;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A health advice the server sends for a member.
 */
public class HealthAdvice {
    @Id
    public String id;
    public String memberId;
    public String content;

    public HealthAdvice() {
        super();
    }

    public JSONObject toJsonObject() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("id", id);
            result.put("memberId", memberId);
            result.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
