/*
 * Converts a fixed-size p2p header to and from bytes. Both directions use the same wire order:
 * magic, from uid, from port, to uid, to port, msg, length, protocol, then the reserve and private
 * data blocks.
 */
package view.activity;

import datamodel.device.eyedevice.conn.node_uid_t;
import datamodel.owsp3_eyedevice.MyUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class p2p_header_s {
	int magic;

	node_uid_t from_uid;
	int from_port;

	node_uid_t to_uid;

	int to_port;
	int msg;
	int protocol;
	public int length;

	byte[] reserve = new byte[60];
	byte[] private_data = new byte[define.PRIVATE_LENGTH_MAX];

	/**
	 * The fixed fields take 148 bytes (six 4-byte ints, 60 reserve and 64 private data); the rest
	 * of the 180 is the two node_uid_t blocks.
	 */
	public static int GetStructSize() {
		return 180;
	}

	public p2p_header_s() {

	}

	/**
	 * from_uid and to_uid must be set before this is called, since their own serialize is invoked.
	 */
	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util=new MyUtil();
		// Each int goes through int2bytes and then ChangeByteOrder before it is written.
		dos.write(m_util.ChangeByteOrder(MyUtil.int2bytes(magic),4), 0, 4);
		dos.write(from_uid.serialize(), 0, node_uid_t.GetStructSize());
		dos.write(m_util.ChangeByteOrder(MyUtil.int2bytes(from_port),4), 0, 4);

		dos.write(to_uid.serialize(), 0, node_uid_t.GetStructSize());
		dos.write(m_util.ChangeByteOrder(MyUtil.int2bytes(to_port),4), 0, 4);

		dos.write(m_util.ChangeByteOrder(MyUtil.int2bytes(msg),4), 0, 4);
		// On the wire length comes before protocol, which is not the order the fields are declared
		// in; deserialize reads them in the same order.
		dos.write(m_util.ChangeByteOrder(MyUtil.int2bytes(length),4), 0, 4);
		dos.write(m_util.ChangeByteOrder(MyUtil.int2bytes(protocol),4), 0, 4);

		dos.write(reserve, 0, 60);
		dos.write(private_data, 0, define.PRIVATE_LENGTH_MAX);

		baos.close();
		dos.close();
		return baos.toByteArray();
	}

	public static p2p_header_s deserialize(byte[] data,int iReadBefore)
			throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		p2p_header_s daHead = new p2p_header_s();
		MyUtil m_util=new MyUtil();
		dis.read(data,0,iReadBefore);
		// One scratch buffer of PRIVATE_LENGTH_MAX bytes serves every field, so
		// node_uid_t.GetStructSize() must not exceed it.
		byte[] testbyte=new byte[define.PRIVATE_LENGTH_MAX];
		dis.read(testbyte,0,4);
		daHead.magic=m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,node_uid_t.GetStructSize());
		daHead.from_uid=node_uid_t.deserialize(testbyte,0);
		
		dis.read(testbyte,0,4);
		daHead.from_port=m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,node_uid_t.GetStructSize());
		daHead.to_uid=node_uid_t.deserialize(testbyte,0);
		
		dis.read(testbyte,0,4);
		daHead.to_port=m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		daHead.msg=m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		daHead.length=m_util.bytes2int(testbyte);
		
		dis.read(testbyte,0,4);
		daHead.protocol=m_util.bytes2int(testbyte);
		
		
		
		dis.read(daHead.reserve,0,60);

		dis.read(daHead.private_data,0,define.PRIVATE_LENGTH_MAX);
		
		bais.close();
		dis.close();
		return daHead;
	}
}
