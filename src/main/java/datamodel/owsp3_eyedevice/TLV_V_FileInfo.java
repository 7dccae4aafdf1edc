/*
 * Decodes one 332-byte recorded-file entry from a buffer after skipping iReadBefore bytes. Fields
 * are read strictly in layout order: a 260-byte raw file name, then three four-byte counters, then
 * seven start-time and seven end-time integers, each converted through MyUtil.bytes2int. The
 * channel byte and three reserved bytes come last.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_FileInfo {

	/**
	 * Kept as raw bytes; no text decoding or terminator handling happens here.
	 */
	byte[]  fileName=new byte[260];//文件名
	int deviceId;	//设备 ID
	int length;	//长度
	int frames;	//帧数
	/*时间信息*/
	int Sm_microsecond;
	int Sm_year;
	int Sm_month;
	int Sm_day;
	int Sm_hour;
	int Sm_minute;
	int Sm_second;
	int Em_microsecond;
	int Em_year;
	int Em_month;
	int Em_day;
	int Em_hour;
	int Em_minute;
	int Em_second;
	/*结束*/
	byte channel;	//通道号
	byte[] reserve=new byte[3];

	public static int GetStructSize() {
		// The size adds up as 260 name bytes + 3×4 counters + 14×4 time fields + 1 channel byte +
		// 3 reserved bytes = 332.
		return 332;
	}

	public static TLV_V_FileInfo deserialize(byte[] data, int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_FileInfo daHead = new TLV_V_FileInfo();
		MyUtil m_util = new MyUtil();

		dis.read(data,0, iReadBefore);

		// One four-byte scratch array is reused for every integer field, and each value is
		// converted before the next read overwrites it.
		byte[] testbyte = new byte[4];
		dis.read(daHead.fileName, 0, 260);

		dis.read(testbyte, 0, 4);
		daHead.deviceId = m_util.bytes2int(testbyte);

		dis.read(testbyte, 0, 4);
		daHead.length = m_util.bytes2int(testbyte);

		dis.read(testbyte, 0, 4);
		daHead.frames = m_util.bytes2int(testbyte);
				
		// Past the skipped bytes, the start-time block begins at offset 272 and the end-time block
		// at 300, so the channel byte lands at 328.
		dis.read(testbyte, 0, 4);
		daHead.Sm_microsecond = m_util.bytes2int(testbyte);
				
		dis.read(testbyte, 0, 4);
		daHead.Sm_year = m_util.bytes2int(testbyte);
				
		dis.read(testbyte, 0, 4);
		daHead.Sm_month = m_util.bytes2int(testbyte);
				
		dis.read(testbyte, 0, 4);
		daHead.Sm_day = m_util.bytes2int(testbyte);
				
		dis.read(testbyte, 0, 4);
		daHead.Sm_hour = m_util.bytes2int(testbyte);
				
		dis.read(testbyte, 0, 4);
		daHead.Sm_minute = m_util.bytes2int(testbyte);
				
		dis.read(testbyte, 0, 4);
		daHead.Sm_second = m_util.bytes2int(testbyte);
				
		dis.read(testbyte, 0, 4);
		daHead.Em_microsecond = m_util.bytes2int(testbyte);
				
		dis.read(testbyte, 0, 4);
		daHead.Em_year = m_util.bytes2int(testbyte);
				
		dis.read(testbyte, 0, 4);
		daHead.Em_month = m_util.bytes2int(testbyte);
				
		dis.read(testbyte, 0, 4);
		daHead.Em_day = m_util.bytes2int(testbyte);
				
		dis.read(testbyte, 0, 4);
		daHead.Em_hour = m_util.bytes2int(testbyte);
				
		dis.read(testbyte, 0, 4);
		daHead.Em_minute = m_util.bytes2int(testbyte);
				
		dis.read(testbyte, 0, 4);
		daHead.Em_second = m_util.bytes2int(testbyte);
		
		daHead.channel = dis.readByte();

		dis.read(daHead.reserve, 0, 3);

		bais.close();
		dis.close();

		return daHead;

	}

}
