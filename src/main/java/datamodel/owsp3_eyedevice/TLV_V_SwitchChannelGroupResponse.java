/*
 * Decodes a 10-byte channel-group switch reply: a two-byte result short followed by two ints, the
 * current channel mask and a reserve value, read in that order after the leading iReadBefore
 * bytes.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_SwitchChannelGroupResponse {
	short result;
	
	int currentChannelMask;
	int reserve;
	

	/************************************************************************
	 * get the struct size
	 * return: int
	 ************************************************************************/	
	public static int GetStructSize()
	{
		// 10 = 2-byte result + two 4-byte ints. There is no padding after result, so the mask
		// starts at offset 2 of this block.
		return (2+4+4);
	}

	/************************************************************************
	 * deserialize a byte array into a structure
	 * return: TLV_V_SwitchChannelGroupResponse 
	 ************************************************************************/	
	public static TLV_V_SwitchChannelGroupResponse deserialize (byte[] data, int iReadBefore) throws IOException 
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_SwitchChannelGroupResponse daHead = new TLV_V_SwitchChannelGroupResponse();
		MyUtil m_util = new MyUtil();

		dis.read(data, 0, iReadBefore);

		byte[] testbyte = new byte [4];  //for bytes to int

		// Only two bytes go into the four-byte scratch array here; the int reads that follow
		// refill all four.
		dis.read(testbyte, 0, 2);
		daHead.result = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 4);
		daHead.currentChannelMask  = MyUtil.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		daHead.reserve  = MyUtil.bytes2int(testbyte);
	
		bais.close();
		dis.close();

		return daHead;
	}
}
