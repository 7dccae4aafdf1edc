package datamodel.owsp3_eyedevice;

/**
 * One video frame of a stream, as it waits in an EyeFrameQueue.
 */
public class EyeFrameData {
	public static enum FrameType {FrameI, FrameP};

	private FrameType mType;
	private byte[] mData;

	public EyeFrameData(FrameType type, byte[] data) {
		mType = type;
		mData = data;
	}

	public FrameType getType() {
		return mType;
	}

	public byte[] getData() {
		return mData;
	}
}
