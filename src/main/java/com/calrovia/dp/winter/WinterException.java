/*
 * Unchecked exception for winter errors that logs its message as soon as it is constructed.
 */
package com.calrovia.dp.winter;

import com.calrovia.tools.LSLog;

/***
 * winter的自定义异常类；
 */
public class WinterException extends RuntimeException {

	public WinterException(String detailMessage) {
		super(detailMessage);
		LSLog.e(3, detailMessage);// 对此异常进行记录；
	}
}
