/*
 * Carries a buffer and the range one parse pass may read. The new read position starts equal to
 * posRead, so a pass that uses nothing leaves it there; the caller builds the next pass from
 * getNewPosRead.
 */
package datamodel.owsp3_eyedevice;

/**
 * One parse pass over a buffer: the bytes between the read and the write position are unread;
 * the parser sets where the next pass starts.
 */
public class EyeParseParam {
	private byte[] mBuffer;
	private int mPosRead;
	private int mPosWrite;
	private int mNewPosRead;

	public EyeParseParam(byte[] buffer, int posRead, int posWrite) {
		mBuffer = buffer;
		mPosRead = posRead;
		mPosWrite = posWrite;
		mNewPosRead = posRead;
	}

	public byte[] getBuffer() {
		return mBuffer;
	}

	public int getPosRead() {
		return mPosRead;
	}

	public int getPosWrite() {
		return mPosWrite;
	}

	public int getNewPosRead() {
		return mNewPosRead;
	}

	public void setNewPosRead(int pos) {
		mNewPosRead = pos;
	}
}
