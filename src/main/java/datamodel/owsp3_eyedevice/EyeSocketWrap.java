package datamodel.owsp3_eyedevice;

import android.os.Handler;

import datamodel.device.eyedevice.conn.EyeSocket;

// SKELETON: filled by the live-view work.
public class EyeSocketWrap {
	public EyeSocketWrap(SourceIdent ident, Handler handler, EyeBuffer rawBuffer, EyeSocket socket) {}
	public boolean isSameIdent(SourceIdent ident) { return false; }
	public Handler getHandler() { return null; }
	public EyeSocket getSocket() { return null; }
	public byte[] getSocketBuffer(int size) { return new byte[size]; }
	public void writeRawData(byte[] data, int offset, int len) {}
	public void clear() {}
}
