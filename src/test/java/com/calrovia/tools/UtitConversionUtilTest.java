/*
 * Pins the conversions in UtitConversionUtil: single values rounded to one decimal, and the
 * two-number picker forms for height and weight in both directions, including clamping at the top
 * of a picker.
 */
package com.calrovia.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtitConversionUtilTest {

	@Test
	public void convertsToTheNamedUnitRoundedToOneDecimal() {
		assertEquals(70.0, UtitConversionUtil.utilConversion(154, UtitConversionUtil.WEIGHT_UNIT_KG), 1e-9);
		assertEquals(154.4, UtitConversionUtil.utilConversion(70, UtitConversionUtil.WEIGHT_UNIT_LB), 1e-9);
		assertEquals(16.0, UtitConversionUtil.utilConversion(120, UtitConversionUtil.BP_UNIT_KPA), 1e-9);
		assertEquals(120.0, UtitConversionUtil.utilConversion(16, UtitConversionUtil.BP_UNIT_MMHG), 1e-9);
		// A null unit returns the value untouched, not even rounded: 1.234 keeps its three
		// decimals.
		assertEquals(1.234, UtitConversionUtil.utilConversion(1.234, null), 1e-9);
	}

	@Test
	public void heightPickerConvertsBothWaysWithCarryAndClamp() {
		// Five feet ten inches (177.8 cm) becomes 1 m 78 cm, and the next call turns that back
		// into 5 and 10.
		assertArrayEquals(new int[] { 1, 78 }, UtitConversionUtil.heightUtilConversion(5, 10,
				UtitConversionUtil.UNIT_IMPERIAL_CONVERSION_METRIC));
		assertArrayEquals(new int[] { 5, 10 }, UtitConversionUtil.heightUtilConversion(1, 78,
				UtitConversionUtil.UNIT_METRIC_CONVERSION_IMPERIAL));
		// Eleven feet is past the metric picker's range, so the result clamps to 2 m 99.
		assertArrayEquals(new int[] { 2, 99 }, UtitConversionUtil.heightUtilConversion(11, 0,
				UtitConversionUtil.UNIT_IMPERIAL_CONVERSION_METRIC));
	}

	@Test
	public void weightPickerConvertsBothWaysAndClamps() {
		assertArrayEquals(new int[] { 70, 0 }, UtitConversionUtil.weightUtilConversion(154, 0,
				UtitConversionUtil.UNIT_IMPERIAL_CONVERSION_METRIC));
		assertArrayEquals(new int[] { 154, 0 }, UtitConversionUtil.weightUtilConversion(70, 0,
				UtitConversionUtil.UNIT_METRIC_CONVERSION_IMPERIAL));
		// 400 kg is past the imperial picker's range, so the result clamps to 659 and 9.
		assertArrayEquals(new int[] { 659, 9 }, UtitConversionUtil.weightUtilConversion(400, 0,
				UtitConversionUtil.UNIT_METRIC_CONVERSION_IMPERIAL));
	}

	@Test
	public void kilometresToMilesKeepsTheGivenDecimals() {
		// The second argument is the number of decimals kept: 10 km gives 6.21 miles.
		assertEquals(6.21, UtitConversionUtil.unitConversionKM2MILE(10, 2), 1e-9);
	}
}
