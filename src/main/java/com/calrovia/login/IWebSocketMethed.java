package com.calrovia.login;

/**
 * IWebSocketMethed接口定义了针对WebSocket的方法
 */
public interface IWebSocketMethed
{
	/**
	 * 使用登录得到的session向WebSocket服务器发起连接
	 */
	void connectToWebSocket(String sessionId);

	/**
	 * 根据服务器推送的action发送对应的广播
	 * @param type
	 */
	void sendBroadcaseMsg(String type);

	/**
	 * 登陆服务器
	 */
	void loginConnection(String UserName, String pwd, int loginType, String clientId);

	/**
	 * 发送数据上传广播
	 */
	void sendUploadBroadcastMsg();
}
