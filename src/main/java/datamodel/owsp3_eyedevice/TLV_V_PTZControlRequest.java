/*
 * Serializes an 8-byte PTZ command. It writes the device ID as four bytes via int2bytes and
 * ChangeByteOrder, then the channel and command bytes, then size as two bytes via short2bytes and
 * ChangeByteOrder.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TLV_V_PTZControlRequest {
	
	int deviceId;	//设备 ID
	byte channel;	//通道号
	byte cmdCode;	//PTZ 命令
	short size;		//预留
	
	public static int GetStructSize(){
		return 8;
	}
	
	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(deviceId), 4), 0, 4);

		dos.writeByte(channel);

		dos.writeByte(cmdCode);

		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(size),2), 0, 2);

		baos.close();
		dos.close();
		//把流转化为Byte数组
		return baos.toByteArray();
	}


}
