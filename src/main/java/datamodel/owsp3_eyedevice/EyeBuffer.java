/*
 * Grows on demand and is shared by two threads, so every method is synchronized. getParseParam
 * hands out a copy, and skip then drops only as many bytes as the parse used, so bytes that arrive
 * in between stay queued.
 */
package datamodel.owsp3_eyedevice;

/**
 * The raw bytes of one socket: the net thread appends what it reads, the stream client parses from
 * the front and drops what the parser has used.
 */
public class EyeBuffer {
	private byte[] mData = new byte[65536];
	private int mPosRead = 0;
	private int mPosWrite = 0;

	public synchronized void write(byte[] data, int offset, int len) {
		// When len doesn't fit after mPosWrite, the unread part moves to the front, into a bigger
		// array only if it still doesn't fit. For example, with size 65536, read at 60000 and
		// write at 65000, adding 2000 moves 5000 bytes to position 0 and then writes at 5000.
		if (mPosWrite + len > mData.length) {
			int unread = mPosWrite - mPosRead;
			byte[] target = mData;
			if (unread + len > mData.length)
				target = new byte[Math.max(mData.length * 2, unread + len)];
			// arraycopy handles the overlap when the move stays within the same array.
			System.arraycopy(mData, mPosRead, target, 0, unread);
			mData = target;
			mPosRead = 0;
			mPosWrite = unread;
		}
		System.arraycopy(data, offset, mData, mPosWrite, len);
		mPosWrite += len;
	}

	/** A copy of the unread bytes, to parse from position 0. */
	public synchronized EyeParseParam getParseParam() {
		byte[] unread = new byte[mPosWrite - mPosRead];
		System.arraycopy(mData, mPosRead, unread, 0, unread.length);
		return new EyeParseParam(unread, 0, unread.length);
	}

	/** Drops the bytes a parse pass has used. */
	public synchronized void skip(int count) {
		mPosRead = Math.min(mPosRead + count, mPosWrite);
	}

	public synchronized void clear() {
		mPosRead = 0;
		mPosWrite = 0;
	}
}
