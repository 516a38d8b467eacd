/*
 * Serializes a MessagesRequest's session id, timestamp, action and data into JSON. The shared
 * server address is not included.
 */
package com.calrovia.net.request;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMsgRequest {

	public JSONObject toJsonObject(MessagesRequest messages) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("sessionId", messages.getSessionId());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A missing timestamp becomes the current time. On a JSONException the method returns
			// null.
			jsonobject.put("datetime", messages.getDatetime()==null ? sdf.format(new Date()) : sdf.format(messages.getDatetime()));
			jsonobject.put("action", messages.getAction());
			jsonobject.put("data", messages.getData());
		} catch (JSONException e) {
			jsonobject = null;
			e.printStackTrace();
		}
		return jsonobject;
	}

}
