/*
 * Process-wide static state and display helpers for the UI. It holds the current account, device
 * users, clock flag and member id, and it maps health readings to gauge positions and label
 * resource ids. Each calculate method returns {position, maximum} for a gauge using
 * piecewise-linear bands. getBMI, getModules and getMemberId depend on BasisLocalData or
 * Properties being usable when they are called.
 */
package com.calrovia.ui;

import android.content.Context;

import com.calrovia.ble.bean.DeviceUserInfo;
import com.calrovia.dp.BasisLocalData;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;
import com.calrovia.dp.bean.Member;
import com.calrovia.tools.PagePropertiesHandler;
import com.calrovia.tools.Properties;
import com.transhealth.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UITemporaryData {
	public static String SIGNUP_SUCCESS = R.class.getName() + ".newAccount";
	public static String LOGOUT_SUCCESS = R.class.getName() + ".LogoutAccount";
	public static String EXIT_SUCCESS = R.class.getName() + ".Exit";
	public static String CLOCK_SET_SUCCESS = R.class.getName() + ".setmyclock";

	/**
	 * Static fields shared by every screen for the life of the process.
	 */
	public static Account account;
	public static long phone_temporary;
	public static AccountBinding accountBinding;
	public static List deviceUsers;
	public static String CALROVIA_AUTOMATIC_LOGIN = "automatic_login_a";
	public static String ALI_AUTOMATIC_LOGIN = "automatic_login_n";

	/** 闹铃设置状态 */
	private static int isClock = 0;

	private static String memberId;

	/**
	 * Replaces the stored list with a new copy; null input gives an empty list, and any element
	 * that is not a DeviceUserInfo throws ClassCastException.
	 */
	public static void DeviceUserList(List deviceUsers) {
		UITemporaryData.deviceUsers = new ArrayList();
		for (int i = 0; deviceUsers != null && i < deviceUsers.size(); i++) {
			UITemporaryData.deviceUsers.add((DeviceUserInfo) deviceUsers.get(i));
		}
	}

	/**
	 * Maps BMI onto a 0–70 scale across five bands. For example, BMI 22 gives (22-18.5)/6.4*40+10
	 * = 31.875. Values of 35 or more are pinned at 70.
	 */
	public static float[] calculateBMIScale(double bmi) {
		float[] scale = new float[2];
		scale[1] = 70.0f;
		if (bmi < 12) {
			scale[0] = 0.0f;
		} else if (bmi < 18.5) {
			double percentage = ((bmi - 12.5) / 6);
			scale[0] = (float) (percentage * 10);
		} else if (bmi < 25) {
			double percentage = ((bmi - 18.5) / 6.4);
			scale[0] = (float) (percentage * 40 + 10);
		} else if (bmi < 30) {
			double percentage = ((bmi - 24.9) / 5);
			scale[0] = (float) (percentage * 10 + 50);
		} else if (bmi < 35) {
			double percentage = ((double) (bmi - 29.9) / 5);
			scale[0] = (float) (percentage * 10 + 60);
		} else {
			scale[0] = 70.0f;
		}
		return scale;
	}

	/**
	 * Maps a blood pressure pair onto a 0–170 scale. The diastolic band is chosen first, then the
	 * systolic range inside it. For example, 120/80 falls in diastole<85 and systole<130, giving
	 * 2.4*80-114 = 78.
	 */
	public static float[] calculateBPScale(double systole, double diastole) {
		float[] scale = new float[2];
		scale[1] = 170.0f;
		if (systole < 50 || diastole < 35) {
			scale[0] = 0.0f;
		} else if (diastole < 60) {
			if (systole < 130) {
				scale[0] = (float) (1.2 * diastole - 42);
			} else if (systole < 140) {
				scale[0] = (float) (2 * systole - 170);
			} else {
				scale[0] = (float) (systole - 30);
			}
		} else if (diastole < 85) {
			if (systole < 90) {
				scale[0] = (float) (0.75 * systole - 37.5);
			} else if (systole < 130) {
				scale[0] = (float) (2.4 * diastole - 114);
			} else if (systole < 140) {
				scale[0] = (float) (2 * systole - 170);
			} else {
				scale[0] = (float) (systole - 30);
			}
		} else if (diastole < 90) {
			if (systole < 140) {
				scale[0] = (float) (4 * diastole - 250);
			} else {
				scale[0] = (float) (systole - 30);
			}
		} else if (diastole < 100) {
			if (systole < 160) {
				scale[0] = (float) (2 * diastole - 70);
			} else {
				scale[0] = (float) (systole - 30);
			}
		} else if (diastole < 110) {
			if (systole < 180) {
				scale[0] = (float) (2 * diastole - 70);
			} else {
				scale[0] = (float) (systole - 30);
			}
		} else if (diastole < 120) {
			if (systole < 200) {
				scale[0] = (float) (2 * diastole - 70);
			} else {
				scale[0] = 170.0f;
			}
		} else {
			scale[0] = 170.0f;
		}
		return scale;
	}

	/**
	 * height is in centimetres and weight in kilograms. A zero height makes the BMI Infinity or
	 * NaN, neither of which is below 35, so the scale reads 70.
	 */
	public static float[] calculateWeightScale(double height, double weight) {
		double heightM = height / 100;
		double bmi = weight / (heightM * heightM);
		return calculateBMIScale(bmi);
	}

	/**
	 * The true and false branches use different band edges. For example, with true and fat 22, the
	 * result is (22-20)*2+50 = 54.
	 */
	public static float[] calculateFatScale(double fat, boolean sex) {
		float[] scale = new float[2];
		scale[1] = 70.0f;
		if (sex) {
			if (fat <= 0) {
				scale[0] = 0.0f;
			} else if (fat < 10) {
				scale[0] = (float) fat;
			} else if (fat < 20) {
				scale[0] = (float) ((fat - 10) * 4 + 10);
			} else if (fat < 25) {
				scale[0] = (float) ((fat - 20) * 2 + 50);
			} else if (fat < 30) {
				scale[0] = (float) ((fat - 25) * 2 + 60);
			} else {
				scale[0] = 70.0f;
			}
		} else {
			if (fat <= 8) {
				scale[0] = 0.0f;
			} else if (fat < 18) {
				scale[0] = (float) (fat - 8);
			} else if (fat < 28) {
				scale[0] = (float) ((fat - 18) * 4 + 10);
			} else if (fat < 30) {
				scale[0] = (float) ((fat - 28) * 5 + 50);
			} else if (fat < 32) {
				scale[0] = (float) ((fat - 30) * 5 + 60);
			} else {
				scale[0] = 70.0f;
			}
		}
		return scale;
	}

	/**
	 * For example, a pulse of 75 gives (75-60)*2+40 = 70; the maximum is 160.
	 */
	public static float[] calculateHeardRateScale(double pulseRate) {
		float[] scale = new float[2];
		scale[1] = 160.0f;
		if (pulseRate < 20) {
			scale[0] = 0.0f;
		} else if (pulseRate < 60) {
			scale[0] = (float) (pulseRate - 20);
		} else if (pulseRate < 100) {
			scale[0] = (float) ((pulseRate - 60) * 2 + 40);
		} else if (pulseRate < 140) {
			scale[0] = (float) (pulseRate + 20);
		} else {
			scale[0] = 160.0f;
		}
		return scale;
	}

	public static String getBMI(double bmi) {
		// Needs BasisLocalData's myContext to be set already, or getResources fails.
		Context context = BasisLocalData.getInstance().myContext;
		if (bmi < 18.5)
			return context.getResources().getString(R.string.thin);
		if (bmi < 25)
			return context.getResources().getString(R.string.standard);
		if (bmi < 30)
			return context.getResources().getString(R.string.a_little_fat);
		return context.getResources().getString(R.string.very_fat);
	}

	public static String getBMI(double height, double weight) {
		double heightM = height / 100;
		double bmi = weight / (heightM * heightM);
		return getBMI(bmi);
	}

	/**
	 * Uses the same band edges as calculateBPScale up to diastole 90; at 90 or above it always
	 * returns the high label. For example, 120/80 returns the optimal label.
	 */
	public static int getBPScaleTextRID(double systole, double diastole) {
		int[] rid = {R.string.low_pressure_level, R.string.optimal_pulse_blood_pressure_level, R.string.normal_arterial_pressure_level, R.string.high_blood_pressure_level};
		if (systole < 50 || diastole < 35) {
			return rid[0];
		} else if (diastole < 60) {
			if (systole < 130) {
				return rid[0];
			} else if (systole < 140) {
				return rid[2];
			} else {
				return rid[3];
			}
		} else if (diastole < 85) {
			if (systole < 90) {
				return rid[0];
			} else if (systole < 130) {
				return rid[1];
			} else if (systole < 140) {
				return rid[2];
			} else {
				return rid[3];
			}
		} else if (diastole < 90) {
			if (systole < 140) {
				return rid[2];
			} else {
				return rid[3];
			}
		} else {
			return rid[3];
		}
	}

	/** 钟表 */
	public static int isClock() {
		return isClock;
	}

	/** 钟表 */
	public static void setClock(int isClock) {
		UITemporaryData.isClock = isClock;
	}

	/**
	 * 保留一位小数
	 * 
	 * @param doublevalue
	 * @return
	 */
	public static double getOneDecimal(double doublevalue) {
		// Same half-up rounding as saveAccuracy(value, 1), with the same exact-binary effect.
		BigDecimal bd = new BigDecimal(doublevalue);
		bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
		doublevalue = bd.doubleValue();
		return doublevalue;
	}

	/**
	 * Cache filled on the first getModules call and reused afterwards, whatever context later
	 * callers pass.
	 */
	private static Map modules       = null;

	/**
	 * 获取菜单列表
	 * 
	 * @param context
	 * @return
	 */
	public static Map getModules(Context context) {
		if (modules == null) {
			Properties properties = new Properties(context);
			PagePropertiesHandler handler = new PagePropertiesHandler();
			properties.readProperties(handler);
			modules = handler.getPageList();
		}
		return modules;
	}

	/**
	 * Cached only when non-empty, so an empty result makes the next call query BasisLocalData
	 * again. Only the first member is used; an empty list makes get(0) throw.
	 */
	public static String getMemberId() {
		if (memberId != null && !memberId.equals(""))
			return memberId;
		List members = BasisLocalData.getInstance().getMembers();
		if (members == null)
			memberId = "";
		else {
			Member member = (Member) members.get(0);
			if (member == null) {
				memberId = "";
			} else {
				memberId = member.id;
			}
		}
		return memberId;
	}

	/**
	 * Passing null or "" makes the next getMemberId reload from the first stored member.
	 */
	public static void setMemberId(String memberId) {
		UITemporaryData.memberId = memberId;
	}

}
