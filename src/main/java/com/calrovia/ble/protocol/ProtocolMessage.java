/*
 * Pairs a ProtocolWorkflow step with the raw command bytes that go with it. The constructor sets
 * both fields through the setters. The array is stored as the same reference the caller passed, so
 * later changes to it show here. toString prints the bytes through Arrays.toString, and a null
 * array prints as "null".
 */
package com.calrovia.ble.protocol;

import java.util.Arrays;

/**
 *用户客户端用户产品指令下发体系
 */
public class ProtocolMessage {

	private ProtocolWorkflow operatingDirective;// 操作指令
	private byte[] commandData;// 指令数据

	public ProtocolMessage(ProtocolWorkflow operatingDirective,
			byte[] commandData) {
		setOperatingDirective(operatingDirective);
		setCommandData(commandData);
	}

	public byte[] getCommandData() {
		return commandData;
	}

	public ProtocolWorkflow getOperatingDirective() {
		return operatingDirective;
	}

	/**
	 * 设置指令数据
	 * 
	 * @param commandData
	 */
	public void setCommandData(byte[] commandData) {
		this.commandData = commandData;
	}

	/**
	 * 设置操作指令
	 * 
	 * @param operatingDirective
	 */
	public void setOperatingDirective(ProtocolWorkflow operatingDirective) {
		this.operatingDirective = operatingDirective;
	}

	@Override
	public String toString() {
		return "ProtocolMessage [operatingDirective=" + operatingDirective
				+ ", commandData=" + Arrays.toString(commandData) + "]";
	}

}
