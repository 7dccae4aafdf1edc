/*
 * Shared sizes and the magic value used by the p2p header.
 */
package view.activity;

class define{
	static int PRIVATE_LENGTH_MAX = 64;
	public static int P2P_PKG_MAGIC = 1345474610;
}
