/*
 * Holds the server address and the relative path of every call. ServerAPI joins the two by plain
 * string concatenation, except downloadPicture, which takes a full URL.
 */
package com.calrovia.net;

/**
 * The server's address and the paths of its calls. URL_BASE is set from assets/properties.xml
 * (server baseurl) by BasisLocalData; every path is appended to it.
 */
public class UrlBuilder {

	/**
	 * Not final, so it can be replaced at run time. It must not end with a slash, because every
	 * path begins with one: URL_BASE + LOGIN gives the base followed by /account/login.
	 */
	public static String URL_BASE = "https://api.example/api";

	// 账户
	public static final String LOGIN = "/account/login";
	public static final String SIGNUP = "/account/signup";
	public static final String LOGOUT = "/account/logout";
	public static final String EXISTS = "/account/exists";
	public static final String SEND_SMS = "/sms/send";
	public static final String FORGET_PASSWORD = "/account/password/forget";
	public static final String RESET_PASSWORD = "/account/password/reset";
	public static final String MODIFY_PASSWORD = "/account/password/modify";
	public static final String ACCOUNT_PROFILE = "/account/profile";

	// 应用
	public static final String APP_VERSION = "/app/version";

	// 同步
	public static final String SYNC_DOWNLOAD = "/sync/download";
	public static final String SYNC_UPLOAD = "/sync/upload";

	// 设备
	public static final String DEVICE_INFO = "/device/info";
	public static final String DEVICE_PICTURE = "/device/picture";
	public static final String DEVICE_ADD = "/device/add";
	public static final String DEVICE_BIND = "/device/bind";
	public static final String DEVICE_UNBIND = "/device/unbind";
	/**
	 * ServerAPI appends the name and type query to this path by hand rather than through params.
	 */
	public static final String THIRDPARTY_PICTURE = "/picture/thirdparty";

	// 成员
	public static final String MEMBER_UPDATE = "/member/update";
	public static final String MEMBER_DELETE = "/member/delete";
	public static final String MEMBER_GOAL = "/member/goal";

	// 测量记录
	public static final String RECORD_WEIGHT = "/record/weight";
	public static final String RECORD_WEIGHT_DELETE = "/record/weight/delete";
	public static final String RECORD_BP = "/record/bp";
	public static final String RECORD_BP_DELETE = "/record/bp/delete";
	public static final String RECORD_HEIGHT = "/record/height";
	public static final String RECORD_HEIGHT_DELETE = "/record/height/delete";
}
