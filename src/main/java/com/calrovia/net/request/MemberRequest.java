/*
 * Converts member data to upload JSON, with identity fields at the top level and everything else
 * nested under memberProfile. The bean overload reads a Member and also leaves its profile object
 * in the public memberprofile field. The Map overload routes entries by key name: id, accountId,
 * sex, birthday and name go to the top, and every other key goes into the profile.
 */
package com.calrovia.net.request;

import com.calrovia.dp.bean.Member;
import com.calrovia.tools.LSLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户数据上传接口实现
 *
 */
public class MemberRequest {
	
	/**
	 * Replaced on each call to the Member overload. The Map overload uses its own local profile
	 * and does not touch this field.
	 */
	public JSONObject memberprofile;
	
	public JSONObject toJsonObject(Member member) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("id", member.id);
			jsonobject.put("accountId", member.accountId);
			jsonobject.put("name", member.name);
			jsonobject.put("sex", member.sex);
			
			// Dates use a date-only pattern, and a missing birthday becomes today's date. The same
			// formatter is reused for the weight goal expiry.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			jsonobject.put("birthday", member.birthday == null ? sdf
					.format(new Date()) : sdf.format(member.birthday));
			
			// Built on its own and attached only at the end.
			memberprofile = new JSONObject();
			
			memberprofile.put("weight", member.weight);
			memberprofile.put("height", member.height);
			// Both branches give the same value, so zeros are sent as 0 rather than omitted.
			memberprofile.put("waist", member.waist == 0 ? 0 : member.waist);
			// A missing picture path is sent as an empty string, while a null pictureBytes leaves
			// its key out.
			memberprofile.put("picture", member.picture == null ? "" : member.picture);
			memberprofile.put("pictureBytes", member.pictureBytes == null ? null	: member.pictureBytes);
			memberprofile.put("weightOfBirth", member.weightOfBirth == 0 ? 0 : member.weightOfBirth);
			memberprofile.put("heightOfBirth", member.heightOfBirth == 0 ? 0 : member.heightOfBirth);
			memberprofile.put("fatherHeight",member.fatherHeight == 0 ? 0 : member.fatherHeight);
			memberprofile.put("motherHeight",member.motherHeight == 0 ? 0 : member.motherHeight);
			memberprofile.put("enableWeightGoal", member.enableWeightGoal);
			memberprofile.put("weightGoal",member.weightGoal == 0 ? 0 : member.weightGoal);
			// A missing expiry date is filled with today's date in the date-only pattern.
			memberprofile.put("weightGoalOfExpireDate", member.weightGoalOfExpireDate == null ? sdf
					.format(new Date()): sdf.format(member.weightGoalOfExpireDate));
			memberprofile.put("enableBloodPressure", member.enableBloodPressure);
			memberprofile.put("enableWeight", member.enableWeight);
			memberprofile.put("enableBodyFat", member.enableBodyFat);
			memberprofile.put("enablePedometer", member.enablePedometer);
			memberprofile.put("enableChildWeight", member.enableChildWeight);
			memberprofile.put("enableHeight", member.enableHeight);
			memberprofile.put("pedometerGoal", member.pedometerGoal);
			memberprofile.put("athleteActivityLevel", member.athleteActivityLevel);
			memberprofile.put("alarmClock1", member.alarmClock1);
			memberprofile.put("alarmClock2", member.alarmClock2);
			memberprofile.put("alarmClock3", member.alarmClock3);
			memberprofile.put("alarmClock4", member.alarmClock4);
			memberprofile.put("alarmSwitch1", member.alarmSwitch1);
			memberprofile.put("alarmSwitch2", member.alarmSwitch2);
			memberprofile.put("alarmSwitch3", member.alarmSwitch3);
			memberprofile.put("alarmSwitch4", member.alarmSwitch4);
			memberprofile.put("alarmCycle1", member.alarmCycle1);
			memberprofile.put("alarmCycle2", member.alarmCycle2);
			memberprofile.put("alarmCycle3", member.alarmCycle3);
			memberprofile.put("alarmCycle4", member.alarmCycle4);
			
			memberprofile.put("sleepTs", member.sleepTs);
			memberprofile.put("wakeUpTs", member.wakeUpTs);
			memberprofile.put("sleepSwitch", member.sleepSwitch);
			
			// Attached last, so if any profile put throws, the returned object holds only the
			// top-level fields.
			jsonobject.put("memberProfile", memberprofile);

		} catch (Exception e) {
		}
		return jsonobject;
	}
	
	/**
	 * Map 转 json
	 */
	public JSONObject toJsonObject(Map results) {
		JSONObject memberprofile = new JSONObject();
		JSONObject jsonobject = new JSONObject();

		try {
			// Keys are cast to String. A non-string key throws, and the whole call then returns
			// null.
			for (Object key : results.keySet()) {

				if ("id".equals(key)) {
					jsonobject.put((String) key, results.get(key));

				} else if ("accountId".equals(key)) {
					jsonobject.put((String) key, results.get(key));

				} else if ("sex".equals(key)) {
					jsonobject.put((String) key, results.get(key));

				} else if ("birthday".equals(key)) {
					// The value must be a Date or a Number, which DateFormat accepts. Anything
					// else throws, and the method returns null.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					jsonobject.put((String) key, sdf.format(results.get(key)));

				} else if ("name".equals(key)) {
					jsonobject.put((String) key, results.get(key));

				} else {
					// Unmatched keys land in the profile. For example, a map of name, weight and
					// height yields name at the top and weight and height under memberProfile.
					memberprofile.put((String) key, results.get(key));
				}
			}

			// memberProfile is always written, as an empty object when the map holds only
			// top-level keys.
			jsonobject.put("memberProfile", memberprofile);
		} catch (Exception e) {
			LSLog.e(2,"error:Map转json失败");
			// Unlike the bean overload, a failure here returns null instead of a partial object.
			jsonobject = null;

		}
		return jsonobject;
	}
}
