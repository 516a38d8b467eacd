/*
 * Loads carrier and app name from the bundled properties.xml asset when constructed, and keeps a
 * namespace-aware SAX parser so readProperties can run any caller-supplied handler over the same
 * asset. Parse and I/O errors are swallowed, leaving values null when the asset is missing or
 * malformed. copyFile and cleanCaChe create and delete a private app file of the same name, which
 * the parsing methods do not read.
 */
package com.calrovia.tools;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Properties {

	String carrier;
	String appname;
	public static final String TAG = "Properties";
	public static final String CARRIER = "carrier";

	public static final String PROPERTIES = "properties";
	public static final String APPNAME = "appname";
	public static final String PROPERTIES_FILENAME = "properties.xml";

	private SAXParser saxParser;
	private Context context;

	public Properties(Context context) {
		this.context = context;
		// Parsing happens here, so getCarrier and getAppname hold file values as soon as the
		// constructor returns, unless a setter replaces them.
		openProperties();
	}

	private void openProperties() {
		SAXParserFactory factory = null;
		InputStream inputStream = null;
		DefaultHandler propertiesHandler = new DefaultHandler() {
			private String tag;
			private boolean finishFlag = false;

			@Override
			public void characters(char[] ch, int start, int length)
					throws SAXException {
				if (finishFlag)
					return;
				String value = new String(ch, start, length);
				if (CARRIER.equals(tag)) {
					carrier = value;
				} else if (APPNAME.equals(tag)) {
					appname = value;
				}
				super.characters(ch, start, length);
			}

			@Override
			public void endElement(String uri, String localName, String qName)
					throws SAXException {
				// Clearing the tag keeps whitespace or text after a closing tag from being stored
				// into carrier or appname.
				tag = "";
				if (PROPERTIES.equals(localName)) {
					finishFlag = true;
				}
				super.endElement(uri, localName, qName);
			}

			@Override
			public void startElement(String uri, String localName,
					String qName, Attributes attributes) throws SAXException {
				if (finishFlag)
					return;
				tag = localName;
				super.startElement(uri, localName, qName, attributes);
			}

		};
		try {
			factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill localName, which every handler here
			// compares against.
			factory.setNamespaceAware(true);
			saxParser = factory.newSAXParser();
			try {
				inputStream = context.getAssets().open(PROPERTIES_FILENAME);
			} catch (FileNotFoundException fe) {

			}
			if (inputStream != null) {
				saxParser.parse(inputStream, propertiesHandler);
			}
		} catch (ParserConfigurationException pe) {

		} catch (SAXException se) {

		} catch (IOException ie) {

		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
	}

	public void cleanCaChe() {
		// Removes only the private copy made by copyFile; the asset itself is read-only and
		// unaffected.
		context.deleteFile("properties.xml");
	}

	public void copyFile() {
		InputStream ins = null;
		FileOutputStream fos = null;
		try {
			ins = context.getAssets().open("properties.xml");
			fos = context.openFileOutput("properties.xml", Context.MODE_PRIVATE);
			int len = -1;
			byte[] buf = new byte[1024];
			// Streams the asset in 1024-byte chunks; MODE_PRIVATE replaces any existing copy.
			while ((len = ins.read(buf)) != -1)
				fos.write(buf, 0, len);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			try {
				ins.close();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 获取应用名称
	 */
	public String getAppname() {
		return appname;
	}

	/**
	 * 获取运营商名称
	 */
	public String getCarrier() {
		return carrier;
	}

	/**
	 * Relies on saxParser built by the constructor and reopens the asset on each call, so results
	 * land only in the handler passed in.
	 */
	public void readProperties(DefaultHandler propertiesHandler) {
		InputStream inputStream = null;

		try {

			try {
				inputStream = context.getAssets().open(PROPERTIES_FILENAME);
			} catch (FileNotFoundException fe) {

			}
			if (inputStream != null) {
				saxParser.parse(inputStream, propertiesHandler);
			}
		} catch (SAXException se) {

		} catch (IOException ie) {

		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 设置应用名称
	 */
	public void setAppname(String appname) {
		this.appname = appname;
	}

	/**
	 * 设置运营商名称
	 */
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

}
