/*
 * Wraps the default adapter for LE scanning and a single GATT connection. Scanning and connecting
 * each arm a one-shot daemon Timer, cancelled on success or stop. Connect, connected and
 * disconnect steps are posted as numbered messages to a handler on the main looper, so they run on
 * the main thread even when a timer thread starts them.
 */
package com.calrovia.ble.connector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.calrovia.ble.commom.BleToolsCenter;

import java.util.Timer;
import java.util.UUID;

/**
 * The LE scan and the one GATT connection. The scan restarts while no advert answers
 * (ScanRetryTask), a connection attempt is repeated while the device does not answer
 * (ReconnectTask), and GATT work runs on the main looper through GattMessageHandler. GATT events
 * go to the OnBleConnectorListener.
 */
public class BleConnectors {

	/**
	 * Milliseconds, as Timer.schedule takes them: 10 s before ScanRetryTask runs, 15 s before
	 * ReconnectTask.
	 */
	static final long SCAN_RETRY_DELAY = 10000;
	static final long RECONNECT_DELAY = 15000;

	Context bcAppContext;
	BluetoothAdapter bcBluetoothAdapter;
	BluetoothDevice bcBluetoothDevice;
	BluetoothGatt bcBluetoothGatt;
	BluetoothGattCallback bcBleGattCallback;
	OnScanResultsListener bcScanResultsCallback;
	OnBleConnectorListener bcConnectorListener;
	boolean isScannedResponse;
	boolean isConnectedResponse;
	Timer reScanTimer;
	Timer reconnectTimer;
	String bcMacAddress;
	/**
	 * One final instance, since stopLeScan stops only the scan started with the same callback
	 * object.
	 */
	private final LeScanForwarder leScanForwarder = new LeScanForwarder(this);
	/**
	 * Bound to the main looper so messages posted from timer threads are handled on the main
	 * thread.
	 */
	private final GattMessageHandler gattHandler;

	public BleConnectors(Context context) {
		bcAppContext = context;
		bcBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		bcBleGattCallback = new GattCallbackForwarder(this);
		gattHandler = new GattMessageHandler(this, Looper.getMainLooper());
	}

	public void setOnBleConnectorListener(OnBleConnectorListener listener) {
		bcConnectorListener = listener;
	}

	public synchronized void startScanning(OnScanResultsListener listener) {
		bcScanResultsCallback = listener;
		isScannedResponse = false;
		// A cancelled Timer cannot schedule again, so each call cancels the old one and makes a
		// new daemon Timer, which does not keep the process alive.
		if (reScanTimer != null)
			reScanTimer.cancel();
		bcBluetoothAdapter.startLeScan(leScanForwarder);
		reScanTimer = new Timer(true);
		reScanTimer.schedule(new ScanRetryTask(this), SCAN_RETRY_DELAY);
	}

	public synchronized void stopScanning() {
		if (reScanTimer != null)
			reScanTimer.cancel();
		bcBluetoothAdapter.stopLeScan(leScanForwarder);
	}

	/**
	 * Connects to the device at macAddress; the attempt is repeated every RECONNECT_DELAY until
	 * it answers or disconnect is called.
	 */
	public synchronized void connect(String macAddress) {
		bcMacAddress = macAddress;
		isConnectedResponse = false;
		// Posts code 1 with the address before arming the timer, so the first attempt does not
		// wait RECONNECT_DELAY.
		sendGattMessage(1, macAddress);
		if (reconnectTimer != null)
			reconnectTimer.cancel();
		reconnectTimer = new Timer(true);
		reconnectTimer.schedule(new ReconnectTask(this), RECONNECT_DELAY);
	}

	void reconnectDevice() {
		// Re-runs connect with the saved address, which resets isConnectedResponse, posts again
		// and arms a fresh timer, giving one attempt per RECONNECT_DELAY.
		connect(bcMacAddress);
	}

	public synchronized void disconnect() {
		if (reconnectTimer != null)
			reconnectTimer.cancel();
		// Set before the GATT disconnect so the state reads as answered, the same as after
		// onConnected.
		isConnectedResponse = true;
		if (bcBluetoothGatt != null)
			bcBluetoothGatt.disconnect();
		sendGattMessage(3, null);
	}

	void onConnected() {
		isConnectedResponse = true;
		if (reconnectTimer != null)
			reconnectTimer.cancel();
		sendGattMessage(2, null);
	}

	void sendGattMessage(int what, Object obj) {
		Message message = gattHandler.obtainMessage();
		// The code travels in arg1, not what, so the handler must read arg1.
		message.arg1 = what;
		message.obj = obj;
		gattHandler.sendMessage(message);
	}

	public boolean enableNotification(UUID service, UUID characteristic) {
		BluetoothGattCharacteristic c = getCharacteristic(service, characteristic);
		if (c == null || !bcBluetoothGatt.setCharacteristicNotification(c, true))
			return false;
		BluetoothGattDescriptor descriptor = c.getDescriptor(BleToolsCenter.CLIENT_CONFIG_DESCRIPTOR);
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		// Both steps are needed: setCharacteristicNotification only routes notifications locally,
		// and the descriptor write asks the device to send them. The result only tells whether the
		// write was queued, and the characteristic must carry the 2902 descriptor.
		return bcBluetoothGatt.writeDescriptor(descriptor);
	}

	public boolean writeCharacteristic(UUID service, UUID characteristic, byte[] value) {
		BluetoothGattCharacteristic c = getCharacteristic(service, characteristic);
		if (c == null)
			return false;
		c.setValue(value);
		return bcBluetoothGatt.writeCharacteristic(c);
	}

	private BluetoothGattCharacteristic getCharacteristic(UUID service, UUID characteristic) {
		BluetoothGattService s = bcBluetoothGatt == null ? null : bcBluetoothGatt.getService(service);
		return s == null ? null : s.getCharacteristic(characteristic);
	}
}
