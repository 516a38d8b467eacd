/*
 * Estimates body-fat percentage, bone, body water, muscle and basal metabolism from weight, age,
 * height and impedance using fixed formulas. Each internal_ method picks one of two coefficient
 * sets by ver, VERSION_ASIA or VERSION_INTERNAL, and returns 0 for any other value, VERSION_FDA
 * included. The methods without the internal_ prefix return 0.0 for every input.
 */
package com.calrovia.tools;

public class BodyFatRate {

	public static final int VERSION_ASIA = 1;
	public static final int VERSION_INTERNAL = 2;
	/**
	 * No method has a branch for this value, so passing it gives 0.
	 */
	public static final int VERSION_FDA = 3;
	private static int version;

	public static double internal_getFAT(double weight, int age, double height,
			int impedance, int ver) {
		double result = 0;

		// age is reduced by 10 locally, so age 35 enters the formula as 25. At age 10 every age
		// divisor is zero and the result is infinite or NaN rather than an exception; zero weight
		// or impedance behaves the same way.
		if (ver == VERSION_ASIA) {
			age -= 10;
			double fat_1 = 60.3;
			fat_1 = fat_1 - 486583 * height * height / weight / age;
			fat_1 = fat_1 + 9.146 * weight / height / height / age;
			fat_1 = fat_1 - 251.193 * height * height / weight / impedance;
			// This term is double arithmetic, like the others. Adjusted age 0 gives infinity, as
			// the other double terms do.
			fat_1 = fat_1 + 1625303.0 / age / age;
			fat_1 = fat_1 - age * 0.0139;
			fat_1 = fat_1 + 0.05975 * impedance;
			result = fat_1;
		} else if (ver == VERSION_INTERNAL) {
			age -= 10;
			double fat_1 = 57.621;
			fat_1 = fat_1 - 186.422 * height * height / weight;
			fat_1 = fat_1 - 382280 * height * height / weight / age;
			fat_1 = fat_1 + 128.005 * weight / height / age;
			fat_1 = fat_1 - 0.0728 * weight / height;
			fat_1 = fat_1 + 7816.359 / height / age;
			fat_1 = fat_1 - 3.333 * weight / height / height / impedance;
			result = fat_1;

		}

		return result;
	}

	/**
	 * Linear in weight only: 60 gives 0.116 + 3.15 = 3.266 under VERSION_ASIA and −1.22 + 5.664 =
	 * 4.444 under VERSION_INTERNAL.
	 */
	public static double internal_getBone(double weight, int ver) {
		double result = 0;

		if (ver == VERSION_ASIA) {
			double xxx = 0.116;
			result = xxx + 0.0525 * weight;

		} else if (ver == VERSION_INTERNAL) { // VERSION_INTERNAL

			double xxx = -1.22;
			result = xxx + 0.0944 * weight;

		}

		return result;
	}

	/**
	 * Both branches subtract 10 from age as internal_getFAT does, with the same zero-divisor case
	 * at age 10.
	 */
	public static double internal_getBodyWater(double weight, int age,
			double height, int ver) {
		double result = 0;

		if (ver == VERSION_ASIA) {
			age -= 10;
			double water1 = 259672.5 * height * height / weight / age;
			double water2 = 0.372 * age / height / weight;
			double water3 = -2.581 * height * weight / age;

			result = 30.849 + water1 + water2 + water3;

		} else if (ver == VERSION_INTERNAL) {
			age -= 10;
			double water1 = 201468.7 * height * height / weight / age;
			double water2 = 421.543 / weight / height;
			double water3 = 160.445 * height / weight;
			double water4 = 23.018;
			result = water1 + water4 + water2 + water3;

		}

		return result;
	}

	/**
	 * age is used as given, without the 10 subtraction. Weight 60 and age 30 under VERSION_ASIA
	 * give 57 − 17.1 − 0.13 = 39.77.
	 */
	public static double internal_getMuscle(double weight, double age, int ver) {
		double result = 0;

		if (ver == VERSION_ASIA) {
			double muscle1 = 0.95 * (double) weight;
			double muscle2 = (0.0095 * age * weight);
			result = muscle1 - muscle2 - 0.13;

		} else if (ver == VERSION_INTERNAL) {
			double muscle1 = 1.13;
			double muscle2 = 0.914 * (double) weight;
			double muscle3 = (0.00914 * age * weight);
			result = muscle1 + muscle2 - muscle3;

		}
		return result;
	}

	/**
	 * Linear in height, weight and age, with age not reduced.
	 */
	public static double internal_getBasalMetabolism(double weight, int age,
			double height, int ver) {
		double result = 0;

		if (ver == VERSION_ASIA) {

			double xxx = -72.421;
			xxx = xxx + 30.809 * height;
			xxx = xxx + 1.795 * weight;
			xxx = xxx - 2.444 * age;
			result = xxx;

		} else if (ver == VERSION_INTERNAL) { // VERSION_INTERNAL

			double xxx = -40.135;
			xxx = xxx + 25.669 * (double) height;
			xxx = xxx + 6.067 * (double) weight;
			xxx = xxx - 1.964 * (double) age;
			result = xxx;

		}

		return result;
	}

	/**
	 * Returns 0.0 whatever the arguments; the computed estimate comes from internal_getBodyWater.
	 */
	public static double getBodyWater(double weight, int age, double height,
			int ver) {
		return 0.0;
	}

	public static double getFAT(double weight, int age, double height,
			int impedance, int ver) {
		return 0.0;
	}

	public static double getMuscle(double weight, double age, int ver) {
		return 0.0;
	}

	public static double getBone(double weight, int ver) {
		return 0.0;
	}

	public static double getBasalMetabolism(double weight, int age,
			double height, int ver) {
		return 0.0;
	}
}
