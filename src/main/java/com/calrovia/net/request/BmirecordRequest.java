package com.calrovia.net.request;

import com.calrovia.dp.bean.Bmirecord;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * BMI记录的上传封装类
 */
public class BmirecordRequest {
	public JSONObject toJsonObject(Bmirecord bmirecord) {
		JSONObject jsonobject = new JSONObject();

		try {
			jsonobject.put("id", bmirecord.id);
			jsonobject.put("accountId", bmirecord.accountId);
			jsonobject.put("memberId", bmirecord.memberId);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Unlike the other records, a null measurementDate is not replaced. It is left
			// out, and the remaining fields are still put.
			if (bmirecord.measurementDate != null) {
				jsonobject.put("measurementDate", sdf.format(bmirecord.measurementDate));
			}

			jsonobject.put("weight", bmirecord.weight);
			jsonobject.put("bmi", bmirecord.bmi);
			jsonobject.put("height", bmirecord.height);
			jsonobject.put("weightRecordId", bmirecord.weightRecordId);
			jsonobject.put("heightRecordId", bmirecord.heightRecordId);
			jsonobject.put("remark", bmirecord.remark);
			jsonobject.put("deleted", bmirecord.deleted);

		} catch (Exception e) {
		}
		return jsonobject;
	}
}
