/*
 * Computes body-composition standards and a health score from reference coefficients held in
 * public fields and a person's measurements set through setPersonValue. Height is in metres, since
 * standard weight is height squared times the reference bmi, and the metabolism formula multiplies
 * height by 100. Every standard value derives from that standard weight: fat is a fraction of it,
 * lean mass is the rest, muscle is a fraction of lean mass, and each range multiplies a base by
 * its min and max factors. Callers should set the public fields and call setPersonValue before any
 * getter.
 */
package com.calrovia.tools;

import java.math.BigDecimal;

public class HealthStandard {

	// 标准
	public  String standard;

	// 性别
	public  String sex;

	// BMI值
	public  double bmi;

	// 脂肪含量
	public  double fat;
	// 肌肉含量
	public double muscle;

	// 含水率
	public  double water;

	// 体重下界
	public  double minWeightScale;

	// 体重上界
	public  double maxWeightScale;

	// 脂肪下界
	public double minFatScale;

	// 脂肪上界
	public double maxFatScale;

	// 肌肉下界
	public double minMuscleScale;

	// 肌肉上界
	public double maxMuscleScale;

	// 含水率下界
	public double minWaterScale;

	// 含水率上界
	public double maxWaterScale;

	// BMI下界
	public  double minBMIScale;

	// BMI上界
	public  double maxBMIScale;

	// 脂肪率下界
	public double minFatPercentage;

	// 脂肪率上界
	public  double maxFatPercentage;

	// 腰臀比下界
	public double minWHR;

	// 腰臀比上界
	public  double maxWHR;

	// 基础代谢下界
	public double minMetabolismScale;

	// 基础代谢上界
	public  double maxMetabolismScale;
    //===============================
	// 身高
	private  double height;

	// 体重
	private  double weight;

	// 腰围
	private  double waist;

	// 臀围
	private  double hips;

	// 年龄
	private  int age;
	/**
	 * 保留小数位数，并四舍五入
	 * 
	 * @param value
	 *            小数值
	 * @param scale
	 *            保留小数位数
	 * @return 保留小数后的值
	 */
	public static double saveAccuracy(double value, int scale) {
		// A negative scale returns the value unrounded; otherwise the exact binary expansion of
		// the double is rounded half up, e.g. 22.46 at scale 1 gives 22.5.
		if (scale < 0) {
			return value;
		} else {
			BigDecimal bd = new BigDecimal(value);
			bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
			return bd.doubleValue();
		}
	}

	/**
	 * BMI值
	 * 
	 * @return BMI值
	 */
	public  double getBMI() {
		// Uses the measured weight, unlike the standard methods, which use the reference bmi
		// field.
		return saveAccuracy(weight / (height * height), 1);
	}

	/**
	 * 体型管理值
	 * 
	 * @param fat
	 *            当前脂肪含量
	 * @param muscle
	 *            当前肌肉量
	 * @return
	 */
	public  double[] getBodyControl(double muscle, double fat) {

		// Index 0 is muscle still to gain, clamped to at least 0; index 1 is the fat change,
		// clamped to at most 0 so only losses appear. Example: standard muscle 40 and current 35
		// give 5; standard fat 12 and current 15 give -3.
		double[] value = new double[2];
		value[0] = getStandardMuscle() - muscle;
		value[1] = getStandardFat() - fat;
		if (value[0] < 0) {
			value[0] = 0;
		}
		if (value[1] > 0) {
			value[1] = 0;
		}
		value[0] = saveAccuracy(value[0], 1);
		value[1] = saveAccuracy(value[1], 1);
		return value;
	}

	/**
	 * 计算评分
	 * 
	 * @param muscle
	 *            肌肉值
	 * @param fat
	 *            脂肪量
	 * @return 评分
	 */
	public  int getScore(double muscle, double fat) {
		int score;
		double stm = getStandardMuscle();
		double stf = getStandardFat();

		double mp = muscle / stm * 100;
		double fp = fat / stf * 100;
		double bmi = getBMI();
		double bmiS;
		// BMI outside the reference range gives a base of 70 instead of 80.
		if ((bmi < minBMIScale) || (bmi > maxBMIScale)) {
			bmiS = 70;
		} else {
			bmiS = 80;
		}
		double muscleS;
		if (mp < 60) {
			muscleS = -20;
		} else if (mp > 150) {
			muscleS = 20;
		} else {
			// The muscle term is 0 at 90 percent of standard; 100 percent gives (-2.25 +
			// sqrt(6.5625)) / 0.075 = 4.16, truncated to 4. It is pinned to -20 below 60 percent
			// and to 20 above 150 percent.
			muscleS = (int) ((-2.25 + Math.sqrt(5.0625 - (90 - mp) * 0.15)) / 0.075);
		}
		double fatS;
		if (fp < 100) {
			// At 0 percent fat this gives -10 and at 100 percent it reaches 5, matching the next
			// branch, where 100 percent gives (10.8 - sqrt(174.24)) / -0.48 = 5.
			fatS = 0.25 * fp - 0.001 * fp * fp - 10;
		} else if (fp < 280) {
			fatS = (int) ((10.8 - Math.sqrt((160 - fp) * 0.96 + 116.64000000000001)) / -0.48);

		} else {
			fatS = -20;
		}

		score = (int) fatS + (int) muscleS + (int) bmiS;
		// Only the top is capped; with BMI in range, fat and muscle at 100 percent of standard
		// score 5 + 4 + 80 = 89.
		if (score >= 100) {
			score = 100;
		}

		return score;
	}

	/**
	 * 标准BMI值
	 * 
	 * @return
	 */
	public double[] getStandardBMIScale() {
		double[] scale = new double[2];
		scale[0] = minBMIScale;
		scale[1] = maxBMIScale;

		return scale;
	}

	/**
	 * 标准含水量
	 * 
	 * @return
	 */
	public double getStandardBodyWater() {
		double water;
		// Scales the standard weight by the water coefficient before rounding.
		water =  height * height * bmi * this.water;

		return saveAccuracy(water, 1);
	}
	public double[] getStandardBodyWaterScale() {
		double[] scale = new double[2];
		double water;
		water =  height * height * bmi * this.water;
		scale[0] = water * this.minWaterScale;
		scale[1] = water * this.maxWaterScale;
		scale[0] = saveAccuracy(scale[0], 1);
		scale[1] = saveAccuracy(scale[1], 1);
		return scale;
	}
	/**
	 * 标准脂肪值
	 * 
	 * @return
	 */
	public double getStandardFat() {
		return saveAccuracy( height * height * bmi * fat, 1);
	}
	/**
	 * 标准脂肪量
	 * 
	 * @return
	 */
	public  double[] getStandardFatScale() {
		double[] scale = new double[2];
		double fat;
		fat =  height * height * bmi * this.fat;
		scale[0] = fat * this.minFatScale;
		scale[1] = fat * this.maxFatScale;
		scale[0] = saveAccuracy(scale[0], 1);
		scale[1] = saveAccuracy(scale[1], 1);
		return scale;
	}

	/**
	 * 标准去脂体重
	 * 
	 * @return
	 */
	public  double getStandardLeanBodyMass() {
		double LeanBodyMass;
		 double kg =  height * height * bmi;
		 double fat = kg *this.fat;
		LeanBodyMass = kg - fat;
		return saveAccuracy(LeanBodyMass, 1);
	}
	
	/**
	 * 标准去脂范围
	 * 
	 * @return
	 */
	public double[] getStandardLeanBodyMassScale() {
		double[] leanBodyMass = new double[2];
		 double[] scale;
		double[] fatScale;
		
		// Subtracts already rounded fat bounds from already rounded weight bounds, so the result
		// can differ by a tenth from rounding the raw difference.
		scale = this.getStandardWeightScale();
		
		fatScale = this.getStandardFatScale();
		
		leanBodyMass[0] = scale[0] - fatScale[0];
		leanBodyMass[1] = scale[1] - fatScale[1];
		leanBodyMass[0] = saveAccuracy(leanBodyMass[0], 1);
		leanBodyMass[1] = saveAccuracy(leanBodyMass[1], 1);
		return leanBodyMass;
	}
	/**
	 * 标准基础代谢
	 * 
	 * @return
	 */
	public  double getStandardMetabolism() {
		double metabolism;
		 double kg =  height * height * bmi;
		 // Any sex other than the exact string man, including null, takes the second formula.
		 // Example for man: kg 63.58, height 1.70, age 30 give 871.046 + 850 - 204 + 66 =
		 // 1583.046, rounded to 1583.
		 if ("man".equals(this.sex)) {
			metabolism = 13.7 * kg + 5.0 * this.height * 100 - 6.8
					* this.age + 66;
		} else {
		     metabolism = 9.6 * kg + 1.8 * this.height * 100 - 4.7
					* this.age + 665;
		}
		return saveAccuracy(metabolism, 0);
	}
	/**
	 * 标准基础代谢范围
	 * 
	 * @return
	 */
	public double[] getStandardMetabolismScale() {
		double scale[] = new double[2];
		double metabolism;
		 double kg =  height * height * bmi;
		if ("man".equals(this.sex)) {
			metabolism = 13.7 * kg + 5.0 * this.height * 100 - 6.8
					* this.age + 66;
		} else {
			metabolism = 9.6 * kg + 1.8 * this.height * 100 - 4.7
					* this.age + 665;
		}
		scale[0] = metabolism * this.minMetabolismScale;
		scale[1] = metabolism * this.maxMetabolismScale;
		scale[0] = saveAccuracy(scale[0], 0);
		scale[1] = saveAccuracy(scale[1], 0);
		return scale;
	}

	/**
	 * 标准肌肉值
	 * 
	 * @return
	 */
	
	public double getStandardMuscle() {
		// Standard weight minus its fat share, times the muscle coefficient.
		return saveAccuracy((height * height * bmi - height * height * bmi * fat) * muscle, 1);
	}
	
	
	public double[] getStandardMuscleScale() {
		double[] scale = new double[2];
		 double kg =  height * height * bmi;
		 double musc;
		 
		musc = (kg - kg * fat) * muscle;
		scale[0] = musc * this.minMuscleScale;
		scale[1] = musc * this.maxMuscleScale;
		scale[0] = saveAccuracy(scale[0], 1);
		scale[1] = saveAccuracy(scale[1], 1);
		return scale;
	}

	/**
	 * 标准脂肪率范围
	 * 
	 * @return
	 */
	public  double[] getStandardPBFScale() {
		double[] scale = new double[2];
		scale[0] = this.minFatPercentage;
		scale[1] = this.maxFatPercentage;
		return scale;
	}

	/**
	 * 标准腰臀比
	 * 
	 * @return
	 */
	public  double[] getStandardWHRScale() {
		double[] scale = new double[2];
		scale[0] = this.minWHR;
		scale[1] = this.maxWHR;
		return scale;
	}

	/**
	 * 标准体重值
	 * 
	 * @return
	 */
	public  double getStandardWeight() {
		// Example: height 1.70 and bmi 22 give 2.89 * 22 = 63.58, rounded to 63.6.
		return saveAccuracy(height * height * bmi, 1);
	}
	
	/**
	 * 标准体重范围
	 * 
	 * @return
	 */
	public  double[] getStandardWeightScale() {
		double[] scale = new double[2];
		 double weight;
		weight = height * height * bmi;
		scale[0] = weight * this.minWeightScale;
		scale[1] = weight * this.maxWeightScale;
		scale[0] = saveAccuracy(scale[0], 1);
		scale[1] = saveAccuracy(scale[1], 1);
		return scale;
	}

	/**
	 * 腰臀比
	 * 
	 * @return
	 */
	public  double getWHR() {
		// Waist and hips only need a common unit because the ratio has none; the result is rounded
		// to one decimal.
		return saveAccuracy(waist / hips, 1);
	}

	public void setPersonValue(double height, double weight, double waist,
			double hips, int age) {
		this.height = height;
		this.weight = weight;
		this.waist = waist;
		this.hips = hips;
		this.age = age;
	}

	@Override
	public String toString() {
		return "HealthStandard [standard=" + standard + ", sex=" + sex
				+ ", bmi=" + bmi + ", fat=" + fat + ", muscle=" + muscle+ ", water="
				+ water + ", minWeightScale=" + minWeightScale
				+ ", maxWeightScale=" + maxWeightScale + ", minFatScale="
				+ minFatScale + ", maxFatScale=" + maxFatScale
				+ ", minMuscleScale=" + minMuscleScale + ", maxMuscleScale="
				+ maxMuscleScale + ", minWaterScale=" + minWaterScale
				+ ", maxWaterScale=" + maxWaterScale + ", minBMIScale="
				+ minBMIScale + ", maxBMIScale=" + maxBMIScale
				+ ", minFatPercentage=" + minFatPercentage
				+ ", maxFatPercentage=" + maxFatPercentage + ", minWHR="
				+ minWHR + ", maxWHR=" + maxWHR + ", minMetabolismScale="
				+ minMetabolismScale + ", maxMetabolismScale="
				+ maxMetabolismScale + ", height=" + height + ", weight="
				+ weight + ", waist=" + waist + ", hips=" + hips + ", age="
				+ age + "]";
	}

}
