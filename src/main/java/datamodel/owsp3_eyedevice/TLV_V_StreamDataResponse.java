/*
 * Decodes the four-byte reply to a stream-data request: a result short, then a reserve short. Each
 * is converted from two bytes by MyUtil.bytes2short after the leading iReadBefore bytes have been
 * read off.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_StreamDataResponse {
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
	 * return: TLV_V_StreamDataResponse 
	 ************************************************************************/	
	public static TLV_V_StreamDataResponse deserialize (byte[] data, int iReadBefore) throws IOException 
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_StreamDataResponse daHead = new TLV_V_StreamDataResponse();
		MyUtil m_util = new MyUtil();

		// Reading the prefix back into data leaves data unchanged and puts the stream at offset
		// iReadBefore. The buffer needs at least iReadBefore + 4 bytes for both shorts to be
		// filled.
		dis.read(data, 0, iReadBefore);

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
