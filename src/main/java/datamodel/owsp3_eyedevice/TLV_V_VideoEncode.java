/*
 * Encodes 24 bytes of video-encoder settings for one channel: the device id, the channel and three
 * reserve bytes, then codec, bitrate, width, height and four single bytes. Ints and shorts are
 * converted by MyUtil and passed through ChangeByteOrder with width 4 or 2. Single bytes and the
 * reserve array are written unchanged.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TLV_V_VideoEncode {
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
		// 24 = 4 id + 4 (channel plus reserve) + 16 encoder bytes (4 codec, 4 bitrate, 2 width, 2
		// height, 4 single bytes).
		return (4+4+16);
	}
	
	/************************************************************************
	 * serialize TLV_V_VideoEncode into a byte array
	 * return: byte array
	 ************************************************************************/	
	public byte[] serialize() throws IOException 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);	
		
		MyUtil m_util = new MyUtil();
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(deviceId), 4), 0, 4);
		dos.writeByte(channel);
		// Exactly three reserve bytes are written; a shorter array makes the write throw
		// IndexOutOfBoundsException.
		dos.write(reserve, 0, 3);
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(codec), 4), 0, 4);
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(bitrate), 4), 0, 4);
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(width), 2), 0, 2);
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(height), 2), 0, 2);
		dos.writeByte(framerate);
		dos.writeByte(colorDepth);
		dos.writeByte(frameInterval);
		dos.writeByte(videoreserve);
		
		
	    baos.close();
	    dos.close();
	    return baos.toByteArray();
	}
}
