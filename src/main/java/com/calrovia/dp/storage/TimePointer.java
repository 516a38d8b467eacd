/*
 * Holds a start and an end time in milliseconds, both 0 until set, and prints both in toString.
 */
package com.calrovia.dp.storage;

/**
* FileName: TimePointer.java
* Purpose:保存起始时间
*/

public class TimePointer {
	public long startTimeMillis = 0;
	public long endTimeMillis = 0;

	@Override
	public String toString() {
		return "TimePointer [startTimeMillis=" + startTimeMillis
				+ ", endTimeMillis=" + endTimeMillis + "]";
	}

}
