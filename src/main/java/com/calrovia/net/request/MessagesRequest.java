/*
 * Holds a session id, timestamp, action and data for one message, plus a server address shared by
 * all instances. SendMsgRequest reads the per-instance fields through the getters to build JSON.
 */
package com.calrovia.net.request;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * Messages
 */

public class MessagesRequest implements Serializable{

	public static final String SESSION_ID = "sessionId";
	/**
	 * Static, so it is shared by every instance and outlives any single message.
	 */
	public static String appserver = "http://healthcenter2-hk.example/healthcenter-personal";

	public static final String APPSERVER = "appserver";
	
	private String sessionId;
	private Date datetime;
	private String action;
	private String data;

	public String getAction() {
		return action;
	}

	public String getAppserver() {
		return appserver;
	}

	public String getData() {
		return data;
	}

	public Date getDatetime() {
		return datetime;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Although it is called on an instance, this changes the address seen by all instances.
	 */
	public void setAppserver(String appserver) {
		MessagesRequest.appserver = appserver;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDatetime(Date datetime) {
		this.datetime = datetime;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public String toString() {
		// Shows only the shared server address and the session id.
		return "Messages [appserver=" + appserver + ", sessionId=" + sessionId
				+ "]";
	}
	
}
