/*
 * Decodes a raw advert into its known service, protocol, device type, name and model number, and
 * builds the 128-bit UUIDs used for GATT lookups. Every parser walks the advert through
 * getAdField; a search calls parseGattServicesUUID first and passes that list to
 * parseBleProtocolType and getDeviceTypeByServiceUuid. All methods are static and the class holds
 * no state.
 */
package com.calrovia.ble.commom;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The one place for the Bluetooth numbers of the devices, and the parsing of their adverts.
 * <p>
 * A device advertises one 16-bit service UUID "C" + protocol digit + "0" + device type digit
 * (C201 A2 weight scale, C202 A2 fat scale, C203 A2 height ruler, C204 A2 pedometer, C302 A3 fat
 * scale, C308 A3 blood-pressure monitor, C404 A4 pedometer), its broadcast name as the complete
 * local name (version character, '1' pairing mode, '0' data to upload, then the broadcast ID) and
 * its model number as manufacturer data (company 0xFFFF, then the UTF-8 name). The GATT service
 * has the same UUID, with the measurement and append-measurement characteristics (notify), the
 * device's command characteristic (notify) and the app's command characteristic (write).
 */
public class BleToolsCenter {

	/**
	 * getKnownService compares advert entries with these exact upper-case strings, so the hex from
	 * parseGattServicesUUID must use the same case.
	 */
	public static final String[] SERVICES = { "C201", "C202", "C203", "C204", "C302", "C308", "C404" };

	public static final UUID APPEND_MEASURE_CHARACTERISTIC = uuid16("C002");
	public static final UUID DEVICE_COMMAND_CHARACTERISTIC = uuid16("C003");
	public static final UUID APP_COMMAND_CHARACTERISTIC = uuid16("C004");
	public static final UUID CLIENT_CONFIG_DESCRIPTOR = uuid16("2902");

	/**
	 * A 16-bit UUID in the Bluetooth base UUID.
	 */
	public static UUID uuid16(String uuid) {
		// "C002" gives 0000c002-0000-1000-8000-00805f9b34fb.
		return UUID.fromString("0000" + uuid.toLowerCase() + "-0000-1000-8000-00805f9b34fb");
	}

	/**
	 * The known service of a GATT service UUID, or null.
	 */
	public static String getServiceOf(UUID uuid) {
		for (String service : SERVICES)
			if (uuid16(service).equals(uuid))
				return service;
		return null;
	}

	/**
	 * The 16-bit service UUIDs of the advert (AD types 2 and 3), as four upper-case hex digits.
	 */
	public static List parseGattServicesUUID(byte[] broadcastData) {
		List list = new ArrayList();
		for (int type = 2; type <= 3; type++) {
			byte[] field = getAdField(broadcastData, type);
			// Each UUID is two bytes, low byte first, so bytes 02 C2 read as "C202"; %02X prints a
			// negative byte as unsigned, so 0xC2 gives C2. A trailing odd byte is skipped.
			for (int i = 0; field != null && i + 1 < field.length; i += 2)
				list.add(String.format("%02X%02X", field[i + 1], field[i]));
		}
		return list;
	}

	/**
	 * "A2", "A3" or "A4" from the first known service, or null.
	 */
	public static String parseBleProtocolType(List services) {
		String service = getKnownService(services);
		// charAt(1) is the protocol digit: "C302" gives "A3".
		return service == null ? null : "A" + service.charAt(1);
	}

	/**
	 * The DeviceType code from the first known service, or null.
	 */
	public static String getDeviceTypeByServiceUuid(List services) {
		String service = getKnownService(services);
		// The last two characters: "C302" gives "02", DeviceType.FAT_SCALE.
		return service == null ? null : service.substring(2);
	}

	/**
	 * The complete local name, or the shortened one; every protocol here names itself the same
	 * way, so protocolType does not change the field read.
	 */
	public static String parseBroadcastName(byte[] broadcastData, String protocolType) {
		byte[] name = getAdField(broadcastData, 9);
		if (name == null)
			name = getAdField(broadcastData, 8);
		return name == null ? null : utf8(name, 0);
	}

	/**
	 * The model number from the manufacturer data, or null.
	 */
	public static String parseModelNumber(byte[] broadcastData) {
		byte[] data = getAdField(broadcastData, 0xFF);
		// The first two bytes are the company ID, so the name starts at offset 2; fewer than three
		// bytes leave no name and give null.
		return data == null || data.length < 3 ? null : utf8(data, 2);
	}

	/**
	 * Upper-case hex digits of length bytes from start.
	 */
	public static String toHex(byte[] data, int start, int length) {
		StringBuilder s = new StringBuilder();
		for (int i = start; i < start + length; i++)
			s.append(String.format("%02X", data[i]));
		return s.toString();
	}

	private static String getKnownService(List services) {
		// Walks the advert's order, so the first advertised service that is known wins, whatever
		// its place in SERVICES.
		for (Object service : services)
			for (String known : SERVICES)
				if (known.equals(service))
					return known;
		return null;
	}

	/**
	 * The data of the first AD structure of the given type: length byte, type byte, data.
	 */
	private static byte[] getAdField(byte[] data, int type) {
		// Each structure takes its length byte plus one, and a length byte whose signed value is
		// not positive ends the walk. Example: 02 01 06 03 03 02 C2 finds type 3 at index 3 and
		// returns 02 C2.
		for (int i = 0; i + 1 < data.length && data[i] > 0; i += (data[i] & 0xFF) + 1) {
			int length = data[i] & 0xFF;
			// Keeps the last data byte, at index i + length, inside the array, so a truncated
			// final structure yields no field.
			if ((data[i + 1] & 0xFF) == type && i + length < data.length) {
				byte[] field = new byte[length - 1];
				System.arraycopy(data, i + 2, field, 0, length - 1);
				return field;
			}
		}
		return null;
	}

	private static String utf8(byte[] data, int offset) {
		try {
			// UTF-8 is a charset every Java platform must support, so the catch branch does not
			// run in practice.
			return new String(data, offset, data.length - offset, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
