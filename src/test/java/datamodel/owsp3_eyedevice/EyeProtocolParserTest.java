package datamodel.owsp3_eyedevice;

import static org.junit.Assert.assertEquals;

import datamodel.device.eyedevice.conn.EyeSocket;
import datamodel.device.eyedevice.conn.node_uid_t;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EyeProtocolParserTest {

	/** An XSA packet in two pieces, the first shorter than the p2p header, parses once whole. */
	@Test
	public void xsaPacketInPiecesWaitsForTheRest() throws Exception {
		TLV_HEADER tlv = new TLV_HEADER();
		tlv.tlv_type = 42;
		tlv.tlv_len = 4;
		OwspPacketHeader header = new OwspPacketHeader();
		header.packet_length = 4 + 8;
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		packet.write(EyeSocket.p2pHeader(new node_uid_t(), new node_uid_t(), 16));
		packet.write(header.serialize());
		packet.write(tlv.serialize());
		packet.write(new byte[] { 1, 0, 0, 0 }); // login result 1
		byte[] data = packet.toByteArray();

		List<String> calls = new ArrayList<String>();
		EyeProtocolParser parser = new EyeProtocolParser((EyeProtocolParser.EyeProtocolParserCallBack) Proxy
				.newProxyInstance(getClass().getClassLoader(),
						new Class[] { EyeProtocolParser.EyeProtocolParserCallBack.class }, (proxy, method, args) -> {
							calls.add(method.getName() + (args == null ? "" : Arrays.asList(args)));
							return null;
						}));
		parser.setXSA(true);
		EyeBuffer buffer = new EyeBuffer();

		buffer.write(data, 0, 100);
		EyeParseParam param = buffer.getParseParam();
		assertEquals(EyeProtocolParser.ParserState.ParserStateNone, parser.parse(param));
		assertEquals(0, param.getNewPosRead());

		buffer.write(data, 100, data.length - 100);
		param = buffer.getParseParam();
		assertEquals(EyeProtocolParser.ParserState.ParserStateSuc, parser.parse(param));
		assertEquals(data.length, param.getNewPosRead());
		assertEquals(Arrays.asList("OnLoginResponse[true]"), calls);
	}
}
