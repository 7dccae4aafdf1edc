/*
 * Decodes the 4-byte answer to an alarm control request: a result short, then a reserved short.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_AlarmControlResponse {

	short result;// 1: success
	short reserve;

	public static int GetStructSize() {
		return 4;
	}

	/**
	 * Reads from offset iReadBefore. If fewer than 4 bytes are left there, readFully throws
	 * EOFException.
	 */
	public static TLV_V_AlarmControlResponse deserialize(byte[] data, int iReadBefore) throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data, iReadBefore, data.length - iReadBefore));
		TLV_V_AlarmControlResponse daHead = new TLV_V_AlarmControlResponse();
		byte[] testbyte = new byte[2];
		dis.readFully(testbyte);
		daHead.result = MyUtil.bytes2short(testbyte);
		dis.readFully(testbyte);
		daHead.reserve = MyUtil.bytes2short(testbyte);
		dis.close();
		return daHead;
	}
}
