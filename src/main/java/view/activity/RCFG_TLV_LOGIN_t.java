/*
 * Parses a 36-byte login TLV starting iReadBefore bytes into the array: a 4-byte header, then a
 * 16-byte user name and a 16-byte password.
 */
package view.activity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class RCFG_TLV_LOGIN_t {
	RCFG_TLV_HEAD t;
	byte[] login_username = new byte[16];
	byte[] login_password = new byte[16];

	/**
	 * 4 + 16 + 16 = 36, the bytes deserialize reads after the skipped prefix.
	 */
	public static int GetStructSize() {
		return 36;
	}

	public static RCFG_TLV_LOGIN_t deserialize(byte[] data, int iReadBefore)
			throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		RCFG_TLV_LOGIN_t daHead = new RCFG_TLV_LOGIN_t();
		dis.read(data, 0, iReadBefore);
		byte[] testbyte = new byte[4];
		dis.read(testbyte, 0, 4);
		daHead.t = RCFG_TLV_HEAD.deserialize(testbyte, 0);
		dis.read(daHead.login_username, 0, 16);
		dis.read(daHead.login_password, 0, 16);
		bais.close();
		dis.close();
		return daHead;
	}
}
