/*
 * Callback with two no-argument notifications, Processing and finish.
 */
package com.calrovia.dp.storage;

/**
 * FileName: QueueStateCallBack.java
 * Purpose:消息队列执行结果
 */
public interface QueueStateCallBack {
	public void Processing();
	public void finish();

}
