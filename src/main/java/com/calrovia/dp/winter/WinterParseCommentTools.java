/*
 * Reads bean classes by reflection to find which declared fields carry @Id and @Withow. It uses
 * them to build or complete Mapping objects for the mapping entries of winter.xml.
 * commentToMapping parses the XML itself, while replenishMapping fills in a Mapping that already
 * exists. Only declared fields are examined, so inherited fields are not seen.
 */
package com.calrovia.dp.winter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WinterParseCommentTools {

	/**
	 * 解析@Id;
	 * 
	 * @param clazz
	 * @return
	 */
	public static String commentToIdName(Class clazz) {
		if (clazz == null)
			throw new WinterException("class为空值");
		String idName = null;
		Field fields[] = clazz.getDeclaredFields();
		// If several fields carry @Id, the last one in getDeclaredFields order wins; with none,
		// null is returned.
		for (Field field : fields) {
			if (field.isAnnotationPresent(Id.class)) {
				idName = field.getName();
			}
		}
		return idName;
	}

	/**
	 * 解析@mapping;
	 * 
	 * @param in
	 * @return
	 */
	public static List commentToMapping(InputStream in) {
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
		// Each mapping element yields one Mapping named by its class attribute; the id and the
		// excluded fields come from the class's annotations, not from the element's children.
		for (int i = 0; i < mappingsList.getLength(); i++) {
			Mapping map = new Mapping();
			String className = map.getClassName();

			Element el = (Element) mappingsList.item(i);
			String classNameText = el.getAttribute("class");
			map.setClassName(classNameText);
			List wList = new ArrayList();
			try {
				Class clazz = Class.forName(map.getClassName());
				map.setSimpleClassName(clazz.getSimpleName());
				Field fields[] = clazz.getDeclaredFields();
				for (Field field : fields) {
					if (field.isAnnotationPresent(Id.class)) {
						map.setId(field.getName());
					}
					if (field.isAnnotationPresent(Withow.class)) {

						wList.add(new String(field.getName()));
					}
				}

				map.setWithout(wList);
			} catch (ClassNotFoundException e) {

				// An unknown class is only printed. The Mapping is still added with just its class
				// name, a null simple name and the default empty exclusion list.
				e.printStackTrace();
			}
			/* 获取该节点的子节点 */
			el.getChildNodes();
			mappingList.add(map);
		}
		return mappingList;
	}

	/**
	 * 
	 * 哪些字段需要过滤掉
	 * 
	 * @param className
	 * @return
	 */
	public static List commentToWithow(String className) {
		List list = null;
		if (className == null)
			throw new WinterException("class is not /传入参数为空");
		list = new ArrayList();
		try {
			Class clazz = Class.forName(className);
			Field fields[] = clazz.getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(Withow.class)) {
					list.add(new String(field.getName()));
				}
			}

		} catch (ClassNotFoundException e) {

			// A class that cannot be found yields an empty list here rather than an exception.
			e.printStackTrace();
		}
		return list;
	}

	/***
	 * 根据类上的@Id和@Withow注解补充mapping的主键和需要过滤的属性；
	 * 
	 * @param map
	 * @return
	 */
	public static Mapping replenishMapping(Mapping map) {

		String className = map.getClassName();
		try {
			Class clazz = Class.forName(className);
			Field fields[] = clazz.getDeclaredFields();
			// Names are appended to the list the mapping already holds, so exclusions from the XML
			// are kept and a second call adds the same names again.
			List wList = map.getWithout();
			for (Field field : fields) {
				if (field.isAnnotationPresent(Id.class)) {
					map.setId(field.getName());
				}
				if (field.isAnnotationPresent(Withow.class)) {

					wList.add(new String(field.getName()));
				}
			}
			map.setWithout(wList);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// Here a class that cannot be found becomes a WinterException carrying the configured
			// name.
			throw new WinterException("getClassName"+className+"配置错误，请查看配置文件");
		}
		return map;

	}
}
