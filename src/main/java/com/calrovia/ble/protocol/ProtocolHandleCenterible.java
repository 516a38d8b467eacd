package com.calrovia.ble.protocol;

import android.content.Context;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.connector.BleConnectors;

import java.util.Queue;

/**
 * Protocol handler. initWithCallback supplies the connector and the listener that receives
 * results. For reading and pairing, the caller passes in the queue of operations still waiting to
 * be executed.
 */
public interface ProtocolHandleCenterible {

	/**
	 * 启动测量流程
	 */
	public void startingMeasured();
	/**
	 * 初始化管理者类
	 * 
	 * @param bleGattMangerible
	 *            管理者类
	 * @param onProtocolHandleListener
	 *            监听者接口
	 */
	public void initWithCallback(BleConnectors bleGattMangerible,
			OnProtocolHandleListener onProtocolHandleListener);
	
	
	/**
	 * 设置上下文
	 * @param context
	 */
	public void setContext(Context context);

	/**
	 * 读取设备测量数据
	 * @param deviceInfo 设备信息
	 * @param validationCode 验证码
	 * @param waitingForExecuteOperations 等待执行的指令队列
	 */
	public void readingMeasureedData(LsDeviceInfo deviceInfo,String validationCode,Queue waitingForExecuteOperations);
	
	/**
	 * 终止当前任务状态
	 */
	public void interruptCurrentTask();
	
	
	/**
	 * 绑定设备用户
	 */
	public boolean bindingDeviceUser(int userNumber, String imei);
	
	/**
	 * 解除绑定设备用户
	 */
	public boolean unBindingDeviceUser(int userNumber);

	/**
	 * 配对设备
	 * @param deviceinfo 设备信息
	 * @param verificationCode 验证码
	 * @param waitingForExecuteOperations 等待执行的指令队列
	 */
	public void pairingWithDevice(LsDeviceInfo deviceinfo,
			String verificationCode, Queue waitingForExecuteOperations);

}
