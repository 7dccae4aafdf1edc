/*
 * Holds the private-data length and magic number for the packet header.
 */
package datamodel.device.eyedevice.conn;

class define  
{
	static int PRIVATE_LENGTH_MAX   = 64;
	public static int P2P_PKG_MAGIC = 0x50325032;	//P2P2
}
