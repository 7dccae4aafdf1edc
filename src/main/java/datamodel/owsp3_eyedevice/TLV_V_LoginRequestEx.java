/*
 * Packs a login request into the fixed 64-byte layout that GetStructSize states.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TLV_V_LoginRequestEx {
	byte encryptType;	//加密方式
	byte[]  userName=new byte[32];	//用户名
	byte[]  password=new byte[16];	//密码
	int deviceId;	//设备 ID
	int flag;	//模式
	int channelMask;	//通道号
	byte streamMode;	//码流模式
	byte dataType;		//数据类型
	byte reserve;
	
	public static int GetStructSize(){
		// 1 + 32 + 16 + three 4-byte ints + 3 single bytes = 64.
		return 64;
	}

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		dos.writeByte(encryptType);

		// userName and password must stay at least 32 and 16 bytes long or write throws
		// IndexOutOfBoundsException; extra bytes are not sent.
		dos.write(userName, 0, 32);

		dos.write(password, 0, 16);
		
		// The three ints pass through MyUtil.ChangeByteOrder before they are written, the same
		// step TLV_HEADER.serialize applies to its shorts.
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(deviceId), 4),0, 4);
		
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(flag), 4),0, 4);
		
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(channelMask), 4),0, 4);

		dos.writeByte(streamMode);

		dos.writeByte(dataType);

		dos.writeByte(reserve);

		// Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns all 64
		// bytes.
		baos.close();
		dos.close();
		//把流转化为Byte数组
		return baos.toByteArray();
	}

}
