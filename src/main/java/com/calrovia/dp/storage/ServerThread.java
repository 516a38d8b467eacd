/*
 * Runs the upload queue on its own thread. run takes one AsynParameter at a time from
 * BasisLocalData's shared queue, and send turns that entry's key into a single ServerAPI call with
 * a matching response handler. The loop then waits until the handler resets transactionStat to 0.
 * Each handler is given this thread, so entry, transactionStat and queue are state the handlers
 * share with it. stopProcess ends the loop and reports through its callback once the last request
 * settles or five seconds pass. The resolve methods turn the sections of a downloaded sync file
 * into lists of beans.
 */
package com.calrovia.dp.storage;

import android.content.Context;

import com.calrovia.dp.BasisLocalData;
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
import com.calrovia.net.ServerAPI;
import com.calrovia.net.UrlBuilder;
import com.calrovia.net.request.BPRecordRequest;
import com.calrovia.net.request.DeviceBindingRequest;
import com.calrovia.net.request.DeviceRequest;
import com.calrovia.net.request.HeightRecordRequest;
import com.calrovia.net.request.MemberGoalRequest;
import com.calrovia.net.request.MemberRequest;
import com.calrovia.net.request.UploadRequest;
import com.calrovia.net.request.WeightDataRequest;
import com.calrovia.tools.LSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FileName: ServerThread.java
 * Purpose:服务器通信线程，逐个处理队列中的AsynParameter
 * One entry is sent at a time: transactionStat is 1 while its request is out, and the response
 * handler sets it back to 0, putting the entry back at the head of the queue when it failed.
 * interrupt() wakes the thread for new entries.
 */
public class ServerThread extends Thread {
	public BasisLocalData localDataManager;
	public Context myContext;
	/**
	 * The same queue object that BasisLocalData holds, so entries added elsewhere are seen here on
	 * the next pass of the loop.
	 */
	public BlockingQueue queue;
	/** 当前处理的队列项 */
	public AsynParameter entry;
	/** 0 空闲，1 等待服务器响应 */
	public int transactionStat = 0;
	private boolean running = true;
	private InteriorCallBack stopCallBack;

	/**
	 * Reads the context and the queue from the BasisLocalData singleton, so that singleton must be
	 * set up before this thread is built.
	 */
	public ServerThread() {
		localDataManager = BasisLocalData.getInstance();
		myContext = localDataManager.myContext;
		queue = localDataManager.queue;
	}

	/**
	 * 停止线程，当前事务结束后回调
	 */
	public void stopProcess(InteriorCallBack callBack) {
		// Stored before running is cleared, so the callback is already in place when run leaves
		// its loop and reaches the logOut call.
		stopCallBack = callBack;
		running = false;
		// Cuts short any pause, so shutdown doesn't wait out a ten-second sleep.
		interrupt();
	}

	@Override
	public void run() {
		while (running) {
			// Only one entry is out at a time: a new one is taken only while transactionStat is 0.
			if (transactionStat == 0 && queue.size() > 0) {
				try {
					// Another thread may empty the queue between the size check and the dequeue.
					// The exception then just restarts the loop.
					entry = queue.dequeue();
				} catch (IndexOutOfBoundsException e) {
					continue;
				}
				// Set before send, so a handler that resets the state quickly, or send's own
				// default case, can't have its 0 overwritten by this line.
				transactionStat = 1;
				send(entry);
				// 等待响应处理完成
				while (transactionStat != 0 && running) {
					// Polls every 100 ms. Leaving when running turns false lets a stop go ahead
					// even while a response is still pending.
					pause(100);
				}
				// A failed entry is back at the head: wait before trying it again.
				if (queue.size() > 0 && queue.queue.get(0) == entry) {
					// The head is compared by identity. For example, a SAVE_WEIGHTDATA entry that
					// failed sits at index 0 again, so the thread sleeps 10 s instead of resending
					// it at once. A different entry at the head causes no wait.
					pause(10000);
				}
			} else {
				// Idle: sleep for up to 10 s. New entries call interrupt to end this sleep early.
				pause(10000);
			}
		}
		// After stopping, gives a response still in flight up to 50 × 100 ms = 5 s to reset
		// transactionStat before logOut is called.
		for (int i = 0; i < 50 && transactionStat != 0; i++) {
			pause(100);
		}
		if (stopCallBack != null) {
			stopCallBack.logOut();
		}
	}

	/**
	 * Swallowing the InterruptedException clears the thread's interrupted flag. One interrupt
	 * therefore ends at most one sleep, after which the loop checks running and the queue again.
	 */
	private void pause(long millis) {
		try {
			sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * 按指令发送请求
	 */
	void send(AsynParameter p) {
		// Dispatches on p.key. Each case reads only the AsynParameter fields its order needs, and
		// the outcome arrives through the handler, whose reset of transactionStat releases run's
		// wait.
		LSLog.i(3, "ServerThread:key=" + p.key);
		// Used only by the cases that send form parameters. The cases that send a JSON body leave
		// it empty.
		Map<String, String> values = new HashMap<String, String>();
		switch (p.key) {
		case Order.UPDATE_MEMBER:
			// memberInfo wins when both are set. memberProfile is used only when memberInfo is
			// null.
			ServerAPI.upload(myContext, UrlBuilder.MEMBER_UPDATE, p.memberInfo != null ? new MemberRequest()
					.toJsonObject(p.memberInfo) : new MemberRequest().toJsonObject(p.memberProfile),
					new JsonSaveResponseHandler(this));
			break;
		case Order.DOWNLOAD:
			ServerAPI.download(myContext, p.ts, new DownloadDataHandler(this));
			break;
		case Order.UPLOAD:
			// All eleven collections go out in one body, in the order that
			// UploadRequest.toJsonObject takes them.
			ServerAPI.upload(myContext, UrlBuilder.SYNC_UPLOAD, new UploadRequest().toJsonObject(p.account,
					p.accountBings, p.memberlist, p.devicelist, p.deviceUsers, p.weightlist, p.bplist,
					p.heightlist, p.bmis, p.prlist, p.memberGoals), new SynchroResultJsonHandler(this));
			break;
		case Order.ADD_DEVICE:
			ServerAPI.upload(myContext, UrlBuilder.DEVICE_ADD, new DeviceRequest().toJsonObject(p.device),
					new DeviceSaveHandler(this));
			break;
		case Order.SAVE_WEIGHTDATA:
			ServerAPI.upload(myContext, UrlBuilder.RECORD_WEIGHT, new WeightDataRequest().toJsonObject(p.weight),
					new WeightUploadHandler(this));
			break;
		case Order.DELETE_WEIGHTDATA:
			values.put("weightId", p.weightId);
			ServerAPI.upload(myContext, UrlBuilder.RECORD_WEIGHT_DELETE, values, new DeleteWeightResponseHandler(this));
			break;
		case Order.SAVE_BPDATA:
			ServerAPI.upload(myContext, UrlBuilder.RECORD_BP, new BPRecordRequest().toJsonObject(p.bpr),
					new SaveBpDataResponseHandler(this));
			break;
		case Order.SAVE_HEIGHT:
			ServerAPI.upload(myContext, UrlBuilder.RECORD_HEIGHT, new HeightRecordRequest().toJsonObject(p.heightDate),
					new RetrySaveResponseHandler(this));
			break;
		case Order.DELETE_HEIGHTDATA:
			values.put("heightId", p.heightId);
			ServerAPI.upload(myContext, UrlBuilder.RECORD_HEIGHT_DELETE, values, new RetryResponseHandler(this));
			break;
		case Order.DELETE_BPDATA:
			values.put("bpId", p.bpId);
			ServerAPI.upload(myContext, UrlBuilder.RECORD_BP_DELETE, values, new RetryUploadHandler(this));
			break;
		case Order.DELETE_MEMBER:
			values.put("memberId", p.memberId);
			ServerAPI.upload(myContext, UrlBuilder.MEMBER_DELETE, values, new StringSaveResponseHandler(this));
			break;
		case Order.BIND_MEMBER:
			ServerAPI.upload(myContext, UrlBuilder.DEVICE_BIND, new DeviceBindingRequest().toJsonObject(p.deviceUsers),
					new MemberBindHandler(this));
			break;
		case Order.UN_BIND_MEMBER:
			values.put("deviceId", p.deviceId);
			// userNo is an int and is turned into text, because the form values are strings.
			values.put("userNo", String.valueOf(p.userNo));
			values.put("memberId", p.memberId);
			ServerAPI.upload(myContext, UrlBuilder.DEVICE_UNBIND, values, new MemberBindQuietHandler(this));
			break;
		case Order.CHANGE_ACCOUNT_PROFILE:
			// 只发送设置了的单位
			String[] units = { "weightUnit", p.weightUnit, "heightUnit", p.heightUnit, "bpUnit", p.bpUnit,
					"distanceUnit", p.distanceUnit };
			// Walks the array in name/value pairs: an even index holds the key and the next index
			// its value. For example, with only bpUnit set, the request carries just the bpUnit
			// entry.
			for (int i = 0; i < units.length; i += 2) {
				if (units[i + 1] != null) {
					values.put(units[i], units[i + 1]);
				}
			}
			ServerAPI.upload(myContext, UrlBuilder.ACCOUNT_PROFILE, values, new LoggingSaveResponseHandler(this));
			break;
		case Order.SET_MEMBERGOAL:
			// memberGoal takes precedence. Otherwise the sleep time is sent, wrapped by
			// sleepTimeJson.
			ServerAPI.upload(myContext, UrlBuilder.MEMBER_GOAL, p.memberGoal != null ? new MemberGoalRequest()
					.toJsonObject(p.memberGoal) : sleepTimeJson(p.sleepTime), new CodeSaveResponseHandler(this));
			break;
		default:
			LSLog.e(3, "ServerThread:未处理的指令" + p.key);
			// No request goes out here, so no handler would ever reset the state. Clearing it here
			// keeps run from waiting forever on this entry.
			transactionStat = 0;
		}
	}

	/**
	 * Wraps one SleepTime in a one-element sleepTimes array. If put throws, the empty object is
	 * still returned and sent.
	 */
	private JSONObject sleepTimeJson(SleepTime sleepTime) {
		JSONObject body = new JSONObject();
		try {
			body.put("sleepTimes", new JSONArray().put(sleepTime.toJsonObject()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}

	/**
	 * 下载文件中的一节；文件或该节不存在时为null
	 */
	private static JSONArray section(JSONObject downloadFile, String name) {
		return downloadFile == null ? null : downloadFile.optJSONArray(name);
	}

	/**
	 * Returns null when the file or its account object is missing; a present account is handed to
	 * Account.JsonObjecttoAccount.
	 */
	public Account resolveAccount(JSONObject downloadFile) throws JSONException {
		JSONObject jo = downloadFile == null ? null : downloadFile.optJSONObject("account");
		return jo == null ? null : Account.JsonObjecttoAccount(jo);
	}

	/**
	 * Unlike the other sections, the whole array is handed to AccountBinding in a single call
	 * rather than read element by element.
	 */
	public List resolveAccountBinding(JSONObject downloadFile) throws JSONException {
		JSONArray ja = section(downloadFile, "accountBinding");
		return ja == null ? null : AccountBinding.JsonObjecttoAccountBinding(ja);
	}

	/**
	 * Like the other list readers, this returns null for an absent section but an empty list for
	 * an empty array, so callers can tell "not sent" from "none". An element that isn't a JSON
	 * object makes getJSONObject throw, and the whole section fails.
	 */
	public List resolveMember(JSONObject downloadFile) throws JSONException {
		JSONArray ja = section(downloadFile, "member");
		if (ja == null) {
			return null;
		}
		List<Member> list = new ArrayList<Member>();
		for (int i = 0; i < ja.length(); i++) {
			list.add(Member.JsonObjecttoMemberWeb(ja.getJSONObject(i)));
		}
		return list;
	}

	public List<MemberGoal> resolveMemberGoals(JSONObject downloadFile) throws JSONException {
		JSONArray ja = section(downloadFile, "memberGoals");
		if (ja == null) {
			return null;
		}
		List<MemberGoal> list = new ArrayList<MemberGoal>();
		for (int i = 0; i < ja.length(); i++) {
			list.add(MemberGoal.JsonObjecttoMemberGoalWeb(ja.getJSONObject(i)));
		}
		return list;
	}

	public List<SleepTime> resolveSleepTimes(JSONObject downloadFile) throws JSONException {
		JSONArray ja = section(downloadFile, "sleepTimes");
		if (ja == null) {
			return null;
		}
		List<SleepTime> list = new ArrayList<SleepTime>();
		for (int i = 0; i < ja.length(); i++) {
			list.add(SleepTime.jsonObjectToSleepTime(ja.getJSONObject(i)));
		}
		return list;
	}

	public List resolveDevices(JSONObject downloadFile) throws JSONException {
		JSONArray ja = section(downloadFile, "devices");
		if (ja == null) {
			return null;
		}
		List<Device> list = new ArrayList<Device>();
		for (int i = 0; i < ja.length(); i++) {
			list.add(Device.JsonObjecttoDevice(ja.getJSONObject(i)));
		}
		return list;
	}

	public List<DeviceBinding> resolveDeviceBinding(JSONObject downloadFile) throws JSONException {
		JSONArray ja = section(downloadFile, "deviceBinding");
		if (ja == null) {
			return null;
		}
		List<DeviceBinding> list = new ArrayList<DeviceBinding>();
		for (int i = 0; i < ja.length(); i++) {
			list.add(DeviceBinding.JsonObjecttoDevice(ja.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Each element goes through WeightRecord.JsonObjecttoWeight, so any missing measures become 0.
	 */
	public List resolveWeightRecord(JSONObject downloadFile) throws JSONException {
		JSONArray ja = section(downloadFile, "weightRecords");
		if (ja == null) {
			return null;
		}
		List<WeightRecord> list = new ArrayList<WeightRecord>();
		for (int i = 0; i < ja.length(); i++) {
			list.add(WeightRecord.JsonObjecttoWeight(ja.getJSONObject(i)));
		}
		return list;
	}

	public List resolveBPRecord(JSONObject downloadFile) throws JSONException {
		JSONArray ja = section(downloadFile, "bpRecords");
		if (ja == null) {
			return null;
		}
		List<BPRecord> list = new ArrayList<BPRecord>();
		for (int i = 0; i < ja.length(); i++) {
			list.add(BPRecord.JsonObjecttoBPRecordWeb(ja.getJSONObject(i)));
		}
		return list;
	}

	public List resolveHeight(JSONObject downloadFile) throws JSONException {
		JSONArray ja = section(downloadFile, "heightRecords");
		if (ja == null) {
			return null;
		}
		List<HeightRecord> list = new ArrayList<HeightRecord>();
		for (int i = 0; i < ja.length(); i++) {
			list.add(HeightRecord.JsonObjecttoHeightRecord(ja.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Builds each Bmirecord field by field here instead of through a bean reader. Missing strings
	 * keep optString's default and missing numbers become 0.
	 */
	public List resolveBmirecord(JSONObject downloadFile) throws JSONException {
		JSONArray ja = section(downloadFile, "bmiRecords");
		if (ja == null) {
			return null;
		}
		List<Bmirecord> list = new ArrayList<Bmirecord>();
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jo = ja.getJSONObject(i);
			Bmirecord bmi = new Bmirecord();
			bmi.id = jo.optString("id");
			bmi.accountId = jo.optString("accountId");
			bmi.memberId = jo.optString("memberId");
			bmi.measurementDate = TimeTool.StringToDate(jo.optString("measurementDate"), 1);
			bmi.weight = jo.optDouble("weight", 0);
			bmi.height = jo.optDouble("height", 0);
			bmi.bmi = jo.optDouble("bmi", 0);
			bmi.weightRecordId = jo.optString("weightRecordId");
			bmi.heightRecordId = jo.optString("heightRecordId");
			bmi.remark = jo.optString("remark");
			bmi.deleted = jo.optInt("deleted");
			list.add(bmi);
		}
		return list;
	}

	public List<PedometerRecord> resolvePedometerRecord(JSONObject downloadFile) throws JSONException {
		JSONArray ja = section(downloadFile, "pedometerRecords");
		if (ja == null) {
			return null;
		}
		List<PedometerRecord> list = new ArrayList<PedometerRecord>();
		for (int i = 0; i < ja.length(); i++) {
			list.add(PedometerRecord.JsonObjecttoPedometerRecord(ja.getJSONObject(i)));
		}
		return list;
	}

	/**
	 * Only id, memberId and content are read from each advice; any other keys are ignored.
	 */
	public List resolveHealthAdvices(JSONObject downloadFile) throws JSONException {
		JSONArray ja = section(downloadFile, "healthAdvices");
		if (ja == null) {
			return null;
		}
		List<HealthAdvice> list = new ArrayList<HealthAdvice>();
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jo = ja.getJSONObject(i);
			HealthAdvice advice = new HealthAdvice();
			advice.id = jo.optString("id");
			advice.memberId = jo.optString("memberId");
			advice.content = jo.optString("content");
			list.add(advice);
		}
		return list;
	}
}
