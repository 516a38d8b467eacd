/*
 * Routes log messages to Android's Log under one tag per module id: BLE, UI, network or database.
 * Each level method passes a message on only when three gates hold: the global threshold LV is
 * below that level, the module's SHOW switch is true, and the module's own threshold is at or
 * below the level. With every SHOW switch false as declared, no message reaches Log until one is
 * turned on.
 */
package com.calrovia.tools;

import android.util.Log;

public class LSLog {
	public static final String MYLOG = "BLE_TAG UI_TAG NET_TAG DB_TAG AndroidRuntime dalvikvm System.out ";

	public static final int LS_BLE = 0;
	public static final int LS_UI = 1;
	public static final int LS_NET = 2;
	public static final int LS_DB = 3;

	// 设置一个阀值
	private static int LV= 1;

	/**
	 * Per-module thresholds are compared with <=, so a module set to Log.WARN still passes
	 * warnings and errors but drops verbose, debug and info.
	 */
	private static int BLE_LV= 1;
	private static int UI_LV = 1;
	private static int NET_LV = 1;
	private static int DB_LV = 1;

	private static final String BLE_TAG = "BLE_TAG";
	private static final String UI_TAG = "UI_TAG";
	private static final String NET_TAG = "NET_TAG";
	private static final String DB_TAG = "DB_TAG";

	// 每个模块设置开关值，便于自己调试
	private static final boolean SHOW_BLE_MESSAGE = false;
	private static final boolean SHOW_UI_MESSAGE = false;
	private static final boolean SHOW_NET_MESSAGE = false;
	private static final boolean SHOW_DB_MESSAGE = false;

	/**
	 * Unknown ids fall through to default and are dropped silently; the same holds in every level
	 * method.
	 */
	public static void d(int id, String message) {
		if (LV < Log.DEBUG) {
			switch (id) {
			case LS_BLE:
				if (SHOW_BLE_MESSAGE) {
					if (BLE_LV<=Log.DEBUG) {
						Log.d(BLE_TAG, message);
						
					}
				}
				break;
			case LS_UI:
				if (SHOW_UI_MESSAGE) {
					if (UI_LV<=Log.DEBUG) {
						Log.d(UI_TAG, message);
						
					}
				}
				break;
			case LS_NET:
				if (SHOW_NET_MESSAGE) {
					if (NET_LV<=Log.DEBUG) {
						Log.d(NET_TAG, message);
						
					}
				}
				break;
			case LS_DB:
				if (SHOW_DB_MESSAGE) {
					if (DB_LV<=Log.DEBUG) {
						Log.d(DB_TAG, message);
						
					}
				}
				break;
			default:
				break;
			}
		}
	}

	public static void e(int id, String message) {
		if (LV < Log.ERROR) {
			switch (id) {
			case LS_BLE:
				if (SHOW_BLE_MESSAGE) {
					if (BLE_LV<=Log.ERROR) {
						Log.e(BLE_TAG, message);
						
					}
				}
				break;
			case LS_UI:
				if (SHOW_UI_MESSAGE) {
					if (UI_LV<=Log.ERROR) {
						Log.e(UI_TAG, message);
						
					}
				}
				break;
			case LS_NET:
				if (SHOW_NET_MESSAGE) {
					if (NET_LV<=Log.ERROR) {
						Log.e(NET_TAG, message);
						
					}
				}
				break;
			case LS_DB:
				if (SHOW_DB_MESSAGE) {
					if (DB_LV<=Log.ERROR) {
						Log.e(DB_TAG, message);
						
					}
				}
				break;
			default:
				break;
			}
		}
	}

	public static void i(int id, String message) {
		if (LV < Log.INFO) {
			switch (id) {
			case LS_BLE:
				if (SHOW_BLE_MESSAGE) {
					if (BLE_LV<=Log.INFO) {
						Log.i(BLE_TAG, message);
						
					}
				}
				break;
			case LS_UI:
				if (SHOW_UI_MESSAGE) {
					if (UI_LV<=Log.INFO) {
						Log.i(UI_TAG, message);
						
					}
				}
				break;
			case LS_NET:
				if (SHOW_NET_MESSAGE) {
					if (NET_LV<=Log.INFO) {
						Log.i(NET_TAG, message);
						
					}
				}
				break;
			case LS_DB:
				if (SHOW_DB_MESSAGE) {
					if (DB_LV<=Log.INFO) {
						Log.i(DB_TAG, message);
						
					}
				}
				break;
			default:
				break;
			}
		}
	}

	public static void v(int id, String message) {
		// The strict < means LV must be 1 or less for verbose messages to pass, while the other
		// methods allow a larger LV.
		if (LV < Log.VERBOSE) {
			switch (id) {
			case LS_BLE:
				if (SHOW_BLE_MESSAGE) {
					if (BLE_LV<=Log.VERBOSE) {
						Log.v(BLE_TAG, message);
						
					}
				}
				break;
			case LS_UI:
				if (SHOW_UI_MESSAGE) {
					if (UI_LV<=Log.VERBOSE) {
						Log.v(UI_TAG, message);
						
					}
				}
				break;
			case LS_NET:
				if (SHOW_NET_MESSAGE) {
					if (NET_LV<=Log.VERBOSE) {
						Log.v(NET_TAG, message);
						
					}
				}
				break;
			case LS_DB:
				if (SHOW_DB_MESSAGE) {
					if (DB_LV<=Log.VERBOSE) {
						Log.v(DB_TAG, message);
						
					}
				}
				break;
			default:
				break;
			}
		}
	}

	public static void w(int id, String message) {
		if (LV < Log.WARN) {
			switch (id) {
			case LS_BLE:
				if (SHOW_BLE_MESSAGE) {
					if (BLE_LV<=Log.WARN) {
						Log.w(BLE_TAG, message);
						
					}
				}
				break;
			case LS_UI:
				if (SHOW_UI_MESSAGE) {
					if (UI_LV<=Log.WARN) {
						Log.w(UI_TAG, message);
						
					}
				}
				break;
			case LS_NET:
				if (SHOW_NET_MESSAGE) {
					if (NET_LV<=Log.WARN) {
						Log.w(NET_TAG, message);
						
					}
				}
				break;
			case LS_DB:
				if (SHOW_DB_MESSAGE) {
					if (DB_LV<=Log.WARN) {
						Log.w(DB_TAG, message);
						
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
