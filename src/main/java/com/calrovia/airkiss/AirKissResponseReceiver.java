/*
 * Listens on mPort for the device's one-byte reply and ends the broadcast when that byte equals
 * mRandomNumber, then posts the result to mHandler's thread.
 */
package com.calrovia.airkiss;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

class AirKissResponseReceiver implements Runnable {
	final AirKiss airKiss;

	AirKissResponseReceiver(AirKiss airKiss) {
		this.airKiss = airKiss;
	}

	@Override
	public void run() {
		DatagramSocket socket;
		try {
			socket = new DatagramSocket(this.airKiss.mPort);
			byte[] buf = new byte[512];
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			while (airKiss.mContinueSendBroadcast) {
				socket.receive(packet);
				// Only a single nonzero byte counts; the sender's longer loopback packets just let
				// the loop recheck the flag.
				if (packet.getLength() == 1 && buf[0] != '\0') {
					byte receivedRandomNum = buf[0];
					if (airKiss.mRandomNumber == receivedRandomNum) {
						this.airKiss.mContinueSendBroadcast = false;
						this.airKiss.mResultCode = 10000;
					}
				}
			}
			socket.close();
			Log.i("Transtek AirKiss tools", "Close receive socket!");
			this.airKiss.mHandler.post(new AirKissResultNotifier(this));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
