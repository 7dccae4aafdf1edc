/*
 * Runs one connection to a stored device in one of three modes: live or record playback, a record
 * search, or a settings change. start or startConfig asks EyeNetMgr for a socket, passing the
 * main-looper handler and the raw buffer the socket fills. On SocketConnected the client logs in,
 * sends its mode's request and starts its thread. That thread copies the raw buffer, lets
 * EyeProtocolParser call back into this client, queues the video frames and decodes them with
 * jcodec into bitmaps. Search and settings finish through ended, which reports once, and then stop
 * closes the socket.
 */
package datamodel.owsp3_eyedevice;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.device.eyedevice.EyeDeviceManager;

import com.net.cam.vu.RecordFile;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One stream of a device channel: gets its socket from EyeNetMgr, logs in, parses what comes back
 * and decodes the H.264 frames into pictures for its callback. Socket messages arrive on the main
 * looper; parsing and decoding run on the client's own thread.
 */
public class EyeStreamClient implements EyeProtocolParser.EyeProtocolParserCallBack, Handler.Callback {

	/** TLV types the client sends. */
	public static final int TLV_T_LOGIN_REQUEST = 41;
	/** Record search and playback: the requests, and the answers the parser reads (82, 83). */
	public static final int TLV_T_SEARCH_FILE_REQUEST = 81;
	public static final int TLV_T_SEARCH_FILE_RESPONSE = 82;
	public static final int TLV_T_FILE_INFO = 83;
	public static final int TLV_T_PLAY_RECORD_REQUEST = 84;

	/** TLV types of remote settings: system or network settings the client sends, and the device's answer. */
	public static final int TLV_T_NETWORK_CONFIG = 419;
	public static final int TLV_T_SYSTEM_CONFIG = 421;
	public static final int TLV_T_CONFIG_RESPONSE = 424;

	public interface EyeConfigCallBack {
		/** The device's answer to the settings, false also when the connection ends without one; on the main looper. */
		public void OnConfigResult(boolean isSuc);
	}

	public interface EyeStreamClientCallBack {
		/** A decoded picture; called on the client's thread. */
		public void OnPicture(Bitmap picture);
	}

	/** The record files a search found (none: an empty list; null: no connection or login); called on the main looper. */
	public interface SearchListener {
		public void OnSearchResult(List<RecordFile> files);
	}

	/**
	 * In ms; how long the thread sleeps when no frame was queued.
	 */
	private static final int IdleDelay = 10;
	/** view.activity.OWSP_StreamType.OWSP_STREAM_VOD */
	private static final int STREAM_VOD = 2;

	/**
	 * The key of this client's socket in EyeNetMgr; its record name also picks the stored device.
	 */
	private SourceIdentNet mIdent;
	/** OWSP_STREAM_MAIN/SUB play live, OWSP_STREAM_VOD plays a record file. */
	private int mStreamType;
	private EyeStreamClientCallBack mCallBack;
	private EyeDevice mDevice = null;
	private EyeNetMgr mNetMgr = EyeNetMgr.getInstance();
	private Handler mHandler = new Handler(Looper.getMainLooper(), this);
	private EyeBuffer mRawBuffer = new EyeBuffer();
	private EyeProtocolParser mParser = new EyeProtocolParser(this);
	private EyeFrameQueue mFrameQueue = new EyeFrameQueue();
	private H264Decoder mDecoder = new H264Decoder();
	/**
	 * Picture planes for the decoder, allocated at the first decodable frame and reused for every
	 * later one.
	 */
	private byte[][] mDecodeBuffer = null;
	private int mWidth = 0;
	private int mHeight = 0;
	/**
	 * Sequence number of the next packet sent; it starts at 0 and is not reset on reconnect.
	 */
	private int mSeq = 0;
	private Thread mThread = null;
	/**
	 * Written on the main looper and read by the thread, hence volatile; clearing it ends
	 * runStream and makes handleMessage ignore messages.
	 */
	private volatile boolean mRun = false;
	private SearchListener mSearchListener = null;
	private OWSP_DateTime mSearchStart;
	private OWSP_DateTime mSearchEnd;
	/**
	 * Files of a search answer, collected until mFoundCount have arrived; null until the answer
	 * header comes.
	 */
	private List<RecordFile> mFound = null;
	private int mFoundCount = 0;

	public EyeStreamClient(SourceIdentNet ident, int streamType, EyeStreamClientCallBack callBack) {
		mIdent = ident;
		mStreamType = streamType;
		mCallBack = callBack;
	}

	/** Asks for the socket of the stored device the ident names; false when none is stored. */
	public boolean start() {
		mDevice = EyeDeviceManager.getDevice(mIdent.getRecordName());
		if (mDevice == null)
			return false;
		// Set before the request, because handleMessage drops every message while mRun is false.
		mRun = true;
		mNetMgr.postSocketReq(mIdent, mDevice, mHandler, mRawBuffer);
		return true;
	}

	/**
	 * Asks the stored device for the record files of a channel from start to end and hands them to
	 * listener, then ends the connection; false when the device is not stored.
	 */
	public static boolean search(String record, byte channel, OWSP_DateTime start, OWSP_DateTime end,
			SearchListener listener) {
		SourceIdentNet ident = new SourceIdentNet(record, channel);
		ident.setRecordName(record);
		// so that it matches only its own socket, not that of a window playing the channel
		ident.setPlayRecord(true);
		// Uses stream type 0 and a no-op picture callback: with a listener set, handleMessage
		// sends a search instead of a play request.
		EyeStreamClient client = new EyeStreamClient(ident, 0, picture -> { });
		client.mSearchListener = listener;
		client.mSearchStart = start;
		client.mSearchEnd = end;
		return client.start();
	}

	public void stop() {
		// Makes a second call do nothing, so stop can follow deliverFound or OnConfigResponse
		// safely.
		if (!mRun)
			return;
		mRun = false;
		mParser.stop();
		mNetMgr.postSocketClose(mIdent);
		// A search or settings caller still waiting gets false and null here, for example when the
		// login is refused or the socket fails.
		ended(false, null);
	}

	/** True from start until stop, a refused login or a socket error. */
	public boolean isRun() {
		return mRun;
	}

	public SourceIdentNet getIdent() {
		return mIdent;
	}

	// Settings mode: after login the client sends one settings TLV and ends on the device's answer.
	private int mConfigType;
	private byte[] mConfigValue = null;
	private EyeConfigCallBack mConfigCallBack = null;

	/** A settings client of device; it shows no pictures, and its key keeps its socket apart from live windows. */
	public EyeStreamClient(EyeDevice device, EyeConfigCallBack callBack) {
		// The cast needs createSourceIdent to return a SourceIdentNet for this name. This client
		// is started by sendSystem or sendNetwork, not start, and uses the given device instead of
		// a lookup.
		this((SourceIdentNet) SourceIdent.createSourceIdent(device.getDeviceName(), (byte) 0), 0, picture -> { });
		mIdent.key = -1;
		mDevice = device;
		mConfigCallBack = callBack;
	}

	/** Sends TLV_V_System settings; the values are the bytes the device takes. */
	public void sendSystem(String deviceName, int videoFormat, int language, int dateFormat, int timeFormat) {
		TLV_V_System system = new TLV_V_System();
		// copyText cuts a name longer than the field; such a name then ends without a zero byte.
		copyText(deviceName, system.deviceName);
		system.videoFormat = (byte) videoFormat;
		system.language = (byte) language;
		system.dateFormat = (byte) dateFormat;
		system.timeFormat = (byte) timeFormat;
		try {
			startConfig(TLV_T_SYSTEM_CONFIG, system.serialize());
		} catch (IOException e) {
			Log.e("EyeStreamClient", "system settings", e);
		}
	}

	/** Sends TLV_V_Network settings: dotted addresses, ports, ipMode 0 DHCP or 1 static. */
	public void sendNetwork(String hostIP, String subnetMask, String gateway, String dnsServer, String dnsServer2,
			int tcpPort, int udpPort, int httpPort, int mobilePort, int ipMode) {
		TLV_V_Network network = new TLV_V_Network();
		network.hostIP = address(hostIP);
		network.subnetMask = address(subnetMask);
		network.gateway = address(gateway);
		network.dnsServer = address(dnsServer);
		network.dnsServer2 = address(dnsServer2);
		// Ports are cast to short, so 65535 travels as the 16 bits of -1; only the low 16 bits
		// count.
		network.tcpPort = (short) tcpPort;
		network.udpPort = (short) udpPort;
		network.httpPort = (short) httpPort;
		network.mobilePort = (short) mobilePort;
		network.IPMode = (byte) ipMode;
		try {
			startConfig(TLV_T_NETWORK_CONFIG, network.serialize());
		} catch (IOException e) {
			Log.e("EyeStreamClient", "network settings", e);
		}
	}

	/** The 4 bytes of a dotted address; all zero, which the device refuses, when text is none. */
	private static byte[] address(String text) {
		String[] parts = text.trim().split("\\.", -1);
		byte[] bytes = new byte[4];
		if (parts.length != 4)
			return bytes;
		try {
			for (int i = 0; i < 4; i++) {
				int part = Integer.parseInt(parts[i]);
				if (part < 0 || part > 255)
					return new byte[4];
				bytes[i] = (byte) part;
			}
		} catch (NumberFormatException e) {
			return new byte[4];
		}
		return bytes;
	}

	private void startConfig(int type, byte[] value) {
		// The TLV is only stored here; OnLoginResponse sends it after the device accepts the
		// login.
		mConfigType = type;
		mConfigValue = value;
		mRun = true;
		mNetMgr.postSocketReq(mIdent, mDevice, mHandler, mRawBuffer);
	}

	/** Hands the settings result, or the files found, to its listener once, on the main looper. */
	private void ended(final boolean isSuc, final List<RecordFile> found) {
		final EyeConfigCallBack callBack;
		final SearchListener listener;
		// Taking and clearing both listeners under the lock means each one reports at most once,
		// even when stop and a reply race.
		synchronized (this) {
			callBack = mConfigCallBack;
			mConfigCallBack = null;
			listener = mSearchListener;
			mSearchListener = null;
		}
		if (callBack != null)
			mHandler.post(() -> callBack.OnConfigResult(isSuc));
		if (listener != null)
			mHandler.post(() -> listener.OnSearchResult(found));
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (!mRun)
			return true;
		switch (msg.what) {
		// Arrives on every connection and reconnection; msg.obj says whether the socket uses XSA
		// framing, which the parser needs before it reads.
		case EyeNetMgr.MsgOutType.SocketConnected:
			mParser.setXSA((Boolean) msg.obj);
			sendLogin();
			// The search or play request follows the login at once, without waiting for its
			// answer; a settings TLV instead waits for OnLoginResponse.
			if (mSearchListener != null)
				sendSearch();
			else if (mStreamType == STREAM_VOD)
				sendPlayRecord();
			mNetMgr.postSocketUpdate(mIdent, EyeNetMgr.MsgInArg.SocketStateRun, 0);
			// The thread is started only once; after a reset and reconnect the same thread keeps
			// parsing the refilled buffer.
			if (mThread == null) {
				mThread = new Thread(new Runnable() {
					public void run() {
						runStream();
					}
				}, "EyeStreamClient");
				mThread.start();
			}
			break;
		case EyeNetMgr.MsgOutType.SocketError:
			if (msg.arg1 == EyeNetMgr.MsgOutParam.ErrorConnReset) {
				// the socket was reset after bad data: connect and log in again
				mNetMgr.postSocketClose(mIdent);
				mNetMgr.postSocketReq(mIdent, mDevice, mHandler, mRawBuffer);
			} else {
				stop();
			}
			break;
		}
		return true;
	}

	private void sendLogin() {
		TLV_V_LoginRequest request = new TLV_V_LoginRequest();
		copyText(mDevice.getUserName(), request.userName);
		copyText(mDevice.getPassword(), request.password);
		request.channel = mIdent.getChanIndex();
		try {
			sendTLV(TLV_T_LOGIN_REQUEST, request.serialize());
		} catch (IOException e) {
			Log.e("EyeStreamClient", "login", e);
		}
	}

	private void sendSearch() {
		TLV_V_SearchFileRequest request = new TLV_V_SearchFileRequest();
		request.channel = mIdent.getChanIndex();
		// The date parts are narrowed to the request's field types, keeping their low bits.
		request.Sm_year = (short) mSearchStart.m_year;
		request.Sm_month = (byte) mSearchStart.m_month;
		request.Sm_day = (byte) mSearchStart.m_day;
		request.Sm_hour = (byte) mSearchStart.m_hour;
		request.Sm_minute = (byte) mSearchStart.m_minute;
		request.Sm_second = (byte) mSearchStart.m_second;
		request.Em_year = (short) mSearchEnd.m_year;
		request.Em_month = (byte) mSearchEnd.m_month;
		request.Em_day = (byte) mSearchEnd.m_day;
		request.Em_hour = (byte) mSearchEnd.m_hour;
		request.Em_minute = (byte) mSearchEnd.m_minute;
		request.Em_second = (byte) mSearchEnd.m_second;
		try {
			sendTLV(TLV_T_SEARCH_FILE_REQUEST, request.serialize());
		} catch (IOException e) {
			Log.e("EyeStreamClient", "search", e);
		}
	}

	/** Asks for GlobalUtil.recorFile from its start. */
	private void sendPlayRecord() {
		// GlobalUtil.recorFile must be set before a VOD client connects; only the file's start
		// time is sent.
		RecordFile file = GlobalUtil.recorFile;
		TLV_V_PlayRecordRequest request = new TLV_V_PlayRecordRequest();
		copyText(file.fileName, request.fileName);
		request.Sm_year = file.start.m_year;
		request.Sm_month = file.start.m_month;
		request.Sm_day = file.start.m_day;
		request.Sm_hour = file.start.m_hour;
		request.Sm_minute = file.start.m_minute;
		request.Sm_second = file.start.m_second;
		request.mode = 3; // start
		try {
			sendTLV(TLV_T_PLAY_RECORD_REQUEST, request.serialize());
		} catch (IOException e) {
			Log.e("EyeStreamClient", "play record", e);
		}
	}

	/**
	 * Uses the platform charset. Bytes past the text keep the field's zeros, and a text as long as
	 * the field goes out with no terminating zero.
	 */
	private static void copyText(String text, byte[] field) {
		if (text != null) {
			byte[] bytes = text.getBytes();
			System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, field.length));
		}
	}

	/** Sends one OWSP packet holding one TLV. */
	private void sendTLV(int type, byte[] value) throws IOException {
		OwspPacketHeader header = new OwspPacketHeader();
		header.packet_length = 4 + TLV_HEADER.GetStructSize() + value.length;
		// Post-increment, so the first packet goes out with sequence 0.
		header.packet_seq = mSeq++;
		TLV_HEADER tlv = new TLV_HEADER();
		tlv.tlv_type = type;
		tlv.tlv_len = value.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(header.serialize());
		out.write(tlv.serialize());
		out.write(value);
		// Posted to EyeNetMgr, which writes to the socket; a flush is always asked for.
		mNetMgr.postSocketWrite(mIdent, out.toByteArray(), true);
	}

	/** Parses what has come in and shows the queued frames at the stream's frame rate. */
	private void runStream() {
		// Each turn parses what has arrived, then decodes at most one queued frame.
		while (mRun) {
			parseData();
			EyeFrameData frame = mFrameQueue.get();
			long start = System.currentTimeMillis();
			long delay = IdleDelay;
			if (frame != null) {
				decode(frame);
				// The frame delay minus the decode time: a 40 ms delay and a 15 ms decode give a
				// 25 ms sleep, and a decode longer than the delay skips the sleep.
				delay = mFrameQueue.getFrameDelayMills() - (System.currentTimeMillis() - start);
			}
			try {
				if (delay > 0)
					Thread.sleep(delay);
			} catch (InterruptedException e) {
				// An interrupt ends the thread for good; mThread stays set, so a reconnect will
				// not start another.
				return;
			}
		}
	}

	private void parseData() {
		// The copy starts at 0, so read positions in it equal byte counts from the front of the
		// raw buffer.
		EyeParseParam param = mRawBuffer.getParseParam();
		EyeProtocolParser.ParserState state;
		do {
			state = mParser.parse(param);
			// Each successful pass starts the next at the position where it stopped; after the
			// loop, getPosRead holds where the last pass ended.
			param = new EyeParseParam(param.getBuffer(), param.getNewPosRead(), param.getPosWrite());
		} while (mRun && state == EyeProtocolParser.ParserState.ParserStateSuc);
		if (state == EyeProtocolParser.ParserState.ParserStateErrDate)
			mRawBuffer.clear();
		else
			mRawBuffer.skip(param.getPosRead());
	}

	private void decode(EyeFrameData frame) {
		// Frames that arrive before the stream format has given a size are dropped without
		// decoding.
		if (mWidth <= 0 || mHeight <= 0)
			return;
		if (mDecodeBuffer == null)
			mDecodeBuffer = Picture.create((mWidth + 15) & ~15, (mHeight + 15) & ~15, ColorSpace.YUV420).getData();
		Picture picture;
		try {
			picture = mDecoder.decodeFrame(ByteBuffer.wrap(frame.getData()), mDecodeBuffer);
		} catch (RuntimeException e) {
			// a P frame without its I frame, or a broken frame
			return;
		}
		if (picture == null)
			return;
		// Makes a full-size RGB copy of the decoded picture to crop from.
		Picture rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
		ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
		int width = picture.getCroppedWidth();
		int height = picture.getCroppedHeight();
		int x0 = picture.getStartX();
		int y0 = picture.getStartY();
		byte[] rgbData = rgb.getPlaneData(0);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Start of the row in the 3-bytes-per-pixel plane, shifted by the crop origin, because
			// the coded size can be larger than the cropped one.
			int src = ((y0 + y) * rgb.getWidth() + x0) * 3;
			for (int x = 0; x < width; x++, src += 3) {
				// The plane holds signed bytes shifted down by 128; adding 128 maps -128 to 0 and
				// 127 to 255, and the three bytes are then packed into an opaque ARGB pixel.
				pixels[y * width + x] = 0xff000000 | (rgbData[src] + 128) << 16
						| (rgbData[src + 1] + 128) << 8 | (rgbData[src + 2] + 128);
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		// Called on the client's thread, not the main looper.
		mCallBack.OnPicture(bitmap);
	}

	private void putFrame(EyeFrameData.FrameType type, byte[] data) {
		mFrameQueue.put(type, data);
		// dropFrame runs after every put; what it removes is up to EyeFrameQueue.
		mFrameQueue.dropFrame();
	}

	@Override
	public void OnVersionInfoResponse(byte[] data_Buf, int iReadBeforeIndex) {
	}

	@Override
	public void OnLoginResponse(boolean isSuc) {
		// A refused login ends every mode through stop. An accepted one sends a waiting settings
		// TLV; live and search requests already went out on connect.
		if (!isSuc)
			stop();
		else if (mConfigValue != null)
			sendConfig();
	}

	private void sendConfig() {
		try {
			sendTLV(mConfigType, mConfigValue);
		} catch (IOException e) {
			Log.e("EyeStreamClient", "settings", e);
		}
	}

	@Override
	public void OnDVSInforRequest(int channelNumber, byte[] deviceCompany, byte[] deviceSerialID, byte[] deviceName) {
	}

	@Override
	public void OnChannelDataResponse(boolean isSuc, byte channelidx) {
	}

	@Override
	public void OnVideoIFrameData(byte[] data_Buf, int iReadBeforeIndex, int iFrameLen) {
		// Copies just the frame out of the parse copy, so the queue holds only the frame's bytes.
		putFrame(EyeFrameData.FrameType.FrameI, Arrays.copyOfRange(data_Buf, iReadBeforeIndex, iReadBeforeIndex + iFrameLen));
	}

	@Override
	public void OnVideoPFrameData(byte[] data_Buf, int iReadBeforeIndex, int iFrameLen) {
		putFrame(EyeFrameData.FrameType.FrameP, Arrays.copyOfRange(data_Buf, iReadBeforeIndex, iReadBeforeIndex + iFrameLen));
	}

	@Override
	public void OnVideoFrameInfo(int timestamp) {
	}

	@Override
	public void OnVideoBigFrame(byte[] data_Buf, EyeFrameData.FrameType type) {
		putFrame(type, data_Buf);
	}

	@Override
	public void OnStreamFormatInfo(EyeProtocolParser.StreamDataFormat stream_format) {
		// Until this arrives, width and height stay 0 and decode drops every frame; the frame rate
		// sets runStream's sleep.
		mFrameQueue.setFrameRate(stream_format.framerate);
		mWidth = stream_format.width;
		mHeight = stream_format.height;
	}

	@Override
	public void OnAudioData(byte[] data_Buf, int iReadBeforeIndex, int iFrameLen) {
	}

	@Override
	public void ErronData() {
		// Reports bad data on this client's socket to EyeNetMgr.
		mNetMgr.postErrorData(mIdent);
	}

	@Override
	public void OnConfigResponse(boolean isSuc) {
		// ended runs first, so the caller gets the device's answer; stop's own call to ended then
		// finds no listener.
		ended(isSuc, null);
		stop();
	}

	@Override
	public void TalkResponse(byte[] data_Buf, int iReadBeforeIndex) {
	}

	@Override
	public void OnSearchRecordResponse(byte result, byte count) {
		mFound = new ArrayList<RecordFile>();
		// The count is unsigned, so a byte of -1 means 255 files; a count of zero delivers an
		// empty list at once.
		mFoundCount = count & 0xff;
		if (mFoundCount == 0)
			deliverFound();
	}

	@Override
	public void OnRecordFileInfo(TLV_V_FileInfo info) {
		// File info that arrives before any search answer is ignored.
		if (mFound == null)
			return;
		RecordFile file = new RecordFile();
		int length = 0;
		// The name ends at its first zero byte or at the end of the field.
		while (length < info.fileName.length && info.fileName[length] != 0)
			length++;
		file.fileName = new String(info.fileName, 0, length);
		file.channel = info.channel;
		file.start = dateTime(info.Sm_year, info.Sm_month, info.Sm_day, info.Sm_hour, info.Sm_minute, info.Sm_second);
		file.end = dateTime(info.Em_year, info.Em_month, info.Em_day, info.Em_hour, info.Em_minute, info.Em_second);
		mFound.add(file);
		// The list goes out when the announced count is reached, for example with the third file
		// of a count of 3.
		if (mFound.size() == mFoundCount)
			deliverFound();
	}

	private static OWSP_DateTime dateTime(int year, int month, int day, int hour, int minute, int second) {
		OWSP_DateTime time = new OWSP_DateTime();
		time.m_year = year;
		time.m_month = month;
		time.m_day = day;
		time.m_hour = hour;
		time.m_minute = minute;
		time.m_second = second;
		return time;
	}

	private void deliverFound() {
		// ended runs before stop, so the listener gets the list rather than stop's null.
		ended(true, mFound);
		stop();
	}
}
