package com.calrovia.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * All methods are static and synchronized on this class, so calls through it run one at a time
 * within a process. Every overload without a file name works on the "config" file.
 */
public class AccessSharedPreferences {

	/**
	 * 默认 values
	 */
	private final static String KEY_FILE = "config";

	/**
	 * 清空默认values
	 * 
	 * @param context
	 */
	public static synchronized void clearData(Context context) {

		// Clears every key in the fixed KEY_FILE. The overload below clears a file chosen by name.
		SharedPreferences sp = context.getSharedPreferences(KEY_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.clear();
		// commit() writes synchronously before returning. Its boolean result is not checked, so a
		// failed write is not reported to the caller.
		editor.commit();
	}

	/**
	 * 清除指定的values
	 * 
	 * @param context
	 * @param key_file
	 */
	public static synchronized void clearData(Context context, String key_file) {

		SharedPreferences sp = context.getSharedPreferences(key_file,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.clear();
		editor.commit();
	}

	/**
	 * 读取float值
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static synchronized float readProperty(Context context, String key,
			float defValue) {
		float rspData = 0;
		SharedPreferences sp = context.getSharedPreferences(KEY_FILE,
				Context.MODE_PRIVATE);
		// Returns defValue when the key is absent. SharedPreferences throws ClassCastException if
		// the key holds a value of another type.
		rspData = sp.getFloat(key, defValue);

		return rspData;
	}

	/**
	 * 读取int值
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static synchronized int readProperty(Context context, String key,
			int defValue) {
		int rspData = 0;
		SharedPreferences sp = context.getSharedPreferences(KEY_FILE,
				Context.MODE_PRIVATE);
		// The overload is picked by the static type of the argument. A value saved through the
		// long overload must be read through the long overload, not this int one.
		rspData = sp.getInt(key, defValue);

		return rspData;
	}

	/**
	 * 读取long值
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static synchronized long readProperty(Context context, String key,
			long defValue) {
		long rspData = 0;
		SharedPreferences sp = context.getSharedPreferences(KEY_FILE,
				Context.MODE_PRIVATE);
		rspData = sp.getLong(key, defValue);

		return rspData;
	}

	/**
	 * 读取String值
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static synchronized String readProperty(Context context, String key,
			String defValue) {
		String rspData = null;
		SharedPreferences sp = context.getSharedPreferences(KEY_FILE,
				Context.MODE_PRIVATE);
		rspData = sp.getString(key, defValue);

		return rspData;
	}

	/**
	 * 获取全部Properties
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized Map readProperty(Context context) {

		SharedPreferences sp = context.getSharedPreferences(KEY_FILE,
				Context.MODE_PRIVATE);
		// The map returned by getAll() must not be modified; changes to it are not written back.
		return sp.getAll();
	}

	/**
	 * 读取boolean值
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static synchronized boolean readProperty(Context context,
			String key, boolean defValue) {
		boolean rspData = false;
		SharedPreferences sp = context.getSharedPreferences(KEY_FILE,
				Context.MODE_PRIVATE);
		rspData = sp.getBoolean(key, defValue);

		return rspData;
	}

	/**
	 * 清除values中指定的key
	 * 
	 * @param context
	 * @param key
	 */
	public static synchronized void removeData(Context context, String key) {

		SharedPreferences sp = context.getSharedPreferences(KEY_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Removing a key that is absent leaves the file unchanged.
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 指定订制key_values清空某个key值
	 * 
	 * @param context
	 * @param key_file
	 * @param key
	 */
	public static synchronized void removeData(Context context,
			String key_file, String key) {

		SharedPreferences sp = context.getSharedPreferences(key_file,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 保存float值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static synchronized void saveProperty(Context context, String key,
			float value) {

		SharedPreferences sp = context.getSharedPreferences(KEY_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 * 保存int值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static synchronized void saveProperty(Context context, String key,
			int value) {

		SharedPreferences sp = context.getSharedPreferences(KEY_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// An int literal binds to this overload, not the long one. For example, saveProperty(ctx,
		// "k", 5) stores an int, and readProperty(ctx, "k", 0L) then throws.
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 保存long值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static synchronized void saveProperty(Context context, String key,
			long value) {

		SharedPreferences sp = context.getSharedPreferences(KEY_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 保存String值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static synchronized void saveProperty(Context context, String key,
			String value) {

		SharedPreferences sp = context.getSharedPreferences(KEY_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 保存boolean值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static synchronized void saveProperty(Context context, String key,
			boolean value) {

		SharedPreferences sp = context.getSharedPreferences(KEY_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
