/*
 * Every method only starts a request and returns; the outcome reaches the caller solely through
 * the handler or callback it passed in. Parameters are built fresh on each call from params(), so
 * the session values are read at call time, and a login that finishes later affects only later
 * calls. The calls that take an async flag route through AuthJsonHttpResponseHandler, while the
 * others give their handler to NetManager as it is.
 */
package com.calrovia.net;

import android.content.Context;

import com.calrovia.dp.bean.Account;
import com.calrovia.net.http.BinaryHttpResponseHandler;
import com.calrovia.net.http.JsonHttpResponseHandler;
import com.calrovia.net.request.UploadRequest;
import com.calrovia.tools.Md5;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's calls. Each call's parameters go in the query string, together with the sessionId
 * and accessToken that the last login kept (empty before it); signup sends its account as a JSON
 * body. The calls given an async flag are wrapped in AuthJsonHttpResponseHandler, which logs in
 * again when the server answers responseCode 401.
 */
public class ServerAPI {

	/**
	 * Sent only by login, as app and carrier. Both stay empty strings unless they are assigned.
	 */
	public static String APPNAME = "";
	public static String CARRIER = "";

	/**
	 * A new map on every call, so keys that one request adds never reach another. sessionId and
	 * accessToken are whatever NetManager holds at that moment.
	 */
	private static Map<String, String> params() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", NetManager.sessionId);
		params.put("accessToken", NetManager.accessToken);
		return params;
	}

	/**
	 * 登录：loginType 0 用户名密码，1 重新登录，6 第三方
	 */
	public static void login(Context context, String user, String password, int loginType,
			String clientId, JsonHttpResponseHandler handler) {
		Map<String, String> params = params();
		params.put("user", user);
		// The password goes out exactly as given; this method does no hashing.
		params.put("password", password);
		params.put("loginType", String.valueOf(loginType));
		params.put("clientId", clientId);
		params.put("app", APPNAME);
		params.put("carrier", CARRIER);
		NetManager.post(UrlBuilder.URL_BASE + UrlBuilder.LOGIN, params, handler);
	}

	public static void logout(Context context, JsonHttpResponseHandler handler) {
		NetManager.post(UrlBuilder.URL_BASE + UrlBuilder.LOGOUT, params(), handler);
	}

	/**
	 * 注册：账户、账户绑定和成员一起发送
	 */
	public static void signup(Context context, Account account, List accountBindings,
			List members, JsonHttpResponseHandler handler, boolean async) {
		// Only the account, bindings and members are filled in; the remaining eight sections are
		// passed as null.
		NetManager.post(UrlBuilder.URL_BASE + UrlBuilder.SIGNUP, params(),
				new UploadRequest().toJsonObject(account, accountBindings, members,
						null, null, null, null, null, null, null, null),
				new AuthJsonHttpResponseHandler(context, handler, async));
	}

	/**
	 * 用户名是否已注册：type 1 邮箱，2 手机
	 */
	public static void existUsername(Context context, String name, int type,
			JsonHttpResponseHandler handler, boolean async) {
		Map<String, String> params = params();
		params.put("name", name);
		params.put("type", String.valueOf(type));
		NetManager.post(UrlBuilder.URL_BASE + UrlBuilder.EXISTS, params,
				new AuthJsonHttpResponseHandler(context, handler, async));
	}

	/**
	 * 发送短信验证码
	 */
	public static void sendMessage(Context context, String mobile,
			JsonHttpResponseHandler handler, boolean async) {
		Map<String, String> params = params();
		params.put("mobile", mobile);
		NetManager.post(UrlBuilder.URL_BASE + UrlBuilder.SEND_SMS, params,
				new AuthJsonHttpResponseHandler(context, handler, async));
	}

	/**
	 * 找回密码：type 1 邮箱，2 手机
	 */
	public static void forgetPassword(Context context, String name, int type,
			JsonHttpResponseHandler handler, boolean async) {
		Map<String, String> params = params();
		params.put("name", name);
		params.put("type", String.valueOf(type));
		NetManager.post(UrlBuilder.URL_BASE + UrlBuilder.FORGET_PASSWORD, params,
				new AuthJsonHttpResponseHandler(context, handler, async));
	}

	/**
	 * 用短信验证码重设密码；新密码和其他调用一样以MD5发送
	 */
	public static void resetPasswordByMobile(Context context, String mobile, String code,
			String password, JsonHttpResponseHandler handler) {
		Map<String, String> params = params();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("password", Md5.MD5(password));
		NetManager.post(UrlBuilder.URL_BASE + UrlBuilder.RESET_PASSWORD, params, handler);
	}

	/**
	 * 修改密码：新旧密码都是MD5
	 */
	public static void changePassword(Context context, String oldPassword, String newPassword,
			JsonHttpResponseHandler handler, boolean async) {
		Map<String, String> params = params();
		// Unlike resetPasswordByMobile, no MD5 is applied here. The caller's values are sent as
		// they are, so the caller must hash them first.
		params.put("old", oldPassword);
		params.put("new", newPassword);
		NetManager.post(UrlBuilder.URL_BASE + UrlBuilder.MODIFY_PASSWORD, params,
				new AuthJsonHttpResponseHandler(context, handler, async));
	}

	public static void getLatesAndroidVersion(Context context, String platform,
			JsonHttpResponseHandler handler) {
		Map<String, String> params = params();
		params.put("platform", platform);
		NetManager.get(UrlBuilder.URL_BASE + UrlBuilder.APP_VERSION, params, handler);
	}

	/**
	 * 下载ts之后的数据：先取得文件地址，再下载并解压
	 */
	public static void download(Context context, long ts, DownloadFileCallback callback) {
		Map<String, String> params = params();
		// ts is sent as its decimal string, for example 1500 becomes "1500".
		params.put("ts", String.valueOf(ts));
		NetManager.post(UrlBuilder.URL_BASE + UrlBuilder.SYNC_DOWNLOAD, params,
				new DownloadFileUrlHandler(context, callback));
	}

	public static void downloadFile(Context context, String fileUrl, DownloadFileCallback callback) {
		// Starts a new thread on every call, with the app's cache directory as the target path.
		// The callback is invoked from DownloadFileRunnable, not from this method.
		new Thread(new DownloadFileRunnable(fileUrl, context.getCacheDir().getPath(), callback)).start();
	}

	/**
	 * 扫描二维码得到的设备信息
	 */
	public static void getDeviceInfo(Context context, String qrcode, JsonHttpResponseHandler handler) {
		Map<String, String> params = params();
		params.put("qrcode", qrcode);
		NetManager.post(UrlBuilder.URL_BASE + UrlBuilder.DEVICE_INFO, params, handler);
	}

	public static void getDevicePic(Context context, String name, BinaryHttpResponseHandler handler) {
		Map<String, String> params = params();
		params.put("name", name);
		// Uses GET rather than POST, with the session params added.
		NetManager.get(UrlBuilder.URL_BASE + UrlBuilder.DEVICE_PICTURE, params, null, handler);
	}

	public static void downloadPicture(Context context, String pictureUrl, BinaryHttpResponseHandler handler) {
		// pictureUrl is used whole: no URL_BASE and no session params.
		NetManager.get(pictureUrl, null, null, handler);
	}

	public static void getThirdPartyPic(Context context, String nickname, int type, DownloadPicCallback callback) {
		try {
			// The query is built by hand, with the nickname URL-encoded and no session params. For
			// example, a space in the nickname is sent as a plus sign.
			NetManager.get(UrlBuilder.URL_BASE + UrlBuilder.THIRDPARTY_PICTURE + "?name="
					+ URLEncoder.encode(nickname, "UTF-8") + "&type=" + type, callback);
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this branch is reached only in theory. If it is, it
			// reports code 400 to the callback.
			callback.onError(400, e.getMessage());
		}
	}

	/**
	 * 同步队列的上传：JSON 请求体，或只有参数
	 */
	public static void upload(Context context, String path, JSONObject body, JsonHttpResponseHandler handler) {
		// Body form: the session params go with the request and the JSON goes in the body.
		// ServerThread uses it for the orders that send a bean.
		NetManager.post(UrlBuilder.URL_BASE + path, params(), body, handler);
	}

	public static void upload(Context context, String path, Map<String, String> values, JsonHttpResponseHandler handler) {
		Map<String, String> params = params();
		// The values are added after the session keys, so a value named sessionId or accessToken
		// would replace them. For example, DELETE_WEIGHTDATA sends sessionId, accessToken and
		// weightId.
		params.putAll(values);
		NetManager.post(UrlBuilder.URL_BASE + path, params, handler);
	}
}
