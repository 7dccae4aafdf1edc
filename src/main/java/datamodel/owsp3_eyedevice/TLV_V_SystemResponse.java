/*
 * Decodes a 44-byte system-settings reply in the same field order TLV_V_System writes: the device
 * id via MyUtil.bytes2int, 32 name bytes read straight into deviceName, five setting bytes and
 * three reserve bytes.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_SystemResponse {
	int deviceId;
	byte[] deviceName = new byte[32];
	byte hdOverwrite;
	byte videoFormat;
	byte language;
	byte dateFormat;
	byte timeFormat;
	byte[] reserve = new byte[3];
	
	/************************************************************************
	 * get the struct size
	 * return: int
	 ************************************************************************/	
	public static int GetStructSize()
	{
		return (4+32+5+3);
	}

	/************************************************************************
	 * deserialize a byte array into a structure
	 * return: TLV_V_SystemResponse 
	 ************************************************************************/	
	public static TLV_V_SystemResponse deserialize (byte[] data, int iReadBefore) throws IOException 
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_SystemResponse daHead = new TLV_V_SystemResponse();
		MyUtil m_util = new MyUtil();

		// Skips the iReadBefore leading bytes. The device id then comes from data[iReadBefore]
		// through data[iReadBefore+3], and deviceName starts 4 bytes later.
		dis.read(data, 0, iReadBefore);

		byte[] testbyte = new byte [4];  //for bytes to int

		dis.read(testbyte, 0, 4);
		daHead.deviceId = MyUtil.bytes2int(testbyte);
		// Copies raw bytes into the preallocated array, with no text decoding or terminator
		// handling. If fewer than 32 bytes remain, only those are copied.
		dis.read(daHead.deviceName, 0, 32);
		daHead.hdOverwrite = dis.readByte();
		daHead.videoFormat = dis.readByte();
		daHead.language = dis.readByte();
		daHead.dateFormat = dis.readByte();
		daHead.timeFormat = dis.readByte();
		dis.read(daHead.reserve, 0, 3);

		bais.close();
		dis.close();

		return daHead;
	}	
}
