/*
 * Parses winter.xml with the JDK DOM parser to pull out the database name, the class names of the
 * mapping elements, and per-class settings from their id and without children. Each public method
 * parses the whole stream on its own, so each call consumes its stream, and the methods do not
 * share results.
 */
package com.calrovia.dp.winter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WinterParseXmlTools {

	public WinterParseXmlTools() {
	}

	/**
	 * This parser lets parser and IO exceptions propagate as checked exceptions instead of
	 * wrapping them in WinterException.
	 */
	public static List xmlToClassName(InputStream in) throws IOException,
			ParserConfigurationException, SAXException {

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document doc = null;
		DocumentBuilder builder = factory.newDocumentBuilder();
		doc = builder.parse(in);

		// 总节点；
		Element root = doc.getDocumentElement();
		// getElementsByTagName matches mapping elements at any depth under the root, in document
		// order.
		NodeList mappingsList = root.getElementsByTagName("mapping");
		List classNameList = new ArrayList();
		for (int i = 0; i < mappingsList.getLength(); i++) {
			// 获取bean的class;
			Element el = (Element) mappingsList.item(i);
			String className = el.getAttribute("class");
			classNameList.add(className);
		}
		return classNameList;

	}

	/***
	 * 从配置文件中获取到数据库名；
	 * 
	 * @param in
	 * @return
	 */
	public static String xmlToDBName(InputStream in) {
		// A null stream, a parser setup failure and an unreadable document all surface as
		// WinterException.
		if (in == null) {
			throw new WinterException("winter.xml is not exist/winter.xml 文件不存在");
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new WinterException("Parse winter.xml unsuccessfully/winter.xml 解析失败");
		}
		Document doc;
		try {
			doc = builder.parse(in);
		} catch (SAXException e) {
			throw new WinterException("Parse winter.xml unsuccessfully/winter.xml 解析失败");
		} catch (IOException e) {
			throw new WinterException("Read winter.xml unsuccessfully/winter.xml 读取失败");
		}
		// 总节点；
		Element root = doc.getDocumentElement();
		NodeList mappingsList = root.getElementsByTagName("dbname");
		String dbname = null;
		// Every dbname element is visited and the last one wins; with none, null is returned. Each
		// dbname's first child must be the text node holding the name.
		for (int i = 0; i < mappingsList.getLength(); i++) {
			Element el = (Element) mappingsList.item(i);
			Node node = el.getFirstChild();
			dbname = node.getNodeValue();
		}
		return dbname;
	}

	public static List xmlToMapping(InputStream in) {
		List mappingList = null;

		if (in == null) {
			WinterException ex = new WinterException("winter.xml is  not exist/winter.xml不存在");
			ex.printStackTrace();
			throw ex;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new WinterException("Read winter.xml unsuccessfully/winter.xml 读取失败");
		}
		Document doc;
		try {
			doc = builder.parse(in);
		} catch (SAXException e) {
			throw new WinterException("Read winter.xml unsuccessfully/winter.xml 读取失败");
		} catch (IOException e) {
			throw new WinterException("Read winter.xml unsuccessfully/winter.xml 读取失败");
		}
		// 总节点；
		Element root = doc.getDocumentElement();
		NodeList mappingsList = root.getElementsByTagName("mapping");

		mappingList = new ArrayList();
		// Example: <mapping class="a.B"><id>uid</id><without>tmp</without></mapping> yields
		// className a.B, id uid and without [tmp]; the simple class name is left unset here.
		for (int i = 0; i < mappingsList.getLength(); i++) {
			Mapping map = new Mapping();
			String className = map.getClassName();
			// 获取bean的class;
			Element el = (Element) mappingsList.item(i);
			String classNameText = el.getAttribute("class");
			map.setClassName(classNameText);

			/* 获取该节点的子节点 */
			NodeList nodeList = el.getChildNodes();
			int len = nodeList.getLength();
			for (int j = 0; j < len; j++) {
				Node node = nodeList.item(j);
				// Whitespace between child tags arrives as text nodes, so only element nodes are
				// examined. Each id or without element must hold text, because its first child's
				// value is read directly.
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Node nn = null;
					if ("id".equals(nodeList.item(j).getNodeName())) {
						nn = node.getFirstChild();
						map.setId(nn.getNodeValue());
					} else if ("without".equals(nodeList.item(j).getNodeName())) {
						nn = node.getFirstChild();
						map.getWithout().add(nn.getNodeValue());
					}

				}

			}

			mappingList.add(map);
		}

		return mappingList;
	}

	public static List xmlToWithout(InputStream in, final String className) {
		List mappingList = null;

		if (in == null) {
			WinterException ex = new WinterException("winter.xml is  not exist/winter.xml不存在");
			ex.printStackTrace();
			throw ex;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new WinterException("Parse winter.xml unsuccessfully/winter.xml 解析失败");
		}
		Document doc;
		try {
			doc = builder.parse(in);
		} catch (SAXException e) {
			throw new WinterException("Parse winter.xml unsuccessfully/winter.xml 解析失败");
		} catch (IOException e) {
			throw new WinterException("Parse winter.xml unsuccessfully/winter.xml 解析失败");
		}
		// 总节点；
		Element root = doc.getDocumentElement();
		NodeList mappingsList = root.getElementsByTagName("mapping");

		List list = new ArrayList();
		for (int i = 0; i < mappingsList.getLength(); i++) {
			// 获取bean的class;
			Element el = (Element) mappingsList.item(i);
			String classNameText = el.getAttribute("class");
			// Matching is exact on the full class name, so a simple name matches nothing and
			// yields an empty list; several mappings for the same class have their exclusions
			// merged.
			if (classNameText.equals(className)) {

				/* 获取该节点的子节点 */
				NodeList nodeList = el.getChildNodes();
				int len = nodeList.getLength();
				for (int j = 0; j < len; j++) {
					Node node = nodeList.item(j);
					Node nn = null;
					// Text nodes report the name #text, so whitespace between tags is passed over
					// by this name check alone.
					if ("without".equals(nodeList.item(j).getNodeName())) {
						nn = node.getFirstChild();
						list.add(nn.getNodeValue());
					}
				}
			}

		}
		return list;
	}
}
