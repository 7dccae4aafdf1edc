/*
 * Builds the 56-byte login payload. It writes the 32-byte user name and 16-byte password arrays as
 * they stand, the device ID through MyUtil.int2bytes and ChangeByteOrder, then the flag, channel
 * and two reserved bytes.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TLV_V_LoginRequest {
	byte[]  userName=new byte[32];//用户名
	byte[]  password=new byte[16];//用户密码
	int deviceId;	//设备 ID
	byte flag;	//模式 0――Payload 不加密 1――Payload Xor 加密
	byte channel;	//通道号
	byte[] reserve=new byte[2];
	
	public static int GetStructSize(){
		return 56;
	}

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		// userName and password must keep their allotted lengths, because a shorter array makes
		// write throw IndexOutOfBoundsException.
		dos.write(userName, 0, 32);

		dos.write(password, 0, 16);

		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(deviceId), 4),0, 4);
		
		dos.writeByte(flag);
		
		dos.writeByte(channel);

		dos.write(reserve, 0, 2);

		baos.close();
		dos.close();
		//把流转化为Byte数组
		return baos.toByteArray();
	}

}
