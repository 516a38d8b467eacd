package com.calrovia.dp.winter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于winter框架保存bean的相关属性的特殊数据结构；
 * 
 * 
 */

public class Mapping {
	/**
	 * Holds the full class name passed to Class.forName; a missing class attribute leaves it as an
	 * empty string.
	 */
	private String className;// bean的完整类名
	private String id;// 数据表的主键
	private String simpleClassName;// 简单类名
	/**
	 * Starts as an empty list so parsers can add to it directly. getWithout returns this same
	 * list, so changes made through it change this mapping.
	 */
	private List without = new ArrayList();// 需要过滤的属性；

	/**
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	public String getSimpleClassName() {
		return simpleClassName;
	}

	/**
	 * @return the without
	 */
	public List getWithout() {
		return without;
	}

	/**
	 * @param className
	 *            the className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setSimpleClassName(String simpleClassName) {
		this.simpleClassName = simpleClassName;
	}

	/**
	 * @param without
	 *            the without to set
	 */
	public void setWithout(List without) {
		this.without = without;
	}

	public String toString() {
		return "Mapping [className=" + className + ", id=" + id + ", without="
				+ without + ", getWithout()=" + getWithout()
				+ ", getClassName()=" + getClassName() + ", getId()=" + getId()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}
}
