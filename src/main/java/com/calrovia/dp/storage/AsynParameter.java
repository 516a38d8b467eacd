/*
 * Carries the arguments of one storage request and converts them to and from org.json objects.
 * JsonObjecttoAsynParameter reads each known key into a public field and passes nested objects and
 * arrays to the bean classes' own JSON factories. toJsonObject writes the fields back under
 * matching keys. The two directions are not exact mirrors: absent keys, empty arrays and primitive
 * fields are each handled differently on the two sides, as noted at each step.
 */
package com.calrovia.dp.storage;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.Bmirecord;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HealthAdvice;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.bean.WeightRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsynParameter
{
	/**
	 * Primitive fields such as this one default to 0 when the key is absent, and toJsonObject
	 * always writes them, so an absent key comes back as 0 after a round trip.
	 */
	public int key;
	public Account account;
	public String sn;
	public String weightId;
	public Device device;
	public WeightRecord weight;
	public long ts;
	public Member memberInfo;
	public BPRecord bpr;
	public HeightRecord heightDate;
	public PedometerRecord pdd;
	/**
	 * Lists are raw, so only the casts in toJsonObject fix their element types: devicelist must
	 * hold Device objects and each other list its matching bean, or serializing throws
	 * ClassCastException.
	 */
	public List devicelist;
	public List weightlist;
	public List prlist;
	public List hadvs;
	public List bmis;
	public List heightlist;
	public List bplist;
	public List deviceUsers;
	public String heightId;
	public String pddId;
	public String bpId;
	public List memberlist;
	public String memberId;
	public String deviceSn;
	public String picture;
	public String url;
	public int userNo;

	public String deviceCode;
	public boolean isBinding;
	public String deviceId;
	public String carrier;
	public List accountBings;
	public String weightUnit;
	public String heightUnit;
	public String bpUnit;
	public String distanceUnit;
	public List memberGoals;

	public MemberGoal memberGoal;
	
	public SleepTime sleepTime;
	
	/**
	 * Holds String values for the account profile keys id, heightUnit, bpUnit, weightUnit and
	 * distanceUnit, and only for those the JSON actually carries.
	 */
	public HashMap accountProfileitem;
	/**
	 * Profile entries keyed by their JSON names, holding Integer, Double, Boolean or String
	 * values, or the raw JSON value for weightGoalOfExpireDate.
	 */
	public Map memberProfile;

	/**
	 * Returns null only for a null argument. Otherwise every key is optional: isNull is true both
	 * for a missing key and for JSON null, so the guarded field keeps its Java default, which is
	 * null for objects and 0 or false for primitives.
	 */
	public static AsynParameter JsonObjecttoAsynParameter(JSONObject jsonObject)
	{
		if (null == jsonObject)
		{
			return null;
		}
		AsynParameter bean = new AsynParameter();

		if (!jsonObject.isNull("key"))
		{
			bean.key = jsonObject.optInt("key");
		}
		if (!jsonObject.isNull("account"))
		{
			// optJSONObject returns null when the value is not an object, such as a string or
			// number, so a mistyped account leaves the field null instead of throwing.
			JSONObject ja = jsonObject.optJSONObject("account");
			if (ja != null)
			{
				bean.account = Account.JsonObjecttoAccount(ja);
			}
		}
		if (!jsonObject.isNull("sn"))
		{
			bean.sn = jsonObject.optString("sn");
		}
		if (!jsonObject.isNull("weightId"))
		{
			bean.weightId = jsonObject.optString("weightId");
		}

		if (!jsonObject.isNull("device"))
		{
			JSONObject script = jsonObject.optJSONObject("device");
			if (script != null)
			{
				bean.device = Device.JsonObjecttoDevice(script);
			}
		}
		if (!jsonObject.isNull("weight"))
		{
			JSONObject obj = jsonObject.optJSONObject("weight");
			if (obj != null)
			{
				bean.weight = WeightRecord.JsonObjecttoWeight(obj);
			}
		}
		if (!jsonObject.isNull("ts"))
		{
			bean.ts = jsonObject.optLong("ts");
		}
		if (!jsonObject.isNull("memberInfo"))
		{
			JSONObject jsonmember = jsonObject.optJSONObject("memberInfo");
			if (jsonmember != null)
			{
				bean.memberInfo = Member.JsonObjecttoMember(jsonmember);
			}
		}
		if (!jsonObject.isNull("bpr"))
		{
			JSONObject jsonmember = jsonObject.optJSONObject("bpr");
			if (jsonmember != null)
			{
				bean.bpr = BPRecord.JsonObjecttoBPRecord(jsonmember);
			}
		}

		if (!jsonObject.isNull("heightDate"))
		{
			// Unlike optJSONObject above, this cast throws ClassCastException when heightDate
			// holds a non-object value; pdd below is read the same way.
			JSONObject jsonmember = (JSONObject) jsonObject.opt("heightDate");
			if (jsonmember != null)
			{
				bean.heightDate = HeightRecord.JsonObjecttoHeightRecord(jsonmember);
			}
		}

		if (!jsonObject.isNull("pdd"))
		{
			JSONObject jsonmember = (JSONObject) jsonObject.opt("pdd");
			if (jsonmember != null)
			{
				bean.pdd = PedometerRecord.JsonObjecttoPedometerRecord(jsonmember);
			}
		}
		// memberGoal holds a single goal object and is parsed independently of the memberGoals
		// array below; both may be present at once.
		if (!jsonObject.isNull("memberGoal"))
		{
			JSONObject jsonmember = jsonObject.optJSONObject("memberGoal");
			if (jsonmember != null)
			{
				bean.memberGoal = MemberGoal.JsonObjecttoMemberGoal(jsonmember);
			}
		}
		if (!jsonObject.isNull("sleepTime"))
		{
			JSONObject jsonSleepTime = (JSONObject) jsonObject.optJSONObject("sleepTime");
			if (jsonSleepTime != null)
			{
				bean.sleepTime = SleepTime.jsonObjectToSleepTime(jsonSleepTime);
			}
		}

		// An empty array leaves devicelist null rather than an empty list, so toJsonObject later
		// omits the key. The weight, pedometer, height, blood-pressure, member and goal lists
		// below follow the same rule.
		if (!jsonObject.isNull("devicelist"))
		{
			JSONArray jsonmemberlist = (JSONArray) jsonObject.opt("devicelist");
			if (jsonmemberlist != null && jsonmemberlist.length() != 0)
			{
				List historyLst = new ArrayList();
				// Elements are converted in array order, so list index i matches JSON index i.
				for (int i = 0; i < jsonmemberlist.length(); i++)
				{
					Device input = Device.JsonObjecttoDevice((JSONObject) jsonmemberlist.optJSONObject(i));
					historyLst.add(input);
				}
				bean.devicelist = historyLst;
			}
		}

		if (!jsonObject.isNull("weightlist"))
		{
			JSONArray jsonmemberlist = (JSONArray) jsonObject.opt("weightlist");
			if (jsonmemberlist != null && jsonmemberlist.length() != 0)
			{
				List historyLst = new ArrayList();
				for (int i = 0; i < jsonmemberlist.length(); i++)
				{
					WeightRecord input = WeightRecord.JsonObjecttoWeight((JSONObject) jsonmemberlist.optJSONObject(i));
					historyLst.add(input);
				}
				bean.weightlist = historyLst;
			}
		}

		if (!jsonObject.isNull("prlist"))
		{
			JSONArray jsonmemberlist = (JSONArray) jsonObject.opt("prlist");
			if (jsonmemberlist != null && jsonmemberlist.length() != 0)
			{
				List historyLst = new ArrayList();
				for (int i = 0; i < jsonmemberlist.length(); i++)
				{
					PedometerRecord input = PedometerRecord.JsonObjecttoPedometerRecord((JSONObject) jsonmemberlist.optJSONObject(i));
					historyLst.add(input);
				}
				bean.prlist = historyLst;
			}
		}

		if (!jsonObject.isNull("heightlist"))
		{
			JSONArray jsonmemberlist = (JSONArray) jsonObject.opt("heightlist");
			if (jsonmemberlist != null && jsonmemberlist.length() != 0)
			{
				List historyLst = new ArrayList();
				for (int i = 0; i < jsonmemberlist.length(); i++)
				{
					HeightRecord input = HeightRecord.JsonObjecttoHeightRecord((JSONObject) jsonmemberlist.optJSONObject(i));
					historyLst.add(input);
				}
				bean.heightlist = historyLst;
			}
		}
		if (!jsonObject.isNull("bplist"))
		{
			JSONArray jsonmemberlist = (JSONArray) jsonObject.opt("bplist");
			if (jsonmemberlist != null && jsonmemberlist.length() != 0)
			{
				List historyLst = new ArrayList();
				for (int i = 0; i < jsonmemberlist.length(); i++)
				{
					BPRecord input = BPRecord.JsonObjecttoBPRecord((JSONObject) jsonmemberlist.optJSONObject(i));
					historyLst.add(input);
				}
				bean.bplist = historyLst;
			}
		}

		// These three are read without an isNull guard. optString returns its default string
		// instead of null for a missing or JSON-null key, so the fields are never null after
		// parsing and toJsonObject writes all three back.
		bean.heightId = jsonObject.optString("heightId");
		bean.pddId = jsonObject.optString("pddId");
		bean.bpId = jsonObject.optString("bpId");
		if (!jsonObject.isNull("memberlist"))
		{
			JSONArray jsonmemberlist = (JSONArray) jsonObject.opt("memberlist");
			if (jsonmemberlist != null && jsonmemberlist.length() != 0)
			{
				List memberlist = new ArrayList();
				for (int i = 0; i < jsonmemberlist.length(); i++)
				{
					Member member = Member.JsonObjecttoMember(jsonmemberlist.optJSONObject(i));
					memberlist.add(member);
				}
				bean.memberlist = memberlist;
			}

		}
		if (!jsonObject.isNull("memberGoals"))
		{
			JSONArray memberGoalsJA = (JSONArray) jsonObject.opt("memberGoals");
			if (memberGoalsJA != null && memberGoalsJA.length() != 0)
			{
				List mry = new ArrayList();
				for (int i = 0; i < memberGoalsJA.length(); i++)
				{
					MemberGoal mg = MemberGoal.JsonObjecttoMemberGoal(memberGoalsJA.optJSONObject(i));
					mry.add(mg);
				}
				bean.memberGoals = mry;
			}

		}

		if (!jsonObject.isNull("memberId"))
		{
			bean.memberId = jsonObject.optString("memberId");
		}
		if (!jsonObject.isNull("deviceSn"))
		{
			bean.deviceSn = jsonObject.optString("deviceSn");
		}
		if (!jsonObject.isNull("picture"))
		{
			bean.picture = jsonObject.optString("picture");
		}
		if (!jsonObject.isNull("userNo"))
		{
			bean.userNo = jsonObject.optInt("userNo");
		}
		if (!jsonObject.isNull("deviceCode"))
		{
			bean.deviceCode = jsonObject.optString("deviceCode");
		}
		// Unlike the lists above, there is no length check here, so an empty array produces an
		// empty, non-null list that toJsonObject writes back.
		if (!jsonObject.isNull("deviceUsers"))
		{
			JSONArray jsonDeviceUsers = jsonObject.optJSONArray("deviceUsers");
			List user = new ArrayList();
			for (int i = 0; i < jsonDeviceUsers.length(); i++)
			{
				user.add(DeviceBinding.JsonObjecttoDevice(jsonDeviceUsers.optJSONObject(i)));
			}
			bean.deviceUsers = user;
		}
		// optBoolean accepts a JSON boolean or the strings true and false in any case; any other
		// value gives false.
		if (!jsonObject.isNull("isBinding"))
		{
			bean.isBinding = jsonObject.optBoolean("isBinding");
		}
		if (!jsonObject.isNull("deviceId"))
		{
			bean.deviceId = jsonObject.optString("deviceId");
		}
		if (!jsonObject.isNull("url"))
		{
			bean.url = jsonObject.optString("url");
		}
		if (!jsonObject.isNull("carrier"))
		{
			bean.carrier = jsonObject.optString("carrier");
		}
		if (!jsonObject.isNull("accountBings"))
		{
			JSONArray accountBindingsJA = (JSONArray) jsonObject.opt("accountBings");
			if (accountBindingsJA != null && accountBindingsJA.length() != 0)
			{
				// The whole array goes to AccountBinding in one call, which returns the finished
				// list; elements are not converted here one by one.
				List memberlist = AccountBinding.JsonObjecttoAccountBinding(accountBindingsJA);
				bean.accountBings = memberlist;
			}
		}

		if (!jsonObject.isNull("weightUnit"))
		{
			bean.weightUnit = jsonObject.optString("weightUnit");
		}
		if (!jsonObject.isNull("heightUnit"))
		{
			bean.heightUnit = jsonObject.optString("heightUnit");
		}
		if (!jsonObject.isNull("bpUnit"))
		{
			bean.bpUnit = jsonObject.optString("bpUnit");
		}
		if (!jsonObject.isNull("distanceUnit"))
		{
			bean.distanceUnit = jsonObject.optString("distanceUnit");
		}
		// A value that is not an object is replaced by an empty JSONObject, so the field still
		// becomes an empty map rather than staying null.
		if (!jsonObject.isNull("accountProfileitem"))
		{
			HashMap map = new HashMap();
			JSONObject profileitemJo = jsonObject.optJSONObject("accountProfileitem");
			if (profileitemJo == null)
			{
				profileitemJo = new JSONObject();
			}
			if (!profileitemJo.isNull("id"))
			{
				map.put("id", profileitemJo.optString("id"));
			}
			if (!profileitemJo.isNull("heightUnit"))
			{
				map.put("heightUnit", profileitemJo.optString("heightUnit"));
			}
			if (!profileitemJo.isNull("bpUnit"))
			{
				map.put("bpUnit", profileitemJo.optString("bpUnit"));
			}
			if (!profileitemJo.isNull("weightUnit"))
			{
				map.put("weightUnit", profileitemJo.optString("weightUnit"));
			}
			if (!profileitemJo.isNull("distanceUnit"))
			{
				map.put("distanceUnit", profileitemJo.optString("distanceUnit"));
			}

			bean.accountProfileitem = map;
			
		}
		// Profile values are converted to typed Java values under the same key names they had in
		// JSON. That lets toJsonObject copy them back one for one. Missing entries are left out;
		// mistyped ones come out as the opt defaults: 0, false, "" or NaN.
		if (!jsonObject.isNull("memberProfile"))
		{
			// As with accountProfileitem, a non-object memberProfile value still yields an empty,
			// non-null map.
			HashMap map = new HashMap();
			JSONObject profileitemJo = jsonObject.optJSONObject("memberProfile");
			if (profileitemJo == null)
			{
				profileitemJo = new JSONObject();
			}
			if (!profileitemJo.isNull("id"))
			{
				map.put("id", profileitemJo.optString("id"));
			}
			if (!profileitemJo.isNull("age"))
			{
				map.put("age", profileitemJo.optInt("age"));
			}
			if (!profileitemJo.isNull("weight"))
			{
				// optDouble gives NaN when the profile holds a non-number. A NaN
				// stored here makes toJsonObject fail later.
				map.put("weight", profileitemJo.optDouble("weight"));
			}
			if (!profileitemJo.isNull("height"))
			{
				map.put("height", profileitemJo.optDouble("height"));
			}
			if (!profileitemJo.isNull("waist"))
			{
				map.put("waist", profileitemJo.optDouble("waist"));
			}

			if (!profileitemJo.isNull("pictureBytes"))
			{
				map.put("pictureBytes", profileitemJo.optString("pictureBytes"));
			}

			if (!profileitemJo.isNull("picture"))
			{
				map.put("picture", profileitemJo.optString("picture"));
			}

			if (!profileitemJo.isNull("pictureUrl"))
			{
				map.put("pictureUrl", profileitemJo.optString("pictureUrl"));
			}

			if (!profileitemJo.isNull("weightOfBirth"))
			{
				map.put("weightOfBirth", profileitemJo.optDouble("weightOfBirth"));
			}

			if (!profileitemJo.isNull("heightOfBirth"))
			{
				map.put("heightOfBirth", profileitemJo.optDouble("heightOfBirth"));
			}

			if (!profileitemJo.isNull("fatherHeight"))
			{
				map.put("fatherHeight", profileitemJo.optDouble("fatherHeight"));
			}

			if (!profileitemJo.isNull("motherHeight"))
			{
				map.put("motherHeight", profileitemJo.optDouble("motherHeight"));
			}
			if (!profileitemJo.isNull("enableWeightGoal"))
			{
				// The flags use the same optBoolean rule as isBinding: a value that is neither a
				// boolean nor a true or false string is stored as false.
				map.put("enableWeightGoal", profileitemJo.optBoolean("enableWeightGoal"));
			}

			if (!profileitemJo.isNull("pedometerGoal"))
			{
				map.put("pedometerGoal", profileitemJo.optBoolean("pedometerGoal"));
			}
			if (!profileitemJo.isNull("weightGoal"))
			{
				map.put("weightGoal", profileitemJo.optDouble("weightGoal"));
			}
			if (!profileitemJo.isNull("weightGoalOfExpireDate"))
			{
				// opt stores the JSON value as it is, so the type in the map depends on the input:
				// a number, a string or a nested object may appear here.
				map.put("weightGoalOfExpireDate", profileitemJo.opt("weightGoalOfExpireDate"));
			}
			if (!profileitemJo.isNull("enableBloodPressure"))
			{
				map.put("enableBloodPressure", profileitemJo.optBoolean("enableBloodPressure"));
			}
			if (!profileitemJo.isNull("enableWeight"))
			{
				map.put("enableWeight", profileitemJo.optBoolean("enableWeight"));
			}

			if (!profileitemJo.isNull("enableBodyFat"))
			{
				map.put("enableBodyFat", profileitemJo.optBoolean("enableBodyFat"));
			}

			if (!profileitemJo.isNull("enableChildWeight"))
			{
				map.put("enableChildWeight", profileitemJo.optBoolean("enableChildWeight"));
			}
			if (!profileitemJo.isNull("enableHeight"))
			{
				map.put("enableHeight", profileitemJo.optBoolean("enableHeight"));
			}

			if (!profileitemJo.isNull("weekStart"))
			{
				// optInt truncates a fractional number, so 1.9 is stored as 1; weekTargetSteps and
				// weekTargetDistance are read the same way.
				map.put("weekStart", profileitemJo.optInt("weekStart"));
			}

			if (!profileitemJo.isNull("weekTargetSteps"))
			{
				map.put("weekTargetSteps", profileitemJo.optInt("weekTargetSteps"));
			}
			if (!profileitemJo.isNull("weekTargetCalories"))
			{
				map.put("weekTargetCalories", profileitemJo.optDouble("weekTargetCalories"));
			}

			if (!profileitemJo.isNull("weekTargetDistance"))
			{
				map.put("weekTargetDistance", profileitemJo.optInt("weekTargetDistance"));
			}

			if (!profileitemJo.isNull("weekTargetExerciseAmount"))
			{
				map.put("weekTargetExerciseAmount", profileitemJo.optDouble("weekTargetExerciseAmount"));
			}

			if (!profileitemJo.isNull("weightUnit"))
			{
				map.put("weightUnit", profileitemJo.optString("weightUnit"));
			}

			if (!profileitemJo.isNull("athleteActivityLevel"))
			{
				map.put("athleteActivityLevel", profileitemJo.optDouble("athleteActivityLevel"));
			}
			
			
			bean.memberProfile = map;

		}
		return bean;
	}

	/**
	 * Builds a fresh JSONObject from the fields. key, ts, userNo and isBinding are always written.
	 * The other fields appear only when non-null, and some lists only when they also hold at least
	 * one element. If a JSONException is raised, the stack trace is printed and null is returned.
	 */
	public JSONObject toJsonObject()
	{
		try
		{

			JSONObject jo = new JSONObject();
			jo.put("key", key);

			if (account != null)
			{
				jo.put("account", account.toJsonObject());
			}
			if (sn != null)
			{
				jo.put("sn", sn);
			}
			if (weightId != null)
			{
				jo.put("weightId", weightId);
			}

			if (device != null)
			{
				jo.put("device", device.toJsonObject());
			}
			if (weight != null)
			{
				jo.put("weight", weight.toJsonObject());
			}
			jo.put("ts", ts);
			if (memberInfo != null)
			{
				jo.put("memberInfo", memberInfo.toJsonObject());
			}
			if (bpr != null)
			{
				jo.put("bpr", bpr.toJsonObject());
			}
			if (heightDate != null)
			{
				jo.put("heightDate", heightDate.toJsonObject());
			}
			if (pdd != null)
			{
				jo.put("pdd", pdd.toJsonObject());
			}

			if (devicelist != null)
			{
				JSONArray deviceJA = new JSONArray();
				// Each element is serialized by its own toJsonObject in list order, so the output
				// array keeps the list's order.
				for (int i = 0; i < devicelist.size(); i++)
				{
					deviceJA.put(((Device) devicelist.get(i)).toJsonObject());
				}
				jo.put("devicelist", deviceJA);
			}

			if (weightlist != null)
			{
				JSONArray weightJA = new JSONArray();
				for (int i = 0; i < weightlist.size(); i++)
				{
					weightJA.put(((WeightRecord) weightlist.get(i)).toJsonObject());
				}
				jo.put("weightlist", weightJA);
			}

			if (prlist != null)
			{
				JSONArray prlistJA = new JSONArray();
				for (int i = 0; i < prlist.size(); i++)
				{
					prlistJA.put(((PedometerRecord) prlist.get(i)).toJsonObject());
				}
				jo.put("prlist", prlistJA);
			}

			if (heightlist != null)
			{
				JSONArray heightJA = new JSONArray();
				for (int i = 0; i < heightlist.size(); i++)
				{
					heightJA.put(((HeightRecord) heightlist.get(i)).toJsonObject());
				}
				jo.put("heightlist", heightJA);
			}
			if (bplist != null)
			{
				JSONArray bplistJA = new JSONArray();
				for (int i = 0; i < bplist.size(); i++)
				{
					bplistJA.put(((BPRecord) bplist.get(i)).toJsonObject());
				}
				jo.put("bplist", bplistJA);
			}
			if (deviceUsers != null)
			{
				JSONArray deviceUserJA = new JSONArray();
				for (int i = 0; i < deviceUsers.size(); i++)
				{
					deviceUserJA.put(((DeviceBinding) deviceUsers.get(i)).toJsonObject());
				}
				jo.put("deviceUsers", deviceUserJA);
			}
			// Because the parser always sets heightId, pddId and bpId, these three keys are
			// present in the output of any object built by JsonObjecttoAsynParameter.
			if (heightId != null)
			{
				jo.put("heightId", heightId);
			}
			if (pddId != null)
			{
				jo.put("pddId", pddId);
			}
			if (bpId != null)
			{
				jo.put("bpId", bpId);
			}
			if (memberlist != null)
			{
				JSONArray memberlistJA = new JSONArray();
				for (int i = 0; i < memberlist.size(); i++)
				{
					memberlistJA.put(((Member) memberlist.get(i)).toJsonObject());
				}
				jo.put("memberlist", memberlistJA);
			}
			if (memberId != null)
			{
				jo.put("memberId", memberId);
			}
			if (deviceSn != null)
			{
				jo.put("deviceSn", deviceSn);
			}
			if (picture != null)
			{
				jo.put("picture", picture);
			}
			jo.put("userNo", userNo);
			if (deviceUsers != null && deviceUsers.size() != 0)
			{
				JSONArray ja = new JSONArray();
				for (int i = 0; i < deviceUsers.size(); i++)
				{
					ja.put(((DeviceBinding) deviceUsers.get(i)).toJsonObject());
				}
				jo.put("deviceUsers;", deviceUsers);
			}

			if (hadvs != null && hadvs.size() != 0)
			{
				JSONArray hadvsJA = new JSONArray();
				for (int i = 0; i < hadvs.size(); i++)
				{
					hadvsJA.put(((HealthAdvice) hadvs.get(i)).toJsonObject());
				}
				jo.put("hadvsJA", hadvsJA);
			}
			// Written only when the list has at least one element, so an empty bmis list and a
			// null one give the same output.
			if (bmis != null && bmis.size() != 0)
			{
				JSONArray bmisJA = new JSONArray();
				for (int i = 0; i < bmis.size(); i++)
				{
					bmisJA.put(((Bmirecord) bmis.get(i)).toJsonObject());
				}
				jo.put("bmis", bmisJA);
			}
			if (deviceCode != null)
			{
				jo.put("deviceCode", deviceCode);
			}

			jo.put("isBinding", isBinding);
			if (deviceId != null)
			{
				jo.put("deviceId", deviceId);
			}
			if (url != null)
			{
				jo.put("url", url);
			}
			if (carrier != null)
			{
				jo.put("carrier", carrier);
			}
			// Empty lists are skipped, which matches the parser leaving accountBings null for an
			// empty array.
			if (accountBings != null && accountBings.size() != 0)
			{
				JSONArray accountBingsJA = new JSONArray();
				for (int i = 0; i < accountBings.size(); i++)
				{
					accountBingsJA.put(((AccountBinding) accountBings.get(i)).toJsonObject());
				}
				jo.put("accountBings", accountBingsJA);
			}

			if (weightUnit != null)
			{
				jo.put("weightUnit", weightUnit);
			}
			if (heightUnit != null)
			{
				jo.put("heightUnit", heightUnit);
			}
			if (bpUnit != null)
			{
				jo.put("bpUnit", bpUnit);
			}
			if (distanceUnit != null)
			{
				jo.put("distanceUnit", distanceUnit);
			}
			if (memberGoal != null)
			{
				jo.put("memberGoal", memberGoal.toJsonObject());
			}

			// Written even when the list is empty, giving an empty array; parsing that array back
			// leaves memberGoals null.
			if (memberGoals != null)
			{
				JSONArray jo1 = new JSONArray();
				for (int i = 0; i < memberGoals.size(); i++)
				{
					MemberGoal bean = (MemberGoal) memberGoals.get(i);
					jo1.put(bean.toJsonObject());
				}
				jo.put("memberGoals", jo1);
			}
			if(sleepTime != null)
			{
				jo.put("sleepTime", sleepTime.toJsonObject());
			}
			
			// Entries are copied key by key with their stored types, so the Integer, Double and
			// Boolean values the parser produced come out as JSON numbers and booleans.
			if (memberProfile != null)
			{
				JSONObject jsonData = new JSONObject();
				Set<String> keySet = memberProfile.keySet();
				Iterator<String> it = keySet.iterator();
				while (it.hasNext())
				{
					String key = it.next();
					jsonData.put(key, memberProfile.get(key));
				}
				jo.put("memberProfile", jsonData);
			}
			if (accountProfileitem != null)
			{
				JSONObject jsonData = new JSONObject();
				Set<String> keySet = accountProfileitem.keySet();
				Iterator<String>  it = keySet.iterator();
				while (it.hasNext())
				{
					String key = it.next();
					Object obj = accountProfileitem.get(key);
					accountProfileitem.put(key, obj);
				}
				jo.put("accountProfileitem", accountProfileitem);
			}


			return jo;

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return null;
	}

}
