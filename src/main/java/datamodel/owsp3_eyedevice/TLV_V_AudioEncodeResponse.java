/*
 * Decodes a channel's audio encoding answer from a byte array at a given offset, reading each
 * field in wire order into package-visible fields.
 */
package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Audio encoding of a channel: deviceId, channel and 3 reserved bytes, then the 20-byte audio block
 * of TLV_V_StreamDataFormat.
 */
class TLV_V_AudioEncodeResponse {
	int deviceId;
	byte channel;
	byte[] reserve = new byte[3];
	int samplesPerSecond;
	int audiobitrate;
	short waveFormat;
	short channelNumber;
	short blockAlign;
	short bitsPerSample;
	short frameInterval;
	short audioreserve;

	public static int GetStructSize() {
		// 28 bytes in all: deviceId is 4, channel plus reserve is 4, and the audio block holds two
		// ints (8) and six shorts (12).
		return (4 + 4 + 20);
	}

	public static TLV_V_AudioEncodeResponse deserialize(byte[] data, int iReadBefore) throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data, iReadBefore, data.length - iReadBefore));
		TLV_V_AudioEncodeResponse daHead = new TLV_V_AudioEncodeResponse();
		byte[] testbyte = new byte[4];
		dis.readFully(testbyte);
		daHead.deviceId = MyUtil.bytes2int(testbyte);
		daHead.channel = dis.readByte();
		dis.readFully(daHead.reserve);
		dis.readFully(testbyte);
		daHead.samplesPerSecond = MyUtil.bytes2int(testbyte);
		dis.readFully(testbyte);
		daHead.audiobitrate = MyUtil.bytes2int(testbyte);
		// The six shorts sit one after another, so a loop reads them and they are then assigned in
		// wire order. Reordering the assignments would put values under the wrong names.
		short[] shorts = new short[6];
		for (int i = 0; i < shorts.length; i++) {
			dis.readFully(testbyte, 0, 2);
			shorts[i] = MyUtil.bytes2short(testbyte);
		}
		daHead.waveFormat = shorts[0];
		daHead.channelNumber = shorts[1];
		daHead.blockAlign = shorts[2];
		daHead.bitsPerSample = shorts[3];
		daHead.frameInterval = shorts[4];
		daHead.audioreserve = shorts[5];
		dis.close();
		return daHead;
	}
}
