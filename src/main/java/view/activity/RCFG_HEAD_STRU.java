/*
 * Decodes a fixed 16-byte message header from a byte array, starting after a given number of
 * leading bytes. Fields are read in wire order through a DataInputStream, and MyUtil converts the
 * two-byte length.
 */
package view.activity;

import datamodel.owsp3_eyedevice.MyUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class RCFG_HEAD_STRU
{
	byte  version;             /* 协议版本号 */ 
		
	byte  msg_type; 		   /* 消息类型 */ 

	byte msg_sub_type;		   /* 消息子类型，可作为请求码，也可以作为应答码 */
	
	byte chn_num;			   /* 前端设备的通道号 */

	byte[] rsv = new byte[9];			   /* 预留字段 */

	byte seqNo;				   /* 消息序列号 */

	short msgLength;				/* 整个消息的长度，包括消息头和附带的数据的长度 */
	
	/**
	 * Four single bytes, 9 reserved bytes, 1 sequence byte and a 2-byte length add up to 16, the
	 * number of bytes deserialize consumes.
	 */
	public static int GetStructSize()
	{
		return 16;
	}
	
	public static RCFG_HEAD_STRU deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		RCFG_HEAD_STRU daHead = new RCFG_HEAD_STRU();
		MyUtil m_util = new MyUtil();
		// Consumes the first iReadBefore bytes so the header is read from that offset; those bytes
		// are read back into data at the same positions.
		dis.read(data,0,iReadBefore);
		byte[] testbyte = new byte[2];
		
		daHead.version = dis.readByte();
		daHead.msg_type= dis.readByte();
		daHead.msg_sub_type = dis.readByte();
		daHead.chn_num = dis.readByte();
		dis.read(daHead.rsv, 0, 9); 
		daHead.seqNo = dis.readByte();
		dis.read(testbyte,0, 2);
		daHead.msgLength = m_util.bytes2short(testbyte);
		
		bais.close();
		dis.close();
		return daHead;
	}
}
