/*
 * Decodes the 8-byte info that heads an audio frame: a one-byte channel and a reserve byte, a
 * 2-byte checksum, then a 4-byte time.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Info of an audio frame: channel, reserve, checksum and time stamp, 8 bytes.
 */
class TLV_V_AudioInfo {
	byte channelId;
	byte reserve;
	short checksum;
	int time;

	public static int GetStructSize() {
		return 8;
	}

	/**
	 * If fewer than 8 bytes are left after iReadBefore, readFully throws EOFException.
	 */
	public static TLV_V_AudioInfo deserialize(byte[] data, int iReadBefore) throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data, iReadBefore, data.length - iReadBefore));
		TLV_V_AudioInfo daHead = new TLV_V_AudioInfo();
		byte[] testbyte = new byte[4];
		daHead.channelId = dis.readByte();
		daHead.reserve = dis.readByte();
		dis.readFully(testbyte, 0, 2);
		daHead.checksum = MyUtil.bytes2short(testbyte);
		dis.readFully(testbyte);
		daHead.time = MyUtil.bytes2int(testbyte);
		dis.close();
		return daHead;
	}
}
