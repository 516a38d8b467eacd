package com.calrovia.ble.protocol;

import com.calrovia.ble.DeviceConnectState;
import com.calrovia.ble.ManagerStatus;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.WeightUserInfo;

import java.util.List;
import java.util.UUID;

/**
 * 通讯协议处理监听器
 */
public interface OnProtocolHandleListener {
	
	/**
	 *定义上报的结果
	 */
	public static enum UploadResultsStatus{
		/**
		 * Passed to onCompleteOfDataReceive together with the protocol type whose data reading
		 * finished.
		 */
		UPLOAD_SUCCESSFULLY,//上报成功 
		UPLOAD_FAILED,//上报失败
	}
	
	
	/***
	 * 定义产品用户信息
	 */
	public static enum ProductUserInfoType{
		/**
		 * Passed to onSuccessOfWriteUserInfo so the listener can tell which kind of information
		 * was updated or deleted.
		 */
		WEIGHT_USER_INFO,//智能体脂秤用户信息
		PEDOMETER_USER_INFO,//计步计用户信息
		PEDOMETER_ALARM_CLOCK,//计步计闹钟信息
		VIBRATION_VOICE,//震动提醒功能
	}
	
	/**
	 * 定义配对结果状态
	 */
	public static enum PairedResultsStatus{
		/**
		 * Passed to onPairedResult together with the device the pairing attempt was made with.
		 */
		PAIR_SUCCESSFULLY,//配对成功
		PAIR_FAILED,//配对失败
	}

	/**
	 * 设备发现
	 * @param deviceInfo
	 */
	public void onDiscoveredDeviceInfo(LsDeviceInfo deviceInfo);
	/**
	 *  服务连接状态变化
	 * @param state
	 */
	public void onGattConnectStateChange(DeviceConnectState state,String address);
	
	
	
	/**
	 * 完成测量数据读取时回调
	 * @param resultsStatus 上报结果
	 * @param protocolType 协议类型
	 */
	public void onCompleteOfDataReceive(UploadResultsStatus resultsStatus,ProtocolType protocolType);

	/**
	 * 收到设备测量数据
	 * @param deviceInfo 设备信息
	 * @param sourceData 原始数据
	 * @param characteristicUuid 数据来源
	 */
	public void onReceivedMeasuredData(final LsDeviceInfo deviceInfo,byte[] sourceData,UUID characteristicUuid);

    /**
     * 返回配对结果
     */
    public void onPairedResult(LsDeviceInfo deviceInfo,PairedResultsStatus pairedStatus);

	/**
	 * 禁用设备提示
	 * @param deviceInfo
	 */
	public void onDisableConnectDevice(LsDeviceInfo deviceInfo);

	/**
	 * 下发连接消息
	 * @param deviceInfo
	 */
	public void onConnectMsg(String deviceInfo);
	
	/**
	 *等待启动测量指令时回调
	 */
	public void onWaitingForCommandToStartMeasure(DeviceConnectState connectionStatus,LsDeviceInfo deviceInfo);
	
	
	/**
	 * 发现设备上的所有用户
	 * @param userList
	 */
	public void onDiscoveredUserList(List userList);
	
	
	/**
	 * 收到用户信息
	 * @param weightUserInfo
	 */
	public void onReceivedProductUserInfo(WeightUserInfo weightUserInfo);


	/**
	 * 更新或删除产品用户信息返回结果
	 * <p>
	 *参数productUserInfoType 为枚举类型,可以根据 productUserInfoType 区分更新或删除了什么信息.
	 * </p>
	 */
	public void onSuccessOfWriteUserInfo(String userId,String userPhysicalId,
			String macAddress,ProductUserInfoType productUserInfoType);

	/**
	 * 管理器工作状态变化
	 * @param managerStatus 管理器状态
	 */
	public void onManagerWorkStatusChange(ManagerStatus managerStatus);
	
}
