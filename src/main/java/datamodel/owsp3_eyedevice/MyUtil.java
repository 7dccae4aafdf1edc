/*
 * Converts between ints, shorts and byte arrays for the protocol structs, and formats an address
 * held in an int.
 */
package datamodel.owsp3_eyedevice;

/**
 * Byte helpers of the codecs: int2bytes and short2bytes give big-endian bytes, bytes2int and
 * bytes2short read little-endian, ChangeByteOrder reverses the first n bytes.
 */
public class MyUtil {

	public static byte[] int2bytes(int value) {
		// For example, 0x01020304 gives {1, 2, 3, 4}.
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	public static byte[] short2bytes(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	public static int bytes2int(byte[] b) {
		// For example, {1, 2, 3, 4} gives 0x04030201.
		return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
	}

	public static short bytes2short(byte[] b) {
		return (short) ((b[0] & 0xff) | (b[1] & 0xff) << 8);
	}

	public static byte[] ChangeByteOrder(byte[] b, int n) {
		byte[] result = new byte[n];
		for (int i = 0; i < n; i++) {
			// Needs n ≤ b.length, and only the first n bytes are read: n = 2 on {1, 2, 3, 4} gives
			// {2, 1}.
			result[i] = b[n - 1 - i];
		}
		return result;
	}

	/** An address packed low byte first, as WifiInfo gives it, in dotted form. */
	public static String int2IP(int ip) {
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}
}
