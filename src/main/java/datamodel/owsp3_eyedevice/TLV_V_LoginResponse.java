/*
 * Parses a 4-byte reply struct holding a result short and a reserve short. deserialize skips
 * iReadBefore leading bytes and decodes both through MyUtil.bytes2short. GetStructSize gives the
 * byte count that data must hold past that offset.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_LoginResponse {

	short result;//登陆结果,0――登陆成功，-1――不允许登陆，-2――密码错误
	short reserve;

	public static int GetStructSize() {
		// result then reserve, two 2-byte shorts: 2 + 2 = 4.
		return 4;
	}

	public static TLV_V_LoginResponse deserialize(byte[] data, int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_LoginResponse daHead = new TLV_V_LoginResponse();
		MyUtil m_util = new MyUtil();

		// Skips iReadBefore leading bytes; the result short starts immediately after them.
		dis.read(data,0, iReadBefore);

		byte[] testbyte = new byte[2];
		dis.read(testbyte, 0, 2);
		daHead.result = m_util.bytes2short(testbyte);
		
		// The same 2-byte buffer is overwritten, so the order is result first, then reserve.
		dis.read(testbyte, 0, 2);
		daHead.reserve = m_util.bytes2short(testbyte);

		bais.close();
		dis.close();

		return daHead;

	}

}
