/*
 * Encodes a 28-byte talk request: a device id, an action byte and three reserve bytes, then an
 * audio-format block of two ints and six shorts. Each int and short is converted by
 * MyUtil.int2bytes or short2bytes and passed through ChangeByteOrder with its width before it is
 * written. The action and reserve bytes are written unchanged.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TLV_V_TalkRequest {
	
	int deviceId;
	byte action;
	byte[] reserve = new byte[3];
	
	int samplesPerSecond;
	int audiobitrate;
	short waveFormat;
	short channelNumber;
	short blockAlign;
	short bitsPerSample;
	short frameInterval;
	short audioreserve;
	
	/************************************************************************
	 * get the struct size
	 * return: int
	 ************************************************************************/	
	public static int GetStructSize()
	{
		// 28 = 4 id + 1 action + 3 reserve + 4 sample rate + 4 bitrate + 12 for six shorts.
		return (4+4+12+8);
	}
	
	/************************************************************************
	 * serialize TLV_V_TalkRequest into a byte array
	 * return: byte array
	 ************************************************************************/	
	public byte[] serialize() throws IOException 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);	
		
		MyUtil m_util = new MyUtil();
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(deviceId), 4), 0, 4);
		dos.writeByte(action);
		// reserve must hold at least three bytes, or this write throws IndexOutOfBoundsException.
		dos.write(reserve, 0, 3);
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(samplesPerSecond), 4), 0, 4);
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(audiobitrate), 4), 0, 4);
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(waveFormat), 2), 0, 2);
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(channelNumber), 2), 0, 2);
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(blockAlign), 2), 0, 2);
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(bitsPerSample), 2), 0, 2);
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(frameInterval), 2), 0, 2);
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(audioreserve), 2), 0, 2);
		
		
	    baos.close();
	    dos.close();
	    return baos.toByteArray();
	}
}
