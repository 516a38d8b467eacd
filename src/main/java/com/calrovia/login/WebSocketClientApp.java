/*
 * WebSocket client that records its connection state and reports events back to the service. When
 * the socket opens, it sends a login message and an upload broadcast. Pushed messages become
 * broadcasts according to their action field. Close and error clear the service's connectTime. The
 * patrol worker polls socketState to choose between a heartbeat and a reconnect.
 */
package com.calrovia.login;

import com.calrovia.tools.LSLog;

import java.net.URI;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebSocketClientApp主要定义了WebSocket的相关操作，包括open(连接打开)/message(接收消息)/error(连接出错)/close(连接关闭)。
 */
public class WebSocketClientApp extends org.java_websocket.client.WebSocketClient {

	private AccountLoginManager mClientServer;

	//异常标志:0-未开启  1-正常状态  2-异常状态
	private int socketState = 0;

	public WebSocketClientApp(URI serverUri, org.java_websocket.drafts.Draft draft)
	{
		super(serverUri, draft);
	}

	/**
	 * Every callback below uses clientServer: its connectTime, its broadcast methods and its
	 * request objects.
	 */
	public WebSocketClientApp(URI serverUri, org.java_websocket.drafts.Draft draft, AccountLoginManager clientServer) {
        super(serverUri, draft);
        mClientServer = clientServer;
    }

	private  JSONObject StringToJson(String msg){
		JSONObject  json = null;
		try {
			// Text that is not a JSON object leaves json null, and onMessage then skips it.
			json = new JSONObject(msg);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		LSLog.i(2,"服务器推送回来的消息转成json:"+json );
		return json;
	}

	/***
	 * 获取websocket状态:0-未开启  1-正常状态  2-异常状态
	 * @return
	 */
	public int getSocketState() {
		return socketState;
	}

	/**
	 * websocket断开时回传调用
	 */
	@Override
	public void onClose(int arg0, String arg1, boolean arg2) {
		socketState= 0;
		LSLog.e(2,"websocket状态:断开标志-arg0="+arg0+",arg1:"+arg1);
		// With connectTime at 0 and socketState at 0, the patrol worker reconnects on its next
		// tick if the session is still online.
		mClientServer.connectTime=0;
	}

	/**
	 * websocket出错时回传调用
	 */
	@Override
	public void onError(Exception arg0) {
		socketState = 2;
		LSLog.e(2,"websocket状态:出错标志-"+socketState);
		mClientServer.connectTime=0;
	}

	/**
	 * 收到服务器推送的消息时,按其中的action发送广播
	 */
	@Override
	public void onMessage(String arg0) {
		// Null and the heartbeat reply "nop-success" are only logged. Other text produces a
		// broadcast only if it has a non-empty action.
		if(arg0 != null && !arg0.equals("nop-success")){
			JSONObject jsonStr = StringToJson(arg0);
			String action = jsonStr != null ? jsonStr.optString("action") : null;
			if(action !=null && !"".equals(action)){
				LSLog.d(2,"服务器推送回来的消息,action指令值:"+action);
				mClientServer.sendBroadcaseMsg(action);
			}
		}else{
			LSLog.e(2,"socket的onMessage方法,消息："+arg0);
		}
	}

	/**
	 * websocket连接成功时回传调用,
	 */
	@Override
	public void onOpen(ServerHandshake arg0) {
		socketState = 1;
		LSLog.e(2,"websocket状态:正常标志-"+socketState);
		mClientServer.sendUploadBroadcastMsg();
		// requestMsg carries the session id set by connectToWebSocket. The patrol worker later
		// sets its action to "nop" on this same object for heartbeats.
		mClientServer.requestMsg.setAction("login");
		this.send(mClientServer.msg.toJsonObject(mClientServer.requestMsg).toString());

	}

	public void setSocketState(int socketState) {
		this.socketState = socketState;
	}

}
