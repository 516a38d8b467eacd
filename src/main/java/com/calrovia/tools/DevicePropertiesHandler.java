/*
 * Collects model numbers and localized device names from a devices XML document as a SAX parser
 * streams it, then answers name lookups from that table. startElement fills the lists and
 * endElement stops collection once devices closes, so parsing must finish before getDeviceName or
 * getModelNumberList is called; both lists stay null until a devices element is seen.
 */
package com.calrovia.tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class DevicePropertiesHandler extends DefaultHandler {

	public static final String MODEL_NUMBER = "modelnumber";
	public static final String DEVICE_NAME = "name";
	public static final String LANGUAGE = "language";
	public static final String TAG = "DevicePropertiesHandler";

	/**
	 * Set when devices closes and never reset, so startElement ignores every later element and a
	 * second devices element cannot replace the lists.
	 */
	private boolean finishFlag = false;
	private List modelNumberList;
	private List deviceList;

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("devices".equals(localName)) {
			finishFlag = true;
		}
	}

	/**
	 * An entry matching both model and language wins and stops the loop; otherwise the last
	 * default-language entry for the model is kept. Example: with entries (A1, en, Scale) and (A1,
	 * default, Scale X), language fr gives Scale X and en gives Scale.
	 */
	public String getDeviceName(String modelNumber, String language) {
		String name = null;
		if (modelNumber == null || "".equals(modelNumber)) {
			return null;
		}
		if (language == null || "".equals(language)) {
			language = "default";
		}
		if (deviceList == null || deviceList.size() == 0) {
			return null;
		}
		Iterator iterator = deviceList.iterator();
		while (iterator.hasNext()) {
			String[] value = (String[]) iterator.next();
			if (modelNumber.equals(value[0]) && language.equals(value[1])) {
				name = value[2];
				break;
			} else if (modelNumber.equals(value[0]) && "default".equals(value[1])) {
				name = value[2];
			}
		}
		return name;
	}

	public List getModelNumberList() {
		return modelNumberList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (finishFlag)
			return;
		if ("devices".equals(localName)) {
			modelNumberList = new ArrayList();
			deviceList = new ArrayList();
		} else if ("device".equals(localName)) {
			modelNumberList.add(attributes.getValue(MODEL_NUMBER));
		} else if ("devicename".equals(localName)) {
			String[] element = new String[3];
			// The name is paired with the most recent device element, so a devicename must follow
			// a device inside devices.
			element[0] = (String) modelNumberList.get(modelNumberList.size() - 1);
			element[1] = attributes.getValue(LANGUAGE);
			element[2] = attributes.getValue(DEVICE_NAME);
			deviceList.add(element);
		}
	}

}
