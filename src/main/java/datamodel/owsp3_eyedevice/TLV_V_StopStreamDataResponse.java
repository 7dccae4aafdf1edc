/*
 * Decodes a four-byte stop-stream reply into two shorts, result and then reserve. Once the leading
 * iReadBefore bytes are skipped, MyUtil.bytes2short builds each short from two bytes.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_StopStreamDataResponse {
	short result;
	short reserve;

	/************************************************************************
	 * get the struct size
	 * return: int
	 ************************************************************************/	
	public static int GetStructSize()
	{
		return (2+2);
	}

	/************************************************************************
	 * deserialize a byte array into a structure
	 * return: TLV_V_StopStreamDataResponse 
	 ************************************************************************/	
	public static TLV_V_StopStreamDataResponse deserialize (byte[] data, int iReadBefore) throws IOException 
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_StopStreamDataResponse daHead = new TLV_V_StopStreamDataResponse();
		MyUtil m_util = new MyUtil();

		// Moves the stream past the preceding bytes. With iReadBefore of 6, result is built from
		// data[6..7] and reserve from data[8..9].
		dis.read(data, 0, iReadBefore);

		// The same two-byte buffer is reused for both fields, and each two-byte read refills it
		// before the conversion.
		byte[] testbyte = new byte [2];  //for bytes to short

		dis.read(testbyte, 0, 2);
		daHead.result = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		daHead.reserve = m_util.bytes2short(testbyte);

		bais.close();
		dis.close();

		return daHead;
	}
}
