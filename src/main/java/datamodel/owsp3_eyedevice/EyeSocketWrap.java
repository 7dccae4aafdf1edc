/*
 * Ties a socket to the stream it serves. EyeNetMgr finds the wrap by ident, reads into its reused
 * socket buffer, appends what came to the raw buffer the stream client parses, and sends messages
 * to the client's handler.
 */
package datamodel.owsp3_eyedevice;

import android.os.Handler;

import datamodel.device.eyedevice.conn.EyeSocket;

/**
 * One socket of EyeNetMgr with the stream it serves: the ident it is looked up by, the handler
 * that gets its messages and the raw buffer its reads go into.
 */
public class EyeSocketWrap {
	private SourceIdent mIdent;
	private Handler mHandler;
	private EyeBuffer mRawBuffer;
	private EyeSocket mSocket;
	private byte[] mSocketBuffer = null;

	public EyeSocketWrap(SourceIdent ident, Handler handler, EyeBuffer rawBuffer, EyeSocket socket) {
		mIdent = ident;
		mHandler = handler;
		mRawBuffer = rawBuffer;
		mSocket = socket;
	}

	public boolean isSameIdent(SourceIdent ident) {
		return mIdent.isSameIdent(ident);
	}

	public Handler getHandler() {
		return mHandler;
	}

	public EyeSocket getSocket() {
		return mSocket;
	}

	/** The read buffer, kept between reads. */
	public byte[] getSocketBuffer(int size) {
		// The buffer only grows: a smaller request gets the existing larger array, so the caller
		// must read up to the size it asked for, not the array length.
		if (mSocketBuffer == null || mSocketBuffer.length < size)
			mSocketBuffer = new byte[size];
		return mSocketBuffer;
	}

	public void writeRawData(byte[] data, int offset, int len) {
		mRawBuffer.write(data, offset, len);
	}

	/** Closes the socket and drops the bytes not parsed yet. */
	public void clear() {
		// Both halves are reset, so a later connection starts with no bytes left from the old one.
		mSocket.close();
		mRawBuffer.clear();
	}
}
