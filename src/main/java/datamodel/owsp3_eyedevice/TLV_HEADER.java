/*
 * Builds and reads the 4-byte header that comes before each TLV value. serialize writes the type
 * and then the length, each as a short passed through MyUtil.ChangeByteOrder. deserialize reads
 * both back from a given offset.
 */
package datamodel.owsp3_eyedevice;

import java.io.IOException;

/**
 * The 4-byte head of every TLV: a 2-byte type, then the 2-byte length of the value that follows.
 */
class TLV_HEADER {
	int tlv_type;
	int tlv_len;

	public static int GetStructSize() {
		return 4;
	}

	public byte[] serialize() throws IOException {
		byte[] data = new byte[4];
		System.arraycopy(MyUtil.ChangeByteOrder(MyUtil.short2bytes((short) tlv_type), 2), 0, data, 0, 2);
		System.arraycopy(MyUtil.ChangeByteOrder(MyUtil.short2bytes((short) tlv_len), 2), 0, data, 2, 2);
		return data;
	}

	public static TLV_HEADER deserialize(byte[] data, int iReadBefore) throws IOException {
		if (data.length < iReadBefore + 4)
			throw new IOException("TLV header cut short");
		TLV_HEADER daHead = new TLV_HEADER();
		// The & 0xffff keeps both values unsigned, so bytes that would read as short -1 give 65535
		// instead.
		daHead.tlv_type = MyUtil.bytes2short(new byte[] { data[iReadBefore], data[iReadBefore + 1] }) & 0xffff;
		daHead.tlv_len = MyUtil.bytes2short(new byte[] { data[iReadBefore + 2], data[iReadBefore + 3] }) & 0xffff;
		return daHead;
	}
}
