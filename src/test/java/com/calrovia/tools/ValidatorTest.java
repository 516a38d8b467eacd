/*
 * Pins Validator.isMobileNO to eleven-digit strings whose first digit is 1 and whose second is 3
 * to 9; other prefixes, other lengths and any letter are refused.
 */
package com.calrovia.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

	@Test
	public void mobileNumberIsElevenDigitsStartingOneThreeToNine() {
		assertTrue(Validator.isMobileNO("13812345678"));
		assertTrue(Validator.isMobileNO("19912345678"));
		assertFalse(Validator.isMobileNO("12812345678"));
		assertFalse(Validator.isMobileNO("23812345678"));
		assertFalse(Validator.isMobileNO("1381234567"));
		assertFalse(Validator.isMobileNO("138123456789"));
		assertFalse(Validator.isMobileNO("1381234567a"));
	}
}
