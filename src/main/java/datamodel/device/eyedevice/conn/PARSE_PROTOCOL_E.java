/*
 * Int codes for the protocol field of p2p_header_s; zero means unknown.
 */
package datamodel.device.eyedevice.conn;

class PARSE_PROTOCOL_E
{
	public static final int PROTOCOL_UNKNOW			= 	0;		//未知协议
	public static final int PROTOCOL_HSX		=	1;
	public static final int PROTOCOL_LANGTAO	=	2;

}
