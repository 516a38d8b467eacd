/*
 * Maps one device's identity, type, name, model, picture and capability fields into an upload JSON
 * object. Any exception is swallowed, so a partial object may be returned.
 */
package com.calrovia.net.request;

import com.calrovia.dp.bean.Device;

import org.json.JSONObject;

/**
 * 设备信息上传封装类
 */
public class DeviceRequest {

	public JSONObject toJsonObject(Device device) {
		JSONObject jsonobject = new JSONObject();
		try {
			
			jsonobject.put("id", device.id);
			jsonobject.put("sn", device.sn==null?null:device.sn);
			// The qrCode field goes out under the lowercase key qrcode. Null strings leave their
			// keys out.
			jsonobject.put("qrcode", device.qrCode==null?null:device.qrCode);
			jsonobject.put("deviceType", device.deviceType==null?null:device.deviceType);
			jsonobject.put("deviceName", device.deviceName==null?null:device.deviceName);
			jsonobject.put("modelNum", device.modelNum==null?null:device.modelNum);
			jsonobject.put("picture", device.picture==null?null:device.picture);
			jsonobject.put("communicationType", device.communicationType);
			jsonobject.put("maxUserQuantity", device.maxUserQuantity);

		} catch (Exception e) {
		}
		return jsonobject;
	}
}
