/*
 * Maps one pedometer record to the JSON object uploaded under pedometerRecords, copying
 * identifiers, step totals, sleep status and intensity fields. Exceptions are swallowed, so a
 * failed put returns only the fields written before it.
 */
package com.calrovia.net.request;

import com.calrovia.dp.bean.PedometerRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 计步记录的上传封装类
 */
public class PedometerRecordRequest {
	
	public JSONObject toJsonObject(PedometerRecord pedometerRecord) {

		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("id", pedometerRecord.id);
			jsonobject.put("accountId", pedometerRecord.accountId);
			jsonobject.put("memberId", pedometerRecord.memberId);
			jsonobject.put("deviceId", pedometerRecord.deviceId);
			// A null serial becomes fixed placeholder text, so the deviceSn key is always present.
			jsonobject.put("deviceSn",pedometerRecord.deviceSn == null ? "deviceSn is null" : pedometerRecord.deviceSn);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A null date is replaced by the current time in the 24-hour pattern.
			jsonobject.put("measurementDate",pedometerRecord.measurementDate == null ? sdf.format(new Date()) : sdf.format(pedometerRecord.measurementDate));
			
			// The walkSteps field goes out under the shorter key steps.
			jsonobject.put("steps", pedometerRecord.walkSteps);
			jsonobject.put("calories", pedometerRecord.calories);
			jsonobject.put("distance", pedometerRecord.distance);
			jsonobject.put("exerciseTime", pedometerRecord.exerciseTime);
			jsonobject.put("battery", pedometerRecord.battery);
			jsonobject.put("sleepStatus", pedometerRecord.sleepStatus);
			
			jsonobject.put("dataType", pedometerRecord.dataType);
			jsonobject.put("intensityLevel", pedometerRecord.intensityLevel);
			jsonobject.put("examount", pedometerRecord.examount);
			jsonobject.put("remark", pedometerRecord.remark);
			// This sends the record's own deleted flag, not a fixed 0 as the blood-pressure and
			// height builders do.
			jsonobject.put("deleted", pedometerRecord.deleted);
		} catch (Exception e) { 
		}
 
		return jsonobject;
	}
}
