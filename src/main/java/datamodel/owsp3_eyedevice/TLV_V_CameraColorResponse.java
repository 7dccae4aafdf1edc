/*
 * Decodes a 12-byte camera colour reply from a received buffer, starting after a given count of
 * leading bytes. It reads a four-byte device ID through MyUtil.bytes2int, then six single-byte
 * picture settings, then two reserved bytes.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_CameraColorResponse {

	int deviceId;	//设备 ID
	byte channel;	//通道号
	byte contrast;	//对比度
	byte brightness;//亮度
	byte hue;	//色调
	byte saturation;	//饱和度
	byte sharpness;	//锐度
	byte[] reserve=new byte[2];

	public static int GetStructSize() {
		return 12;
	}

	public static TLV_V_CameraColorResponse deserialize(byte[] data, int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_CameraColorResponse daHead = new TLV_V_CameraColorResponse();
		MyUtil m_util = new MyUtil();

		// Skips the first iReadBefore bytes. The read copies them back onto their own positions in
		// data, so the buffer is unchanged and only the stream moves forward to the struct.
		dis.read(data,0, iReadBefore);

		byte[] testbyte = new byte[4];
		dis.read(testbyte, 0, 4);
		daHead.deviceId = m_util.bytes2int(testbyte);

		daHead.channel = dis.readByte();

		daHead.contrast = dis.readByte();

		daHead.brightness = dis.readByte();

		daHead.hue = dis.readByte();

		daHead.saturation = dis.readByte();

		daHead.sharpness = dis.readByte();

		dis.read(daHead.reserve, 0, 2);

		bais.close();
		dis.close();

		return daHead;

	}

}
