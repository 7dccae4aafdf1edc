/*
 * Decodes a three-byte reply to a file search (result, count and one reserve byte), reading one
 * byte for each field after skipping the iReadBefore leading bytes of the buffer.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_SearchFileResponse {
	byte result;
	byte count;
	byte reserve;
	/************************************************************************
	 * get the struct size
	 * return: int
	 ************************************************************************/	
	public static int GetStructSize()
	{
		return (3);
	}

	/************************************************************************
	 * deserialize a byte array into a structure
	 * return: TLV_V_SearchFileResponse 
	 ************************************************************************/	
	public static TLV_V_SearchFileResponse deserialize (byte[] data, int iReadBefore) throws IOException 
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_SearchFileResponse daHead = new TLV_V_SearchFileResponse();

		// Copies the leading iReadBefore bytes onto themselves in data, so the next readByte
		// starts at this block.
		dis.read(data, 0, iReadBefore);

		// readByte throws EOFException if fewer than three bytes follow the skipped prefix.
		daHead.result = dis.readByte();
		daHead.count = dis.readByte();
		daHead.reserve = dis.readByte();

		bais.close();
		dis.close();

		return daHead;
	}
}
