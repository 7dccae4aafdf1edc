/*
 * Wraps one TCP connection with a short read timeout so that one thread can poll it. read gives a
 * count, 0 on timeout, or -1 from the first failure on; each failure is latched in mFailed, and
 * its code is kept for getErrCode. connect must succeed before read or write do anything. write is
 * synchronized so that a p2p header and its packet go out back to back.
 */
package datamodel.device.eyedevice.conn;

import datamodel.owsp3_eyedevice.GlobalUtil;
import datamodel.owsp3_eyedevice.MyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * The TCP connection of one stream, used from EyeNetMgr's thread. read waits at most ReadTimeout
 * ms and returns 0 when nothing came. For an XSA device (name starting with
 * GlobalUtil.push_IDPrefix) every packet written is preceded by a p2p_header_s.
 */
public class EyeSocket {
	private static final int ConnectTimeout = 5000;
	/**
	 * In ms; read blocks at most this long, so the caller's loop keeps turning.
	 */
	private static final int ReadTimeout = 10;

	private static final int ErrNone = 0;
	private static final int ErrClosed = 1;
	private static final int ErrIO = 2;
	/** EyeNetMgr reads this as a reset connection. */
	public static final int ErrConnReset = 20;

	private String mHost;
	private int mPort;
	private boolean mXSA;
	private node_uid_t mFromUid = new node_uid_t();
	private node_uid_t mToUid = new node_uid_t();

	private Socket mSocket = null;
	private InputStream mIn = null;
	private OutputStream mOut = null;
	private int mReceiveBufferSize = 0;
	private volatile boolean mRunning = false;
	private volatile boolean mFailed = false;
	private volatile boolean mReset = false;
	private int mErrCode = ErrNone;

	public EyeSocket(String host, int port, String name) {
		mHost = host;
		mPort = port;
		// A device counts as XSA when its name starts with the push prefix. The name bytes also
		// become the destination uid, cut at 16 bytes, with the remaining bytes left zero.
		mXSA = name != null && name.startsWith(GlobalUtil.push_IDPrefix);
		if (name != null) {
			byte[] uid = name.getBytes();
			System.arraycopy(uid, 0, mToUid.uid, 0, Math.min(uid.length, node_uid_t.GetStructSize()));
		}
	}

	public void setReceiveBufferSize(int size) {
		mReceiveBufferSize = size;
	}

	public boolean connect() {
		try {
			Socket socket = new Socket();
			// setReceiveBufferSize must be called before connect for this to apply, because the
			// size is set on the socket before it connects.
			if (mReceiveBufferSize > 0)
				socket.setReceiveBufferSize(mReceiveBufferSize);
			socket.connect(new InetSocketAddress(mHost, mPort), ConnectTimeout);
			socket.setSoTimeout(ReadTimeout);
			socket.setTcpNoDelay(true);
			mIn = socket.getInputStream();
			mOut = socket.getOutputStream();
			// The streams and socket are stored only after every setting succeeded, so a failed
			// connect leaves mIn and mOut null, and read and write then refuse.
			mSocket = socket;
			return true;
		} catch (IOException e) {
			mErrCode = ErrIO;
			mFailed = true;
			return false;
		}
	}

	/** Bytes read, 0 when nothing came in time, -1 when the connection ended. */
	public int read(byte[] buffer, int offset, int len) {
		if (mIn == null || mFailed)
			return -1;
		// reSetSocket has already closed the socket; this reports the closure as ErrConnReset
		// instead of a plain I/O error.
		if (mReset)
			return fail(ErrConnReset);
		try {
			int count = mIn.read(buffer, offset, len);
			if (count < 0)
				return fail(ErrClosed);
			return count;
		} catch (SocketTimeoutException e) {
			return 0;
		} catch (SocketException e) {
			String msg = e.getMessage();
			// A SocketException whose message mentions "reset" becomes ErrConnReset, which
			// EyeNetMgr reads as a reset; any other becomes ErrIO.
			return fail(msg != null && msg.contains("reset") ? ErrConnReset : ErrIO);
		} catch (IOException e) {
			return fail(ErrIO);
		}
	}

	/**
	 * Latches the failure: from then on read returns -1 before touching the stream, and write
	 * returns false.
	 */
	private int fail(int errCode) {
		mErrCode = errCode;
		mFailed = true;
		return -1;
	}

	public synchronized boolean write(byte[] data, int offset, int len, boolean flush) {
		if (mOut == null || mFailed)
			return false;
		try {
			// In XSA mode each packet gets its own p2p header, whose length field is len, written
			// just before the packet on the same stream.
			if (mXSA)
				mOut.write(p2pHeader(mFromUid, mToUid, len));
			mOut.write(data, offset, len);
			if (flush)
				mOut.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public void setRunning(boolean running) {
		mRunning = running;
	}

	public boolean shouldReadMore() {
		return mRunning && mIn != null && !mFailed;
	}

	public int getErrCode() {
		return mErrCode;
	}

	/** Drops the connection after bad data; the next read reports it as reset. */
	public void reSetSocket() {
		// mReset is set before closing, so the next read that starts reports ErrConnReset.
		mReset = true;
		close();
	}

	public void close() {
		mRunning = false;
		try {
			if (mSocket != null)
				mSocket.close();
		} catch (IOException e) {
		}
	}

	public boolean isXSA() {
		return mXSA;
	}

	public String getNewIp() {
		return mHost;
	}

	public int getNewPort() {
		return mPort;
	}

	/** The p2p_header_s that goes before an OWSP packet of length bytes. */
	public static byte[] p2pHeader(node_uid_t from, node_uid_t to, int length) throws IOException {
		p2p_header_s header = new p2p_header_s();
		header.magic = define.P2P_PKG_MAGIC;
		header.from_uid = from;
		header.to_uid = to;
		header.length = length;
		return header.serialize();
	}

	/** Whether the four bytes at offset are the p2p header magic. */
	public static boolean isP2PMagic(byte[] data, int offset) {
		byte[] magic = new byte[4];
		// Reads the magic low byte first through bytes2int; the data needs four bytes at offset,
		// or arraycopy throws.
		System.arraycopy(data, offset, magic, 0, 4);
		return MyUtil.bytes2int(magic) == define.P2P_PKG_MAGIC;
	}
}
