/*
 * Parses a 4-byte reply from a received buffer. deserialize skips the first iReadBefore bytes,
 * then reads two 2-byte values in wire order, result then reserve, and turns each into a short
 * with MyUtil.bytes2short.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_ConfigResponse {

	short result;//设置结果 0――修改成功，-1――修改失败
	short reserve;

	public static int GetStructSize() {
		// Two 2-byte shorts, result then reserve: 2 + 2 = 4.
		return 4;
	}

	public static TLV_V_ConfigResponse deserialize(byte[] data, int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_ConfigResponse daHead = new TLV_V_ConfigResponse();
		MyUtil m_util = new MyUtil();

		// Skips iReadBefore leading bytes before the 4-byte struct.
		dis.read(data,0, iReadBefore);

		byte[] testbyte = new byte[2];
		dis.read(testbyte, 0, 2);
		daHead.result = m_util.bytes2short(testbyte);

		// testbyte is refilled here, so result has to be decoded before this read overwrites it.
		dis.read(testbyte, 0, 2);
		daHead.reserve = m_util.bytes2short(testbyte);

		bais.close();
		dis.close();

		return daHead;

	}

}
