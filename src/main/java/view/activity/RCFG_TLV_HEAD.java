/*
 * Holds a 4-byte TLV header, a two-byte type and a two-byte length, and converts it to and from
 * bytes with MyUtil. The other TLV structures read their first four bytes through deserialize, and
 * the UID structure writes them through serialize.
 */
package view.activity;

import datamodel.owsp3_eyedevice.MyUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class RCFG_TLV_HEAD {

	short type;

	short len;

	public static int GetStructSize() {
		return 4;
	}

	public static RCFG_TLV_HEAD deserialize(byte[] data, int iReadBefore)
			throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		RCFG_TLV_HEAD daHead = new RCFG_TLV_HEAD();

		MyUtil m_util = new MyUtil();
		// The TLV parsers here pass 0, so reading starts at the first byte of the four-byte array
		// they hand in.
		dis.read(data, 0, iReadBefore);
		byte[] testbyte = new byte[2];
		dis.read(testbyte, 0, 2);
		daHead.type = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.len = m_util.bytes2short(testbyte);
		bais.close();
		dis.close();
		return daHead;
	}

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		MyUtil m_util = new MyUtil();

		byte[] bytetype = m_util.short2bytes(this.type);
		byte[] bytelen = m_util.short2bytes(this.len);
		// Byte order is swapped only on this write path; deserialize reads with bytes2short
		// directly, with no swap.
		bytetype = m_util.ChangeByteOrder(bytetype, 2);
		bytelen = m_util.ChangeByteOrder(bytelen, 2);

		dos.write(bytetype, 0, 2);
		dos.write(bytelen, 0, 2);
		baos.close();
		dos.close();

		return baos.toByteArray();
	}

}
