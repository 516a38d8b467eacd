/*
 * Assembles the single JSON body for a full upload by passing each kind of entity to its own
 * request builder. The account object is always written. Each list becomes an array under its own
 * key only when it is non-null and non-empty. Elements are cast to the expected bean type, and any
 * exception ends the build, after which the object filled so far is returned.
 */
package com.calrovia.net.request;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.Bmirecord;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.WeightRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传总请求参数
 */
public class UploadRequest {
    /**
     * The lists are raw, so type errors surface only at the casts in the loops. Sections are added
     * in order: account, member, devices, deviceBinding, weightRecords, bpRecords, heightRecords,
     * bmiRecords, pedometerRecords, memberGoals.
     */
    public JSONObject toJsonObject(Account account, List accountbindingList, List memberList, List deviceList, List deviceBindingList,
                                  List weightRecordList, List bpRecordList, List heightRecordList, List bmirecordList, List pedometerRecordList, List memberGoalList) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null account throws inside AccountRequest, which catches the exception and returns
            // an empty object. The account key then holds an empty object.
            jsonObject.put("account", new AccountRequest().toJsonObject(account, accountbindingList));
            // A null or empty member list adds no member key at all. The key is missing rather
            // than holding an empty array.
            if (memberList != null && memberList.size() > 0) {
                JSONArray memberjsonarray = new JSONArray();
                for (int i = 0; i < memberList.size(); i++)
                    memberjsonarray.put(new MemberRequest().toJsonObject((Member) memberList.get(i)));
                jsonObject.put("member", memberjsonarray);
            }
            if (deviceList != null && deviceList.size() > 0) {
                JSONArray deviceJosnArray = new JSONArray();
                for (int i = 0; i < deviceList.size(); i++)
                    deviceJosnArray.put(new DeviceRequest().toJsonObject((Device) deviceList.get(i)));
                // The plural key devices sits beside the singular member and deviceBinding keys.
                jsonObject.put("devices", deviceJosnArray);
            }
            // Each binding is mapped on its own here, not through DeviceBindingRequest's list
            // overload. No extra wrapping object appears.
            if (deviceBindingList != null && deviceBindingList.size() > 0) {
                JSONArray deviceBindingsJsonArray = new JSONArray();
                for (int i = 0; i < deviceBindingList.size(); i++)
                    deviceBindingsJsonArray.put(new DeviceBindingRequest().toJsonObject((DeviceBinding) deviceBindingList.get(i)));
                jsonObject.put("deviceBinding", deviceBindingsJsonArray);
            }
            // Weight records go through WeightDataRequest, which writes the date under
            // measurement_date rather than measurementDate.
            if (weightRecordList != null && weightRecordList.size() > 0) {
                JSONArray weightRecordJosnArray = new JSONArray();
                for (int i = 0; i < weightRecordList.size(); i++)
                    weightRecordJosnArray.put(new WeightDataRequest().toJsonObject((WeightRecord) weightRecordList.get(i)));
                jsonObject.put("weightRecords", weightRecordJosnArray);
            }
            if (bpRecordList != null && bpRecordList.size() > 0) {
                JSONArray bpRecordJosnArray = new JSONArray();
                for (int i = 0; i < bpRecordList.size(); i++)
                    bpRecordJosnArray.put(new BPRecordRequest().toJsonObject((BPRecord) bpRecordList.get(i)));
                jsonObject.put("bpRecords", bpRecordJosnArray);
            }
            if (heightRecordList != null && heightRecordList.size() > 0) {
                JSONArray heightRecordJsonArray = new JSONArray();
                for (int i = 0; i < heightRecordList.size(); i++)
                    heightRecordJsonArray.put(new HeightRecordRequest().toJsonObject((HeightRecord) heightRecordList.get(i)));
                jsonObject.put("heightRecords", heightRecordJsonArray);
            }
            if (bmirecordList != null && bmirecordList.size() > 0) {
                JSONArray bmirecordJsonArray = new JSONArray();
                for (int i = 0; i < bmirecordList.size(); i++)
                    bmirecordJsonArray.put(new BmirecordRequest().toJsonObject((Bmirecord) bmirecordList.get(i)));
                jsonObject.put("bmiRecords", bmirecordJsonArray);
            }
            // If a cast fails partway, for example when the third pedometer element is another
            // type, this array is never put and memberGoals is skipped.
            if (pedometerRecordList != null && pedometerRecordList.size() > 0) {
                JSONArray pedometerRecordJsonArray = new JSONArray();
                for (int i = 0; i < pedometerRecordList.size(); i++)
                    pedometerRecordJsonArray.put(new PedometerRecordRequest().toJsonObject((PedometerRecord) pedometerRecordList.get(i)));
                jsonObject.put("pedometerRecords", pedometerRecordJsonArray);
            }
            if (memberGoalList != null && memberGoalList.size() > 0) {
                JSONArray memberGoalJsonArray = new JSONArray();
                for (int i = 0; i < memberGoalList.size(); i++)
                    memberGoalJsonArray.put(new MemberGoalRequest().toJsonObject((MemberGoal) memberGoalList.get(i)));
                jsonObject.put("memberGoals", memberGoalJsonArray);
            }
        } catch (Exception e) {
        }
        // Also reached after a swallowed exception, so a truncated body looks the same to the
        // caller as a complete one.
        return jsonObject;
    }
}
