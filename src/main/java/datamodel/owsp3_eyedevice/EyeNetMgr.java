/*
 * Runs every device socket operation on one background looper thread: public post methods wrap
 * their arguments in messages, and handleMessage dispatches them, so the socket list is touched
 * only on that thread. Each connection is an EyeSocketWrap found by its SourceIdent, and results
 * go back to that connection's own handler as SocketConnected or SocketError. Reading is driven by
 * SocketIterNext messages that re-post themselves while any socket still wants data. The last
 * reported new address and the newSend flag are shared state read by callers.
 */
package datamodel.owsp3_eyedevice;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.device.eyedevice.conn.EyeSocket;

import java.util.Vector;

public class EyeNetMgr extends HandlerThread implements Handler.Callback {

	private Handler mHandler = null;
	private static EyeNetMgr mInstance = null;

	/**
	 * Wraps are matched by SourceIdent.isSameIdent, and the first match wins.
	 */
	private Vector<EyeSocketWrap> mSocketArray = new Vector<EyeSocketWrap>();
	private String newIp = null;

	private int newPort;

	/**
	 * what codes handled by mHandler.
	 */
	public class MsgInType {
		static public final int SocketIterNext = 0x00010;
		static public final int SocketReq = 0x00011;
		static public final int SocketWrite = 0x00012;
		static public final int SocketUpdate = 0x00013;
		static public final int SocketClose = 0x00014;
		static public final int ErrorData = 0x00015;
	}

	/**
	 * what codes sent to each connection's handler.
	 */
	public class MsgOutType {
		static public final int SocketError = 0x00100;
		static public final int SocketConnected = 0x00101;
	}

	/**
	 * Values passed in arg1 of a SocketUpdate message.
	 */
	public class MsgInArg {
		static public final int SocketStateWait = 0x00010;
		static public final int SocketStateRun = 0x00011;
	}

	/**
	 * Values passed in arg1 of a SocketError message.
	 */
	public class MsgOutParam {
		static public final int ErrorUnknown = 0x00100;
		static public final int ErrorConnected = 0x00101;
		static public final int ErrorRead = 0x00102;
		static public final int ErrorWrite = 0x00103;
		static public final int ErrorConnReset = 0x00104;
	}

	public class EyeSocketReqParam {
		private SourceIdent mIdent = null;

		private Handler mTransHandler = null;
		private EyeBuffer mRawBuffer = null;

		private EyeDevice mDeviceInfo = null;

		public EyeSocketReqParam(SourceIdent ident, EyeDevice deviceInfo,
				Handler handler, EyeBuffer rawBuffer) {
			mIdent = ident;
			mDeviceInfo = deviceInfo;
			mTransHandler = handler;
			mRawBuffer = rawBuffer;
		}

		public SourceIdent getIdent() {
			return mIdent;
		}

		public EyeDevice getDeviceInfo() {
			return mDeviceInfo;
		}

		public Handler getHandler() {
			return mTransHandler;
		}

		public EyeBuffer rawBuffer() {
			return mRawBuffer;
		}
	}

	public class EyeSocketWriteParam {
		private SourceIdent mIdent = null;
		private byte[] mPackData = null;
		private boolean mFlush = true;

		public EyeSocketWriteParam(SourceIdent ident, byte[] packData,
				boolean flush) {
			mIdent = ident;
			mPackData = packData;
			mFlush = flush;
		}

		public SourceIdent getIdent() {
			return mIdent;
		}

		public byte[] getPackData() {
			return mPackData;
		}

		public boolean getFlush() {
			return mFlush;
		}
	}

	private EyeNetMgr(String name, int privority) {
		super(name, privority);
	}

	/**
	 * Creates and starts the thread on first use; exceptions are swallowed, so a failed
	 * construction leaves null to be returned.
	 */
	static public EyeNetMgr getInstance() {
		if (mInstance != null)
			return mInstance;

		try {
			mInstance = new EyeNetMgr("EyeNetMgr", 3);
			mInstance.start();
		} catch (Exception ex) {
		}

		return mInstance;
	}

	public Handler handler() {
		return mHandler;
	}

	@Override
	public void start() {
		// HandlerThread.getLooper waits for the looper to be ready, so the handler can be bound
		// right after starting; until then every post method does nothing.
		super.start();
		if (mHandler == null)
			mHandler = new Handler(this.getLooper(), this);
	}

	public void postSocketReq(SourceIdentNet ident, EyeDevice deviceInfo,
			Handler transHandler, EyeBuffer rawBuffer) {
		if (mHandler != null) {
			EyeSocketReqParam param = new EyeSocketReqParam(ident, deviceInfo,
					transHandler, rawBuffer);
			Message msg = mHandler.obtainMessage(MsgInType.SocketReq, param);
			mHandler.sendMessage(msg);
		}
	}

	public void postSocketWrite(SourceIdentNet ident, byte[] packData,
			boolean flush) {
		if (mHandler != null) {
			EyeSocketWriteParam param = new EyeSocketWriteParam(ident,
					packData, flush);
			Message msg = mHandler.obtainMessage(MsgInType.SocketWrite,
					param);
			mHandler.sendMessage(msg);
		}
	}

	public void postSocketUpdate(SourceIdentNet ident, int arg1, int arg2) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(MsgInType.SocketUpdate, arg1,
					arg2, ident);
			mHandler.sendMessage(msg);
		}
	}

	public void postSocketClose(SourceIdent ident) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(MsgInType.SocketClose, ident);
			mHandler.sendMessage(msg);
		}
	}

	public void postErrorData(SourceIdent ident) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(MsgInType.ErrorData, ident);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MsgInType.SocketIterNext:
			socketIterate();
			break;

		case MsgInType.SocketReq: {
			EyeSocketReqParam paramReq = (EyeSocketReqParam) msg.obj;
			socketRequest(paramReq);
		}
			break;

		case MsgInType.SocketWrite: {
			EyeSocketWriteParam paramWrite = (EyeSocketWriteParam) msg.obj;
			byte[] packData = paramWrite.getPackData();
			socketWrite(paramWrite.getIdent(), packData, 0, packData.length,
					paramWrite.getFlush());
		}
			break;

		case MsgInType.SocketUpdate: {
			SourceIdent paramUpdate = (SourceIdent) msg.obj;
			socketUpdate(paramUpdate, msg.arg1, msg.arg2);
		}
			break;
		case MsgInType.SocketClose: {
			SourceIdent paramClose = (SourceIdent) msg.obj;
			socketClose(paramClose);
		}
			break;
		case MsgInType.ErrorData: {
			SourceIdent paramError = (SourceIdent) msg.obj;
			errData(paramError);

		}
			break;
		}
		// Returning true marks every message as handled, so Handler.handleMessage is never
		// invoked.
		return true;
	}

	/**
	 * Queues at most one pending iteration, and only while some socket reports it should read
	 * more; otherwise the read loop stops until an update or close restarts it.
	 */
	private void postSocketIter() {
		boolean needLoop = needSocketIterate();
		if (needLoop) {
			boolean hasMsg = mHandler.hasMessages(MsgInType.SocketIterNext);
			if (!hasMsg) {
				Message socketMsg = mHandler
						.obtainMessage(MsgInType.SocketIterNext);
				mHandler.sendMessage(socketMsg);
			}
		}
	}

	private EyeSocketWrap searchSocket(SourceIdent ident) {
		int count = mSocketArray.size();
		EyeSocketWrap wrap;
		boolean exist;
		for (int i = 0; i < count; ++i) {
			wrap = mSocketArray.get(i);
			exist = wrap.isSameIdent(ident);
			if (exist)
				return wrap;
		}

		return null;
	}

	/**
	 * Returns silently when the request, device or host is null; with no connection entry added,
	 * the caller gets no reply.
	 */
	private void socketRequest(EyeSocketReqParam param) {
		if (param == null)
			return;

		SourceIdent ident = param.getIdent();
		EyeDevice deviceInfo = param.getDeviceInfo();
		if (deviceInfo == null)
			return;

		Handler transHandler = param.getHandler();

		EyeBuffer rawBuffer = param.rawBuffer();

		String host = deviceInfo.getDeviceIP();
		int port = deviceInfo.getDevicePort();

		if (host == null)
			return;
		EyeSocketWrap wrap = searchSocket(ident);

		try {
			// The connect below blocks this thread, so queued writes and reads for other sockets
			// wait until it returns.
			EyeSocket socket = new EyeSocket(host, port, deviceInfo.getDeviceName());
			socket.setReceiveBufferSize(SocketRevBufferSize);

			// The wrap joins the list before connecting, so it stays registered even when the
			// connection fails.
			wrap = new EyeSocketWrap(ident, transHandler, rawBuffer, socket);
			mSocketArray.add(wrap);

			Handler handler = wrap.getHandler();

			boolean suc = socket.connect();

			// Recorded whether or not the connection succeeded, overwriting the values from any
			// earlier request.
			newIp = socket.getNewIp();
			newPort = socket.getNewPort();

			if (suc) {
				Message socketMsg = handler.obtainMessage(MsgOutType.SocketConnected);
				// The result of isXSA is delivered as the message object.
				socketMsg.obj = socket.isXSA();
				handler.sendMessage(socketMsg);
			} else {
				Message socketMsg = handler.obtainMessage(MsgOutType.SocketError,MsgOutParam.ErrorConnected, 0, null);
				handler.sendMessage(socketMsg);
			}
		} catch (Exception ex) {
		}
	}

	private void socketUpdate(SourceIdent ident, int arg1, int arg2) {
		EyeSocketWrap wrap = searchSocket(ident);
		if (wrap == null)
			return;

		EyeSocket socket = wrap.getSocket();
		// Only Run or Wait changes the socket state; any other value still restarts the read loop
		// below.
		switch (arg1) {
		case MsgInArg.SocketStateRun:
			socket.setRunning(true);
			break;

		case MsgInArg.SocketStateWait:
			socket.setRunning(false);
			break;
		}

		postSocketIter();
	}

	private void socketClose(SourceIdent ident) {
		EyeSocketWrap wrap = searchSocket(ident);
		if (wrap == null)
			return;

		// The wrap is cleared before removal, and the loop is re-checked because this may have
		// been the last readable socket.
		wrap.clear();
		mSocketArray.remove(wrap);

		postSocketIter();
	}

	private void socketWrite(SourceIdent ident, byte[] packData,
			int dataOffset, int dataLen, boolean flush) {
		EyeSocketWrap wrap = searchSocket(ident);
		if (wrap == null)
			return;

		Handler handler = wrap.getHandler();
		EyeSocket socket = wrap.getSocket();
		if (socket == null)
			return;
		if (handler == null)
			return;

		socketWriteImpl(socket, handler, packData, dataOffset, dataLen, flush);
	}

	private void socketIterate() {
		int count = mSocketArray.size();
		if (count <= 0)
			return;

		EyeSocketWrap wrap;
		// One read per socket per pass keeps a busy socket from starving the rest; the next pass
		// is queued afterwards.
		for (int i = 0; i < count; ++i) {
			wrap = mSocketArray.get(i);
			socketReadImpl(wrap);
		}

		postSocketIter();
	}

	private boolean needSocketIterate() {
		int count = mSocketArray.size();
		if (count <= 0)
			return false;

		EyeSocketWrap wrap;
		EyeSocket socket;
		boolean mayHasData = false;
		for (int i = 0; i < count; ++i) {
			wrap = mSocketArray.get(i);
			socket = wrap.getSocket();
			mayHasData = socket.shouldReadMore();
			if (mayHasData)
				return true;
		}

		return false;
	}

	/**
	 * Also set as the socket receive buffer size when connecting.
	 */
	private static final int SocketRevBufferSize = 65536;

	private void socketReadImpl(EyeSocketWrap wrap) {
		assert wrap != null;

		int errCode;
		byte[] rawData;
		int rawDataLen;

		EyeSocket socket = wrap.getSocket();

		boolean canRead = socket.shouldReadMore();
		if (!canRead)
			return;

		// Fills the wrap's buffer with up to 64 KiB; positive counts go to the raw buffer, zero is
		// ignored, and negative counts report an error.
		rawData = wrap.getSocketBuffer(SocketRevBufferSize);
		rawDataLen = socket.read(rawData, 0, rawData.length);
		if (rawDataLen > 0) {
			wrap.writeRawData(rawData, 0, rawDataLen);
		} else if (rawDataLen < 0) {
			Handler handler = wrap.getHandler();

			errCode = socket.getErrCode();
			int msgOutParam = MsgOutParam.ErrorRead;
			// A connection reset gets its own code so the receiver can tell it from other read
			// failures.
			if (errCode == EyeSocket.ErrConnReset)
				msgOutParam = MsgOutParam.ErrorConnReset;
			Message socketMsg = handler.obtainMessage(MsgOutType.SocketError,msgOutParam, 0, null);
			handler.sendMessage(socketMsg);

			// A result of -2 also sets newSend, which stays set until setNewSend clears it.
			if(rawDataLen == -2){
				newSend = true;
			}

		}
	}

	private boolean newSend = false;

	/**
	 * Asks the matching socket to reset itself; an unknown ident is ignored.
	 */
	private void errData(SourceIdent ident) {
		EyeSocketWrap wrap = searchSocket(ident);
		if (wrap == null)
			return;
		EyeSocket socket = wrap.getSocket();
		socket.reSetSocket();
	}

	/**
	 * Only failures are reported; a successful write sends nothing back.
	 */
	private void socketWriteImpl(EyeSocket socket, Handler handler,
			byte[] packData, int dataOffset, int dataLen, boolean flush) {
		boolean suc = socket.write(packData, dataOffset, dataLen, flush);
		if (!suc) {
			Message socketMsg = handler.obtainMessage(MsgOutType.SocketError,
					MsgOutParam.ErrorWrite, 0, null);
			handler.sendMessage(socketMsg);
		}
	}

	private long mLogTime = 0;

	/**
	 * The log tag includes the milliseconds elapsed since the previous call, so consecutive
	 * entries show their spacing.
	 */
	public void log(String msg) {
		long time = SystemClock.elapsedRealtime();
		Log.v("EyeNetMgr " + String.valueOf(time - mLogTime), msg);
		mLogTime = time;
	}

	public boolean newSend() {
		return newSend;
	}

	public void setNewSend(boolean newSend) {
		this.newSend = newSend;
	}

	public String getNewIp() {
            return newIp;
	}

	public int getNewPort() {
            return newPort;
	}
}
