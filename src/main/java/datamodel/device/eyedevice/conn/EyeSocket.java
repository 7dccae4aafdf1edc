package datamodel.device.eyedevice.conn;

// SKELETON: filled by the live-view work.
public class EyeSocket {
	public EyeSocket(String host, int port, String name) {}
	public void setReceiveBufferSize(int size) {}
	public boolean connect() { return false; }
	public int read(byte[] buffer, int offset, int len) { return -1; }
	public boolean write(byte[] data, int offset, int len, boolean flush) { return false; }
	public void setRunning(boolean running) {}
	public boolean shouldReadMore() { return false; }
	public int getErrCode() { return 0; }
	public void reSetSocket() {}
	public boolean isXSA() { return false; }
	public String getNewIp() { return null; }
	public int getNewPort() { return 0; }
}
