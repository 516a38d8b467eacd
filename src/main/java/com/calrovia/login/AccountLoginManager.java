/*
 * Android service that owns a user's session. It logs in or signs up over HTTP, opens a WebSocket
 * to the message server with the returned session id, and reports each outcome to the rest of the
 * app through broadcasts. The response handlers, the socket callbacks and the patrol worker all
 * read and write its package-visible fields directly, so loginStateSign, responseSessionId,
 * webSocketClientApp, flag and connectTime are their shared state. onStartCommand must run before
 * a socket connect, because it creates the request objects the connection uses.
 */
package com.calrovia.login;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.calrovia.dp.bean.Account;
import com.calrovia.net.ServerAPI;
import com.calrovia.net.request.MessagesRequest;
import com.calrovia.net.request.SendMsgRequest;
import com.calrovia.tools.LSLog;

import java.net.URI;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginManager extends Service implements IWebSocketMethed {
	//Service通信intent的标识
	private static String LOGIN_STATE = "com.calrovia.server.loginStatus";
	/**
	 * Default broadcast actions. onCreate replaces them with names built from the app's package,
	 * and since the fields are static, the new names hold for every reader.
	 */
	private static String SIGNUP_STATE = "com.calrovia.server.signupStatus";
	private static String LOGOUT_STATE = "com.calrovia.server.logoutStatus";
	private static String DATA_CHANGE = "com.calrovia.server.datachange";
	private static String NOT_CONNECT_WEBSOCKET = "com.calrovia.server.notlogin";
	private static String DATE_UPLOAD = "com.calrovia.server.dataupload";

	public static String WsserverURI = "ws://api.example/websocket-message/connect";
	public static String WssserverURI = "wss://api.example/websocket-message/connect";

	/**
	 * Null means no client is built yet. connectToWebSocket only builds a client while this is
	 * null, so callers that want a fresh connection clear it first. A client closed by
	 * closeSocketClose stays here.
	 */
	WebSocketClientApp webSocketClientApp = null;
	public MessagesRequest requestMsg;
	public SendMsgRequest msg;

	//登陆记录:0-未登陆,1-在线登陆,2-离线登陆
	int loginStateSign = 0;
	/**
	 * Kept from the last loginConnection call so the patrol worker can repeat the login when
	 * leaving offline mode.
	 */
	String loginName, loginPwd, loginClientId, responseSessionId;
	int serverLoginType;

	/**
	 * Set to 1 when a connect starts and back to 0 by the client's onClose or onError. The patrol
	 * worker does not reconnect while it is 1.
	 */
	public int connectTime = 0;
	/**
	 * Becomes true once a patrol loop runs and false after logout. The login and signup handlers
	 * start a patrol thread only while it is false.
	 */
	boolean flag = false;

	Thread socketPatrolWorket;

	Thread logThread = new Thread(new LogcatWriter(this));

	public void closeSocketClose() {
		try {
			if (webSocketClientApp != null) {
				LSLog.v(2, "后台关闭--关闭websocket");
				webSocketClientApp.close(); //客户端退出后,关闭webSocket连接
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void connectToWebSocket(String sessionId) {
		// requestMsg comes from onStartCommand. If the service was only bound and never started,
		// it is null, and the exception is caught below and logged as a failed connection.
		try {
			if (webSocketClientApp == null) {
				requestMsg.setSessionId(sessionId);
				//版本号>=16的连接方式
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					LSLog.d(2, "wss的连接URL" + WssserverURI);
					webSocketClientApp = new WebSocketClientApp(new URI(WssserverURI + jointWebSocketURI(requestMsg)), new org.java_websocket.drafts.Draft_17(), this);
				}
				//版本号<16的连接方式
				else {
					LSLog.d(2, "ws的连接URL" + WsserverURI);
					webSocketClientApp = new WebSocketClientApp(new URI(WsserverURI + jointWebSocketURI(requestMsg)), new org.java_websocket.drafts.Draft_17(), this);
				}
				connectTime = 1;
				webSocketClientApp.connect();
			}
		} catch (Exception e) {
			LSLog.e(2, "websocket连接失败");
		}
	}

	/**
	 * 拼接WS/WSS的URI
	 */
	private String jointWebSocketURI(MessagesRequest webSocketParams) {
		// For sessionId "abc" and appserver "s1", this yields "?sessionId=abc&appserver=s1".
		StringBuffer appParaStr = new StringBuffer();
		appParaStr.append("?" + "sessionId" + "=" + webSocketParams.getSessionId());
		appParaStr.append("&" + "appserver" + "=" + webSocketParams.getAppserver());

		return appParaStr.toString();
	}

	/**
	 * 本地广播:用于发送客户端登录的广播消息
	 */
	final void sendLoginStateMsg(int stata) {
		LSLog.i(2, "登录广播;stata=" + stata);
		Intent intent = new Intent(LOGIN_STATE);
		intent.putExtra("loginStatus", stata);
		sendBroadcast(intent);
	}

	final void sendLogoutBroadcastMsg(int stata) {
		Intent intent = new Intent().setAction(LOGOUT_STATE);
		intent.putExtra("logoutStatus", stata);
		sendBroadcast(intent);
	}

	final void sendSigupStateMsg(int stata) {
		LSLog.i(2, "注冊廣播;stata=" + stata);
		Intent intent = new Intent(SIGNUP_STATE);
		intent.putExtra("signupStatus", stata);
		sendBroadcast(intent);
	}

	@Override
	public void sendUploadBroadcastMsg() {
		this.sendBroadcast(new Intent().setAction(this.DATE_UPLOAD));
	}

	/**
	 * 创建巡检线程
	 */
	final void startPatrolThread() {
		// Any earlier patrol thread is not interrupted. After this, every worker's loop tests the
		// interrupt state of the new thread.
		socketPatrolWorket = null;
		socketPatrolWorket = new Thread(new NetPatrolWorker(this));
		socketPatrolWorket.start();
	}

	/**
	 * 得到cookie的值
	 */
	private String toCookieStr(List cookies) {
		// Each pass overwrites value, so the result is the last cookie's value, or "" for an empty
		// list.
		String value = "";
		for (int i = 0; i < cookies.size(); i++) {
			Cookie cookie = (Cookie) cookies.get(i);
			value = cookie.getValue();
		}
		return value;
	}

	private JSONObject toJsonStr(String str) throws JSONException {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char chars = str.charAt(i);
			LSLog.i(2, "char" + chars);
			if (!String.valueOf(chars).equals("\\")) {
				buf.append(chars);
			}
		}
		JSONObject datas = new JSONObject(buf.toString());
		return datas;
	}

	//方法实现区域
	final boolean isNetWorkConnected() {
		// A network counts only if it is Wi-Fi or mobile and in the CONNECTED state. Wi-Fi is
		// checked first.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkINfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isConnect;
		if (networkINfo != null && NetworkInfo.State.CONNECTED == networkINfo.getState()) {
			isConnect = true;
		}
		else {
			NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileNetworkInfo != null && NetworkInfo.State.CONNECTED == mobileNetworkInfo.getState()) {
				isConnect = true;
			}
			else {
				isConnect = false;
			}
		}
		return isConnect;
	}

	/**
	 * 本地广播:当server接到websocket推送回来的数据时,发送指令
	 */
	@Override
	public void sendBroadcaseMsg(String action) {
		Intent intent = new Intent();
		// Only "newdata" and "notlogin" produce a broadcast. Any other action is dropped.
		if ("newdata".equals(action)) {
			intent.setAction(DATA_CHANGE);
			sendBroadcast(intent);
			LSLog.d(2, "发送数据更新广播action" + DATA_CHANGE);
		}
		else if ("notlogin".equals(action)) {
			LSLog.d(2, "连接不上WebSocket服务器");
			intent.setAction(NOT_CONNECT_WEBSOCKET);
			sendBroadcast(intent);
		}
		else if ("".equals(action)) {

		}
	}

	/**
	 * 登录服务器;无网络时直接发送登录失败广播
	 */
	@Override
	public void loginConnection(String UserName, String pwd, int loginType, String clientId) {
		LSLog.d(2, "进入server-login方法");
		loginName = UserName;
		loginPwd = pwd;
		serverLoginType = loginType;
		loginClientId = clientId;
		if (isNetWorkConnected()) {
			ServerAPI.login(getApplicationContext(), loginName, loginPwd, serverLoginType, loginClientId, new LoginResponseHandler(this));
		}
		else {
			// Status 0 is the same value sent on a failed request or an unexpected response code.
			sendLoginStateMsg(0);
		}
	}

	public String getUserName() {
		if (loginName != null) {
			return loginName;
		}
		else {
			LSLog.i(2, "当前无用户登录");
			return "";
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// getService hands out this object itself, so only callers in the same process can use the
		// binder.
		return new MsgBinder();
	}

	public class MsgBinder extends Binder {
		public AccountLoginManager getService() {
			return AccountLoginManager.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		String packName = getPackageName();

		LOGIN_STATE = packName + ".server.loginStatus";
		SIGNUP_STATE = packName + ".server.signupStatus";
		LOGOUT_STATE = packName + ".server.logoutStatus";
		DATA_CHANGE = packName + ".server.datachange";
		NOT_CONNECT_WEBSOCKET = packName + ".server.notlogin";
		DATE_UPLOAD = packName + ".server.dataupload";

		LSLog.i(2, "onCreate启动");
	}

	@Override
	public void onDestroy() {
		LSLog.e(2, "调用server的onDestroy()方法");
		closeSocketClose();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command replaces both request objects, including those an open socket or
		// patrol thread is already using.
		requestMsg = new MessagesRequest();
		msg = new SendMsgRequest();
		return START_NOT_STICKY;
	}

	/***
	 * 用户退出
	 */
	public void logout() {
		flag = false;

		if (null!=socketPatrolWorket ){
			LSLog.i(2, "--关闭线程--");
			socketPatrolWorket.interrupt(); //在退出登录后,关闭websocket心跳巡检线程
		}
		// An online session closes the socket and leaves the broadcast to the logout reply
		// handler. Offline and logged-out states report success (1) at once.
		if (loginStateSign == 1) {
			closeSocketClose();
			ServerAPI.logout(getApplicationContext(), new LogoutResponseHandler(this));
		}
		else if (loginStateSign == 2) {
			LSLog.i(2, "退出成功");
			sendLogoutBroadcastMsg(1);
		}
		else {
			LSLog.i(2, "退出成功");
			sendLogoutBroadcastMsg(1);
		}

		// The state drops to 0 right away, not when the server answers.
		loginStateSign = 0;
	}

	/**
	 * server创建账号接口
	 */
	public void createAccount(Account account, List personInfo, List deviceInfo) {
		LSLog.i(2, "---進入注冊---");
		ServerAPI.signup(getApplicationContext(), account, personInfo, deviceInfo, new SignupResponseHandler(this), true);
	}

	/**
	 * 切换为离线登录状态并启动巡检线程
	 */
	public void setOffLineState() {
		// After 12 ten-second ticks with a network, the patrol worker uses the credentials stored
		// by an earlier loginConnection call to try an online login.
		loginStateSign = 2;
		startPatrolThread();
	}
}
