package datamodel.owsp3_eyedevice;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class TLV_V_PlayRecordResponse {

	byte result;// 1:	the device is streaming. 3: Stop stream. 2 : Can't find file when stream file. 0xff:  Unkown cmd.
	byte reserve;

	public static int GetStructSize() {
		return 2;
	}

	public static TLV_V_PlayRecordResponse deserialize(byte[] data, int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		TLV_V_PlayRecordResponse daHead = new TLV_V_PlayRecordResponse();

		// Skips iReadBefore leading bytes.
		dis.read(data,0, iReadBefore);

		daHead.result = dis.readByte();

		daHead.reserve = dis.readByte();

		bais.close();
		dis.close();

		return daHead;

	}

}
