/*
 * Opens the bundled asset agreement.xml, parses it with DOM and returns the text of the last
 * version element in document order. A null context, a missing asset, or a parse or read failure
 * becomes a RuntimeException; with no version element the result is null.
 */
package com.calrovia.dp.storage;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 协议版本
 */
public class AgreementTool {

	/**
	 * 通过 agreement.xml 得到最后一个 version 节点的值
	 */
	public static String xmlGetVersion(Context context) {
		if (context == null) {
			throw new RuntimeException("contextw为空");
		}
		InputStream is = null;
		try {
			is = context.getAssets().open("agreement.xml");
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		// A failed open is only printed above, so this check turns it into the missing-file
		// exception.
		if (is == null) {
			throw new RuntimeException(
					"agreement.xml is not exist/agreement.xml 文件不存在");
		}

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			throw new RuntimeException(
					"Parse agreement.xml unsuccessfully/agreement.xml 解析失败");
		}
		Document document;
		String lastversion = null;
		try {
			document = builder.parse(is);
			Element root = document.getDocumentElement();
			NodeList versionlist = root.getElementsByTagName("version");
			int versionLenth = versionlist.getLength();
			// Each pass overwrites lastversion, so only the last match survives; with versions 1.0
			// then 1.1, the result is "1.1".
			for (int i = 0; i < versionLenth; i++) {
				Element version = (Element) versionlist.item(i);
				// An empty version element has no first child, so this call would throw a
				// NullPointerException, which the catch blocks below do not handle.
				lastversion = version.getFirstChild().getNodeValue();
			}
		} catch (SAXException e) {
			throw new RuntimeException(
					"Parse agreement.xml unsuccessfully/agreement.xml 解析失败");
		} catch (IOException e2) {
			throw new RuntimeException(
					"Read agreement.xml unsuccessfully/agreement.xml 读取失败");
		}
		return lastversion;
	}
}
