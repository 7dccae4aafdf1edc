/*
 * Models a fixed-size peer-to-peer packet header and converts it to and from bytes. serialize
 * writes each field in declaration order. The int fields pass through MyUtil.ChangeByteOrder, the
 * two node ids go through node_uid_t.serialize, and then the raw reserve and private_data arrays
 * follow. deserialize reads the same sequence back into a new object.
 */
package datamodel.device.eyedevice.conn;

import datamodel.owsp3_eyedevice.MyUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class p2p_header_s 
{
    public int magic;
    public node_uid_t from_uid;
    public int from_port; 
    public node_uid_t to_uid; 
    public int to_port; 
    public int msg; 
    public int length;
    public int protocol; //PARSE_PROTOCOL_E 协议
    public byte []reserve=new byte[60]; 
    public byte []private_data=new byte[define.PRIVATE_LENGTH_MAX];

    /**
     * The six ints, 60 reserve bytes and 64 private bytes written by serialize take 148 bytes; the
     * two node_uid_t blocks are written between them.
     */
    static public int GetStructSize()
    {
    	return 180;
    }
    
    public byte[] serialize () throws IOException 
    {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		MyUtil m_util=new MyUtil();
		// Each int goes out as four bytes reordered by ChangeByteOrder; the same pattern repeats
		// for every int field below.
		dos.write(m_util.ChangeByteOrder(MyUtil.int2bytes(magic),4),0,4);
		dos.write(from_uid.serialize(),0,node_uid_t.GetStructSize());
		dos.write(m_util.ChangeByteOrder(MyUtil.int2bytes(from_port),4),0,4);
		dos.write(to_uid.serialize(),0,node_uid_t.GetStructSize());
		dos.write(m_util.ChangeByteOrder(MyUtil.int2bytes(to_port),4),0,4);
		dos.write(m_util.ChangeByteOrder(MyUtil.int2bytes(msg),4),0,4);
		dos.write(m_util.ChangeByteOrder(MyUtil.int2bytes(length),4),0,4);
		dos.write(m_util.ChangeByteOrder(MyUtil.int2bytes(protocol),4),0,4);
		dos.write(reserve,0,60);
		dos.write(private_data,0,define.PRIVATE_LENGTH_MAX);


		// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray still
		// returns every byte written.
		baos.close();
		dos.close();

		return baos.toByteArray();
    }

	public static p2p_header_s deserialize(byte[]data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream( data );

		DataInputStream dis = new DataInputStream(bais);
		p2p_header_s daHead=new p2p_header_s();
		
		MyUtil m_util=new MyUtil();
		// Consumes the first iReadBefore bytes, so field reading starts at that offset in data.
		dis.read(data,0,iReadBefore);
		// One 64-byte scratch buffer is reused for every field: each int is decoded from its first
		// four bytes and each node id from its first node_uid_t.GetStructSize() bytes.
		byte[]testbyte=new byte[64];
		dis.read(testbyte,0,4);
		daHead.magic=MyUtil.bytes2int(testbyte);
		dis.read(testbyte,0,node_uid_t.GetStructSize());
		daHead.from_uid=node_uid_t.deserialize(testbyte,0);
		dis.read(testbyte,0,4);
		daHead.from_port=MyUtil.bytes2int(testbyte);
		dis.read(testbyte,0,node_uid_t.GetStructSize());
		daHead.to_uid=node_uid_t.deserialize(testbyte,0);
		dis.read(testbyte,0,4);
		daHead.to_port=MyUtil.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		daHead.msg=MyUtil.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		daHead.length=MyUtil.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		daHead.protocol=MyUtil.bytes2int(testbyte);
		// reserve and private_data are filled directly rather than through the scratch buffer.
		dis.read(daHead.reserve,0,60);
		dis.read(daHead.private_data,0,define.PRIVATE_LENGTH_MAX);

		bais.close();
		dis.close();

		return daHead;
	}

}
