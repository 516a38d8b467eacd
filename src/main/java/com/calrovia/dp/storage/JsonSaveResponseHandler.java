/*
 * Same save-outcome handling for JSON replies, but the 500 check reads the body's responseCode
 * field, not the HTTP statusCode; a failure re-queues the ServerThread's entry without logging,
 * and every path resets transactionStat to 0.
 */
package com.calrovia.dp.storage;

import com.calrovia.net.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/** 保存数据后台成功失败提示，失败重新存储 **/
class JsonSaveResponseHandler extends JsonHttpResponseHandler
{
  
  /** 外部类实例引用 **/
  final ServerThread serverThread;

  JsonSaveResponseHandler(ServerThread serverThread)
  {
    this.serverThread = serverThread;
  }

  /**
   * 失败，重新保存
   */
  @Override
  public void onFailure(Throwable error, String message)
  {
	//将失败的数据重新存储起来
    this.serverThread.queue.enqueue(this.serverThread.entry, 0);
    serverThread.transactionStat = 0;
  }

  /**
   * 如果响应码是500，则重新保存
   */
  @Override
  public void onSuccess(int statusCode, JSONObject response)
  {
    // optInt gives 0 when responseCode is absent or not a number, so such a body counts as saved.
    if (response.optInt("responseCode") == 500)
    {
      serverThread.queue.enqueue(serverThread.entry, 0);
      serverThread.transactionStat = 0;
      return;
    }
    serverThread.transactionStat = 0;
  }
}
