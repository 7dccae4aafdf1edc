/*
 * Encodes 44 bytes of system settings in this order: the device id (reordered through
 * MyUtil.ChangeByteOrder), the 32-byte name buffer, five single setting bytes and three reserve
 * bytes.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TLV_V_System {
	int deviceId;
	/**
	 * serialize writes all 32 bytes, so a shorter name must be padded inside this array. Replacing
	 * it, or reserve, with an array shorter than the count written makes the write throw
	 * IndexOutOfBoundsException.
	 */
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
		// 44 = 4 id + 32 name + 5 setting bytes + 3 reserve bytes.
		return (4+32+5+3);
	}
	
	/************************************************************************
	 * serialize TLV_V_System into a byte array
	 * return: byte array
	 ************************************************************************/	
	public byte[] serialize() throws IOException 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);	
		
		MyUtil m_util = new MyUtil();
		
		dos.write(m_util.ChangeByteOrder(MyUtil.int2bytes(deviceId), 4), 0, 4);
		dos.write(deviceName, 0, 32);
		dos.writeByte(hdOverwrite);
		dos.writeByte(videoFormat);
		dos.writeByte(language);
		dos.writeByte(dateFormat);
		dos.writeByte(timeFormat);
		dos.write(reserve, 0, 3);
		
	    baos.close();
	    dos.close();
	    return baos.toByteArray();
	}
}
