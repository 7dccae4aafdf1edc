/*
 * Holds a fixed 16-byte uid. serialize hands out a copy, and deserialize takes 16 bytes from
 * iReadBefore, so the data must have that many left.
 */
package datamodel.device.eyedevice.conn;

/**
 * A node's uid as it travels in a p2p_header_s: 16 bytes, zero padded.
 */
public class node_uid_t {
	public byte[] uid = new byte[16];

	public static int GetStructSize() {
		return 16;
	}

	public byte[] serialize() {
		return uid.clone();
	}

	public static node_uid_t deserialize(byte[] data, int iReadBefore) {
		node_uid_t node = new node_uid_t();
		System.arraycopy(data, iReadBefore, node.uid, 0, GetStructSize());
		return node;
	}
}
