/*
 * Lists session result codes. P2P_ERRNO_OK is 1, system-side codes sit at 1000 to 1011, and
 * user-side codes at 2000 to 2002. The values are not declared in numeric order, so look them up
 * by name rather than by position in the class.
 */
package datamodel.device.eyedevice.conn;

class p2p_session_errno_e
{
	public static final int P2P_ERRNO_OK					=		1;		//SESSION绑定成功
	public static final int P2P_ERRNO_NOT_AUTH			=	1001;	//SESSION未认证
	public static final int P2P_ERRNO_WRONG_MSD			=	1002;	//MSG错误
	public static final int P2P_ERRNO_NO_RESOURCE		=	1003;	//缺少必要资源（TCP打洞）
	public static final int P2P_ERRNO_B_NOT_GET_AS		=	1004;	//b设备没能从as上拉到打洞使用的auth_code
	public static final int P2P_ERRNO_SYS					=	1000;


	public static final int P2P_ERRNO_B_BIND_REJECT		=	1009;	//BIND 拒绝
	public static final int P2P_ERRNO_B_TCP_OK			=	1008;	//使用TCP打洞成功
	public static final int P2P_ERRNO_B_TCP_FAILED		=	1007;	//TCP打洞 失败
	public static final int P2P_ERRNO_B_SOCKET_FAILED		=	1006;	//从as上拉到打洞使用的auth_code，但socket失败
	public static final int P2P_ERRNO_B_GET_AS_OK			=	1005;	//从as上拉到打洞使用的auth_code
	public static final int P2P_ERRNO_B_BIND_OK			=	1010;	//以B的角色绑定成功	
	public static final int P2P_ERRNO_NODE_NOTFOUND		=	1011;	//没找到该node


	public static final int P2P_ERRNO_USER				=	2000;
	public static final int P2P_USER_INVALID_DATA			=	2002;
	public static final int P2P_USER_P2P_NOT_READY		=	2001;
}
