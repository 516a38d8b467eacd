/*
 * Builds the upload JSON for one height record. A missing serial is filled with placeholder text
 * and a missing date with the current time. The chosen time is logged before the object is filled.
 */
package com.calrovia.net.request;

import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.tools.LSLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 身高记录上传封装类
 */
public class HeightRecordRequest {

	public JSONObject toJsonObject(HeightRecord heightRecord) {

		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("id", heightRecord.id);
			jsonobject.put("accountId", heightRecord.accountId);
			jsonobject.put("memberId", heightRecord.memberId);
			jsonobject.put("deviceId", heightRecord.deviceId);
			jsonobject.put("deviceSn",heightRecord.deviceSn == null ? "deviceSn is null" : heightRecord.deviceSn);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The time is kept in a local so that the logged string and the sent string are the
			// same.
			String time =  heightRecord.measurementDate == null ? sdf.format(new Date()) : sdf.format(heightRecord.measurementDate);
			LSLog.i(2,"new------time:"+time);
			jsonobject.put("measurementDate",time);
			jsonobject.put("height", heightRecord.height);
			jsonobject.put("state", heightRecord.state);
			jsonobject.put("remark", heightRecord.remark);
			// deleted is always sent as 0, whatever the record holds.
			jsonobject.put("deleted", 0);
		} catch (Exception e) {
		}

		return jsonobject;
	}
}
