/*
 * Captures server addresses from the attributes of a server element during SAX parsing into public
 * fields for callers to read afterwards. Any attribute absent from that element leaves its field
 * null.
 */
package com.calrovia.tools;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ServerPropertiesHandler extends DefaultHandler {
	// 服务器接口定义
	public static final String SERVER = "server";
	public static final String URL_BASE = "baseurl";
	public static final String TAG = "ServerPropertiesHandler";
	public static final String APPSERVER="appserver";
	public static final String WSSSERVERURL="wssserverurl";
	public static final String WSSERVERURL="wsserverurl";
	

	// 已经结束解析过程最后的一个标签(server)，之后标签的value不再处理了
	private boolean finishFlag = false;
	// baseURL
	public String baseURL;
	
	//appserver
	public String appserver;
	
	//WssserverURL
	public String WssserverURL;
	
	//WsserverURL
	public String WsserverURL;

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The flag is never reset, so each handler instance captures values from only one server
		// element; reading again needs a new instance.
		if (SERVER.equals(localName)) {
			finishFlag = true;
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (finishFlag)
			return;
		if (SERVER.equals(localName)) {
			// Each attribute is looked up exactly as its constant spells it; a mismatch leaves the
			// field null.
			baseURL = attributes.getValue(URL_BASE);
			appserver=attributes.getValue(APPSERVER);
			WsserverURL=attributes.getValue(WSSERVERURL);
			WssserverURL=attributes.getValue(WSSSERVERURL);
		}
		super.startElement(uri, localName, qName, attributes);
	}

}
