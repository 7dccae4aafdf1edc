/*
 * Parses a replay response that starts iReadBefore bytes into the array. It reads a 16-byte header
 * (version, type, subtype, 11 reserved bytes, length), then one clip record: channel, stream, clip
 * count, clip index, a more flag, event type, and start and stop times.
 */
package view.activity;

import datamodel.owsp3_eyedevice.MyUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class RCFG_REPLAY_RSP_t {
	byte version;
	byte msg_type;
	byte msg_sub_type;
	byte[] resv = new byte[11];
	short msgLength;
	byte chn_index = 0;
	byte stream_index;
	short total_clips;
	short curno;
	byte moreFlag;
	byte eventType;
	int start_time;
	int stop_time;

	public static RCFG_REPLAY_RSP_t deserialize(byte[] data, int iReadBefore)
			throws IOException {
		RCFG_REPLAY_RSP_t rsp = new RCFG_REPLAY_RSP_t();

		// The offset constructor skips the leading bytes, so reads begin at data[iReadBefore];
		// readByte throws EOFException once the array runs out.
		ByteArrayInputStream bais = new ByteArrayInputStream(data, iReadBefore,
				data.length - iReadBefore);

		DataInputStream dis = new DataInputStream(bais);
		MyUtil util = new MyUtil();

		// buffer holds each four-byte time and len each two-byte value; both are reused for
		// successive fields.
		byte[] buffer = new byte[4];
		byte[] len = new byte[2];
		// 读取录像文件列表头
		rsp.version = dis.readByte();
		rsp.msg_type = dis.readByte();
		rsp.msg_sub_type = dis.readByte();

		dis.read(rsp.resv);
		dis.read(len);
		rsp.msgLength = util.bytes2short(len);

		// 读取录像文件
		rsp.chn_index = dis.readByte();
		rsp.stream_index = dis.readByte();

		dis.read(len);
		rsp.total_clips = util.bytes2short(len);

		dis.read(len);
		rsp.curno = util.bytes2short(len);

		rsp.moreFlag = dis.readByte();

		rsp.eventType = dis.readByte();

		dis.read(buffer);
		rsp.start_time = MyUtil.bytes2int(buffer);

		dis.read(buffer);
		rsp.stop_time = MyUtil.bytes2int(buffer);

		bais.close();
		dis.close();
		return rsp;
	}

}
