/*
 * Defines int message ids in blocks of one thousand: system 1000, session 2000, user 3000, private
 * 4000 and event 5000. Each id is its block base plus a small offset, so id / 1000 gives its
 * block. For example, P2P_MSG_ID_SYNC_REPLY is 1000 + 4 = 1004, and 1004 / 1000 = 1 puts it in the
 * system block.
 */
package datamodel.device.eyedevice.conn;

class P2P_MSD_ID_E
{
	public static final int P2P_MSG_ID_SYS							= 1000;
	public static final int P2P_MSG_ID_HELLO						= (P2P_MSG_ID_SYS+1);
	public static final int P2P_MSG_ID_HELLO_REPLY					= (P2P_MSG_ID_SYS+2);
	public static final int P2P_MSG_ID_SYNC							= (P2P_MSG_ID_SYS+3);
	public static final int P2P_MSG_ID_SYNC_REPLY					= (P2P_MSG_ID_SYS+4);
	public static final int P2P_MSG_ID_TYPE_CHECK					= (P2P_MSG_ID_SYS+5);
	public static final int P2P_MSG_ID_TYPE_REPLY					= (P2P_MSG_ID_SYS+6);
	public static final int P2P_MSG_GET_PROXY						= (P2P_MSG_ID_SYS+7);
	public static final int P2P_MSG_GET_PROXY_REPLY					= (P2P_MSG_ID_SYS+8);
	public static final int P2P_MSG_GET_NODE_INFO					= (P2P_MSG_ID_SYS+9);
	public static final int P2P_MSG_GET_NODE_INFO_REPLY				= (P2P_MSG_ID_SYS+10);

	public static final int P2P_MSG_ID_SESSION						= 2000;
	public static final int P2P_MSG_ID_BIND_REQ						= (P2P_MSG_ID_SESSION+1);
	public static final int P2P_MSG_ID_BIND_REPLY					= (P2P_MSG_ID_SESSION+2);
	public static final int P2P_MSG_SESSION_DISCONNECT				= (P2P_MSG_ID_SESSION+3);	//session 连接断开

	public static final int P2P_MSG_ID_USER							= 3000;
	public static final int P2P_MSG_USER_DISCONNECT					= (P2P_MSG_ID_USER+1);	
	public static final int P2P_MSG_USER_BINDLOST					= (P2P_MSG_ID_USER+2);		//user对bind的绑定应答丢失

	public static final int P2P_MSG_ID_PRIVATE						= 4000;
	public static final int P2P_MSG_BIND_SUCESS						= (P2P_MSG_ID_PRIVATE+2);	//绑定成功
	public static final int P2P_MSG_BIND_LOST						= (P2P_MSG_ID_PRIVATE+3);		//bind的绑定应答丢失
	/**
	 * Declared last but has offset 1, so the private block runs 4001 socket broken, 4002 bind
	 * success, 4003 bind lost.
	 */
	public static final int P2P_MSG_SOCKET_BROKEN					= (P2P_MSG_ID_PRIVATE+1);		//bind断开

	public static final int P2P_MSG_ID_EVENT						= 5000;
	public static final int P2P_MSG_ID_EVENT_DISCONNECT				= (P2P_MSG_ID_EVENT+1);
}
