// Stand-in device (not the real recorder): a small OWSP server on 127.0.0.1 for tests and local
// runs. It checks the login it was started with and streams H.264 video of the asked channel,
// encoded with jcodec from a picture drawn from the channel and frame number. A connection that
// starts with a p2p_header_s (an XSA device) is answered in that form.
// It also holds records: for today and the two days before (its own clock), three files a day per
// channel, named from channel and start time; it answers a search by channel and time from them
// and plays a file as frames drawn from that file (a colour from its name, a band moving down).
package device;

import datamodel.device.eyedevice.conn.EyeSocket;
import datamodel.device.eyedevice.conn.node_uid_t;
import datamodel.device.eyedevice.conn.p2p_header_s;
import datamodel.owsp3_eyedevice.EyeStreamClient;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StubDevice implements Closeable {
	// TLV types the device sends (the ones it reads are EyeStreamClient's)
	static final int TLV_VERSION = 40;
	static final int TLV_LOGIN_RESPONSE = 42;
	static final int TLV_DEVICE_INFO = 70;
	static final int TLV_FRAME_INFO = 99;
	static final int TLV_I_FRAME = 100;
	static final int TLV_P_FRAME = 101;
	static final int TLV_FRAME_INFO_EX = 102;
	static final int TLV_STREAM_FORMAT = 200;
	static final int RECORD_DAYS = 3;
	static final int RECORD_MINUTES = 15;

	static final int WIDTH = 176;
	static final int HEIGHT = 144;
	static final int FRAME_RATE = 10;
	static final int KEY_INTERVAL = 20;
	static final int MAX_TLV = 0xffff;
	/** Base colour (Y, U, V) of each channel, repeating after four. */
	static final int[][] CHANNEL_YUV = { { 82, 90, 240 }, { 145, 54, 34 }, { 41, 240, 110 }, { 210, 16, 146 } };

	private final ServerSocket mServer;
	private final String mUser;
	private final String mPassword;
	private final int mChannels;
	private final List<Session> mSessions = new ArrayList<Session>();
	private final Thread mAcceptThread;
	private volatile int mXsaLogins = 0;
	private final List<Record> mRecords = new ArrayList<Record>();
	private volatile String mLastPlayed = null;

	/** A record file: a channel's video from start for RECORD_MINUTES. */
	static class Record {
		final int channel;
		final LocalDateTime start;
		final LocalDateTime end;
		final String name;

		Record(int channel, LocalDateTime start) {
			this.channel = channel;
			this.start = start;
			end = start.plusMinutes(RECORD_MINUTES);
			name = String.format("CH%02d_%s.264", channel, start.format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss")));
		}

		/** A colour from the name with a light band that moves down with the frame number. */
		Picture draw(int frame) {
			int hash = name.hashCode();
			Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420J);
			byte[][] planes = picture.getData();
			int band = (frame * 4) % HEIGHT;
			for (int y = 0; y < HEIGHT; y++)
				Arrays.fill(planes[0], y * WIDTH, (y + 1) * WIDTH,
						(byte) ((y >= band && y < band + 16 ? 235 : 40 + (hash & 0x7f)) - 128));
			Arrays.fill(planes[1], (byte) ((hash >> 8) & 0xff));
			Arrays.fill(planes[2], (byte) ((hash >> 16) & 0xff));
			return picture;
		}
	}

	/** Listens on 127.0.0.1:port (0 takes a free port) for a device with that login and channel count. */
	public StubDevice(int port, String user, String password, int channels) throws IOException {
		mServer = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
		mUser = user;
		mPassword = password;
		mChannels = channels;
		for (int day = 0; day < RECORD_DAYS; day++)
			for (int channel = 0; channel < channels; channel++)
				for (int i = 0; i < 3; i++)
					mRecords.add(new Record(channel, LocalDate.now().minusDays(day).atTime((2 + 7 * i + channel) % 24, 5 * (channel % 12))));
		mAcceptThread = new Thread(this::accept, "StubDevice");
		mAcceptThread.start();
	}

	public int getPort() {
		return mServer.getLocalPort();
	}

	/** Connections still open. */
	public int getSessionCount() {
		synchronized (mSessions) {
			return mSessions.size();
		}
	}

	/** Names of the records of a channel that start on day. */
	public List<String> getRecordNames(int channel, LocalDate day) {
		return find(channel, day.atStartOfDay(), day.atTime(23, 59, 59)).stream().map(r -> r.name).toList();
	}

	/** The name of the file asked for last. */
	public String getLastPlayed() {
		return mLastPlayed;
	}

	private List<Record> find(int channel, LocalDateTime from, LocalDateTime to) {
		List<Record> found = new ArrayList<Record>();
		for (Record record : mRecords)
			if (record.channel == channel && !record.start.isBefore(from) && !record.start.isAfter(to))
				found.add(record);
		return found;
	}

	/** Logins that came in XSA form. */
	public int getXsaLoginCount() {
		return mXsaLogins;
	}

	// Remote settings: the TLV_V_System and TLV_V_Network values it took last (no network set at first).
	private volatile byte[] mSystem = le(44).putInt(0).put(Arrays.copyOf("StubDevice".getBytes(), 32)).array();
	private volatile byte[] mNetwork = new byte[72];
	/** Where the addresses stand in TLV_V_Network: host, gateway, DNS, DNS2, mask; the four ports follow. */
	private static final int[] NET_ADDRESSES = { 4, 40, 44, 48, 52 };

	/** The system settings it holds: "name videoFormat language dateFormat timeFormat". */
	public String getSystem() {
		byte[] s = mSystem;
		return text(ByteBuffer.wrap(s, 4, 32), 32) + " " + s[37] + " " + s[38] + " " + s[39] + " " + s[40];
	}

	/** The network settings it holds: "host gateway dns dns2 mask tcp udp http mobile ipMode". */
	public String getNetwork() {
		ByteBuffer n = ByteBuffer.wrap(mNetwork).order(ByteOrder.LITTLE_ENDIAN);
		StringBuilder text = new StringBuilder();
		for (int at : NET_ADDRESSES)
			text.append(n.get(at) & 0xff).append('.').append(n.get(at + 1) & 0xff).append('.')
					.append(n.get(at + 2) & 0xff).append('.').append(n.get(at + 3) & 0xff).append(' ');
		for (int at = 56; at < 64; at += 2)
			text.append(n.getShort(at) & 0xffff).append(' ');
		return text.append(n.get(71)).toString();
	}

	/** Takes settings with a name, or with every address and port set, and answers 1; else -1 and keeps its own. */
	private ByteArrayOutputStream configAnswer(int type, byte[] value) {
		ByteBuffer v = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
		boolean ok = true;
		if (type == EyeStreamClient.TLV_T_SYSTEM_CONFIG) {
			ok = value[4] != 0;
			if (ok)
				mSystem = value;
		} else {
			for (int at : NET_ADDRESSES)
				ok &= v.getInt(at) != 0;
			for (int at = 56; at < 64; at += 2)
				ok &= v.getShort(at) != 0;
			if (ok)
				mNetwork = value;
		}
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		tlv(answer, EyeStreamClient.TLV_T_CONFIG_RESPONSE, le(4).putShort((short) (ok ? 1 : -1)).putShort((short) 0));
		return answer;
	}

	private void accept() {
		while (!mServer.isClosed()) {
			try {
				Session session = new Session(mServer.accept());
				synchronized (mSessions) {
					mSessions.add(session);
				}
				session.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	@Override
	public void close() {
		try {
			mServer.close();
		} catch (IOException e) {
		}
		List<Session> sessions;
		synchronized (mSessions) {
			sessions = new ArrayList<Session>(mSessions);
		}
		for (Session session : sessions)
			session.close();
		try {
			mAcceptThread.join(2000);
			for (Session session : sessions)
				session.join(2000);
		} catch (InterruptedException e) {
		}
	}

	/** One client connection: reads its requests and answers them. */
	private class Session extends Thread {
		private final Socket mSocket;
		private final DataInputStream mIn;
		private final OutputStream mOut;
		private boolean mXSA = false;
		private node_uid_t mPeerUid;
		private node_uid_t mOwnUid;
		private int mSeq = 0;
		private Thread mStreamThread = null;
		private volatile Record mPlaying = null;

		Session(Socket socket) throws IOException {
			super("StubDevice session");
			mSocket = socket;
			mIn = new DataInputStream(socket.getInputStream());
			mOut = socket.getOutputStream();
		}

		@Override
		public void run() {
			try {
				while (true)
					handlePacket(readPacket());
			} catch (IOException e) {
				// the client went away or close() ended the session
			} finally {
				close();
				synchronized (mSessions) {
					mSessions.remove(this);
				}
			}
		}

		void close() {
			try {
				mSocket.close();
			} catch (IOException e) {
			}
		}

		/** The TLV bytes of the next packet, after its p2p header (XSA) and OwspPacketHeader. */
		private byte[] readPacket() throws IOException {
			byte[] head = new byte[8];
			mIn.readFully(head, 0, 4);
			if (EyeSocket.isP2PMagic(head, 0)) {
				byte[] p2p = new byte[p2p_header_s.GetStructSize()];
				System.arraycopy(head, 0, p2p, 0, 4);
				mIn.readFully(p2p, 4, p2p.length - 4);
				p2p_header_s header = p2p_header_s.deserialize(p2p, 0);
				mXSA = true;
				mPeerUid = header.from_uid;
				mOwnUid = header.to_uid;
				mIn.readFully(head, 0, 4);
			}
			mIn.readFully(head, 4, 4);
			int length = ByteBuffer.wrap(head).getInt(); // the only big-endian field
			byte[] tlvs = new byte[length - 4];
			mIn.readFully(tlvs);
			return tlvs;
		}

		private void handlePacket(byte[] tlvs) throws IOException {
			ByteBuffer in = ByteBuffer.wrap(tlvs).order(ByteOrder.LITTLE_ENDIAN);
			while (in.remaining() >= 4) {
				int type = in.getShort() & 0xffff;
				byte[] value = new byte[in.getShort() & 0xffff];
				in.get(value);
				switch (type) {
				case EyeStreamClient.TLV_T_LOGIN_REQUEST:
					login(ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN));
					break;
				case EyeStreamClient.TLV_T_SEARCH_FILE_REQUEST:
					search(ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN));
					break;
				case EyeStreamClient.TLV_T_PLAY_RECORD_REQUEST:
					String name = text(ByteBuffer.wrap(value, 4, 260), 260);
					mLastPlayed = name;
					for (Record record : mRecords)
						if (record.name.equals(name))
							mPlaying = record;
					break;
				case EyeStreamClient.TLV_T_SYSTEM_CONFIG:
				case EyeStreamClient.TLV_T_NETWORK_CONFIG:
					send(configAnswer(type, value));
					break;
				default:
					break;
				}
			}
		}

		private void login(ByteBuffer request) throws IOException {
			String user = text(request, 32);
			String password = text(request, 16);
			request.getInt(); // deviceId
			request.get(); // flag
			int channel = request.get();
			if (mXSA)
				mXsaLogins++;
			boolean ok = mUser.equals(user) && mPassword.equals(password);
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			tlv(answer, TLV_LOGIN_RESPONSE, le(4).putShort((short) (ok ? 1 : -2)).putShort((short) 0));
			if (!ok) {
				send(answer);
				mSocket.shutdownOutput();
				return;
			}
			tlv(answer, TLV_VERSION, le(4).putShort((short) 1).putShort((short) 0));
			ByteBuffer info = le(52);
			info.put(Arrays.copyOf("STUB".getBytes(), 16)).put(Arrays.copyOf("STUB-0001".getBytes(), 16))
					.put(Arrays.copyOf("StubDevice".getBytes(), 16)).put((byte) mChannels);
			tlv(answer, TLV_DEVICE_INFO, info);
			ByteBuffer format = le(40);
			format.put((byte) channel).put((byte) 0).put((byte) 0).put((byte) 0).putInt(0).putInt(0)
					.putShort((short) WIDTH).putShort((short) HEIGHT).put((byte) FRAME_RATE);
			tlv(answer, TLV_STREAM_FORMAT, format);
			send(answer);
			if (mStreamThread == null) {
				mStreamThread = new Thread(() -> stream(channel), "StubDevice stream");
				mStreamThread.start();
			}
		}

		/** Answers with a search response and one file info for each record found. */
		private void search(ByteBuffer request) throws IOException {
			request.getInt(); // deviceId
			request.get(); // type
			int channel = request.get();
			request.getShort(); // index, count
			List<Record> found = find(channel, time(request), time(request));
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			tlv(answer, EyeStreamClient.TLV_T_SEARCH_FILE_RESPONSE, le(3).put((byte) 1).put((byte) found.size()));
			for (Record record : found) {
				ByteBuffer info = le(332).put(Arrays.copyOf(record.name.getBytes(), 260)).putInt(0)
						.putInt(RECORD_MINUTES * 60 * FRAME_RATE).putInt(RECORD_MINUTES * 60 * FRAME_RATE);
				for (LocalDateTime time : new LocalDateTime[] { record.start, record.end })
					info.putInt(0).putInt(time.getYear()).putInt(time.getMonthValue()).putInt(time.getDayOfMonth())
							.putInt(time.getHour()).putInt(time.getMinute()).putInt(time.getSecond());
				tlv(answer, EyeStreamClient.TLV_T_FILE_INFO, info.put((byte) record.channel));
			}
			send(answer);
		}

		/** A 9-byte time stamp of the search request. */
		private LocalDateTime time(ByteBuffer in) {
			LocalDateTime time = LocalDateTime.of(in.getShort(), in.get(), in.get(), in.get(), in.get(), in.get());
			in.getShort(); // microsecond
			return time;
		}

		/** Sends frames of the channel, or of the file asked for, until the connection ends. */
		private void stream(int channel) {
			H264Encoder encoder = H264Encoder.createH264Encoder();
			encoder.setKeyInterval(KEY_INTERVAL);
			try {
				for (int frame = 0; !mSocket.isClosed(); frame++) {
					long start = System.currentTimeMillis();
					Record playing = mPlaying;
					Picture picture = playing != null ? playing.draw(frame) : draw(channel, frame);
					VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(picture,
							ByteBuffer.allocate(encoder.estimateBufferSize(picture)));
					byte[] data = new byte[encoded.getData().remaining()];
					encoded.getData().get(data);
					sendFrame(channel, frame, data, encoded.isKeyFrame());
					long rest = 1000 / FRAME_RATE - (System.currentTimeMillis() - start);
					if (rest > 0)
						Thread.sleep(rest);
				}
			} catch (IOException | InterruptedException e) {
				close();
			}
		}

		private void sendFrame(int channel, int frame, byte[] data, boolean key) throws IOException {
			ByteArrayOutputStream packet = new ByteArrayOutputStream();
			boolean big = data.length > MAX_TLV;
			ByteBuffer info = le(big ? 16 : 12).put((byte) channel).put((byte) 0).putShort((short) 0).putInt(frame)
					.putInt(frame * 1000 / FRAME_RATE);
			if (big)
				info.putInt(data.length);
			tlv(packet, big ? TLV_FRAME_INFO_EX : TLV_FRAME_INFO, info);
			for (int pos = 0; pos < data.length; pos += MAX_TLV) {
				byte[] piece = Arrays.copyOfRange(data, pos, Math.min(data.length, pos + MAX_TLV));
				tlv(packet, key ? TLV_I_FRAME : TLV_P_FRAME, ByteBuffer.wrap(piece));
			}
			send(packet);
		}

		/** The channel's colour with a light bar that moves with the frame number. */
		private Picture draw(int channel, int frame) {
			int[] yuv = CHANNEL_YUV[channel % CHANNEL_YUV.length];
			Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420J);
			byte[][] planes = picture.getData();
			int bar = (frame * 8) % WIDTH;
			for (int y = 0; y < HEIGHT; y++)
				for (int x = 0; x < WIDTH; x++)
					planes[0][y * WIDTH + x] = (byte) ((x >= bar && x < bar + 24 ? 235 : yuv[0]) - 128);
			Arrays.fill(planes[1], (byte) (yuv[1] - 128));
			Arrays.fill(planes[2], (byte) (yuv[2] - 128));
			return picture;
		}

		/** Sends the TLVs as one OWSP packet, behind a p2p header on an XSA connection. */
		private void send(ByteArrayOutputStream tlvs) throws IOException {
			ByteBuffer header = ByteBuffer.allocate(8);
			header.putInt(4 + tlvs.size());
			header.order(ByteOrder.LITTLE_ENDIAN).putInt(mSeq++);
			ByteArrayOutputStream packet = new ByteArrayOutputStream();
			if (mXSA)
				packet.write(EyeSocket.p2pHeader(mOwnUid, mPeerUid, 8 + tlvs.size()));
			packet.write(header.array());
			tlvs.writeTo(packet);
			synchronized (mOut) {
				packet.writeTo(mOut);
				mOut.flush();
			}
		}
	}

	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static void tlv(ByteArrayOutputStream out, int type, ByteBuffer value) {
		byte[] head = le(4).putShort((short) type).putShort((short) value.capacity()).array();
		out.write(head, 0, 4);
		out.write(value.array(), 0, value.capacity());
	}

	private static String text(ByteBuffer in, int size) {
		byte[] bytes = new byte[size];
		in.get(bytes);
		int end = 0;
		while (end < size && bytes[end] != 0)
			end++;
		return new String(bytes, 0, end);
	}

	/** Arguments: port (0 = a free one) user password [channels, default 4]. Runs until killed. */
	public static void main(String[] args) throws Exception {
		int channels = args.length > 3 ? Integer.parseInt(args[3]) : 4;
		StubDevice device = new StubDevice(Integer.parseInt(args[0]), args[1], args[2], channels);
		System.out.println("StubDevice listening on 127.0.0.1:" + device.getPort());
		device.mAcceptThread.join();
	}
}
