/*
 * Integer codes for p2p session results. Each code is one more than the code before it, so
 * inserting a constant shifts every later value.
 */
package view.activity;

class p2p_session_errno_e {

	/**
	 * Success is 1, kept apart from the error ranges below.
	 */
	public static final int P2P_ERRNO_OK = 1;

	/**
	 * System errors count up from 1000: NOT_AUTH is 1001, and so on up to NODE_NOTFOUND at 1011.
	 */
	public static final int P2P_ERRNO_SYS = 1000;
	public static final int P2P_ERRNO_NOT_AUTH = (1 + P2P_ERRNO_SYS);
	public static final int P2P_ERRNO_WRONG_MSD = (1 + P2P_ERRNO_NOT_AUTH);
	public static final int P2P_ERRNO_NO_RESOURCE = (1 + P2P_ERRNO_WRONG_MSD);

	public static final int P2P_ERRNO_NOT_GET_AS = (1 + P2P_ERRNO_NO_RESOURCE);
	public static final int P2P_ERRNO_B_GET_AS_OK = (1 + P2P_ERRNO_NOT_GET_AS);
	public static final int P2P_ERRNO_B_SOCKET_FAILED = (1 + P2P_ERRNO_B_GET_AS_OK);
	public static final int P2P_ERRNO_B_TCP_FAILED = (1 + P2P_ERRNO_B_SOCKET_FAILED);
	public static final int P2P_ERRNO_B_TCP_OK = (1 + P2P_ERRNO_B_TCP_FAILED);
	public static final int P2P_ERRNO_B_BIND_REJECT = (1 + P2P_ERRNO_B_TCP_OK);
	public static final int P2P_ERRNO_B_BIND_OK = (1 + P2P_ERRNO_B_BIND_REJECT);
	public static final int P2P_ERRNO_NODE_NOTFOUND = (1 + P2P_ERRNO_B_BIND_OK);

	/**
	 * User-level errors start at 2000, so P2P_NOT_READY is 2001 and INVALID_DATA is 2002.
	 */
	public static final int P2P_ERRNO_USER = (1000 + P2P_ERRNO_SYS);
	public static final int P2P_USER_P2P_NOT_READY = (1 + P2P_ERRNO_USER);
	public static final int P2P_USER_INVALID_DATA = (1 + P2P_USER_P2P_NOT_READY);
}
