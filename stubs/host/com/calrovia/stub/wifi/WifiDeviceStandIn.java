// Stand-in for the Wi-Fi device that AirKiss configures (test scope). The real device hears the
// phone's broadcast packets from the air; this one listens on 127.0.0.1 (point the app at it with
// -Dairkiss.target=127.0.0.1:<port()>), reads the packet lengths as AirKiss encodes them (magic,
// prefix and sequence codes), checks their CRC-8s, rebuilds the password, random byte and SSID,
// and answers like the device that joined the network: one UDP packet holding the random byte, to
// the app's response port on 127.0.0.1.
package com.calrovia.stub.wifi;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiDeviceStandIn implements Runnable {
	private final DatagramSocket socket;
	private final int replyPort;
	private final int[] window = new int[4];
	private int dataLength = -1, ssidCrc, passwordLength = -1;
	private final Map<Integer, byte[]> groups = new HashMap<Integer, byte[]>();
	private int groupCrc = -1, groupSeq = -1, lastHeader = -1;
	private final List<Integer> groupData = new ArrayList<Integer>();
	private volatile String ssid, password;

	/** Listens on 127.0.0.1 at a free port; answers go to 127.0.0.1:replyPort. */
	public WifiDeviceStandIn(int replyPort) throws SocketException {
		this.socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		this.replyPort = replyPort;
		Thread thread = new Thread(this, "wifi-device-stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	public int port() {
		return socket.getLocalPort();
	}

	public String ssid() {
		return ssid;
	}

	public String password() {
		return password;
	}

	public void close() {
		socket.close();
	}

	@Override
	public void run() {
		byte[] buf = new byte[1024];
		DatagramPacket packet = new DatagramPacket(buf, buf.length);
		try {
			while (ssid == null) {
				packet.setLength(buf.length);
				socket.receive(packet);
				// The UDP payload length is read directly as the code value. A device listening on
				// the air sees frame lengths, which include headers on top of the payload.
				length(packet.getLength());
			}
		} catch (Exception e) {
			// closed
		}
	}

	private void length(int length) throws Exception {
		System.arraycopy(window, 1, window, 0, 3);
		window[3] = length;
		// magic code: data length and SSID CRC, nibbles tagged 0x00..0x30
		if (tagged(0x00)) {
			dataLength = nibbles(0, 1);
			ssidCrc = nibbles(2, 3);
		}
		// prefix code: password length and its CRC, nibbles tagged 0x40..0x70
		if (tagged(0x40) && crc8(new byte[] { (byte) nibbles(0, 1) }) == nibbles(2, 3))
			passwordLength = nibbles(0, 1);
		// sequence code: CRC and index (0x80 | 7 bits), then up to 4 data bytes (0x100 | byte)
		if (length >= 0x100 && length <= 0x1FF && groupSeq >= 0) {
			groupData.add(length & 0xFF);
			if (groupData.size() == 4)
				endGroup();
			return;
		}
		endGroup();
		if (length >= 0x80 && length <= 0xFF) {
			if (lastHeader >= 0) {
				groupCrc = lastHeader & 0x7F;
				groupSeq = length & 0x7F;
				lastHeader = -1;
			} else
				lastHeader = length;
		} else
			lastHeader = -1;
	}

	private boolean tagged(int firstTag) {
		for (int i = 0; i < 4; i++)
			if ((window[i] & ~0xF) != firstTag + 0x10 * i)
				return false;
		return true;
	}

	private int nibbles(int high, int low) {
		return (window[high] & 0xF) << 4 | window[low] & 0xF;
	}

	private void endGroup() throws Exception {
		if (groupSeq >= 0 && !groupData.isEmpty()) {
			byte[] seqAndData = new byte[1 + groupData.size()];
			seqAndData[0] = (byte) groupSeq;
			for (int i = 0; i < groupData.size(); i++)
				seqAndData[i + 1] = (byte) (int) groupData.get(i);
			if ((crc8(seqAndData) & 0x7F) == groupCrc)
				groups.put(groupSeq, Arrays.copyOfRange(seqAndData, 1, seqAndData.length));
			complete();
		}
		groupSeq = -1;
		groupData.clear();
	}

	// data layout: password, random byte, SSID
	private void complete() throws Exception {
		if (dataLength < 0 || passwordLength < 0)
			return;
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		for (int seq = 0; seq * 4 < dataLength; seq++) {
			if (!groups.containsKey(seq))
				return;
			data.write(groups.get(seq));
		}
		byte[] bytes = data.toByteArray();
		if (bytes.length != dataLength || passwordLength >= dataLength)
			return;
		byte[] ssidBytes = Arrays.copyOfRange(bytes, passwordLength + 1, bytes.length);
		if (crc8(ssidBytes) != ssidCrc)
			return;
		password = new String(bytes, 0, passwordLength);
		ssid = new String(ssidBytes);
		byte[] answer = { bytes[passwordLength] };
		socket.send(new DatagramPacket(answer, 1, InetAddress.getLoopbackAddress(), replyPort));
	}

	// CRC-8, polynomial x^8+x^5+x^4+1 (reflected 0x8C), initial value 0
	private static int crc8(byte[] bytes) {
		int crc = 0;
		for (byte b : bytes) {
			crc ^= b & 0xFF;
			for (int i = 0; i < 8; i++)
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
		}
		return crc;
	}
}
