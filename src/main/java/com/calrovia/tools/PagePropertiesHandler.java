/*
 * Reads page settings from the attributes of a pageSetting element during SAX parsing and exposes
 * them as a map keyed by attribute name. Fields start with built-in values and are overwritten
 * only by attributes that are present and non-empty, so an absent attribute keeps its default. The
 * first closing pageSetting sets finishFlag, after which later elements are ignored.
 */
package com.calrovia.tools;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PagePropertiesHandler extends DefaultHandler {

	public static final String PAGE_SETTING = "pageSetting";
	public static final String ENABLE_SETTINGMAINPAGE = "enableSettingMainPage";
	public static final String ENABLE_BLOODPRESSURE = "enableBloodPressure";
	/**
	 * This value is both the attribute name looked up in the XML and the map key returned by
	 * getPageList, so changing it changes both.
	 */
	public static final String ENABLE_WEIGHT = "enbaleWeight";
	public static final String ENABLE_ACTIVITY = "enableActivity";
	public static final String ENABLE_SLEEP = "enableSleep";
	public static final String ENABLE_HEIGHT = "enableHeight";
	public static final String TAG = "PagePropertiesHandler";

	private boolean finishFlag = false;

	/**
	 * 初始化页面配置数据
	 */
	private int enableSettingMainPage = 1;
	private int enableBloodPressure = 0;
	private int enableWeight = 1;
	private int enableActivity = 2;
	private int enableSleep = 3;
	private int enableHeight = -1;

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Only the closing tag of pageSetting ends collection; other closing tags pass straight to
		// the superclass.
		if (PAGE_SETTING.equals(localName)) {
			finishFlag = true;
		}
		super.endElement(uri, localName, qName);
	}

	public Map getPageList() {
		// Builds a new map on each call from boxed copies of the current values, so edits to the
		// returned map do not change the handler.
		Map pageList = new HashMap();
		pageList.put(ENABLE_SETTINGMAINPAGE, enableSettingMainPage);
		pageList.put(ENABLE_BLOODPRESSURE, enableBloodPressure);
		pageList.put(ENABLE_WEIGHT, enableWeight);
		pageList.put(ENABLE_ACTIVITY, enableActivity);
		pageList.put(ENABLE_SLEEP, enableSleep);
		pageList.put(ENABLE_HEIGHT, enableHeight);
		return pageList;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (finishFlag)
			return;
		if (PAGE_SETTING.equals(localName)) {
			// Each value goes through Integer.parseInt, so a non-numeric attribute throws
			// NumberFormatException out of startElement and stops the parse.
			if (attributes.getValue(ENABLE_SETTINGMAINPAGE) != null
					&& !"".equals(attributes.getValue(ENABLE_SETTINGMAINPAGE))) {
				enableSettingMainPage = Integer.parseInt(attributes
						.getValue(ENABLE_SETTINGMAINPAGE));
			}
			if (attributes.getValue(ENABLE_BLOODPRESSURE) != null
					&& !"".equals(attributes.getValue(ENABLE_BLOODPRESSURE))) {
				enableBloodPressure = Integer.parseInt(attributes
						.getValue(ENABLE_BLOODPRESSURE));
			}
			if (attributes.getValue(ENABLE_WEIGHT) != null
					&& !"".equals(attributes.getValue(ENABLE_WEIGHT))) {
				enableWeight = Integer.parseInt(attributes
						.getValue(ENABLE_WEIGHT));
			}
			if (attributes.getValue(ENABLE_ACTIVITY) != null
					&& !"".equals(attributes.getValue(ENABLE_ACTIVITY))) {
				enableActivity = Integer.parseInt(attributes
						.getValue(ENABLE_ACTIVITY));
			}
			if (attributes.getValue(ENABLE_SLEEP) != null
					&& !"".equals(attributes.getValue(ENABLE_SLEEP))) {
				enableSleep = Integer
						.parseInt(attributes.getValue(ENABLE_SLEEP));
			}
			if (attributes.getValue(ENABLE_HEIGHT) != null
					&& !"".equals(attributes.getValue(ENABLE_HEIGHT))) {
				enableHeight = Integer.parseInt(attributes
						.getValue(ENABLE_HEIGHT));
			}
		}
		super.startElement(uri, localName, qName, attributes);
	}

}
