/*
 * Decodes a 40-byte stream-format block that describes one video track and one audio track: four
 * header bytes, a 16-byte video part and a 20-byte audio part. deserialize skips the iReadBefore
 * leading bytes and then reads every field in wire order. MyUtil.bytes2int turns 4-byte groups
 * into ints, bytes2short turns 2-byte groups into shorts, and single bytes are taken directly.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_StreamDataFormat {
	byte videoChannel;
	byte audioChannel;
	byte dataType;
	byte reserve;

	int codecId;
	int videobitrate;
	short width;
	short height;
	byte framerate;
	byte colorDepth;
	byte videoframeInterval;
	byte videoreserve;
	
	int samplesPerSecond;
	int audiobitrate;
	short waveFormat;
	short channelNumber;
	short blockAlign;
	short bitsPerSample;
	short audioframeInterval;
	short audioreserve;
	/************************************************************************
	 * get the struct size
	 * return: int
	 ************************************************************************/	
	public static int GetStructSize()
	{
		// 40 bytes in all: 4 header + 16 video (4 + 4 + 2 + 2 + 4 single bytes) + 20 audio (4 + 4
		// + six 2-byte shorts). The 8/12/16 grouping gives the same total.
		return (4+8+12+16);
	}

	/************************************************************************
	 * deserialize a byte array into a structure
	 * return: TLV_V_StreamDataFormat 
	 ************************************************************************/	
	public static TLV_V_StreamDataFormat deserialize (byte[] data, int iReadBefore) throws IOException 
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_StreamDataFormat daHead = new TLV_V_StreamDataFormat();
		MyUtil m_util = new MyUtil();

		dis.read(data, 0, iReadBefore);

		// One scratch buffer serves every multi-byte field; the short fields read into only its
		// first two slots.
		byte[] testbyte = new byte [4];  //for bytes to int

		// Offsets after the prefix: header bytes 0-3, codecId 4, videobitrate 8, width 12, height
		// 14, the four video bytes 16-19, samplesPerSecond 20, audiobitrate 24, then six shorts
		// from 28 through 39.
		daHead.videoChannel = dis.readByte();
		daHead.audioChannel = dis.readByte();
		daHead.dataType = dis.readByte();
		daHead.reserve = dis.readByte();
		
		dis.read(testbyte, 0, 4);
		daHead.codecId = MyUtil.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		daHead.videobitrate = MyUtil.bytes2int(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.width = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.height = m_util.bytes2short(testbyte);
		daHead.framerate = dis.readByte();
		daHead.colorDepth = dis.readByte();
		daHead.videoframeInterval = dis.readByte();
		daHead.videoreserve = dis.readByte();
		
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
		daHead.audioframeInterval = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.audioreserve = m_util.bytes2short(testbyte);
		
		
		bais.close();
		dis.close();

		return daHead;
	}
}
