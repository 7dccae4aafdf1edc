/*
 * Decodes the 72-byte network configuration reply in the same field order that TLV_V_Network
 * writes. After skipping iReadBefore bytes, it fills the address, name and MAC arrays directly and
 * converts the device ID and ports through MyUtil. The last two bytes become bitrate and IPMode.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_NetworkResponse {
	int deviceId;	//无效
	byte[] hostIP=new byte[4];	//本机IP地址
	byte[] hostName=new byte[32];	//机名
	byte[] gateway=new byte[4];	//关地址
	byte[] dnsServer=new byte[4];	//DNS
	byte[] dnsServer2=new byte[4];	//DNS2
	byte[] subnetMask=new byte[4];	//掩码地址
	short tcpPort;	//配置TCP端口
	short udpPort;	//配置UDP端口
	short httpPort;	//配置HTTP端口
	short mobilePort;	//手机端口
	byte[] mac=new byte[6];	//MAC
	byte bitrate;	//配置的码流值
	byte IPMode;	//IP 模式 0-DHCP, 1-Static IP

	public static int GetStructSize() {
		return 72;
	}

	public static TLV_V_NetworkResponse deserialize(byte[] data, int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_NetworkResponse daHead = new TLV_V_NetworkResponse();
		MyUtil m_util = new MyUtil();
		byte[]  testbyte=new byte[4];

		// Reading the skipped prefix back into data copies each byte onto its own position, so the
		// buffer stays as it was and only the stream advances.
		dis.read(data,0, iReadBefore);

		
		dis.read(testbyte, 0, 4);
		daHead.deviceId = m_util.bytes2int(testbyte);
		
		dis.read(daHead.hostIP, 0, 4);
		
		dis.read(daHead.hostName, 0, 32);

		dis.read(daHead.gateway, 0, 4);
		
		dis.read(daHead.dnsServer, 0, 4);

		
		dis.read(daHead.dnsServer2, 0, 4);

		dis.read(daHead.subnetMask, 0, 4);
		
		// Each port reuses the four-byte scratch array with a two-byte read, so only its first two
		// bytes are fresh when it is passed to bytes2short.
		dis.read(testbyte, 0, 2);
		daHead.tcpPort = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		daHead.udpPort = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		daHead.httpPort = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		daHead.mobilePort = m_util.bytes2short(testbyte);

		dis.read(daHead.mac, 0, 6);

		daHead.bitrate = dis.readByte();
		
		daHead.IPMode = dis.readByte();

		bais.close();
		dis.close();

		return daHead;

	}

}
