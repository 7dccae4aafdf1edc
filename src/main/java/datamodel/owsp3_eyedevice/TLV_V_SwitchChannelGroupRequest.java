/*
 * Encodes a 12-byte channel-group switch request: the source mask, the destination mask and a
 * reserve value. Each int is turned into four bytes by MyUtil.int2bytes and reordered by
 * ChangeByteOrder before it is written.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TLV_V_SwitchChannelGroupRequest {
	int      sourceChannelMask;     
	int		 destChannelMask;      
	int	 	reserve;    

	/************************************************************************
	 * get the struct size
	 * return: int
	 ************************************************************************/	
	public static int GetStructSize()
	{
		return (4+4+4);
	}
	
	/************************************************************************
	 * serialize TLV_V_SwitchChannelGroupRequest into a byte array
	 * return: byte array
	 ************************************************************************/	
	public byte[] serialize() throws IOException 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);	
		
		MyUtil m_util = new MyUtil();
		// The field order is the wire order: bytes 0-3 hold the source mask, 4-7 the destination
		// mask and 8-11 reserve.
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(sourceChannelMask), 4), 0, 4);
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(destChannelMask), 4), 0, 4);
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(reserve), 4), 0, 4);
		
		
	    // toByteArray still works after close, because closing a ByteArrayOutputStream has no
	    // effect.
	    baos.close();
	    dos.close();
	    return baos.toByteArray();
	}
}
