/*
 * Decodes the 52-byte device info block from a byte array at a given offset.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Device info sent after login: three 16-byte names, the channel count and 3 reserved bytes.
 */
class TLV_V_DeviceInfo {
	byte[] companyIdentity = new byte[16];
	byte[] equipmentIdentity = new byte[16];
	byte[] equipmentName = new byte[16];
	byte channleNumber;
	byte[] reserve = new byte[3];

	public static int GetStructSize() {
		return 16 + 16 + 16 + 1 + 3;
	}

	/**
	 * The three names are copied raw into their 16-byte arrays, with no text decoding or trimming
	 * here. If fewer than 52 bytes are left, readFully throws EOFException.
	 */
	public static TLV_V_DeviceInfo deserialize(byte[] data, int iReadBefore) throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data, iReadBefore, data.length - iReadBefore));
		TLV_V_DeviceInfo daHead = new TLV_V_DeviceInfo();
		dis.readFully(daHead.companyIdentity);
		dis.readFully(daHead.equipmentIdentity);
		dis.readFully(daHead.equipmentName);
		daHead.channleNumber = dis.readByte();
		dis.readFully(daHead.reserve);
		dis.close();
		return daHead;
	}
}
