/*
 * Serializes a 72-byte network configuration, writing fields in the fixed order of the layout.
 * Addresses, host name and MAC go out as raw byte arrays. The device ID passes through int2bytes
 * and the four ports through short2bytes, each followed by ChangeByteOrder, and the two mode bytes
 * close the record.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TLV_V_Network {
	int deviceId;	//无效
	byte hostIP[]=new byte[4]; ///本机IP地址
	byte hostName[]=new byte[32];	//机名
	byte gateway[]=new byte[4];	//关地址
	byte dnsServer[]=new byte[4];	//DNS
	byte dnsServer2[]=new byte[4];	//DNS2
	byte subnetMask[]=new byte[4];	//掩码地址
	short tcpPort;	//配置TCP端口
	short udpPort;	//配置UDP端口
	short httpPort;	//配置HTTP端口
	short mobilePort;	//手机端口
	byte mac[]=new byte[6];	//MAC
	byte bitrate;	//配置的码流值配置的码流值
	byte IPMode;	//IP模式 （DHCP/IP）0-DHCP, 1-Static IP
	
	public static int GetStructSize(){
		return 72;
	}
	
	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		dos.write(m_util.ChangeByteOrder(m_util.int2bytes(deviceId), 4), 0, 4);

		dos.write(hostIP, 0, 4);

		dos.write(hostName, 0, 32);

		dos.write(gateway, 0, 4);
		
		dos.write(dnsServer, 0, 4);

		dos.write(dnsServer2, 0, 4);

		dos.write(subnetMask, 0, 4);
		
		// The four two-byte ports occupy offsets 56 to 63, after 4 + 4 + 32 + 4×4 = 56 bytes of
		// ID, addresses and name.
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(tcpPort), 2), 0, 2);

		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(udpPort), 2), 0, 2);

		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(httpPort), 2), 0, 2);
		
		dos.write(m_util.ChangeByteOrder(m_util.short2bytes(mobilePort), 2), 0, 2);

		dos.write(mac, 0, 6);

		dos.writeByte(bitrate);
		
		dos.writeByte(IPMode);

		// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns everything
		// written.
		baos.close();
		dos.close();
		//把流转化为Byte数组
		return baos.toByteArray();
	}


}
