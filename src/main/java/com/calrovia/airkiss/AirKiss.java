package com.calrovia.airkiss;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AirKiss {
	
	private static final String TAG = "Acme AirKiss tools";

	/** interface for notifying results */
	onConfigResult mResult;

	/** flag for send continue broadcast pack for guiding */
	boolean mContinueSendBroadcast;

	/** result code for send */
	int mResultCode;

	/** timeout value */
	int mTimeout;

	/** port for receiving responses */
	int mPort;

	/** address the guiding packets go to, "host" or "host:port"; with no port they go to mPort,
	 * where the receiver hears them too */
	String mTargetAddress;

	Handler mHandler;

	/** version name */
	public static final String VERSION_NAME = "0.0.1.RC01.15082114";

	/** version code */
	public static final int VERSION_CODE = 4;

	/** Default listening port */
	public static final int DEFAULT_PORT = 10000;

	/** Default target: the broadcast address; the system property "airkiss.target" names another */
	public static final String DEFAULT_TARGET_ADDRESS = "255.255.255.255";

	/** Default for time out time */
	public static final int DEFAULT_TIME_OUT = 30 * 1000;

	/** Result code before any result is known */
	public static final int RESULT_CODE_UNDO = 0x00000000;

	/** Result code when configuration succeeded */
	public static final int RESULT_CODE_SUCCESS = 0x00002710;

	/** Result code when configuration timed out **/
	public static final int RESULT_CODE_TIME_OUT = 0x00002711;

	int[] mGuideCode;
	int[] mMagicCode;
	int[] mPrefixCode;
	Thread mReceiveThread;
	List<int[]> mSequenceCodeList;
	int mRandomNumber;
	private Runnable mBroadcastRunnable;
	private Runnable mReceiveRunnable;
	private Thread mBroadcastThread;

	/**
	 * constructor<br>
	 * @param result	{@link onConfigResult} interface to be implemented.
	 */
	public AirKiss(onConfigResult result) {
		Log.i(TAG, "Create AirKiss, version code is "+VERSION_CODE+". version name is "+ VERSION_NAME);
		mResult = result;
		mContinueSendBroadcast = true;
		mResultCode = RESULT_CODE_UNDO;
		mTimeout = DEFAULT_TIME_OUT;
		mPort = DEFAULT_PORT;
		mTargetAddress = System.getProperty("airkiss.target", DEFAULT_TARGET_ADDRESS);
		// Handler() binds to the calling thread's Looper and throws if that thread has none.
		mHandler = new Handler();
		mBroadcastRunnable = new AirKissBroadcastSender(this);
		mReceiveRunnable = new AirKissResponseReceiver(this);
	}

	/**
	 * 
	 * @param	ssid	SSID of the access point
	 * @param	pwd		Password of the access point
	 * @return	'true' if start operation correctly
	 * */
	public boolean configWifiInfo(String ssid, String pwd) {
		boolean success = true;

		// Null or empty SSID or password returns false without starting any thread.
		if ((ssid == null) || ("".equals(ssid)) || (pwd == null)
				|| ("".equals(pwd))) {
			success = false;
			return success;
		}

		// A sender that is still running keeps its random number and codes.
		if ((this.mBroadcastThread != null) && (this.mBroadcastThread.isAlive())) {
			success = false;
			return success;
		}

		// Range is 1 to 126: 0 is replaced by 1.
		this.mRandomNumber = (int) (Math.random() * 127.0D);
		if (this.mRandomNumber == 0) {
			this.mRandomNumber = 1;
		}

		byte[] a2b_random = new byte[1];
		a2b_random[0] = (byte) this.mRandomNumber;

		// data layout: password, random byte, SSID
		byte[] a2b_ssid = ssid.getBytes();
		byte[] a2b_pwd = pwd.getBytes();
		// One extra byte holds the random value between password and SSID.
		byte[] a2b_DataLen = new byte[a2b_ssid.length + a2b_pwd.length + 1];
		System.arraycopy(a2b_pwd, 0, a2b_DataLen, 0, a2b_pwd.length);
		System.arraycopy(a2b_ssid, 0, a2b_DataLen, a2b_pwd.length + 1, a2b_ssid.length);
		a2b_DataLen[a2b_pwd.length] = a2b_random[0];

		this.mGuideCode = new int[] { 1, 2, 3, 4 };

		this.mMagicCode = new int[4];

		byte a2b_ssid_crc = CRC8.calcCrc8(ssid.getBytes());
		// Each magic and prefix value carries a nibble tagged by its high bits 0x0 to 0x7. Only
		// the low 8 bits of the length are kept: length 20 (0x14) gives 0x01 and 0x14.
		this.mMagicCode[0] = ((a2b_DataLen.length & 0xF0) >> 4);
		this.mMagicCode[1] = ((a2b_DataLen.length & 0xF) | 0x10);
		this.mMagicCode[2] = ((((0xFF & a2b_ssid_crc) & 0xF0) >> 4) | 0x20);
		this.mMagicCode[3] = (((0xFF & a2b_ssid_crc) & 0xF) | 0x30);

		this.mPrefixCode = new int[4];

		byte[] a2b_pwd_len = new byte[1];
		a2b_pwd_len[0] = (byte) pwd.getBytes().length;
		byte a2b_pwd_len_crc = CRC8.calcCrc8(a2b_pwd_len);
		this.mPrefixCode[0] = (((a2b_pwd.length & 0xF0) >> 4) | 0x40);
		this.mPrefixCode[1] = ((a2b_pwd.length & 0xF) | 0x50);
		this.mPrefixCode[2] = ((((0xFF & a2b_pwd_len_crc) & 0xF0) >> 4) | 0x60);
		this.mPrefixCode[3] = (((0xFF & a2b_pwd_len_crc) & 0xF) | 0x70);

		int seq = 0;
		byte[] seqArray = new byte[5];
		this.mSequenceCodeList = new ArrayList();

		// Splits the data into groups of at most 4 bytes, each led by its sequence number. 10
		// bytes give groups of 4, 4 and 2.
		for (int i = 0; i < a2b_DataLen.length; i++) {
			if (i % 4 == 0) {
				if (i != 0) {
					byte crc = CRC8.calcCrc8(seqArray);
					int[] group = new int[1 + seqArray.length];
					// CRC covers the sequence byte and its data bytes, then keeps 7 bits; index
					// and CRC get 0x80, data bytes 0x100, so the two kinds never collide.
					group[0] = (crc & 0x7F | 0x80);
					group[1] = (seqArray[0] & 0x7F | 0x80);
					group[2] = (0xFF & seqArray[1] | 0x100);
					group[3] = (0xFF & seqArray[2] | 0x100);
					group[4] = (0xFF & seqArray[3] | 0x100);
					group[5] = (0xFF & seqArray[4] | 0x100);
					
					this.mSequenceCodeList.add(group);
				}

				// seq*4 equals i here, so rest is the number of bytes left from this group on.
				int rest = a2b_DataLen.length - seq * 4;
				if (rest >= 4)
					seqArray = new byte[5];
				else {
					seqArray = new byte[1 + rest];
				}
				seqArray[0] = (byte) seq;
				seq++;
			}

			seqArray[(i % 4 + 1)] = a2b_DataLen[i];
		}

		// The last group is added after the loop since it may be shorter than 4.
		byte crc = CRC8.calcCrc8(seqArray);
		int[] group = new int[1 + seqArray.length];
		group[0] = (crc & 0x7F | 0x80);
		group[1] = (seqArray[0] & 0x7F | 0x80);

		for (int i = 1; i < seqArray.length; i++) {
			group[(i + 1)] = (0xFF & seqArray[i] | 0x100);
		}

		this.mSequenceCodeList.add(group);

		this.mContinueSendBroadcast = true;

		// Checked again here before a new sender thread starts.
		if ((this.mBroadcastThread != null) && (this.mBroadcastThread.isAlive())) {
			success = false;
			return success;
		}
		this.mBroadcastThread = new Thread(mBroadcastRunnable);
		this.mBroadcastThread.start();

		// When this returns false, the broadcast thread has already been started.
		if ((this.mReceiveThread != null) && (this.mReceiveThread.isAlive())) {
			success = false;
			return success;
		}
		this.mReceiveThread = new Thread(mReceiveRunnable);
		this.mReceiveThread.start();

		return success;
	}

	/**
	 * get port for receiving local device's response
	 */
	public int getPort() {
		return this.mPort;
	}

	/**
	 * get time for sending broadcast guiding package
	 * 
	 */
	public int getTimeout() {
		return this.mTimeout;
	}

	/**
	 * set port for receiving local device's response
	 * 
	 * @param port
	 *            0-65535
	 */
	public void setPort(int port) {
		// Out-of-range values are ignored and the previous port kept.
		if ((port >= 0) && (port <= 65535))
			this.mPort = port;
	}

	/**
	 * set time for sending broadcast guiding package
	 * 
	 * default is {@value #DEFAULT_TIME_OUT}
	 * @param timeout
	 *            time for sending broadcast guiding package, ignored unless positive
	 */
	public void setTimeout(int timeout) {
		if (timeout > 0)
			this.mTimeout = timeout;
	}

	/**
	 * stop broadcast guiding package
	 */
	public void stopConfigWifiInfo() {
		// Only clears the flag; running threads are not interrupted here.
		this.mContinueSendBroadcast = false;
	}

	public interface onConfigResult {
		/**
		 * 
		 * @param resultCode	:
		 * 				<table>
		 * 					<tr><td>0x00000000</td>	<td>=></td>	<td>RESULT_CODE_UNDO</td></tr>
		 * 					<tr><td>0x00002710</td>	<td>=></td>	<td>RESULT_CODE_SUCCESS</td></tr>
		 * 					<tr><td>0x00002711</td>	<td>=></td>	<td>RESULT_CODE_TIME_OUT</td></tr>
		 * 				</table> 
		 */
		void onResult(int resultCode);
	}
}
