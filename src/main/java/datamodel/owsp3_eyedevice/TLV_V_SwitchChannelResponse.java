/*
 * Decodes a four-byte single-channel switch reply: a result short built by MyUtil.bytes2short,
 * then the current channel byte and a reserve byte, all read after the leading iReadBefore bytes.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_SwitchChannelResponse {
	short result;
	
	byte  currentChannel;
	byte  reserve;
	

	/************************************************************************
	 * get the struct size
	 * return: int
	 ************************************************************************/	
	public static int GetStructSize()
	{
		// 4 = 2-byte result + two single bytes. With iReadBefore of 10, currentChannel is data[12]
		// and reserve is data[13].
		return (2+1+1);
	}

	/************************************************************************
	 * deserialize a byte array into a structure
	 * return: TLV_V_SwitchChannelResponse 
	 ************************************************************************/	
	public static TLV_V_SwitchChannelResponse deserialize (byte[] data, int iReadBefore) throws IOException 
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_SwitchChannelResponse daHead = new TLV_V_SwitchChannelResponse();
		MyUtil m_util = new MyUtil();

		dis.read(data, 0, iReadBefore);

		byte[] testbyte = new byte [2];  //for bytes to short

		dis.read(testbyte, 0, 2);
		daHead.result = m_util.bytes2short(testbyte);
		
		// readByte throws EOFException if the buffer ends before these two bytes.
		daHead.currentChannel  = dis.readByte();
		daHead.reserve  = dis.readByte();
	
		bais.close();
		dis.close();

		return daHead;
	}
}
