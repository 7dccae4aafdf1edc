/*
 * Encodes a file-search request as 26 bytes: a device id, four single-byte selectors, then a start
 * and an end timestamp, each made of year, month, day, hour, minute, second and sub-second fields.
 * Ints and shorts are turned into bytes by MyUtil.int2bytes or short2bytes, then passed through
 * ChangeByteOrder before they are written; single bytes are written unchanged. The caller fills
 * the fields and then calls serialize.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TLV_V_SearchFileRequest {
	int deviceId;
	byte type;
	byte channel;
	byte index;
	byte count;

	short Sm_year;
	byte Sm_month;
	byte Sm_day;
	byte Sm_hour;
	byte Sm_minute;
	byte Sm_second;
	short Sm_microsecond;
	
	short Em_year;
	byte Em_month;
	byte Em_day;
	byte Em_hour;
	byte Em_minute;
	byte Em_second;
	short Em_microsecond;
	
	/************************************************************************
	 * get the struct size
	 * return: int
	 ************************************************************************/	
	public static int GetStructSize()
	{
		// 26 = 4-byte id + 4 selector bytes + two 9-byte timestamps, each timestamp being 2 year
		// bytes + 5 single bytes + 2 sub-second bytes.
		return (4+4+9+9);
	}
	
	/************************************************************************
	 * serialize TLV_V_SearchFileRequest into a byte array
	 * return: byte array
	 ************************************************************************/	
	public byte[] serialize() throws IOException 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);	

		MyUtil m_util = new MyUtil();
		// Every multi-byte value is given to ChangeByteOrder with its own width, 4 for the int and
		// 2 for each short, before it is written.
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(deviceId), 4), 0, 4);
		dos.writeByte(type);
		dos.writeByte(channel);
		dos.writeByte(index);
		dos.writeByte(count);
		
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(Sm_year), 2), 0, 2);
		dos.writeByte(Sm_month);
		dos.writeByte(Sm_day);
		dos.writeByte(Sm_hour);
		dos.writeByte(Sm_minute);
		dos.writeByte(Sm_second);
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(Sm_microsecond), 2), 0, 2);
		
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(Em_year), 2), 0, 2);
		dos.writeByte(Em_month);
		dos.writeByte(Em_day);
		dos.writeByte(Em_hour);
		dos.writeByte(Em_minute);
		dos.writeByte(Em_second);
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(Em_microsecond), 2), 0, 2);
		
		
		
	    // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns every byte
	    // written. DataOutputStream does not buffer, so nothing is left unwritten.
	    baos.close();
	    dos.close();
	    return baos.toByteArray();
	}
}
