package com.calrovia.ble.protocol;

/**
 * One step of a connection's queue of ProtocolMessages.
 */
public enum ProtocolWorkflow {
	/** Subscribe to every notifying characteristic of the device. */
	ENABLE_NOTIFY,
	/**
	 * Write the message's command to the device and wait for its answer, the command code with bit
	 * 7 set.
	 */
	WRITE_COMMAND,
	/** Close the connection. */
	DISCONNECT
}
