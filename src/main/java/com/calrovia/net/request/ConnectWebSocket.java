/*
 * Holds the fields of a connect message and serializes them to JSON. Action and server address
 * start with fixed defaults. Callers set the session id, data and timestamp through the setters
 * before calling toJsonObject.
 */
package com.calrovia.net.request;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectWebSocket {
	private String from = "app";
	private String action = "connect";
	private String sessionId;
	private Date datatime;
	private String data;
	/**
	 * Sent as appserver; setAppserver replaces it for this instance only.
	 */
	private String appserver = "http://localhost/healthcenter-admim/message_service/receive_message";

	public String getAction() {
		return action;
	}
	public String getAppserver() {
		return appserver;
	}
	public String getData() {
		return data;
	}
	public Date getDatatime() {
		return datatime;
	}
	public String getFrom() {
		return from;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setAppserver(String appserver) {
		this.appserver = appserver;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setDatatime(Date datatime) {
		this.datatime = datatime;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	/**
	 * Only action, sessionId, data, datetime and appserver are written.
	 */
	public JSONObject toJsonObject() {

		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("action", action);
			jsonobject.put("sessionId", sessionId);
			jsonobject.put("data", data);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// datatime must be set first: formatting a null Date throws a runtime exception, which
			// this JSONException catch does not handle.
			jsonobject.put("datetime", sdf.format(datatime));
			jsonobject.put("appserver", appserver);
			
		} catch (JSONException e) {
			// On a JSONException the caller gets null rather than a partial object.
			jsonobject = null;
		}
		return jsonobject;
	}

}
