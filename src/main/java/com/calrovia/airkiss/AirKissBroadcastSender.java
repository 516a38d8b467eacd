/*
 * Sends the AirKiss guide, magic, prefix and sequence codes on its own thread, each number going
 * out as one zero-filled packet of that length. It shares state with the AirKiss object and the
 * receive thread: it reads the codes, target, port and timeout, and writes mContinueSendBroadcast
 * and mResultCode. When the flag clears, it sends loopback packets to mPort until the receive
 * thread ends. A socket or I/O failure goes through stopAfterFailure instead.
 */
package com.calrovia.airkiss;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Sends data only as the lengths of zero-filled UDP broadcast packets to mTargetAddress (port
 * mPort unless it names one). Rounds repeat until mContinueSendBroadcast clears or mTimeout passes.
 */
class AirKissBroadcastSender implements Runnable {
	final AirKiss airKiss;

	AirKissBroadcastSender(AirKiss airKiss) {
		this.airKiss = airKiss;
	}

	@Override
	public void run() {

		byte[] buf;
		DatagramPacket packet;

		try {
			Log.i("Transtek AirKiss tools", "Start broadcast socket!");
			// Cleared at the start, so a code left by an earlier run does not remain if this run
			// ends without setting one.
			airKiss.mResultCode = 0;
			// Start time for the timeout test below, which runs only after a full round, so a run
			// can pass mTimeout by up to one round.
			long sendTime = System.currentTimeMillis();
			long currentTime;
			String[] target = airKiss.mTargetAddress.split(":");
			InetAddress broadcastAddr = InetAddress.getByName(target[0]);
			DatagramSocket socket = new DatagramSocket();
			socket.setSendBufferSize(1024 * 40);
			// The packet is built once and reused; each send swaps in a new zero array, so only
			// its length carries information.
			buf = "Transtek".getBytes();
			packet = new DatagramPacket(buf, buf.length, broadcastAddr,
					target.length > 1 ? Integer.parseInt(target[1]) : airKiss.mPort);
			while (this.airKiss.mContinueSendBroadcast) {
				currentTime = System.currentTimeMillis();
				// Guide phase: mGuideCode is repeated with 50 ms gaps until more than 400 ms have
				// passed, which is about eight passes.
				while (System.currentTimeMillis() - currentTime <= 400) {
					for (int i : airKiss.mGuideCode) {
						buf = new byte[i];
						packet.setData(buf);
						packet.setLength(buf.length);
						socket.send(packet);
					}
					Thread.sleep(50);
				}
				Thread.sleep(100);
				// Magic phase: mMagicCode is sent 20 times with 50 ms gaps.
				for (int j = 0; j < 20; j++) {
					for (int i : airKiss.mMagicCode) {
						buf = new byte[i];
						packet.setData(buf);
						packet.setLength(buf.length);
						socket.send(packet);
					}
					Thread.sleep(50);
				}
				Thread.sleep(100);
				// Each of the 20 passes sends the prefix and then every sequence block, sleeping
				// 50 ms after the prefix, after each block and at the end. With 4 blocks, a pass
				// sleeps 300 ms, or 6 s over 20 passes.
				for (int j = 0; j < 20; j++) {
					for (int i : airKiss.mPrefixCode) {
						buf = new byte[i];
						packet.setData(buf);
						packet.setLength(buf.length);
						socket.send(packet);
					}
					Thread.sleep(50);
					for (int[] temp : airKiss.mSequenceCodeList) {
						for (int i : temp) {
							buf = new byte[i];
							packet.setData(buf);
							packet.setLength(buf.length);
							socket.send(packet);
						}
						Thread.sleep(50);
					}
					Thread.sleep(50);
				}
				currentTime = System.currentTimeMillis();
				// The receiver may already have cleared the flag and set its own code; otherwise,
				// passing mTimeout ends the loop with 10001.
				if (currentTime - sendTime > airKiss.mTimeout) {
					this.airKiss.mContinueSendBroadcast = false;
					airKiss.mResultCode = 10001;
				}
			}
			// Keep sending so the blocked receive socket wakes up and can close
			packet.setAddress(InetAddress.getLoopbackAddress());
			packet.setPort(airKiss.mPort);
			// The receive thread wakes only when a packet arrives, so packets keep going until it
			// dies; a null or finished thread skips this.
			while (null != this.airKiss.mReceiveThread
					&& this.airKiss.mReceiveThread.isAlive()) {
				buf = "Close receive socket!".getBytes();
				packet.setData(buf);
				packet.setLength(buf.length);
				socket.send(packet);
			}
			socket.close();
			Log.i("Transtek AirKiss tools", "Close broadCast socket!");
		} catch (UnknownHostException e) {
			e.printStackTrace();
			stopAfterFailure();
		} catch (SocketException e) {
			e.printStackTrace();
			stopAfterFailure();
		} catch (IOException e) {
			e.printStackTrace();
			stopAfterFailure();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Ends the broadcast as failed and wakes the receive socket, so the receiver stops and
	 * reports the result instead of waiting for ever.
	 */
	private void stopAfterFailure() {
		// The flag is cleared before the wake packet, so the receiver leaves its loop instead of
		// blocking again.
		this.airKiss.mContinueSendBroadcast = false;
		airKiss.mResultCode = AirKiss.RESULT_CODE_TIME_OUT;
		try {
			// A new socket is used because the failure may have come from creating or using the
			// one in run().
			DatagramSocket socket = new DatagramSocket();
			byte[] buf = "Close receive socket!".getBytes();
			socket.send(new DatagramPacket(buf, buf.length, InetAddress.getLoopbackAddress(), airKiss.mPort));
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
