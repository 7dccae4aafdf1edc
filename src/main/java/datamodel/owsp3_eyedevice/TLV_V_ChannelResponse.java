/*
 * Decodes a 4-byte channel reply found iReadBefore bytes into a buffer: a two-byte result through
 * MyUtil.bytes2short, then the current channel byte, then one reserved byte.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_ChannelResponse {

	short result;//设置结果 0――修改成功，-1――修改失败
	byte currentChannel;		//当前接收音视频通道号
	byte reserve;

	public static int GetStructSize() {
		return 4;
	}

	public static TLV_V_ChannelResponse deserialize(byte[] data, int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_ChannelResponse daHead = new TLV_V_ChannelResponse();
		MyUtil m_util = new MyUtil();

		dis.read(data,0, iReadBefore);

		byte[] testbyte = new byte[2];
		dis.read(testbyte, 0, 2);
		daHead.result = m_util.bytes2short(testbyte);

		daHead.currentChannel = dis.readByte();

		// readByte throws EOFException if data holds fewer than iReadBefore + 4 bytes, so callers
		// must pass the whole struct.
		daHead.reserve = dis.readByte();

		bais.close();
		dis.close();

		return daHead;

	}

}
