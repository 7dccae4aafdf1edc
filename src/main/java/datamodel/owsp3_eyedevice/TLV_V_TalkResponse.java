/*
 * Decodes a 26-byte talk reply: an int result, then the audio format returned by the device, made
 * of two ints and seven shorts. After the leading iReadBefore bytes are skipped, MyUtil.bytes2int
 * builds the ints and bytes2short builds the shorts, in field order.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_TalkResponse {
	int result;

	int samplesPerSecond;
	int audiobitrate;
	short waveFormat;
	short channelNumber;
	short blockAlign;
	short bitsPerSample;
	short frameInterval;
	short audioreserve;
	short reserve;
	/************************************************************************
	 * get the struct size
	 * return: int
	 ************************************************************************/	
	public static int GetStructSize()
	{
		// 26 = 4 result + 4 sample rate + 4 bitrate + 14 for seven shorts. The 12+6 split groups
		// the shorts differently but gives the same total.
		return (4+4+12+6);
	}

	/************************************************************************
	 * deserialize a byte array into a structure
	 * return: TLV_V_TalkResponse 
	 ************************************************************************/	
	public static TLV_V_TalkResponse deserialize (byte[] data, int iReadBefore) throws IOException 
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_TalkResponse daHead = new TLV_V_TalkResponse();
		MyUtil m_util = new MyUtil();

		dis.read(data, 0, iReadBefore);

		// Offsets after the prefix: result 0, samplesPerSecond 4, audiobitrate 8, waveFormat 12,
		// then each following short 2 bytes further on, ending with reserve at 24-25.
		byte[] testbyte = new byte [4];  //for bytes to int

		dis.read(testbyte, 0, 4);
		daHead.result = MyUtil.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		daHead.samplesPerSecond = MyUtil.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		daHead.audiobitrate = MyUtil.bytes2int(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.waveFormat = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.channelNumber = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.blockAlign = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.bitsPerSample = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.frameInterval = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.audioreserve = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.reserve = m_util.bytes2short(testbyte);

		bais.close();
		dis.close();

		return daHead;
	}
}
