/*
 * Turns one blood-pressure record into the JSON object used for upload, copying its identifiers
 * and readings under fixed keys. Exceptions are swallowed, so a failing put returns only the
 * fields added before it.
 */
package com.calrovia.net.request;

import com.calrovia.dp.bean.BPRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 血压记录的上传封装类
 */
public class BPRecordRequest {

	public JSONObject toJsonObject(BPRecord bpRecord) {

		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("id", bpRecord.id);
			jsonobject.put("accountId", bpRecord.accountId);
			jsonobject.put("memberId", bpRecord.memberId);
			jsonobject.put("deviceId", bpRecord.deviceId);
			// A missing serial number is sent as a fixed placeholder text, so the deviceSn key is
			// always present.
			jsonobject.put("deviceSn",bpRecord.deviceSn == null ? "deviceSn is null" : bpRecord.deviceSn);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A missing date becomes the current time, in the 24-hour pattern and the device's
			// default time zone.
			jsonobject.put("measurementDate",bpRecord.measurementDate == null ? sdf.format(new Date()) : sdf.format(bpRecord.measurementDate));
			jsonobject.put("hourPeriod", bpRecord.hourPeriod);
			jsonobject.put("systolicPressure", bpRecord.systolicPressure);
			jsonobject.put("diastolicPressure", bpRecord.diastolicPressure);
			jsonobject.put("heartRate", bpRecord.heartRate);
			jsonobject.put("bpstate", bpRecord.bpstate);
			jsonobject.put("htstate", bpRecord.htstate);
			jsonobject.put("irregularHeartbeat", bpRecord.irregularHeartbeat);
			jsonobject.put("movementError", bpRecord.movementError);
			jsonobject.put("battery", bpRecord.battery);
			jsonobject.put("remark", bpRecord.remark);
			// deleted is sent as 0 whatever the record holds.
			jsonobject.put("deleted", 0);
		} catch (Exception e) {
		}

		return jsonobject;
	}
}
