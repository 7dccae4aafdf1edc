/*
 * Decodes a 24-byte video-encoder reply in the same field order TLV_V_VideoEncode writes. After
 * skipping the iReadBefore leading bytes, it reads the device id, the channel, three reserve
 * bytes, codec, bitrate, width, height and four single bytes, in that order.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_VideoEncodeResponse {
	int deviceId;
	byte channel;
	byte[] reserve = new byte[3];
	int codec;
	int bitrate;
	short width;
	short height;
	byte framerate;
	byte colorDepth;
	byte frameInterval;
	byte videoreserve;
	/************************************************************************
	 * get the struct size
	 * return: int
	 ************************************************************************/	
	public static int GetStructSize()
	{
		// 24 bytes: 8 for id, channel and reserve, plus 16 encoder bytes.
		return (4+4+16);
	}

	/************************************************************************
	 * deserialize a byte array into a structure
	 * return: TLV_V_VideoEncodeResponse 
	 ************************************************************************/	
	public static TLV_V_VideoEncodeResponse deserialize (byte[] data, int iReadBefore) throws IOException 
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_VideoEncodeResponse daHead = new TLV_V_VideoEncodeResponse();
		MyUtil m_util = new MyUtil();

		// Moves the stream to offset iReadBefore. With iReadBefore of 12, codec comes from
		// data[20..23] and the final videoreserve byte is data[35].
		dis.read(data, 0, iReadBefore);

		byte[] testbyte = new byte [4];  //for bytes to int

		dis.read(testbyte, 0, 4);
		daHead.deviceId = MyUtil.bytes2int(testbyte);
		daHead.channel = dis.readByte();
		
		// Reads the reserve bytes straight into the preallocated array, not through the scratch
		// buffer.
		dis.read(daHead.reserve, 0, 3);
		
		dis.read(testbyte, 0, 4);
		daHead.codec = MyUtil.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		daHead.bitrate = MyUtil.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 2);
		daHead.width = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		daHead.height = m_util.bytes2short(testbyte);
		
		daHead.framerate = dis.readByte();
		
		daHead.colorDepth = dis.readByte();
		daHead.frameInterval = dis.readByte();
		daHead.videoreserve = dis.readByte();
		
		

		bais.close();
		dis.close();

		return daHead;
	}
}
