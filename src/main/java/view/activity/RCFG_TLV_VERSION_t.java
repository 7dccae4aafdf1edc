/*
 * Parses a 36-byte version TLV, a 4-byte header followed by a 32-byte software version field,
 * starting iReadBefore bytes into the array.
 */
package view.activity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class RCFG_TLV_VERSION_t {
	RCFG_TLV_HEAD t;
	byte[] sw_version = new byte[32];

	public static int GetStructSize() {
		return 36;
	}

	public static RCFG_TLV_VERSION_t deserialize(byte[] data, int iReadBefore)
			throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		RCFG_TLV_VERSION_t daHead = new RCFG_TLV_VERSION_t();
		// Consumes the leading iReadBefore bytes before the header is read.
		dis.read(data, 0, iReadBefore);
		byte[] testbyte = new byte[4];
		dis.read(testbyte, 0, 4);
		daHead.t = RCFG_TLV_HEAD.deserialize(testbyte, 0);
		dis.read(daHead.sw_version, 0, 32);
		bais.close();
		dis.close();
		return daHead;
	}
}
