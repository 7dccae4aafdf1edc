/*
 * Builds a replay request: a 16-byte header followed by a 12-byte body of channel, stream index,
 * event type, a zero byte, then start and stop times.
 */
package view.activity;

import datamodel.owsp3_eyedevice.MyUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class RCFG_REPLAY_REQ_t {

	public static byte[] serialize(int subtype, int eventype, int channel,
			int stream_index, int start_time, int stop_time) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil util = new MyUtil();

		dos.write((byte) 1);// version 1
		dos.write((byte)0xc2);
		dos.write(subtype);// sub type
		dos.write(new byte[11]);// rsv
		// 12 is the body size: four single bytes plus two four-byte times.
		dos.write(util.short2bytes((short)12));// length
		// DataOutputStream.write(int) keeps only the low eight bits, so each int argument is sent
		// as one byte.
		dos.write(channel);
		dos.write(stream_index);
		dos.write(eventype);
		dos.write(0);
		dos.write(MyUtil.int2bytes(start_time));
		dos.write(MyUtil.int2bytes(stop_time));
		baos.close();
		dos.close();

		return baos.toByteArray();

	}
}
