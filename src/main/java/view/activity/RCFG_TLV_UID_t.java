/*
 * Reads and writes a UID TLV: a 4-byte RCFG_TLV_HEAD followed by a 64-byte UID field.
 */
package view.activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class RCFG_TLV_UID_t {
	RCFG_TLV_HEAD t;
	byte[] UID = new byte[64];

	/**
	 * Returns 64, the UID field alone; the header's four bytes come on top of it, so serialize
	 * emits 68 bytes.
	 */
	public static int GetStructSize() {
		return 64;
	}

	public static RCFG_TLV_UID_t deserialize(byte[] data, int iReadBefore)
			throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		RCFG_TLV_UID_t daHead = new RCFG_TLV_UID_t();
		dis.read(data, 0, iReadBefore);
		byte[] testbyte = new byte[4];
		dis.read(testbyte, 0, 4);
		daHead.t = RCFG_TLV_HEAD.deserialize(testbyte, 0);
		dis.read(daHead.UID, 0, 64);
		bais.close();
		dis.close();
		return daHead;
	}

	/**
	 * t must be set before this call, because its serialize supplies the first four bytes; UID is
	 * always written as its full 64 bytes.
	 */
	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		dos.write(t.serialize(), 0, RCFG_TLV_HEAD.GetStructSize());
		dos.write(UID, 0, 64);
		baos.close();
		dos.close();
		return baos.toByteArray();
	}
}
