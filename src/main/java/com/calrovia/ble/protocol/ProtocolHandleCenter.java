/*
 * Drives one device session at a time, and initWithCallback must come first because it sets
 * connectors and registers this object as their listener. pairingWithDevice or
 * readingMeasureedData store the device and queue and then connect. Discovery records the service
 * and the characteristics to subscribe, then calls startingMeasured, which takes each queued step
 * in turn. A command step writes to the app command characteristic and waits, so only the matching
 * answer or subscription progress moves the queue on. A non-null deviceInfo marks a live session;
 * onDisconnectedGatt clears it, after which late callbacks are ignored.
 */
package com.calrovia.ble.protocol;

import android.content.Context;

import com.calrovia.ble.DeviceConnectState;
import com.calrovia.ble.bean.DeviceUserInfo;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.commom.BleToolsCenter;
import com.calrovia.ble.commom.DataTranslateUtil;
import com.calrovia.ble.connector.BleConnectors;
import com.calrovia.ble.connector.OnBleConnectorListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * Runs one connection's queue of ProtocolMessages over the connectors and reports to the
 * OnProtocolHandleListener. Measurements on the measurement characteristics go to the listener as
 * they come; on the device's command characteristic the device answers each command with its code
 * plus 0x80:
 * <ul>
 * <li>0x81 pair information: device ID (6 bytes), password (4), user places (1)</li>
 * <li>0x82 the users of a multi-user device: count, then per user its number, name length, name</li>
 * <li>0x83 the user bound: its number</li>
 * <li>0x85 all stored measurements sent</li>
 * <li>0x86, 0x87, 0x88 scale user, pedometer user and alarm clock written; 0x84 time set</li>
 * </ul>
 */
public class ProtocolHandleCenter implements ProtocolHandleCenterible, OnBleConnectorListener {

	/**
	 * The first byte of a command; its answer is matched as this code with bit 7 set, so BIND_USER
	 * 0x03 is answered by 0x83.
	 */
	public static final byte PAIR = 0x01;
	public static final byte BIND_USER = 0x03;
	public static final byte SET_TIME = 0x04;
	public static final byte SEND_MEASUREMENTS = 0x05;
	public static final byte WEIGHT_USER_INFO = 0x06;
	public static final byte PEDOMETER_USER_INFO = 0x07;
	public static final byte ALARM_CLOCK = 0x08;

	private BleConnectors connectors;
	private OnProtocolHandleListener listener;
	private Context context;
	private LsDeviceInfo deviceInfo;
	/**
	 * After start this is the caller's own queue object, so polling and clearing here change that
	 * object.
	 */
	private Queue operations = new LinkedList();
	/**
	 * The step in progress; its first command byte gives the answer code expected next, and it is
	 * null before the first step.
	 */
	private ProtocolMessage current;
	private UUID serviceUuid;
	private Queue notifyQueue = new LinkedList();
	/**
	 * Decides whether the 0x81 or 0x83 answer reports pairing success and whether a disconnection
	 * reports pairing failure.
	 */
	private boolean pairing;
	/**
	 * True only from service discovery until disconnection; bindingDeviceUser writes nothing while
	 * it is false.
	 */
	private boolean connected;

	public void initWithCallback(BleConnectors bleGattMangerible, OnProtocolHandleListener onProtocolHandleListener) {
		connectors = bleGattMangerible;
		listener = onProtocolHandleListener;
		connectors.setOnBleConnectorListener(this);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void pairingWithDevice(LsDeviceInfo deviceinfo, String verificationCode, Queue waitingForExecuteOperations) {
		// Differs from readingMeasureedData only in setting pairing first.
		pairing = true;
		start(deviceinfo, waitingForExecuteOperations);
	}

	public void readingMeasureedData(LsDeviceInfo deviceInfo, String validationCode, Queue waitingForExecuteOperations) {
		pairing = false;
		start(deviceInfo, waitingForExecuteOperations);
	}

	private void start(LsDeviceInfo info, Queue queue) {
		deviceInfo = info;
		operations = queue;
		// Clearing current and connected drops state left by a previous session; nothing in the
		// queue runs until services are discovered.
		current = null;
		connected = false;
		connectors.connect(info.getMacAddress());
	}

	/**
	 * Goes on with the next queued operation.
	 */
	public void startingMeasured() {
		// An empty queue gives null and, like a DISCONNECT step, ends the session; after a
		// successful write nothing moves until the device answers.
		ProtocolMessage message = (ProtocolMessage) operations.poll();
		current = message;
		if (message == null || message.getOperatingDirective() == ProtocolWorkflow.DISCONNECT) {
			interruptCurrentTask();
		} else if (message.getOperatingDirective() == ProtocolWorkflow.ENABLE_NOTIFY) {
			// The ENABLE_NOTIFY message stays current while characteristics are subscribed one by
			// one, which is what lets onWriteForDescriptor continue the step.
			enableNextNotification();
		} else if (!connectors.writeCharacteristic(serviceUuid, BleToolsCenter.APP_COMMAND_CHARACTERISTIC,
				message.getCommandData())) {
			interruptCurrentTask();
		}
	}

	public boolean bindingDeviceUser(int userNumber, String imei) {
		// A null imei is sent as no name bytes. The command is the code, then the user number cut
		// to one byte, then the name in UTF-8: user 2 with "AB" gives {0x03, 0x02, 0x41, 0x42}.
		byte[] name = (imei == null ? "" : imei).getBytes(StandardCharsets.UTF_8);
		byte[] command = new byte[name.length + 2];
		command[0] = BIND_USER;
		command[1] = (byte) userNumber;
		System.arraycopy(name, 0, command, 2, name.length);
		// Setting current makes 0x83 the expected answer, and this happens whether or not the
		// write below is sent.
		current = new ProtocolMessage(ProtocolWorkflow.WRITE_COMMAND, command);
		return connected && connectors.writeCharacteristic(serviceUuid, BleToolsCenter.APP_COMMAND_CHARACTERISTIC, command);
	}

	/**
	 * The devices here keep no command to free a user place.
	 */
	public boolean unBindingDeviceUser(int userNumber) {
		return false;
	}

	public void interruptCurrentTask() {
		// The queue is emptied before disconnecting so nothing runs on afterwards.
		// onDisconnectedGatt is called directly, and its own check makes the later GATT disconnect
		// callback a no-op.
		operations.clear();
		connectors.disconnect();
		onDisconnectedGatt();
	}

	private void enableNextNotification() {
		// Each poll subscribes one characteristic and waits for its descriptor write; when none
		// are left, the next queued step starts.
		UUID characteristic = (UUID) notifyQueue.poll();
		if (characteristic == null)
			startingMeasured();
		else if (!connectors.enableNotification(serviceUuid, characteristic))
			interruptCurrentTask();
	}

	public void onDiscoveredGattServicesCharacteristic(UUID serviceUUID, Queue characQueue, Queue descQueue) {
		// a connection that was already given up on
		if (deviceInfo == null) {
			connectors.disconnect();
			return;
		}
		// Every later write and subscription goes to this service.
		serviceUuid = serviceUUID;
		// The discovered notifying characteristics become the list that the ENABLE_NOTIFY step
		// works through.
		notifyQueue = characQueue;
		connected = true;
		// The listener hears of the connection before the first queued step starts.
		listener.onGattConnectStateChange(DeviceConnectState.CONNECTED_SUCCESS, deviceInfo.getMacAddress());
		startingMeasured();
	}

	public void onWriteForDescriptor(UUID characUUID, UUID descUUID) {
		// Descriptor writes outside an ENABLE_NOTIFY step are ignored.
		if (current != null && current.getOperatingDirective() == ProtocolWorkflow.ENABLE_NOTIFY)
			enableNextNotification();
	}

	public void onChangeForCharacteristic(UUID serviceUUID, UUID characUUID, byte[] byteValue) {
		// Notifications that arrive after the session ended are dropped.
		if (deviceInfo == null)
			return;
		// Anything not on the device's command characteristic is a measurement; it goes to the
		// listener with its characteristic's UUID and does not move the queue.
		if (!BleToolsCenter.DEVICE_COMMAND_CHARACTERISTIC.equals(characUUID)) {
			listener.onReceivedMeasuredData(deviceInfo, byteValue, characUUID);
			return;
		}
		int code = byteValue[0] & 0xFF;
		// This sets bit 7 on the current command's first byte and keeps the result in 0..255, so
		// SET_TIME 0x04 expects 0x84. With no current step, -1 matches no answer.
		int expected = current == null ? -1 : (current.getCommandData()[0] | 0x80) & 0xFF;
		// After a multi-user 0x81 the pair command is still current, so the user list is accepted
		// then; it moves nothing. For example, 0x81 with 3 places returns early and 0x82 reports
		// the users. Binding user 2 through bindingDeviceUser then gets 0x83, which sets user 2
		// and ends pairing.
		if (code == 0x82 && expected == 0x81) {
			listener.onDiscoveredUserList(parseUsers(byteValue));
			return;
		}
		// An unexpected or repeated answer is ignored and does not move the queue.
		if (code != expected)
			return;
		switch (code) {
		case 0x81:
			// Bytes 1 to 6 are the device ID and bytes 7 to 10 the password, both kept as hex
			// text; byte 11 is the number of user places.
			String id = BleToolsCenter.toHex(byteValue, 1, 6);
			deviceInfo.setDeviceId(id);
			deviceInfo.setDeviceSn(DataTranslateUtil.translateDeviceIDtoDeviceSN(id));
			deviceInfo.setPassword(BleToolsCenter.toHex(byteValue, 7, 4));
			deviceInfo.setMaxUserQuantity(byteValue[11]);
			// A single-place device is bound as user 1 without any bind step.
			deviceInfo.setDeviceUserNumber(1);
			// a multi-user device sends its users next, and the pairing waits for the user pick
			if (byteValue[11] > 1)
				return;
			break;
		case 0x83:
			deviceInfo.setDeviceUserNumber(byteValue[1]);
			break;
		case 0x85:
			listener.onCompleteOfDataReceive(OnProtocolHandleListener.UploadResultsStatus.UPLOAD_SUCCESSFULLY,
					ProtocolType.valueOf(deviceInfo.getProtocolType()));
			break;
		case 0x86:
		case 0x87:
		case 0x88:
			// code - 0x86 indexes ProductUserInfoType in declaration order, so 0x86 gives the
			// first value and 0x88 the third.
			listener.onSuccessOfWriteUserInfo(String.valueOf(deviceInfo.getDeviceUserNumber()), deviceInfo.getDeviceId(),
					deviceInfo.getMacAddress(), OnProtocolHandleListener.ProductUserInfoType.values()[code - 0x86]);
			break;
		}
		// The flag is cleared before reporting, so a later disconnection does not also report
		// failure.
		if (pairing && (code == 0x81 || code == 0x83)) {
			pairing = false;
			listener.onPairedResult(deviceInfo, OnProtocolHandleListener.PairedResultsStatus.PAIR_SUCCESSFULLY);
		}
		// Every matched answer starts the next queued step, 0x84 included although it has no case.
		startingMeasured();
	}

	/**
	 * A failed or closed connection ends the queue; a pairing still running fails.
	 */
	public void onDisconnectedGatt() {
		// A null deviceInfo means the session already ended, so repeated calls are no-ops.
		if (deviceInfo == null)
			return;
		// The field is cleared before any listener call, so a listener that calls back in sees an
		// ended session.
		LsDeviceInfo info = deviceInfo;
		deviceInfo = null;
		operations.clear();
		connected = false;
		if (pairing) {
			pairing = false;
			listener.onPairedResult(info, OnProtocolHandleListener.PairedResultsStatus.PAIR_FAILED);
		}
		listener.onGattConnectStateChange(DeviceConnectState.DISCONNECTED, info.getMacAddress());
	}

	public void onFailToDiscoverGattServices() {
		// Finding no known service ends the session, which fails a pairing in progress.
		interruptCurrentTask();
	}

	/**
	 * Progress follows the device's notified answers rather than read or write confirmations, so
	 * these do nothing.
	 */
	public void onReadForCharacteristic(UUID serviceUUID, UUID characUUID, byte[] byteValue) {
	}

	public void onWriteForCharacteristic(UUID serviceUUID, UUID characUUID, byte[] txValue) {
	}

	private static List parseUsers(byte[] data) {
		List users = new ArrayList();
		// Byte 1 is the user count, and from byte 2 each user is its number, a name length and
		// that many name bytes. The loop stops at the count or when fewer than two bytes remain:
		// {0x82, 1, 2, 3, 'B', 'o', 'b'} gives user 2 named "Bob".
		for (int i = 2, n = 0; n < data[1] && i + 1 < data.length; n++) {
			DeviceUserInfo user = new DeviceUserInfo();
			user.setUserNumber(data[i]);
			int length = data[i + 1];
			user.setUserName(new String(data, i + 2, length, StandardCharsets.UTF_8));
			users.add(user);
			i += 2 + length;
		}
		return users;
	}
}
