/*
 * Runs one process-wide Bluetooth manager in the ManagerStatus modes. A search reports matching
 * adverts to the SearchCallback, and pairing runs a command queue through ProtocolHandleCenter.
 * Data receive connects to registered devices with a queue of notify, time, waiting settings,
 * alarm clock, measurement request and disconnect. The connecting flag allows one connection at a
 * time; only a DISCONNECTED event clears it, and that event also resumes scanning in data-receive
 * mode. Settings wait as ready command bytes until a write succeeds, measurements return through
 * the OnProtocolHandleListener methods, and initialize must run first.
 */
package com.calrovia.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.HourSystem;
import com.calrovia.ble.bean.LengthUnit;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerAlarmClock;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.SexType;
import com.calrovia.ble.bean.UnitType;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.commom.BleToolsCenter;
import com.calrovia.ble.commom.BroadcastType;
import com.calrovia.ble.commom.DataTranslateUtil;
import com.calrovia.ble.commom.DeviceType;
import com.calrovia.ble.connector.BleConnectors;
import com.calrovia.ble.connector.OnScanResultsListener;
import com.calrovia.ble.protocol.OnProtocolHandleListener;
import com.calrovia.ble.protocol.ProtocolHandleCenter;
import com.calrovia.ble.protocol.ProtocolMessage;
import com.calrovia.ble.protocol.ProtocolType;
import com.calrovia.ble.protocol.ProtocolWorkflow;
import com.calrovia.ble.protocol.bpmonitor.buffer.DataTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

/**
 * The Bluetooth manager, one per process: searches and pairs devices for the screens, and in the
 * data-receive mode connects to each registered device that advertises stored measurements, sets
 * its time, writes the waiting user settings and alarm clock, and passes its measurements, parsed by
 * DataTranslateUtil, to the ReceiveDataCallback. A4 pedometers send hex commands: C4, C9 and CA
 * records of steps, CE of sleep.
 */
public class LsBleManager implements LsBleInterface, OnProtocolHandleListener {

	/**
	 * An A4 notification whose first two hex characters equal this is parsed as sleep; any other
	 * code is parsed as step records.
	 */
	static final String A4_SLEEP_COMMAND = "CE";

	/**
	 * Created on the first newInstance call and then shared by every caller.
	 */
	private static LsBleManager lsBleManager;

	String tempProtocolType;
	private Context context;
	private BleConnectors connectors;
	private ProtocolHandleCenter protocolHandler;
	/**
	 * Decides what a scan result or a disconnect leads to. It reaches DATA_RECEIVE only after
	 * connectors exist, which setBleCurrentState relies on.
	 */
	private ManagerStatus status = ManagerStatus.FREE;
	private final OnScanResultsListener scanResultsListener = new LsBleScanResultForwarder(this);
	private SearchCallback searchCallback;
	private List searchDeviceTypes;
	private List enableScanBroadcastNames;
	private PairCallback pairCallback;
	/**
	 * Kept after startPairing so onPairedResult can append the user-settings write to the same
	 * queue handed to pairingWithDevice.
	 */
	private Queue pairingOperations;
	private ReceiveDataCallback receiveDataCallback;
	/**
	 * True from the start of a pairing or data connection until onGattConnectStateChange sees
	 * DISCONNECTED. While true, adverts of registered devices are ignored and no scan is started.
	 */
	private boolean connecting;
	/** broadcast ID to the address it was last seen at */
	private final Map addressMap = new HashMap();
	/** the registered LsDeviceInfo */
	private final List measureDevices = new ArrayList();
	/** device ID (null: the device being paired) to the user-settings command waiting for it */
	private final Map weightUserInfos = new HashMap();
	private final Map pedometerUserInfos = new HashMap();
	/**
	 * Only one alarm clock waits at a time: a new setPedometerAlarmClock call replaces it, and a
	 * successful write clears it.
	 */
	private byte[] alarmClockCommand;
	private String alarmClockDeviceId;
	/**
	 * This and weightDataA3 hold a scale measurement until its append measurement arrives; each is
	 * null when none waits.
	 */
	private WeightData_A2 weightDataA2;
	private WeightData_A3 weightDataA3;

	private LsBleManager() {
	}

	public static synchronized LsBleManager newInstance() {
		if (lsBleManager == null)
			lsBleManager = new LsBleManager();
		return lsBleManager;
	}

	/**
	 * Sets the manager up for the application of context; a second call for the same application
	 * does nothing.
	 */
	public void initialize(Context context) {
		// Identity compare on the application context. A repeat call keeps the connectors, handler
		// and receiver; a new context builds them again and registers another receiver.
		if (this.context == context.getApplicationContext())
			return;
		this.context = context.getApplicationContext();
		status = ManagerStatus.FREE;
		connecting = false;
		connectors = new BleConnectors(this.context);
		protocolHandler = new ProtocolHandleCenter();
		protocolHandler.setContext(this.context);
		protocolHandler.initWithCallback(connectors, this);
		final BleStateListener stateListener = new LsBleStateForwarder(this);
		this.context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				stateListener.onBluetoothStateChange(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
			}
		}, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	}

	public boolean isSupportLowEnergy() {
		return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	public boolean isOpenBluetooth() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	public ManagerStatus getLsBleManagerStatus() {
		return status;
	}

	void setBleCurrentState(int state) {
		// Turning Bluetooth on resumes scanning only in data-receive mode with no connection
		// running, since during a connection the disconnect restarts it. Status is DATA_RECEIVE
		// only once connectors exist, so no null check is needed here.
		if (state == BluetoothAdapter.STATE_ON && status == ManagerStatus.DATA_RECEIVE && !connecting) {
			connectors.startScanning(scanResultsListener);
		} else if (state == BluetoothAdapter.STATE_OFF && connectors != null) {
			connectors.stopScanning();
			if (connecting)
				protocolHandler.interruptCurrentTask();
		}
	}

	/**
	 * Only adverts whose model number is in names are reported by a search; an empty list or null
	 * lets every model through.
	 */
	public void setEnableScanBroadcastName(List names) {
		enableScanBroadcastNames = names;
	}

	public boolean searchLsDevice(SearchCallback callback, List deviceTypes, BroadcastType broadcastType) {
		// False when initialize has not run or the adapter is off; nothing changes then.
		if (connectors == null || !isOpenBluetooth())
			return false;
		// Scanning stops first so it restarts with the new callback and types under DEVICE_SEARCH.
		connectors.stopScanning();
		searchCallback = callback;
		searchDeviceTypes = deviceTypes;
		status = ManagerStatus.DEVICE_SEARCH;
		connectors.startScanning(scanResultsListener);
		return true;
	}

	public void stopSearch() {
		if (status == ManagerStatus.DEVICE_SEARCH) {
			connectors.stopScanning();
			status = ManagerStatus.FREE;
		}
	}

	void addAddressToMap(String broadcastName, String macAddress, String protocolType, String deviceType) {
		// Keyed by the broadcast name without its first character, the same form as a broadcast
		// ID; for the name "1ABC" the key is "ABC". A later sighting overwrites the address.
		addressMap.put(broadcastName.substring(1), macAddress);
	}

	/**
	 * Reports a device of the searched types; pair status 1 when it advertises in pairing mode
	 * (version '1').
	 */
	void handleScanResultsForSearchMode(char broadcastVersion, List services, String broadcastName, String protocolType,
			byte[] broadcastData, String macAddress, int rssi) {
		String deviceType = BleToolsCenter.getDeviceTypeByServiceUuid(services);
		String model = BleToolsCenter.parseModelNumber(broadcastData);
		// A null callback or a null type list reports nothing. A device type must be in the list,
		// so an empty list reports nothing too.
		if (searchCallback == null || searchDeviceTypes == null || !searchDeviceTypes.contains(deviceType))
			return;
		if (enableScanBroadcastNames != null && enableScanBroadcastNames.size() > 0
				&& !enableScanBroadcastNames.contains(model))
			return;
		LsDeviceInfo info = new LsDeviceInfo();
		info.setDeviceName(model);
		info.setModelNumber(model);
		info.setDeviceType(deviceType);
		info.setProtocolType(protocolType);
		// The broadcast ID drops the first character of the name, matching addAddressToMap and the
		// data-receive lookup.
		info.setBroadcastID(broadcastName.substring(1));
		info.setMacAddress(macAddress);
		info.setPairStatus(broadcastVersion == '1' ? 1 : 0);
		searchCallback.onSearchResults(info);
	}

	public boolean startPairing(LsDeviceInfo deviceInfo, PairCallback callback) {
		if (connectors == null)
			return false;
		// A running connection is interrupted so the pairing can take over. DEVICE_PAIRING
		// replaces any data-receive mode, and the pairing's disconnect returns the manager to
		// FREE, so data receive must then be started again.
		if (connecting)
			protocolHandler.interruptCurrentTask();
		connectors.stopScanning();
		pairCallback = callback;
		status = ManagerStatus.DEVICE_PAIRING;
		connecting = true;
		// FIFO queue: enable notifications, then write the single PAIR byte; onPairedResult may
		// append a user-settings write to it.
		pairingOperations = new LinkedList();
		pairingOperations.add(new ProtocolMessage(ProtocolWorkflow.ENABLE_NOTIFY, null));
		pairingOperations.add(new ProtocolMessage(ProtocolWorkflow.WRITE_COMMAND, new byte[] { ProtocolHandleCenter.PAIR }));
		protocolHandler.pairingWithDevice(deviceInfo, null, pairingOperations);
		return true;
	}

	public boolean bindDeviceUser(int userNumber, String userName) {
		// Needs initialize first; the handler binds the chosen slot.
		return protocolHandler.bindingDeviceUser(userNumber, userName);
	}

	public void disconnectDevice() {
		if (connecting)
			protocolHandler.interruptCurrentTask();
	}

	/**
	 * Registers devices for the data-receive mode; list holds LsDeviceInfo and replaces the
	 * registered ones.
	 */
	public void setMeasureDevice(ArrayList list) {
		measureDevices.clear();
		measureDevices.addAll(list);
	}

	public boolean addMeasureDevice(LsDeviceInfo deviceInfo) {
		if (deviceInfo == null || deviceInfo.getBroadcastID() == null)
			return false;
		// Removing the old entry first keeps one entry per broadcast ID, so a second add replaces
		// rather than duplicates.
		deleteMeasureDevice(deviceInfo.getBroadcastID());
		if (deviceInfo.getMacAddress() == null)
			deviceInfo.setMacAddress((String) addressMap.get(deviceInfo.getBroadcastID()));
		return measureDevices.add(deviceInfo);
	}

	/**
	 * Removes the registered devices with this broadcast ID or address.
	 */
	public boolean deleteMeasureDevice(String broadcastIdOrAddress) {
		boolean removed = false;
		for (Iterator it = measureDevices.iterator(); it.hasNext();) {
			LsDeviceInfo device = (LsDeviceInfo) it.next();
			if (broadcastIdOrAddress.equals(device.getBroadcastID()) || broadcastIdOrAddress.equals(device.getMacAddress())) {
				it.remove();
				removed = true;
			}
		}
		return removed;
	}

	/**
	 * Keeps the user for the scale with its device ID, written at its next connection; without a
	 * device ID it goes to the scale being paired.
	 */
	public boolean setProductUserInfo(WeightUserInfo userInfo) {
		// Sex code: 1 for any sex but FEMALE, 2 for FEMALE, plus 2 for an athlete, so a female
		// athlete is 4 and any other athlete 3.
		int sex = (userInfo.getSex() == SexType.FEMALE ? 2 : 1) + (userInfo.isAthlete() ? 2 : 0);
		// Height and waistline take two bytes each and goal weight four, giving a fixed 15-byte
		// command with the user number at index 2. Each (byte) cast keeps only the low eight bits.
		byte[] height = DataTranslateUtil.sFloat2Bytes(userInfo.getHeight());
		byte[] goal = DataTranslateUtil.floatToFLOATBytes(userInfo.getGoalWeight());
		byte[] waist = DataTranslateUtil.sFloat2Bytes(userInfo.getWaistline());
		// the layout DataTranslateUtil.parseWeightUserInfo reads, every field present
		weightUserInfos.put(userInfo.getDeviceId(), new byte[] { ProtocolHandleCenter.WEIGHT_USER_INFO, (byte) 0xDF,
				(byte) userInfo.getProductUserNumber(), (byte) sex, (byte) userInfo.getAge(), height[0], height[1],
				(byte) userInfo.getAthleteActivityLevel(), (byte) (userInfo.getUnit() == UnitType.UNIT_LB ? 1 : 0), goal[0],
				goal[1], goal[2], goal[3], waist[0], waist[1] });
		// Always true. The entry under this device ID replaces any waiting one, and a null device
		// ID waits for the next successful pairing.
		return true;
	}

	/**
	 * As setProductUserInfo, for a pedometer: command 0x07, user number, weekly target (4 bytes,
	 * little-endian), weight and height (SFLOAT), age, sex code, hours (12 or 24), 1 for miles, first
	 * day of the week, activity level.
	 */
	public boolean setPedometerUserInfo(PedometerUserInfo userInfo) {
		// Byte positions: command 0, user number 1, target 2 to 5, weight 6 to 7, height 8 to 9,
		// then one byte each, 16 bytes in all; onPairedResult relies on index 1.
		byte[] target = DataTranslateUtil.long2FourBytes(userInfo.getWeekTargetSteps());
		byte[] weight = DataTranslateUtil.sFloat2Bytes(userInfo.getWeight());
		byte[] height = DataTranslateUtil.sFloat2Bytes(userInfo.getHeight());
		int sex = (userInfo.getUserGender() == SexType.FEMALE ? 2 : 1) + (userInfo.isAthlete() ? 2 : 0);
		pedometerUserInfos.put(userInfo.getDeviceId(), new byte[] { ProtocolHandleCenter.PEDOMETER_USER_INFO,
				(byte) userInfo.getProductUserNumber(), target[0], target[1], target[2], target[3], weight[0], weight[1],
				height[0], height[1], (byte) userInfo.getAge(), (byte) sex,
				(byte) (userInfo.getHourSystem() == HourSystem.HOUR_12 ? 12 : 24),
				(byte) (userInfo.getLengthUnit() == LengthUnit.MILE ? 1 : 0), (byte) userInfo.getWeekStart(),
				(byte) userInfo.getAthleteActivityLevel() });
		return true;
	}

	/**
	 * Keeps the alarms for the next connection of the clock's pedometer (of any pedometer when it
	 * names none): command 0x08, then switch, days, hour and
	 * minute of each of the four alarms.
	 */
	public boolean setPedometerAlarmClock(PedometerAlarmClock clock) {
		// The device ID is checked when a pedometer connects. The 17 bytes are one command byte
		// plus four bytes for each of the four alarms.
		alarmClockDeviceId = clock.getDeviceId();
		alarmClockCommand = new byte[] { ProtocolHandleCenter.ALARM_CLOCK, (byte) clock.isSwitch1(), (byte) clock.getDay1(),
				(byte) clock.getHour1(), (byte) clock.getMinute1(), (byte) clock.isSwitch2(), (byte) clock.getDay2(),
				(byte) clock.getHour2(), (byte) clock.getMinute2(), (byte) clock.isSwitch3(), (byte) clock.getDay3(),
				(byte) clock.getHour3(), (byte) clock.getMinute3(), (byte) clock.isSwitch4(), (byte) clock.getDay4(),
				(byte) clock.getHour4(), (byte) clock.getMinute4() };
		return true;
	}

	public boolean startDataReceiveService(ReceiveDataCallback callback) {
		// The callback is stored before the checks, so it replaces the old one even when false is
		// returned.
		receiveDataCallback = callback;
		if (connectors == null || !isOpenBluetooth())
			return false;
		status = ManagerStatus.DATA_RECEIVE;
		if (!connecting)
			connectors.startScanning(scanResultsListener);
		return true;
	}

	public void stopDataReceiveService() {
		if (status != ManagerStatus.DATA_RECEIVE)
			return;
		status = ManagerStatus.FREE;
		connectors.stopScanning();
		if (connecting)
			protocolHandler.interruptCurrentTask();
	}

	/**
	 * Connects to a registered device that advertises stored measurements.
	 */
	void handleScanResultsForDataUploadMode(String deviceType, String broadcastName, String protocolType, String macAddress) {
		LsDeviceInfo device = null;
		// The last registered entry with this broadcast ID wins; the ID drops the first name
		// character, as in search mode.
		for (Object registered : measureDevices)
			if (broadcastName.substring(1).equals(((LsDeviceInfo) registered).getBroadcastID()))
				device = (LsDeviceInfo) registered;
		// One connection at a time: adverts that arrive during a connection, or that come from
		// unregistered devices, are ignored.
		if (connecting || device == null)
			return;
		connecting = true;
		connectors.stopScanning();
		// Address and protocol are refreshed from the advert, so they follow the device even if it
		// was registered without them.
		device.setMacAddress(macAddress);
		device.setProtocolType(protocolType);
		boolean pedometer = DeviceType.PEDOMETER.equals(device.getDeviceType());
		Queue operations = new LinkedList();
		operations.add(new ProtocolMessage(ProtocolWorkflow.ENABLE_NOTIFY, null));
		// The time command is the SET_TIME byte followed by the time bytes, in the pedometer
		// format for protocol A4 and the general one otherwise.
		operations.add(command(ProtocolHandleCenter.SET_TIME, "A4".equals(protocolType) ? DataTranslateUtil
				.getUTCbytesForPedometer() : DataTranslateUtil.getUTCbytes()));
		// A waiting settings command is queued on every connection until onSuccessOfWriteUserInfo
		// removes it, so a failed write is tried again next time.
		byte[] userInfo = (byte[]) (pedometer ? pedometerUserInfos : weightUserInfos).get(device.getDeviceId());
		if (userInfo != null)
			operations.add(new ProtocolMessage(ProtocolWorkflow.WRITE_COMMAND, userInfo));
		// The alarm clock goes only to pedometers, and only to the one it names unless it names
		// none.
		if (pedometer && alarmClockCommand != null
				&& (alarmClockDeviceId == null || alarmClockDeviceId.equals(device.getDeviceId())))
			operations.add(new ProtocolMessage(ProtocolWorkflow.WRITE_COMMAND, alarmClockCommand));
		// The password is hex text decoded to bytes after the SEND_MEASUREMENTS byte; with no
		// password the command is that byte alone.
		operations.add(command(ProtocolHandleCenter.SEND_MEASUREMENTS, device.getPassword() == null ? new byte[0]
				: DataTools.decodeHex(device.getPassword().toCharArray())));
		operations.add(new ProtocolMessage(ProtocolWorkflow.DISCONNECT, null));
		protocolHandler.readingMeasureedData(device, device.getPassword(), operations);
	}

	private static ProtocolMessage command(byte code, byte[] data) {
		// One byte longer than data: for four time bytes the command is five bytes, code first.
		// data must not be null.
		byte[] command = new byte[data.length + 1];
		command[0] = code;
		System.arraycopy(data, 0, command, 1, data.length);
		return new ProtocolMessage(ProtocolWorkflow.WRITE_COMMAND, command);
	}

	public void onGattConnectStateChange(DeviceConnectState state, String address) {
		// Only a disconnect changes anything. Pairing then ends in FREE, data receive scans again
		// for the next device, and a search is left alone.
		if (state != DeviceConnectState.DISCONNECTED)
			return;
		connecting = false;
		if (status == ManagerStatus.DEVICE_PAIRING)
			status = ManagerStatus.FREE;
		else if (status == ManagerStatus.DATA_RECEIVE)
			connectors.startScanning(scanResultsListener);
	}

	/**
	 * On success the user settings kept for the paired device are written before the connection
	 * closes.
	 */
	public void onPairedResult(LsDeviceInfo deviceInfo, PairedResultsStatus pairedStatus) {
		if (pairedStatus == PairedResultsStatus.PAIR_SUCCESSFULLY) {
			boolean pedometer = DeviceType.PEDOMETER.equals(deviceInfo.getDeviceType());
			// Takes the settings stored without a device ID, so they are used for this one pairing
			// only.
			byte[] userInfo = (byte[]) (pedometer ? pedometerUserInfos : weightUserInfos).remove(null);
			if (userInfo != null) {
				// Writes the device's chosen user number into the user-number byte, index 1 for
				// pedometers and 2 for scales, matching the layouts built above.
				userInfo[pedometer ? 1 : 2] = (byte) deviceInfo.getDeviceUserNumber();
				pairingOperations.add(new ProtocolMessage(ProtocolWorkflow.WRITE_COMMAND, userInfo));
			}
		}
		if (pairCallback != null)
			pairCallback.onPairResults(deviceInfo, pairedStatus == PairedResultsStatus.PAIR_SUCCESSFULLY ? 0 : 1);
	}

	public void onDiscoveredUserList(List userList) {
		if (pairCallback != null)
			pairCallback.onDiscoverUserInfo(userList);
	}

	public void onSuccessOfWriteUserInfo(String userId, String userPhysicalId, String macAddress,
			ProductUserInfoType productUserInfoType) {
		// The alarm clock is cleared whichever device reported the write. Settings are removed by
		// the reported device ID, the key they were stored under.
		if (productUserInfoType == ProductUserInfoType.PEDOMETER_ALARM_CLOCK)
			alarmClockCommand = null;
		else
			(productUserInfoType == ProductUserInfoType.WEIGHT_USER_INFO ? weightUserInfos : pedometerUserInfos)
					.remove(userPhysicalId);
		if (receiveDataCallback == null)
			return;
		if (productUserInfoType == ProductUserInfoType.WEIGHT_USER_INFO)
			receiveDataCallback.onWeightUserInfoWriteSuccess(macAddress, userPhysicalId);
		else if (productUserInfoType == ProductUserInfoType.PEDOMETER_USER_INFO)
			receiveDataCallback.onPedometerUserInfoWriteSuccess(macAddress, userPhysicalId);
		else
			receiveDataCallback.onAlarmClockWriteSuccess(macAddress, userPhysicalId);
	}

	/**
	 * Parses a measurement by the device's protocol and type. A scale measurement that announces
	 * an append measurement waits for it.
	 */
	public void onReceivedMeasuredData(LsDeviceInfo deviceInfo, byte[] sourceData, UUID characteristicUuid) {
		if (receiveDataCallback == null)
			return;
		// Marks a packet from the append characteristic, which completes a held scale measurement.
		boolean append = BleToolsCenter.APPEND_MEASURE_CHARACTERISTIC.equals(characteristicUuid);
		String deviceType = deviceInfo.getDeviceType();
		// Protocol A4 is checked before device type, so an A4 device of any type goes to the hex
		// command path.
		if ("A4".equals(deviceInfo.getProtocolType())) {
			receivePedometerCommandA4(deviceInfo, BleToolsCenter.toHex(sourceData, 0, sourceData.length));
		} else if (DeviceType.SPHYGMOMANOMETER.equals(deviceType)) {
			BloodPressureData data = DataTranslateUtil.parseA3BloodPressureMeasurementData(sourceData);
			data.setDeviceId(deviceInfo.getDeviceId());
			data.setDeviceSn(deviceInfo.getDeviceSn());
			receiveDataCallback.onReceiveBloodPressureData(data);
		} else if (DeviceType.HEIGHT_RULER.equals(deviceType)) {
			HeightData data = DataTranslateUtil.parseHeightMeasurementData(sourceData);
			data.setDeviceId(deviceInfo.getDeviceId());
			data.setDeviceSn(deviceInfo.getDeviceSn());
			receiveDataCallback.onReceiveHeightData(data);
		} else if (DeviceType.PEDOMETER.equals(deviceType)) {
			PedometerData data = DataTranslateUtil.parsePedometerScaleMeasurementData(sourceData);
			setDevice(data, deviceInfo);
			receiveDataCallback.onReceivePedometerData(data);
		} else if ("A3".equals(deviceInfo.getProtocolType())) {
			// Trace: a measurement announcing an append is parsed and held, and the method
			// returns; the next append packet is merged into it, sent and cleared. An append
			// packet with nothing held is dropped, and a new non-append packet replaces a held
			// one.
			if (append && weightDataA3 == null)
				return;
			weightDataA3 = append ? DataTranslateUtil.parseA3WeightScaleAppendMeasurementData(weightDataA3, sourceData)
					: DataTranslateUtil.parseA3WeightScaleMeasurementData(sourceData);
			if (!append && weightDataA3.isAppendMeasurement())
				return;
			weightDataA3.setDeviceId(deviceInfo.getDeviceId());
			weightDataA3.setDeviceSn(deviceInfo.getDeviceSn());
			receiveDataCallback.onReceiveWeightData_A3(weightDataA3);
			weightDataA3 = null;
		} else {
			if (append && weightDataA2 == null)
				return;
			weightDataA2 = append ? DataTranslateUtil.parseWeightScaleAppendMeasurementData(weightDataA2, sourceData)
					: DataTranslateUtil.parseWeightScaleMeasurementData(sourceData);
			if (!append && weightDataA2.hasAppendMeasurement)
				return;
			weightDataA2.setDeviceId(deviceInfo.getDeviceId());
			weightDataA2.setDeviceSn(deviceInfo.getDeviceSn());
			receiveDataCallback.onReceiveWeightDta_A2(weightDataA2);
			weightDataA2 = null;
		}
	}

	private void receivePedometerCommandA4(LsDeviceInfo deviceInfo, String hex) {
		String code = hex.substring(0, 2);
		if (A4_SLEEP_COMMAND.equals(code)) {
			receiveDataCallback.onReceiveSleepInfoForA4(DataTranslateUtil.parseA4SleepInfo(hex, deviceInfo.getDeviceId(),
					deviceInfo.getBroadcastID()));
			return;
		}
		// The two-character code is stripped before parsing; a null result reports nothing.
		PedometerData data = DataTranslateUtil.parsePedometerMeasuredDataForA4(hex.substring(2), code);
		if (data == null)
			return;
		setDevice(data, deviceInfo);
		List list = new ArrayList();
		list.add(data);
		// The type is the code read as hexadecimal, so "C9" gives 201.
		receiveDataCallback.onReceivePedometerDataForA4(list, Integer.parseInt(code, 16));
	}

	/**
	 * Stamps the device's identity and paired user number, overwriting whatever the parser set.
	 */
	private static void setDevice(PedometerData data, LsDeviceInfo deviceInfo) {
		data.setDeviceId(deviceInfo.getDeviceId());
		data.setDeviceSn(deviceInfo.getDeviceSn());
		data.setBroadcastId(deviceInfo.getBroadcastID());
		data.setUserNo(deviceInfo.getDeviceUserNumber());
	}

	public void onCompleteOfDataReceive(UploadResultsStatus resultsStatus, ProtocolType protocolType) {
	}

	public void onDiscoveredDeviceInfo(LsDeviceInfo deviceInfo) {
	}

	public void onDisableConnectDevice(LsDeviceInfo deviceInfo) {
	}

	public void onConnectMsg(String deviceInfo) {
	}

	public void onWaitingForCommandToStartMeasure(DeviceConnectState connectionStatus, LsDeviceInfo deviceInfo) {
	}

	public void onReceivedProductUserInfo(WeightUserInfo weightUserInfo) {
	}

	public void onManagerWorkStatusChange(ManagerStatus managerStatus) {
	}
}
