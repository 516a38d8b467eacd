/*
 * Serializes one weight record into upload JSON, copying identifiers, the measurement time and
 * body-composition readings such as fat rate, impedance, water, muscle and bone. Exceptions are
 * swallowed, so a failing put returns whatever was written before it.
 */
package com.calrovia.net.request;

import com.calrovia.dp.bean.WeightRecord;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class WeightDataRequest {
	
	/**
	 * 数据库id
	 */
	public String id;
	/**
	 * 用户帐号id
	 */
	public String accountId;
	/**
	 * 用户角色id
	 */
	public String memberId;
	/**
	 * 设备绑定id
	 */
	public String deviceId;
	/**
	 * 设备SN号
	 */
	public String deviceSn;
	/**
	 * 测量日期
	 */
	public String measurementDate;

	/**
	 * 体重
	 */
	public Double weight;

	/**
	 * 脂肪率%
	 */
	public Double pbf;

	/**
	 * 体重值状态
	 */
	public int state;

	/**
	 * 人体阻抗
	 */
	public Integer resistance;

	/**
	 * bodyWater 水
	 */
	public Double bodyWater;
	
	/**
	 * muscle
	 */
	public Double muscle;

	/**
	 * 骨头
	 */
	public Double bone;
	/**
	 * 体重指数
	 */
	public Double bmi ;
	
	/**
	 * 备注
	 */
	public String remark;
	
	/**
	 * 假删除标识
	 */
	public int deleted;
	
	/**
	 * Reads only the WeightRecord argument. No placeholder serial or current-time date is filled
	 * in here.
	 */
	public JSONObject toJsonObject(WeightRecord weightRecord) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("id", weightRecord.id);
			jsonobject.put("accountId", weightRecord.accountId);
			jsonobject.put("memberId", weightRecord.memberId);
			jsonobject.put("deviceId",weightRecord.deviceId);
			// Unlike the other record builders, a null serial is not replaced, so the deviceSn key
			// is dropped.
			jsonobject.put("deviceSn", weightRecord.deviceSn);
			 
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The key is measurement_date with an underscore. A null date leaves the key out,
			// and the other fields are still written.
			if (weightRecord.measurementDate != null) {
				jsonobject.put("measurement_date", sdf.format(weightRecord.measurementDate));
			}
			// Any reading that is null leaves its key out, since org.json removes a key that is
			// put with null.
			jsonobject.put("weight", weightRecord.weight);
			jsonobject.put("bmi", weightRecord.bmi);
			jsonobject.put("pbf", weightRecord.pbf);
			jsonobject.put("state", weightRecord.state);
			jsonobject.put("resistance", weightRecord.resistance);
			jsonobject.put("bodyWater", weightRecord.bodyWater);
			jsonobject.put("muscle", weightRecord.muscle);
			jsonobject.put("bone", weightRecord.bone);
			jsonobject.put("remark", weightRecord.remark);
			// The record's own deleted flag is sent, not a fixed 0.
			jsonobject.put("deleted", weightRecord.deleted);
			
		} catch (Exception e) {
		}
		
		// The result may lack measurement_date or any later key when the record has nulls or a put
		// failed.
		return jsonobject;
	}

}
