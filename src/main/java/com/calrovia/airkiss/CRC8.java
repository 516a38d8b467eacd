/*
 * Computes an 8-bit checksum over bytes by table lookup: each byte is XORed with the running
 * value, and the result indexes crc8_tab to give the next value. The two shorter overloads start
 * from zero and forward to the four-argument form, whose inCrc lets a caller continue one checksum
 * across several buffers.
 */
package com.calrovia.airkiss;

public class CRC8
{
	/**
	 * Lookup table indexed by values 0 to 255; changing any entry changes every checksum computed
	 * from it.
	 */
	static byte[] crc8_tab = { 0, 94, -68, -30, 97, 63, -35, -125, -62, -100, 126, 32, -93, -3, 31, 65, -99, -61, 33, 127, -4, -94, 64, 30, 95, 1, -29, -67, 62, 96, -126, -36, 35, 125, -97, -63, 66, 28, -2, -96, -31, -65, 93, 3, -128, -34, 60, 98, -66, -32, 2, 92, -33, -127, 99, 61, 124, 34, -64, -98, 29, 67, -95, -1, 70, 24, -6, -92, 39, 121, -101, -59, -124, -38, 56, 102, -27, -69, 89, 7, -37, -123, 103, 57, -70, -28, 6, 88, 25, 71, -91, -5, 120, 38, -60, -102, 101, 59, -39, -121, 4, 90, -72, -26, -89, -7, 27, 69, -58, -104, 122, 36, -8, -90, 68, 26, -103, -57, 37, 123, 58, 100, -122, -40, 91, 5, -25, -71, -116, -46, 48, 110, -19, -77, 81, 15, 78, 16, -14, -84, 47, 113, -109, -51, 17, 79, -83, -13, 112, 46, -52, -110, -45, -115, 111, 49, -78, -20, 14, 80, -81, -15, 19, 77, -50, -112, 114, 44, 109, 51, -47, -113, 12, 82, -80, -18, 50, 108, -114, -48, 83, 13, -17, -79, -16, -82, 76, 18, -111, -49, 45, 115, -54, -108, 118, 40, -85, -11, 23, 73, 8, 86, -76, -22, 105, 55, -43, -117, 87, 9, -21, -75, 54, 104, -118, -44, -107, -53, 41, 119, -12, -86, 72, 22, -23, -73, 85, 11, -120, -42, 52, 106, 43, 117, -105, -55, 74, 20, -10, -88, 116, 42, -56, -106, 21, 75, -87, -9, -74, -24, 10, 84, -41, -119, 107, 53 };

	public static byte calcCrc8(byte[] input) {
		return calcCrc8(input, 0, input.length, (byte)0x0);
	}

	public static byte calcCrc8(byte[] input, int offset, int length) {
		return calcCrc8(input, offset, length, (byte)0x0);
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException if offset+length runs past input; a zero length
	 * returns inCrc unchanged.
	 */
	public static byte calcCrc8(byte[] input, int offset, int length, byte inCrc)
	{
		byte crc = inCrc;

		for (int i = offset; i < offset + length; i++) {
			// The & 0xFF turns the sign-extended XOR into a valid index, e.g. crc -1 (0xFF) XOR
			// byte 0 gives -1, masked to 255.
			crc = crc8_tab[((crc ^ input[i]) & 0xFF)];
		}

		return (byte)(crc & 0xFF);
	}
}
