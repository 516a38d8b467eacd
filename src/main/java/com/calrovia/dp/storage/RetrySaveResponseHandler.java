/*
 * Save-result callback for a ServerThread: a failure is logged, and it or an onSuccess code of 500
 * sends the thread's current entry back to its queue for another store; transactionStat returns to
 * 0 on every path.
 */
package com.calrovia.dp.storage;

import com.calrovia.net.CodeMessageHttpResponseHandler;
import com.calrovia.tools.LSLog;

/** 保存数据后台成功失败提示，失败重新存储 **/
class RetrySaveResponseHandler extends CodeMessageHttpResponseHandler
{

  /** 外部类实例引用 **/
  final ServerThread serverThread;
  
  RetrySaveResponseHandler(ServerThread serverThread)
  {
    this.serverThread = serverThread;
  }

  /**
   * 失败，重新保存
   */
  @Override
  public void onFailure(Throwable error, String message)
  {
    LSLog.e(3, "ServerThread:保存数据失败");
    //将失败的数据重新存储起来
    this.serverThread.queue.enqueue(this.serverThread.entry, 0);
    serverThread.transactionStat = 0;
  }

  /**
   * 如果响应码是500，则重新保存
   */
  @Override
  public void onSuccess(int code, String message)
  {
    if (code == 500)
    {
      serverThread.queue.enqueue(serverThread.entry, 0);
      serverThread.transactionStat = 0;
      return;
    }
    // Codes other than 500 end the transaction without re-queuing.
    serverThread.transactionStat = 0;
  }
}
