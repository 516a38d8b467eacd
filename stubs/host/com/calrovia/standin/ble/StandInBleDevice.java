/*
 * Stand-in for a Bluetooth LE health device (scale, blood-pressure monitor, height ruler or
 * pedometer), which no registry serves: it is played through Robolectric's Bluetooth shadows. It
 * advertises to the adapter's LE scan callbacks as BleToolsCenter describes, serves its GATT
 * service when the app connects, answers the app's commands as ProtocolHandleCenter reads them
 * and sends the measurement bytes it was given (in DataTranslateUtil's formats) when asked for its
 * stored measurements with the right password.
 */
package com.calrovia.standin.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.calrovia.ble.commom.BleToolsCenter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;

public class StandInBleDevice implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

	/** the device's measurement characteristic (the app reads any but the append one as a measurement) */
	static final UUID MEASURE_CHARACTERISTIC = BleToolsCenter.uuid16("C001");

	final String address;
	final String service;
	final String model;
	final String broadcastId;
	final byte[] deviceId;
	final byte[] password;
	final List<String> users;
	/** measurements to send: characteristic UUID and bytes */
	final List<Object[]> measurements = new ArrayList<>();
	/** every command the app wrote, in order */
	public final List<byte[]> commands = new ArrayList<>();
	final Handler handler = new Handler(Looper.getMainLooper());
	BluetoothGatt gatt;
	BluetoothGattCharacteristic deviceCommand;

	/**
	 * service is the 16-bit service UUID ("C202" A2 fat scale ...); deviceId 12 and password 8 hex
	 * digits; users the names in the user places of a multi-user device.
	 */
	public StandInBleDevice(String address, String service, String model, String broadcastId, String deviceId,
			String password, String... users) {
		this.address = address;
		this.service = service;
		this.model = model;
		this.broadcastId = broadcastId;
		this.deviceId = hex(deviceId);
		this.password = hex(password);
		this.users = Arrays.asList(users);
	}

	/** Queues a measurement for the measurement characteristic. */
	public StandInBleDevice measurement(byte[] data) {
		measurements.add(new Object[] { MEASURE_CHARACTERISTIC, data });
		return this;
	}

	/** Queues an append measurement (the body values after a scale's weight). */
	public StandInBleDevice appendMeasurement(byte[] data) {
		measurements.add(new Object[] { BleToolsCenter.APPEND_MEASURE_CHARACTERISTIC, data });
		return this;
	}

	/** Sends one advert, in pairing mode or with measurements to upload, to every LE scan. */
	public void advertise(boolean pairingMode) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice(address);
		shadowOf(device).setGattConnectionInterceptor(this);
		byte[] name = ((pairingMode ? "1" : "0") + broadcastId).getBytes(StandardCharsets.UTF_8);
		byte[] modelName = model.getBytes(StandardCharsets.UTF_8);
		int uuid = Integer.parseInt(service, 16);
		ByteArrayOutputStream record = new ByteArrayOutputStream();
		record.write(new byte[] { 3, 0x03, (byte) uuid, (byte) (uuid >> 8) }, 0, 4);
		record.write(name.length + 1);
		record.write(0x09);
		record.write(name, 0, name.length);
		record.write(modelName.length + 3);
		record.write(0xFF);
		record.write(0xFF);
		record.write(0xFF);
		record.write(modelName, 0, modelName.length);
		// The advert goes out once, only to the scan callbacks registered at this call, with a
		// fixed signal strength of -60. A real device keeps advertising, and its measured strength
		// varies.
		for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks()))
			callback.onLeScan(device, -60, record.toByteArray());
	}

	@Override
	public void onNewGattConnection(BluetoothGatt newGatt) {
		gatt = newGatt;
		BluetoothGattService gattService = new BluetoothGattService(BleToolsCenter.uuid16(service),
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		notifying(gattService, MEASURE_CHARACTERISTIC);
		notifying(gattService, BleToolsCenter.APPEND_MEASURE_CHARACTERISTIC);
		deviceCommand = notifying(gattService, BleToolsCenter.DEVICE_COMMAND_CHARACTERISTIC);
		gattService.addCharacteristic(new BluetoothGattCharacteristic(BleToolsCenter.APP_COMMAND_CHARACTERISTIC,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
			// The command is taken as soon as the app sets this characteristic's value, whether or
			// not the app then writes it; a real device hears a command only when the write
			// arrives. onCommand runs later, posted to the main looper.
			@Override
			public boolean setValue(byte[] value) {
				final byte[] command = value.clone();
				handler.post(() -> onCommand(command));
				return super.setValue(value);
			}
		});
		shadowOf(gatt).addDiscoverableService(gattService);
		handler.post(() -> shadowOf(gatt).notifyConnection(address));
	}

	private BluetoothGattCharacteristic notifying(BluetoothGattService gattService, UUID uuid) {
		BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_READ);
		c.addDescriptor(new BluetoothGattDescriptor(BleToolsCenter.CLIENT_CONFIG_DESCRIPTOR,
				BluetoothGattDescriptor.PERMISSION_WRITE));
		gattService.addCharacteristic(c);
		shadowOf(gatt).allowCharacteristicNotification(c);
		return c;
	}

	void onCommand(byte[] command) {
		commands.add(command);
		switch (command[0]) {
		case 0x01:
			ByteArrayOutputStream info = new ByteArrayOutputStream();
			info.write(0x81);
			info.write(deviceId, 0, 6);
			info.write(password, 0, 4);
			info.write(Math.max(1, users.size()));
			send(deviceCommand, info.toByteArray());
			if (users.size() > 1) {
				ByteArrayOutputStream list = new ByteArrayOutputStream();
				list.write(0x82);
				list.write(users.size());
				for (int i = 0; i < users.size(); i++) {
					byte[] name = users.get(i).getBytes(StandardCharsets.UTF_8);
					list.write(i + 1);
					list.write(name.length);
					list.write(name, 0, name.length);
				}
				send(deviceCommand, list.toByteArray());
			}
			break;
		case 0x03:
			send(deviceCommand, new byte[] { (byte) 0x83, command[1] });
			break;
		case 0x05:
			// the stored measurements go only to the app that knows the password
			if (!Arrays.equals(password, Arrays.copyOfRange(command, 1, command.length)))
				return;
			for (Object[] m : measurements)
				send(gatt.getService(BleToolsCenter.uuid16(service)).getCharacteristic((UUID) m[0]), (byte[]) m[1]);
			measurements.clear();
			send(deviceCommand, new byte[] { (byte) 0x85 });
			break;
		default:
			send(deviceCommand, new byte[] { (byte) (command[0] | 0x80) });
		}
	}

	/**
	 * The value goes straight to the app's GATT callback even if the app never turned
	 * notifications on through the client configuration descriptor. A real peripheral waits for
	 * that.
	 */
	private void send(BluetoothGattCharacteristic c, byte[] value) {
		c.setValue(value);
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
	}

	static byte[] hex(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		return b;
	}
}
