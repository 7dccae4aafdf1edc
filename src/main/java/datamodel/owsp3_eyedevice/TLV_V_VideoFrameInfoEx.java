/*
 * Decodes a 16-byte video frame info block from a given offset.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * TLV_V_VideoFrameInfo followed by the size of the whole frame that the next frame TLVs carry in
 * pieces.
 */
class TLV_V_VideoFrameInfoEx {
	byte channelId;
	byte reserve;
	short checksum;
	int frameIndex;
	int time;
	int dataSize;

	public static int GetStructSize() {
		// 1 channel + 1 reserve + 2 checksum + 4 frameIndex + 4 time + 4 dataSize = 16.
		return 16;
	}

	/**
	 * Reads the fields in wire order. If fewer than 16 bytes are left after iReadBefore, readFully
	 * throws EOFException.
	 */
	public static TLV_V_VideoFrameInfoEx deserialize(byte[] data, int iReadBefore) throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data, iReadBefore, data.length - iReadBefore));
		TLV_V_VideoFrameInfoEx daHead = new TLV_V_VideoFrameInfoEx();
		byte[] testbyte = new byte[4];
		daHead.channelId = dis.readByte();
		daHead.reserve = dis.readByte();
		dis.readFully(testbyte, 0, 2);
		daHead.checksum = MyUtil.bytes2short(testbyte);
		dis.readFully(testbyte);
		daHead.frameIndex = MyUtil.bytes2int(testbyte);
		dis.readFully(testbyte);
		daHead.time = MyUtil.bytes2int(testbyte);
		dis.readFully(testbyte);
		daHead.dataSize = MyUtil.bytes2int(testbyte);
		dis.close();
		return daHead;
	}
}
