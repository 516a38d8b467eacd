/*
 * Stateless conversions over hex-digit strings, each method standing alone. Positions count
 * characters, two per byte, and text that is not valid hex makes the parse calls throw
 * NumberFormatException.
 */
package com.calrovia.ble.protocol.bpmonitor.buffer;

import java.util.Date;
import java.util.TimeZone;

/**
 * Helpers for the hex-string commands of the A4 devices: two hex digits per byte.
 */
public class DataTools {

	/**
	 * The hex digits of bytes start to end, both included: ("C40007", 1, 2) gives "0007".
	 */
	public static String getByteHexCode(String hex, int start, int end) {
		// Byte n starts at character 2n, and end + 1 makes end inclusive; an index past the text
		// throws StringIndexOutOfBoundsException.
		return hex.substring(start * 2, (end + 1) * 2);
	}

	/**
	 * Eight hex digits of seconds since 1970, most significant first. With inLocalTime false the
	 * time is taken as a UTC wall clock: the Date shows those digits' UTC fields in the default
	 * zone (less its raw offset), which the callers add back.
	 */
	public static Date parseUTCCode(String hex, boolean inLocalTime) {
		// The digits are read in radix 16 and then turned from seconds into milliseconds, so
		// "0000003C" is 60 s, or 60000 ms.
		long millis = Long.parseLong(hex, 16) * 1000;
		if (!inLocalTime)
			millis -= TimeZone.getDefault().getRawOffset();
		return new Date(millis);
	}

	/**
	 * Hex digits to bytes; an odd count gets a leading 0: "1F4" gives {0x01,0xF4}.
	 */
	public static byte[] decodeHex(char[] hex) {
		// Padding on the left keeps each digit pair aligned to the last digit.
		String s = hex.length % 2 == 0 ? new String(hex) : "0" + new String(hex);
		byte[] data = new byte[s.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		return data;
	}

	/**
	 * The character codes of s, one int per character, low byte only.
	 */
	public static int[] readData2(String s) {
		int[] data = new int[s.length()];
		for (int i = 0; i < data.length; i++)
			data[i] = s.charAt(i) & 0xFF;
		return data;
	}
}
