package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_ChannelVideoResponse {

	short result;//设置结果 	0x01,OK; 0x02 ERROR; 0x03 GROUP CHANNEL FULL; 0x04 WRONG MASK, GROUP CHANNEL CONNECT FAIL; 0x05 WRONG NUMBER OF MASK，QUERY FAIL; 0x0010-0x0020 CHANNEL ERROR，CHANNEL N CONNECTED FAIL
	int currentChannelMask;		//当前接收音视频通道号 如以上一样，则表示拒绝的通道
	int reserve;

	public static int GetStructSize() {
		// 2-byte result plus two 4-byte ints: 2 + 4 + 4 = 10.
		return 10;
	}

	public static TLV_V_ChannelVideoResponse deserialize(byte[] data, int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_ChannelVideoResponse daHead = new TLV_V_ChannelVideoResponse();
		MyUtil m_util = new MyUtil();

		dis.read(data,0, iReadBefore);

		byte[] testbyte = new byte[4];
		// Only 2 bytes go into the 4-byte buffer here, so the stream advances 2 before the mask.
		dis.read(testbyte, 0, 2);
		daHead.result = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 4);
		daHead.currentChannelMask = m_util.bytes2int(testbyte);

		dis.read(testbyte, 0, 4);
		daHead.reserve = m_util.bytes2int(testbyte);

		bais.close();
		dis.close();

		return daHead;

	}

}
