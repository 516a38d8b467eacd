/*
 * Lists sports, each with an icon, a name string and a calorie rate per kilogram per minute.
 * calculateCalories and calculateMinute use that rate to convert between calories and minutes.
 */
package com.calrovia.ui.view;

/**
 * 运动枚举
 * 
 */
public enum Sports {
	WALK(R.drawable.calrovia_icon_run, R.string.sports_walk, 0.09),
	JOGGING(R.drawable.calrovia_icon_jogging, R.string.sports_jogging, 0.116),
	CYCLING(R.drawable.calrovia_icon_ride, R.string.sports_cycling, 0.1),
	SWIMMING(R.drawable.calrovia_icon_swim, R.string.sports_swimming, 0.1),
	CLIMBING(R.drawable.calrovia_icon_climb, R.string.sports_climbing, 0.08),
	GYMNASTICS(R.drawable.calrovia_icon_gym, R.string.sports_gym, 0.06),
	/**
	 * Like WALK, several sports without their own icon reuse calrovia_icon_run.
	 */
	TABLETENNIS(R.drawable.calrovia_icon_run, R.string.sports_tabletennis, 0.08),
	TENNIS(R.drawable.calrovia_icon_tennis, R.string.sports_tennis, 0.09),
	SOCCER(R.drawable.calrovia_icon_soccer, R.string.sports_soccer, 0.118),
	BADMINTON(R.drawable.calrovia_icon_run, R.string.sports_badminton, 0.076),
	TAEKWONDO(R.drawable.calrovia_icon_run, R.string.sports_taekwondo, 0.168),
	BASKETBALL(R.drawable.calrovia_icon_basketball, R.string.sports_basketball, 0.092),
	ROPESKIPPING(R.drawable.calrovia_icon_run, R.string.sports_ropeskipping, 0.12),
	GOLF(R.drawable.calrovia_icon_golfing, R.string.sports_golf, 0.06),
	SNOOKER(R.drawable.calrovia_icon_run, R.string.sports_snooker, 0.06),
	BOWLING(R.drawable.calrovia_icon_run, R.string.sports_bowling, 0.06),
	STAIRS(R.drawable.calrovia_icon_run, R.string.sports_stairs, 0.14);

	/**
	 * 图片
	 */
	private int drawableRID;
	/**
	 * 名称字串
	 */
	private int stringRID;
	/**
	 * 每公斤每分钟*该项运动所消耗的热量
	 */
	private double unitCalories;

	private Sports(int drawableRID, int stringRID, double unitCalories) {
		this.drawableRID = drawableRID;
		this.stringRID = stringRID;
		this.unitCalories = unitCalories;
	}

	/**
	 * 卡路里计算
	 * 
	 * <pre>
	 * 使用该方法计算的热量可能和不同运动身的实际消耗热量有一定的误差，如步行时可以按照运动时间与速度估算的方法是比较准确的
	 * </pre>
	 * 
	 * @param weight
	 *            体重，单位为千克，浮点数
	 * @param minutes
	 *            协议中定义记录的数据，为运动时长，单位为分钟
	 */
	public double calculateCalories(double weight, int minutes) {
		// Linear in both inputs: JOGGING for a 60 kg person over 30 minutes gives 0.116 × 60 × 30
		// = 208.8. A weight of zero or zero minutes gives 0.
		return unitCalories * weight * minutes;
	}

	/**
	 * 卡路里算运动分钟
	 * 
	 * <pre>
	 * 使用该方法计算的热量可能和不同运动身的实际消耗热量有一定的误差，如步行时可以按照运动时间与速度估算的方法是比较准确的
	 * </pre>
	 * 
	 * @param weight
	 *            体重，单位为千克，浮点数
	 * @param calories
	 *            协议中定义记录的数据，卡路里
	 */
	public double calculateMinute(double weight, double calories) {
		// Inverse of calculateCalories: 208.8 calories of JOGGING at 60 kg gives 208.8 / 6.96 = 30
		// minutes. The result can be fractional. A weight of 0 makes the double division return
		// Infinity, or NaN when calories are also 0.
		return calories / (unitCalories * weight);
	}

	public int getDrawableRID() {
		return drawableRID;
	}

	public int getStringRID() {
		return stringRID;
	}

	public double getUnitCalories() {
		return unitCalories;
	}
}
