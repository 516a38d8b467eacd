/*
 * Reports the result of a save back to its ServerThread: a failure, or an onSuccess code of 500,
 * puts the thread's current entry back on its queue to be stored again, and every path resets
 * transactionStat to 0.
 */
package com.calrovia.dp.storage;

import com.calrovia.net.CodeMessageHttpResponseHandler;
import com.calrovia.tools.LSLog;

/** 保存数据后台成功失败提示，失败重新存储 **/
class CodeSaveResponseHandler extends CodeMessageHttpResponseHandler
{

  /** 外部类实例引用 **/
  final ServerThread serverThread;

  CodeSaveResponseHandler(ServerThread serverThread)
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
    // 将失败的数据重新存储起来
    this.serverThread.queue.enqueue(this.serverThread.entry, 0);
    this.serverThread.transactionStat = 0;
  }

  /**
   * 如果响应码是500，则重新保存
   */
  @Override
  public void onSuccess(int code, String message)
  {
    if (code == 500)
    {
      this.serverThread.queue.enqueue(this.serverThread.entry, 0);
      this.serverThread.transactionStat = 0;
      return;
    }
    // Any code other than 500 is taken as saved, so the entry is not queued again.
    this.serverThread.transactionStat = 0;
  }
}
