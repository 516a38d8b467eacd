/*
 * A base callback whose methods all do nothing, so a caller overrides only the events it needs:
 * upload results, new or fully synced data for a module, device-side user info changes and orders.
 * The class also holds the int and String codes passed to those methods. Codes from different
 * groups share values; for example, MODULE_WEIGHT, NET_ONSUCCESS and BLE_WEIGHT are all 1. So a
 * code only has meaning within its own group.
 */
package com.calrovia.dp;

/**
 * PC端数据变化回调函数
 * 
 * SDK返回的回调函数，同步完成、新数据、上传状态
 * 
 */
public class TipCallBack {
	public void upload() {
	}

	/**
	 * Public and read back unchanged by upDateMemberTips, so it is false until a caller sets it.
	 */
	public boolean result;
	public static final int MODULE_WEIGHT = 1;
	public static final int MODULE_SPORT = 2;
	public static final int MODULE_SLEEP = 3;
	/**
	 * Module codes run 0 to 4 with blood pressure at 0, so 0 is a real module and not an unset
	 * value.
	 */
	public static final int MODULE_BLOOD_PRESSURE = 0;
	public static final int MODULE_HEIGHT = 4;

	/**
	 * Weight sub-items are keyed by the strings "0" to "5", not by int codes.
	 */
	public static final String WEIGHT_MODULE_WEIGHT = "0";
	public static final String WEIGHT_MODULE_BMI = "1";
	public static final String WEIGHT_MODULE_BODYFAT = "2";
	public static final String WEIGHT_MODULE_MUSCLEMASS = "3";
	public static final String WEIGHT_MODULE_BODYWATER = "4";
	public static final String WEIGHT_MODULE_BONE = "5";

	/**
	 * onSuccess 网络响应成功后回调(上传成功后给出回调)
	 */
	public void onSuccess() {
	}

	/**
	 * onFailure 网络响应成功后回调(上传失败后给出回调)
	 */
	public void onFailure() {
	}

	/**
	 * newData 有新的数据时候回调
	 * 
	 * @param module
	 *            数据模块
	 */
	public void newData(int module) {
	}

	/**
	 * synchroResult 当非增量同步时，返回该回调
	 * 
	 * @param module
	 *            数据模块
	 */
	public void synchroResult(int module) {
	}

	/**
	 * userInfoSetOnDeviceSuccess 设备端更改信息成功后返回
	 * 
	 * @param height
	 *            身高
	 * @param body
	 *            体重
	 */
	public void userInfoSetOnDeviceSuccess(String height, String body) {
	}

	/**
	 * 立即退出登录指令
	 */
	public static final int CALL_BACK_ORDER_LOGOUT_NOW = 1;

	/**
	 * Does nothing by default; CALL_BACK_ORDER_LOGOUT_NOW (1) is the only order code defined above
	 * it.
	 */
	public void order(int i) {
	}

	// 判断是否可以进主页面
	public static final int CAN_GET_INTO_MAIN = 2;
	public static final int CAN_NOT_GET_INTO_MAIN = 3;

	/**
	 * Returns the result field as it stands, so overriding it or setting result decides the
	 * answer.
	 */
	public boolean upDateMemberTips() {

		return result;
	}

	public static final int NET_ONSUCCESS = 1;
	public static final int NET_ONFAIL = 2;

	/**
	 * NET_ACCOUNT is 5 and the table codes run on from 6 to 16 with no gaps, all above the 1 and 2
	 * used for success and failure.
	 */
	public static final int NET_MEMBER = 6;
	public static final int NET_WEIGHT = 7;
	public static final int NET_BPRECORD = 8;
	public static final int NET_HEIGHT = 9;
	public static final int NET_PEDOMETERRECORD = 10;
	public static final int NET_HEALTHADVICE = 11;
	public static final int NET_ACCOUNTBIND = 12;
	public static final int NET_DEVICE = 13;

	public static final int NET_ACCOUNT = 5;
	public static final int NET_DEVICEBINDING = 14;
	public static final int NET_BMIRECORD = 15;
	public static final int NET_MEMBERGOALS = 16;

	// 蓝牙模块服务回调数据类型

	public final static int BLE_WEIGHT = 1; // 体重数据
	/**
	 * The BLE data type numbers differ from the MODULE numbers: blood pressure is 2 here but 0 as
	 * a module, and height is 3 here but 4.
	 */
	public final static int BLE_BPRECORD = 2; // 血压数据

	public final static int BLE_HEIGHT = 3; // 身高数据
	public final static int BLE_PEDOMETERRECORD = 4; // 计步数据
}
