/*
 * Builds OWSP packets by hand and feeds them to EyeProtocolParser, using a callback that records
 * which events reach it. The tests check that one packet with several TLVs gives its events in
 * order and moves the read position past it. They also check that a packet one byte short parses
 * nothing and waits, that an impossible length gives an error, and that TLV_V_PlayRecordResponse
 * reads its two bytes from an offset. Finally, with XSA on, the parser waits on a piece shorter
 * than the p2p header and parses once EyeBuffer holds the rest.
 */
package datamodel.owsp3_eyedevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import datamodel.device.eyedevice.conn.EyeSocket;
import datamodel.device.eyedevice.conn.node_uid_t;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EyeProtocolParserTest {

	/** Records what the parser hands on. */
	static class Seen implements EyeProtocolParser.EyeProtocolParserCallBack {
		/**
		 * Events in the order the parser called back. The tests compare its toString, such as
		 * [login true, I].
		 */
		List<String> events = new ArrayList<String>();
		byte[] frame;

		public void OnVersionInfoResponse(byte[] b, int i) { events.add("version"); }
		public void OnLoginResponse(boolean isSuc) { events.add("login " + isSuc); }
		public void OnDVSInforRequest(int n, byte[] a, byte[] b, byte[] c) { events.add("channels " + n); }
		public void OnChannelDataResponse(boolean isSuc, byte idx) { }
		public void OnVideoIFrameData(byte[] b, int pos, int len) {
			// Copied because b is the parser's whole buffer and only the bytes from pos to pos+len
			// are the frame.
			frame = new byte[len];
			System.arraycopy(b, pos, frame, 0, len);
			events.add("I");
		}
		public void OnVideoPFrameData(byte[] b, int pos, int len) { events.add("P"); }
		public void OnVideoFrameInfo(int time) { }
		public void OnVideoBigFrame(byte[] b, EyeFrameData.FrameType type) { }
		public void OnStreamFormatInfo(EyeProtocolParser.StreamDataFormat f) {
			events.add("format " + f.width + "x" + f.height + "@" + f.framerate);
		}
		public void OnAudioData(byte[] b, int pos, int len) { }
		public void ErronData() { events.add("error"); }
		public void TalkResponse(byte[] b, int pos) { }
		public void OnConfigResponse(boolean isSuc) { }
		public void OnSearchRecordResponse(byte result, byte count) { }
		public void OnRecordFileInfo(TLV_V_FileInfo info) { }
	}

	/** An OWSP packet: big-endian length, little-endian sequence, then the TLVs. */
	static byte[] packet(byte[]... tlvs) {
		int len = 0;
		for (byte[] tlv : tlvs)
			len += tlv.length;
		// Eight header bytes: the 4-byte length, then the 4-byte sequence.
		ByteBuffer buf = ByteBuffer.allocate(8 + len);
		// The length counts the sequence and the TLVs but not itself. With one 8-byte TLV it is
		// 12.
		buf.order(ByteOrder.BIG_ENDIAN).putInt(4 + len);
		buf.order(ByteOrder.LITTLE_ENDIAN).putInt(1);
		for (byte[] tlv : tlvs)
			buf.put(tlv);
		return buf.array();
	}

	static ByteBuffer tlv(int type, int len) {
		// Each TLV is a little-endian 2-byte type and a 2-byte length, followed by len value
		// bytes, which the caller puts after this header.
		ByteBuffer buf = ByteBuffer.allocate(4 + len).order(ByteOrder.LITTLE_ENDIAN);
		// Returned positioned after the header so callers can chain the value puts. array() always
		// gives all 4+len bytes, with any bytes not put left zero.
		return buf.putShort((short) type).putShort((short) len);
	}

	@Test
	public void parsesLoginFormatAndFrameOfOnePacket() {
		// The value is a 2-byte result of 1 and two reserved bytes. Result 1 is reported as login
		// true.
		byte[] login = tlv(42, 4).putShort((short) 1).putShort((short) 0).array();
		// A 40-byte value of which only the first 17 bytes are set: 4 zero bytes, two zero ints,
		// width 176, height 144 and framerate 12. The rest stay zero.
		ByteBuffer format = tlv(200, 40);
		format.put(new byte[4]).putInt(0).putInt(0).putShort((short) 176).putShort((short) 144).put((byte) 12);
		byte[] frame = { 0, 0, 0, 1, 0x65, 7, 8, 9 };
		byte[] iframe = tlv(100, frame.length).put(frame).array();
		byte[] data = packet(login, format.array(), iframe);
		Seen seen = new Seen();

		EyeParseParam param = new EyeParseParam(data, 0, data.length);
		EyeProtocolParser.ParserState state = new EyeProtocolParser(seen).parse(param);

		assertEquals(EyeProtocolParser.ParserState.ParserStateSuc, state);
		// The whole packet is consumed, so the read position ends at its length.
		assertEquals(data.length, param.getNewPosRead());
		assertEquals("[login true, format 176x144@12, I]", seen.events.toString());
		assertArrayEquals(frame, seen.frame);
	}

	@Test
	public void refusedLoginAndShortPacketWait() {
		// Result -2 is reported as login false.
		byte[] data = packet(tlv(42, 4).putShort((short) -2).putShort((short) 0).array());
		Seen seen = new Seen();
		EyeProtocolParser parser = new EyeProtocolParser(seen);

		// One byte short: the parser must neither move the read position nor report anything, and
		// waits for more data.
		EyeParseParam cut = new EyeParseParam(data, 0, data.length - 1);
		assertEquals(EyeProtocolParser.ParserState.ParserStateNone, parser.parse(cut));
		assertEquals(0, cut.getNewPosRead());
		assertTrue(seen.events.isEmpty());

		assertEquals(EyeProtocolParser.ParserState.ParserStateSuc, parser.parse(new EyeParseParam(data, 0, data.length)));
		assertEquals("[login false]", seen.events.toString());
	}

	@Test
	public void badLengthIsReportedAsError() {
		byte[] data = packet();
		// The top byte of the big-endian length becomes 0x7f, so the length reads at least
		// 0x7f000000, far beyond the 8 bytes present. The parser calls ErronData and returns the
		// error state rather than None.
		data[0] = (byte) 0x7f;
		Seen seen = new Seen();

		EyeProtocolParser.ParserState state = new EyeProtocolParser(seen).parse(new EyeParseParam(data, 0, data.length));

		assertEquals(EyeProtocolParser.ParserState.ParserStateErrDate, state);
		assertEquals("[error]", seen.events.toString());
	}

	/** A play-record answer is two bytes: result, then reserve. */
	@Test
	public void playRecordResponseReadsItsTwoBytes() throws Exception {
		// The value starts at offset 4, so the four 9s before it are skipped, giving result 1 and
		// reserve 3.
		TLV_V_PlayRecordResponse response = TLV_V_PlayRecordResponse.deserialize(new byte[] { 9, 9, 9, 9, 1, 3 }, 4);

		assertEquals(1, response.result);
		assertEquals(3, response.reserve);
	}

	/** An XSA packet in two pieces, the first shorter than the p2p header, parses once whole. */
	@Test
	public void xsaPacketInPiecesWaitsForTheRest() throws Exception {
		byte[] owsp = packet(tlv(42, 4).putShort((short) 1).putShort((short) 0).array());
		// With XSA on, a p2p header built from default node_uid_t values and the OWSP packet's
		// length goes in front of the packet.
		byte[] p2p = EyeSocket.p2pHeader(new node_uid_t(), new node_uid_t(), owsp.length);
		byte[] data = new byte[p2p.length + owsp.length];
		System.arraycopy(p2p, 0, data, 0, p2p.length);
		System.arraycopy(owsp, 0, data, p2p.length, owsp.length);
		Seen seen = new Seen();
		EyeProtocolParser parser = new EyeProtocolParser(seen);
		parser.setXSA(true);
		EyeBuffer buffer = new EyeBuffer();

		// Only 100 bytes are written first. The parser must return None and leave the read
		// position at 0 so these bytes stay buffered.
		buffer.write(data, 0, 100);
		EyeParseParam param = buffer.getParseParam();
		assertEquals(EyeProtocolParser.ParserState.ParserStateNone, parser.parse(param));
		assertEquals(0, param.getNewPosRead());

		// The rest arrives. The buffer now holds the whole header and packet, and parse consumes
		// all of it.
		buffer.write(data, 100, data.length - 100);
		param = buffer.getParseParam();
		assertEquals(EyeProtocolParser.ParserState.ParserStateSuc, parser.parse(param));
		assertEquals(data.length, param.getNewPosRead());
		assertEquals("[login true]", seen.events.toString());
	}
}
