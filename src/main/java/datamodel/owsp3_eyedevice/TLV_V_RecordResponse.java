/*
 * Decodes a 180-byte record-settings block from a byte array into package-private fields. The
 * caller passes the whole buffer and how many bytes come before this block. deserialize skips
 * those bytes, reads the device id through MyUtil.bytes2int, then reads single bytes in field
 * order and fills the 7-by-24 schedule row by row.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_RecordResponse {
	int deviceId;
	byte channel;
	byte fps;
	byte quality;

	byte audio;
	/**
	 * deserialize fills this day by day, so byte 8 + 24*d + b of the block lands in [d][b]; for
	 * example, byte 32 goes to [1][0].
	 */
	byte[][] schedule = new byte[7][24]; //7 days, 24 blocks each day
	byte mode;
	byte resolution;
	byte bitrate;
	byte reserve;
	
	/************************************************************************
	 * get the struct size
	 * return: int
	 ************************************************************************/	
	public static int GetStructSize()
	{
		// 180 = 4-byte id + four single bytes + 168 schedule bytes + four trailing bytes, which is
		// exactly what deserialize consumes.
		return (4+4+7*24+4);
	}

	/************************************************************************
	 * deserialize a byte array into a structure
	 * return: TLV_V_RecordResponse 
	 ************************************************************************/	
	public static TLV_V_RecordResponse deserialize (byte[] data, int iReadBefore) throws IOException 
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_RecordResponse daHead = new TLV_V_RecordResponse();
		MyUtil m_util = new MyUtil();

		// Reads the first iReadBefore bytes back onto the same positions of data, which leaves
		// data unchanged and only moves the stream past the bytes before this block.
		dis.read(data, 0, iReadBefore);

		byte[] testbyte = new byte [4];  //for bytes to int

		dis.read(testbyte, 0, 4);
		daHead.deviceId = MyUtil.bytes2int(testbyte);
		// readByte throws EOFException if the buffer ends before all 180 bytes have been read.
		daHead.channel = dis.readByte();
		daHead.fps = dis.readByte();
		daHead.quality = dis.readByte();
		
		daHead.audio = dis.readByte();
		for(int i=0; i<7; i++){
			for(int j=0; j<24; j++){
				daHead.schedule[i][j] = dis.readByte();
			}
		}
		daHead.mode = dis.readByte();
		daHead.resolution = dis.readByte();
		daHead.bitrate = dis.readByte();
		daHead.reserve = dis.readByte();

		bais.close();
		dis.close();

		return daHead;
	}
}
