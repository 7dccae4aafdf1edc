/*
 * Parses a 16-byte broadcast info block: a 4-byte TLV header, a 4-byte source address, three
 * 2-byte ports, a device type byte and a channel count byte. The header bytes are passed to
 * RCFG_TLV_HEAD.deserialize.
 */
package view.activity;

import datamodel.owsp3_eyedevice.MyUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class RCFG_TLV_BRO_BASEINFO_t {
	RCFG_TLV_HEAD t;
	byte[] src_ip = new byte[4];
	short rcfg_port;
	short http_port;
	short rtsp_port;
	byte dev_type;
	byte chn_num;

	public static int GetStructSize() {
		return 16;
	}

	public static RCFG_TLV_BRO_BASEINFO_t deserialize(byte[] data,
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		RCFG_TLV_BRO_BASEINFO_t daHead = new RCFG_TLV_BRO_BASEINFO_t();
		MyUtil m_util = new MyUtil();
		// Consumes the leading iReadBefore bytes so parsing starts at that offset.
		dis.read(data, 0, iReadBefore);
		byte[] testbyte = new byte[4];

		dis.read(testbyte, 0, 4);
		daHead.t = RCFG_TLV_HEAD.deserialize(testbyte, 0);
		dis.read(daHead.src_ip, 0, 4);
		// The four-byte buffer is reused; each port read refills only its first two bytes.
		dis.read(testbyte, 0, 2);
		daHead.rcfg_port = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.http_port = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.rtsp_port = m_util.bytes2short(testbyte);
		daHead.dev_type = dis.readByte();
		daHead.chn_num = dis.readByte();
		bais.close();
		dis.close();
		return daHead;
	}
}
