/*
 * Serializes device bindings for upload. One overload maps a single binding to a flat JSON object.
 * The other wraps a list in a deviceBinding array by calling the first overload on a fresh
 * instance for each element.
 */
package com.calrovia.net.request;

import com.calrovia.dp.bean.DeviceBinding;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备绑定信息上传封装类
 */
public class DeviceBindingRequest {

	public JSONObject toJsonObject(DeviceBinding device) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("deviceId", device.deviceId);
			// Null serial, broadcast and password values leave their keys out, since put with null
			// removes the key.
			jsonobject.put("deviceSn",device.deviceSn == null ? null : device.deviceSn);
			jsonobject.put("userNo", device.userNo);
			jsonobject.put("accountId", device.accountId);
			jsonobject.put("memberId", device.memberId);
            jsonobject.put("mac", device.mac);
            jsonobject.put("serviceNo", device.serviceNo);
			jsonobject.put("broadcast", device.broadcast == null ? null : device.broadcast);
			jsonobject.put("password", device.password == null ? null : device.password);
			jsonobject.put("deleted", device.deleted);

		} catch (Exception e) {
		}
		return jsonobject;
	}

	/**
	 * A null or empty list yields an empty object with no deviceBinding key. A non-DeviceBinding
	 * element throws ClassCastException, which this JSONException catch does not stop.
	 */
	public JSONObject toJsonObject(List deviceList) {
		JSONObject jsonobject = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			if (deviceList != null && deviceList.size() > 0) {
				for (int i = 0; i < deviceList.size(); i++) {
					jsonarray.put(new DeviceBindingRequest()
							.toJsonObject((DeviceBinding) deviceList.get(i)));
				}
				jsonobject.put("deviceBinding", jsonarray);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return jsonobject;
	}

}
