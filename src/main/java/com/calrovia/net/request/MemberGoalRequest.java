/*
 * Copies a member goal's account, member, type, period, setting time and target into a flat upload
 * JSON object. Any exception is swallowed, which leaves only the fields put so far.
 */
package com.calrovia.net.request;

import com.calrovia.dp.bean.MemberGoal;

import org.json.JSONObject;

/**
 *用户目标数据上传封装类
 */
public class MemberGoalRequest {
	public JSONObject toJsonObject(MemberGoal memberGoal) {
		JSONObject jsonobject = new JSONObject();
		try {

			jsonobject.put("accountId", memberGoal.accountId);
			jsonobject.put("memberId", memberGoal.memberId);
			jsonobject.put("type", memberGoal.type);
			jsonobject.put("period", memberGoal.period);
			jsonobject.put("settingTime", memberGoal.settingTime);
			jsonobject.put("goal", memberGoal.goal);

		} catch (Exception e) {
		}
		return jsonobject;
	}

}
