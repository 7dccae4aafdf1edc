package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_VersionInfoReponse {
	short versionMajor;
	short versionMinor;
	
	/************************************************************************
	 * get the struct size
	 * return: int
	 ************************************************************************/	
	public static int GetStructSize()
	{
		// Two shorts, major then minor: 4 bytes.
		return (2+2);
	}

	/************************************************************************
	 * deserialize a byte array into a structure
	 * return: TLV_V_VersionInfoReponse 
	 ************************************************************************/	
	public static TLV_V_VersionInfoReponse deserialize (byte[] data, int iReadBefore) throws IOException 
	{
		// the stream starts right after the bytes already read
		ByteArrayInputStream bais = new ByteArrayInputStream(data, iReadBefore, data.length - iReadBefore);
		// This reply never writes into data; the stream's offset leaves the prefix out.
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_VersionInfoReponse daHead = new TLV_V_VersionInfoReponse();
		MyUtil m_util = new MyUtil();

		// Each 2-byte read overwrites the whole buffer, so no bytes carry over between major and
		// minor.
		byte[] testbyte = new byte [2];  //for bytes to short

		dis.read(testbyte, 0, 2);
		daHead.versionMajor = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		daHead.versionMinor = m_util.bytes2short(testbyte);

		bais.close();
		dis.close();

		return daHead;
	}
}
