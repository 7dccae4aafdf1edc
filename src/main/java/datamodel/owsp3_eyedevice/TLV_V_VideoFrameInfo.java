/*
 * Parses a 12-byte video frame info record from a byte array, after skipping a given number of
 * leading bytes. It reads the fields in wire order: channel id, reserve, checksum, frame index and
 * time.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_VideoFrameInfo
{
	byte channelId;
	byte reserve;
	short checksum;
	int frameIndex;
	int time;
	
	public static int GetStructSize()
	{
		return 12;
	}
	
	public static TLV_V_VideoFrameInfo deserialize(byte[] data,int iReadBefore)
			throws IOException
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			TLV_V_VideoFrameInfo daHead = new TLV_V_VideoFrameInfo();
			MyUtil m_util=new MyUtil();
			// Skips the first iReadBefore bytes so the parse starts at the record; the bytes are
			// read back into data itself.
			dis.read(data,0,iReadBefore);
			byte[] testbyte=new byte[4];
			
			daHead.channelId=dis.readByte();
			daHead.reserve=dis.readByte();
			// The 4-byte buffer is reused for every field, so the 2-byte checksum fills only its
			// first two bytes.
			dis.read(testbyte,0,2);
			daHead.checksum=m_util.bytes2short(testbyte);
			dis.read(testbyte,0,4);
			daHead.frameIndex=m_util.bytes2int(testbyte);
			dis.read(testbyte,0,4);
			daHead.time=m_util.bytes2int(testbyte);
			
			bais.close();
			dis.close();
			return daHead;
		}
	
	

}
