/*
 * Serializes a 180-byte recording configuration. It writes the device ID via int2bytes and
 * ChangeByteOrder, then four setting bytes, then the 7×24 schedule grid, then the mode,
 * resolution, bitrate and reserved bytes.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TLV_V_Record {
	int deviceId;	//无效
	byte channel;	//通道号
	byte fps;		//帧速率
	byte quality;	//视频质量（0-20	 21-40	 41-60	 61-80	 81-100）
	byte audio;		//Audio选项（0-开 1-关)
	byte schedule[][]=new byte[7][24];	//时间编排
	byte mode;		//录制模式（1-定时 2-手动）
	byte resolution; //分辨率（0-4CIF, 1, 2CIF, CIF, 3, HD1  ,4, QCIF）
	byte bitrate;	//码流（0-CBR 1-VBR）
	byte reserve;
	
	public static int GetStructSize(){
		return 180;
	}

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(deviceId),4), 0, 4);

		dos.writeByte(channel);

		dos.writeByte(fps);

		dos.writeByte(quality);

		dos.writeByte(audio);
		
		// The grid is written row by row, so schedule[i][j] lands at offset 8 + 24i + j. For
		// example, schedule[1][0] is at 32 and schedule[6][23] at 175, leaving offsets 176 to 179
		// for the last four bytes.
		for (int i = 0; i < 7; i++)  
	        for (int j = 0; j < 24; j++)  
	        	dos.write(schedule[i][j]);  

		dos.writeByte(mode);

		dos.writeByte(resolution);

		dos.writeByte(bitrate);

		dos.writeByte(reserve);

		baos.close();
		dos.close();
		//把流转化为Byte数组
		return baos.toByteArray();
	}


}
