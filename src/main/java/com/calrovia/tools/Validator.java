/*
 * Checks a mobile number before an account screen uses it.
 */
package com.calrovia.tools;

import java.util.regex.Pattern;

/**
 * Input checks of the account screens.
 */
public class Validator {

	/** A mobile number: 11 digits, 1 then 3 to 9 then nine more. */
	private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

	public static boolean isMobileNO(String mobile) {
		// matches() requires the whole string to fit the pattern, so surrounding spaces or a
		// country prefix fail. A null input returns false.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
