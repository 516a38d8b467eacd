/*
 * Static helpers that format and parse dates with fixed US-locale patterns, and build a where
 * clause by splicing escaped arguments into "?" placeholders.
 */
package com.calrovia.dp.winter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AidTools {

	/**
	 * 格式日期 yyyy-MM-dd HH:mm:ss
	 */
	public static String fmtDate(Date date) {
		String d = null;
		if (date != null) {
			try {
				// A new formatter is made on each call because SimpleDateFormat is not
				// thread-safe.
				SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				d = s.format(date);
			} catch (Exception ex) {
				new WinterException("parse fmtDate unsuccessfully/解释日常失败");
			}

		}
		return d;
	}

	/**
	 * 日期解释
	 */
	public static Date parseDate(String dateTime) {
		Date d = null;
		if (dateTime != null && !"".equals(dateTime)) {
			try {
				String format = "yyyy-MM-dd";
				// A colon after the first character selects the pattern with a time; otherwise
				// only the date is read.
				if (dateTime.indexOf(':') > 0) {
					format = "yyyy-MM-dd HH:mm:ss";
				}
				SimpleDateFormat s = new SimpleDateFormat(format, Locale.US);
				d = s.parse(dateTime);
			} catch (Exception e) {
				new WinterException("parse parseDate unsuccessfully/解释日期失败");
			}
		}
		return d;
	}

	/**
	 * Builds a where clause, putting each selection argument in place of the matching "?".
	 */
	public static String whereProcess(String where, String[] selectionArgs) {
		// An empty where gives an always-true condition that matches every row.
		if (where == null || where.equals("")) {
			where = " where 1+1=2 ";
		} else if (selectionArgs == null || selectionArgs.length == 0) {
			where = " where " + where;
		} else {
			int appendLength = 0;
			int index = 0;
			StringBuffer sb = new StringBuffer(where);
			try {
				for (int i = 0; i < selectionArgs.length; i++) {
					// Callers quote text placeholders themselves ('?'), so only quotes inside the
					// value are doubled.
					String arg = selectionArgs[i].replace("'", "''");
					if (i == 0) {
						index = where.indexOf("?");
						sb.insert(index, arg);
						appendLength = arg.length();
					} else {
						// Searches the unmodified where, so the offset into sb is shifted by
						// appendLength; e.g. "name = '?' and age = ?" with ["O'Neil","3"] inserts
						// "O''Neil" at 8, then "3" at the second "?" plus 7.
						index = where.indexOf("?", index + 1);
						sb.insert(index + appendLength, arg);
						appendLength += arg.length();
					}
				}
			} catch (Exception ex) {
				// A null argument, or no "?" for the first argument (insert at -1), ends up here.
				throw new WinterException("传入参数不正确");
			}
			where = " where " + sb.toString().replace("?", "");
		}
		return where;
	}

}
