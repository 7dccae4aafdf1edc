/*
 * Serializes a 296-byte request to play a recording. It writes the device ID, the 260-byte raw
 * file name and seven start-time integers, each integer passed through int2bytes and
 * ChangeByteOrder, followed by the mode byte and three reserved bytes.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TLV_V_PlayRecordRequest {
	int deviceId;	//设备ID
	byte[]  fileName=new byte[260];//文件名
	/*时间信息*/
	int Sm_microsecond;
	int Sm_year;
	int Sm_month;
	int Sm_day;
	int Sm_hour;
	int Sm_minute;
	int Sm_second;
	/*结束*/
	byte mode;	//模式 1- Specify framing, 2-Specify timespot. 3-Start
	byte reserve[]=new byte[3];
	
	public static int GetStructSize(){
		// The size adds up as 4 + 260 + 7×4 + 1 + 3 = 296; the time block sits at offsets 264 to
		// 291 and mode at 292.
		return 296;
	}
	
	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(deviceId), 4), 0, 4);

		// fileName must stay 260 bytes long, because a shorter array makes write throw
		// IndexOutOfBoundsException.
		dos.write(fileName, 0, 260);

		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(Sm_microsecond), 4), 0, 4);

		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(Sm_year), 4), 0, 4);

		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(Sm_month), 4), 0, 4);
		
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(Sm_day), 4), 0, 4);

		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(Sm_hour), 4), 0, 4);
		
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(Sm_minute), 4), 0, 4);
		
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(Sm_second), 4), 0, 4);
		
		dos.writeByte(mode);

		dos.write(reserve, 0, 3);

		baos.close();
		dos.close();
		//把流转化为Byte数组
		return baos.toByteArray();
	}


}
