/*
 * Writes one log line through android.util.Log, tagged with the class's simple name.
 */
package com.calrovia.ble.log;

import android.util.Log;

/**
 * Logs a message of the Bluetooth layer under the caller's class name; level 1 marks a failure.
 */
public class BleDebugLogger {

	public static void printMessage(Class cls, String message, int level) {
		// Any level other than 1 logs at DEBUG.
		Log.println(level == 1 ? Log.WARN : Log.DEBUG, cls.getSimpleName(), message);
	}
}
