package datamodel.owsp3_eyedevice;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;

public class EyeFrameQueue
{
	private static final int DefFrameRate = 15;
	/**
	 * Stays 50 until a mode or rate is set, then becomes seconds of buffer times frame rate: 15
	 * fps gives 45 in real-time mode and 90 in quality mode.
	 */
	private static int MaxFrameCount = 50;
	private static int mFrameRate = DefFrameRate;
	private static int playMode = 1;
	private LinkedList<EyeFrameData> mQueue = null;
	private EyeFrameData mFirstFrameI = null;
	private EyeFrameData mLastFrameI = null;
	private int mDecodedCount = 0;

    public static void setRealTime() {
      MaxFrameCount = mFrameRate * 3;
      playMode = 1;
    }
    
    public static void setQuality() {
      MaxFrameCount = mFrameRate * 6;
      playMode = 2;
    }


	public EyeFrameQueue()
	{
		mQueue = new LinkedList<EyeFrameData>();
	} 

	public void dropFrame()
	{
		int frameCount = mQueue.size();
		if (frameCount > 0)
		{
			boolean needDrop = false;
			while (frameCount > MaxFrameCount)
			{
				Log.v("EyeFrameQueue", "dropFrame");
				needDrop = true;
				int dropCount = dropToNextFrameI();
				if (dropCount > 0)
				{
					frameCount = mQueue.size();
				}
				else 
				{
					break;
				}
			}

			if (needDrop)
			{
				mDecodedCount = 0;
			}
		}
	}

	public int size()
	{
		return mQueue.size();
	}

	public void put(EyeFrameData.FrameType type, byte[] frameData)
	{
		if (frameData != null)
		{
			EyeFrameData frame = new EyeFrameData(type, frameData);
			mQueue.add(frame);
			if (type == EyeFrameData.FrameType.FrameI)
			{
				if (mFirstFrameI == null)
				{
					mFirstFrameI = frame;
				}

				mLastFrameI = frame;
			}
		}
	}

	public EyeFrameData get()
	{
		int count = mQueue.size();
		EyeFrameData frame = null;
		if (count > 0)
		{
			frame = mQueue.removeFirst();
			if (frame != null)
			{
				if (frame == mLastFrameI)
				{
					mLastFrameI = null;
					mFirstFrameI = null;
				}
				else if (frame == mFirstFrameI)
				{
					resetFirstFrameI();
				}

				mDecodedCount++;
			}
		}

		return frame;
	}

	public void setFrameRate(int val)
	{
		mFrameRate = val;
		
		// Clamps the rate to 1..30, so zero or negative input falls back to 15.
		if (mFrameRate <= 0)
			mFrameRate = DefFrameRate;
		if (mFrameRate > 30)
			mFrameRate = 30;

       if (playMode == 1) {
        MaxFrameCount = mFrameRate * 3;
    } else if (playMode == 2) {
        MaxFrameCount = mFrameRate * 6;
    }
    
    Log.e ("", "MaxFrameCount:" + MaxFrameCount);
	}

	public int getFrameDelayMills()
	{
		assert mFrameRate > 0;
		// Integer division, so 15 fps gives 66 ms.
		return 1000 / mFrameRate;
	}

	public void clear()
	{
		mLastFrameI = null;
		mFirstFrameI = null;
		mQueue.clear();
		// Resets the rate only; MaxFrameCount keeps the value computed from the previous rate.
		mFrameRate = DefFrameRate;
		mDecodedCount = 0;
	}

	public int dropToNextFrameI()
	{
		int index = 0;
		if (mFirstFrameI == null)
		{
			index = 0;
		}
		else 
		{
			index = mQueue.indexOf(mFirstFrameI);
			if (index == 0)
			{
				if (mFirstFrameI == mLastFrameI)
					 return 0; 
				mQueue.removeFirst();
				index = resetFirstFrameI();
			}

			for (int i = 0; i < index; ++i)
			{
				mQueue.removeFirst();
			}
		}

		return index;
	}

	public int dropToLastFrameI()
	{
		int index = 0;
		if (mLastFrameI == null)
		{
			index = 0;
		}
		else
		{
			index = mQueue.indexOf(mLastFrameI);
			if (index == 0)
			{
				index = 0;
			}
			else
			{
				
				index = mQueue.indexOf(mLastFrameI);
				for (int i = 0; i < index; ++i)
				{
					mQueue.removeFirst();
				}
				mFirstFrameI = mLastFrameI;
			}
		}

		return index;

	}

	private int resetFirstFrameI()
	{
		int index = -1;
		mFirstFrameI = null;
		Iterator<EyeFrameData> iter = mQueue.iterator();
		EyeFrameData frame;
		while (iter.hasNext())
		{
			++index;
			frame = iter.next();
			if (frame.getType() == EyeFrameData.FrameType.FrameI)
			{
				mFirstFrameI = frame;
				break;
			}
		}

		return index;
	}

}
