/*
 * Static helpers that convert weight, height, blood pressure and distance values between metric
 * and imperial units and round the results. utilConversion and utilConversion_goal take the target
 * unit name and return one converted double. heightUtilConversion and weightUtilConversion split a
 * value into a whole part and a sub-unit part for pickers and clamp it to a maximum. saveAccuracy
 * does the half-up rounding used by the distance conversion.
 */
package com.calrovia.tools;

import java.math.BigDecimal;

public class UtitConversionUtil {

	/**
	 * 体重
	 */
	public static final String WEIGHT_UNIT_KG = "kg";// 千克
	public static final String WEIGHT_UNIT_LB = "lb";// 磅

	/**
	 * 身高
	 */
	public static final String HEIGHT_UNIT_CM = "cm";// 厘米
	public static final String HEIGHT_UNIT_M = "m";// 米
	public static final String HEIGHT_UNIT_IN = "in";// 足寸
	public static final String HEIGHT_UNIT_FT = "ft";// 足尺

	/*
	 * 血压
	 */
	public static final String BP_UNIT_KPA = "kPa";
	public static final String BP_UNIT_MMHG = "mmHg";

	/*
	 * 长度
	 */
	public static final String LENGTH_UNIT_KM = "km";
	public static final String LENGTH_UNIT_MILE = "mile";

	/**
	 * Direction codes for the type argument of heightUtilConversion and weightUtilConversion; any
	 * other value returns {0, 0}.
	 */
	public static final int UNIT_IMPERIAL_CONVERSION_METRIC = 0;
	public static final int UNIT_METRIC_CONVERSION_IMPERIAL = 1;

	/**
	 * 保留小数点
	 */
	public static double saveAccuracy(double value, int scale) {
		// A negative scale returns the value unchanged. new BigDecimal(double) rounds the exact
		// binary value, so 2.675 with scale 2 gives 2.67, because 2.675 is stored slightly below
		// itself.
		if (scale >= 0) {
			BigDecimal bd = new BigDecimal(value);
			BigDecimal bd2 = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
			double valueD = bd2.doubleValue();
			return valueD;
		}
		return value;
	}

	/**
	 * 单位转换
	 * 
	 * @param value
	 * @param unit
	 * @return
	 */
	public static double utilConversion(double value, String unit) {
		// unit names the target unit. For example, "lb" with 70 gives 70*10*1.1023 = 771.61,
		// rounded to 772, then 77.2*2 = 154.4. "kg" with 154 gives 70.0. A recognised or unknown
		// non-null unit such as "m" is still rounded to one decimal; a null unit returns the input
		// untouched.
		if (unit != null) {
			if (unit.equals(UtitConversionUtil.WEIGHT_UNIT_KG)) {// Lb（磅）->
																	// Kg（千克）
				value = value / 2.2;
			} else if (unit.equals(UtitConversionUtil.WEIGHT_UNIT_LB)) {// Kg（千克）->
																		// Lb（磅）
				value = Math.round(value * 10 * 1.1023) / 10.0 * 2;
			} else if (unit.equals(UtitConversionUtil.HEIGHT_UNIT_CM)) {// 足寸 ->
																		// 厘米
				value = value / 0.394;
			} else if (unit.equals(UtitConversionUtil.HEIGHT_UNIT_IN)) {// 厘米 ->
																		// 足寸
				value = value * 0.394;
			} else if (unit.equals(UtitConversionUtil.BP_UNIT_MMHG)) {// 血压
																		// kPa->
																		// mmHg
				value = value * 7.5;
			} else if (unit.equals(UtitConversionUtil.BP_UNIT_KPA)) {// 血压 mmHg ->
																		// kPa
				value = value / 7.5;
			}
			value = new BigDecimal(value).setScale(1,
					BigDecimal.ROUND_HALF_UP).doubleValue();
		}

		return value;
	}

	/**
	 * Uses the factor 2.2046 and does no rounding; any unit other than kg or lb returns the value
	 * unchanged.
	 */
	public static double utilConversion_goal(double value, String unit) {
		if (unit != null) {
			if (unit.equals(UtitConversionUtil.WEIGHT_UNIT_KG)) {// Lb（磅）->
																	// Kg（千克）
				value = value / 2.2046;
			} else if (unit.equals(UtitConversionUtil.WEIGHT_UNIT_LB)) {// Kg（千克）->
																		// Lb（磅）
				value = value * 2.2046;
			}
		}

		return value;
	}

	/**
	 * 身高单位实时转换
	 * 
	 * @param intValuePart
	 *            真实的数值整数部分
	 * @param floatValuePart
	 *            真实的数值小数部分
	 * @param type
	 *            转换的类型
	 * @return 转换后的真实数值
	 */
	public static int[] heightUtilConversion(double intValuePart,
			double floatValuePart, int type) {
		// Index 0 holds the whole unit and index 1 holds the sub-unit. From imperial, the input is
		// feet and inches and the output is metres and centimetres; from metric, the input is
		// metres and centimetres and the output is feet and inches.
		int[] realHeightPart = new int[2];

		switch (type) {
		case UNIT_IMPERIAL_CONVERSION_METRIC: {// 算数单位（足寸）转公制单位
			// For 5 ft 9 in: 5.75/3.2808 = 1.7526. Then 175.26 % 100 = 75.26, plus 0.5 gives
			// 75.76, truncated to 75, so the result is {1, 75}.
			double value = (intValuePart + floatValuePart / 12) / 3.2808;

			realHeightPart[0] = (int) value;
			realHeightPart[1] = (int) (((value * 100) % 100) + 0.5);
			// The +0.5 rounding can reach a full metre, so it is carried into index 0.
			if (realHeightPart[1] == 100) {
				realHeightPart[0] += 1;
				realHeightPart[1] = 0;
			}

			// Caps the result at 2 m 99 cm.
			if (realHeightPart[0] >= 3) {
				realHeightPart[0] = 2;
				realHeightPart[1] = 99;
			}

		}
			break;
		case UNIT_METRIC_CONVERSION_IMPERIAL: {// 公制单位转算数单位（足寸）
			// For 1 m 75 cm: 1.75*3.2808 = 5.7414, and 68.897 % 12 = 8.897, plus 0.5 truncates to
			// 9, so the result is {5, 9}.
			double value = (intValuePart + floatValuePart / 100) * 3.2808;

			realHeightPart[0] = (int) value;
			realHeightPart[1] = (int) (((value * 12) % 12) + 0.5);

			if (realHeightPart[1] == 12) {
				realHeightPart[0] += 1;
				realHeightPart[1] = 0;
			}

			// Results of 12 ft or more are clamped to 9 ft 11 in.
			if (realHeightPart[0] >= 12) {
				realHeightPart[0] = 9;
				realHeightPart[1] = 11;
			}
		}
			break;

		}

		return realHeightPart;
	}

	/**
	 * 体重单位实时转换
	 * 
	 * @param intValuePart
	 *            真实的数值整数部分
	 * @param floatValuePart
	 *            真实的数值小数部分
	 * @param type
	 *            转换的类型
	 * @return 转换后的真实数值
	 */
	public static int[] weightUtilConversion(double intValuePart,
			double floatValuePart, int type) {
		// From imperial, the second input is tenths of a pound and the output is kg plus
		// hundredths. From metric, the input is kg plus hundredths and the output is pounds plus
		// tenths.
		int[] realWeightPart = new int[2];

		switch (type) {
		case UNIT_IMPERIAL_CONVERSION_METRIC: {// 算数单位（磅）转公制单位（ 千克）
			// For 154 lb 4: 154.4/2.2 = 70.1818, and 18.18 + 0.5 truncates to 18, so the result is
			// {70, 18}.
			double value = (intValuePart + floatValuePart / 10) / 2.2;

			realWeightPart[0] = (int) value;
			realWeightPart[1] = (int) (((value * 100) % 100) + 0.5);
			if (realWeightPart[1] == 100) {
				realWeightPart[0] += 1;
				realWeightPart[1] = 0;
			}
			// Caps the result at 299.99 kg.
			if (realWeightPart[0] > 299) {
				realWeightPart[0] = 299;
				realWeightPart[1] = 99;
			}
		}
			break;

		case UNIT_METRIC_CONVERSION_IMPERIAL: {// 公制单位转算数单位（ 千克->磅）
			// For 70 kg 18: 70.18*2.2 = 154.396, and 3.96 + 0.5 truncates to 4, so the result is
			// {154, 4}.
			double value = (intValuePart + floatValuePart / 100) * 2.2;

			realWeightPart[0] = (int) value;
			realWeightPart[1] = (int) (((value * 10) % 10) + 0.5);
			if (realWeightPart[1] == 10) {
				realWeightPart[0] += 1;
				realWeightPart[1] = 0;
			}

			// Caps the result at 659.9 lb.
			if (realWeightPart[0] > 659) {
				realWeightPart[0] = 659;
				realWeightPart[1] = 9;
			}
		}
			break;
		}

		return realWeightPart;
	}

	/**
	 * 长度单位转换
	 * 
	 * @param value
	 * @param realPart
	 * @return
	 */
	public static double unitConversionKM2MILE(double value, int realPart) {
		// realPart is the number of decimals kept; for example, 10 km with 2 gives 6.213712,
		// rounded to 6.21.
		value = 0.6213712 * value;
		value = saveAccuracy(value, realPart);
		return value;
	}

}
