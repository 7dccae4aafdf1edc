/*
 * Converts an 8-byte packet header, a length followed by a sequence number, to and from bytes
 * using MyUtil conversions. serialize and deserialize run ChangeByteOrder on opposite fields:
 * deserialize applies it to the length, serialize to the sequence number.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class OwspPacketHeader {
	 int packet_length;  
	 int packet_seq;  
	  
	 /**
	  * Eight bytes, from two 4-byte ints.
	  */
	 public static int GetStructSize(){   
	  return 8;
	 }   
	  
	 public byte[] serialize() throws IOException{
	  ByteArrayOutputStream baos = new ByteArrayOutputStream();   
	  DataOutputStream dos = new DataOutputStream(baos);   
	  MyUtil m_util = new MyUtil();
	  dos.write(m_util.int2bytes(packet_length),0,4); 
	  dos.write(m_util.ChangeByteOrder(m_util.int2bytes(packet_seq),4),0,4);  
	  baos.close();   
	  dos.close();   
	  return baos.toByteArray();
	 }   
	  
	 public static OwspPacketHeader deserialize(byte[] data,int iReadBefore) throws IOException{
	  ByteArrayInputStream bais = new ByteArrayInputStream(data);   
	  DataInputStream dis = new DataInputStream(bais);   
	  OwspPacketHeader daHead = new OwspPacketHeader();
	  MyUtil m_util = new MyUtil();
	  // Reading into data itself copies bytes onto their own positions, so this only moves the
	  // stream past the first iReadBefore bytes, which come before the header.
	  dis.read(data,0,iReadBefore);
	  byte[] testbyte = new byte[4];
	  dis.read(testbyte,0,4);
	  daHead.packet_length = m_util.bytes2int( m_util.ChangeByteOrder(testbyte,4));
	  dis.read(testbyte,0,4);
	  daHead.packet_seq = m_util.bytes2int(testbyte);
	  bais.close();   
	  dis.close();   
	  return daHead;
	 }   
	}
