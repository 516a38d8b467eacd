/*
 * BMI record bean that is only written out: toJsonObject puts every field under its own name, with
 * measurementDate turned into text by TimeTool.DateToString.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.storage.TimeTool;
import com.calrovia.dp.winter.Id;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A BMI worked out from one weight and one height record.
 */
public class Bmirecord {
    @Id
    public String id;
    public String accountId;
    public String memberId;
    public Date measurementDate;
    public double weight;
    public double height;
    public double bmi;
    public String weightRecordId;
    public String heightRecordId;
    public String remark;
    public int deleted;

    public Bmirecord() {
        super();
    }

    public JSONObject toJsonObject() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("id", id);
            result.put("accountId", accountId);
            result.put("memberId", memberId);
            // The date goes out as the text that DateToString makes with argument 1, not as
            // milliseconds.
            result.put("measurementDate", TimeTool.DateToString(measurementDate, 1));
            result.put("weight", weight);
            result.put("height", height);
            result.put("bmi", bmi);
            result.put("weightRecordId", weightRecordId);
            result.put("heightRecordId", heightRecordId);
            // A null remark or id drops that key instead of writing a JSON null.
            result.put("remark", remark);
            result.put("deleted", deleted);
        } catch (JSONException e) {
            // Null is returned on failure, so callers must check for it before sending.
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
