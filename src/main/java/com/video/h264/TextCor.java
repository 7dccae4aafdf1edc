/*
 * Scrolls by moving the view's scroll offset 2 px every 30 ms, using a runnable that reposts
 * itself until the view is detached. init must run before startScroll, since the widths it
 * measures bound the cycle.
 */
package com.video.h264;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A one-line text that scrolls sideways: it enters at the right edge of the window, moves left
 * until it has left the view, and starts again.
 */
public class TextCor extends TextView {
	private static final int STEP = 2;
	private static final long DELAY = 30;
	private float mTextWidth = 0;
	private int mWindowWidth = 0;
	private int mX = 0;
	private boolean mScrolling = false;

	private Runnable mScroller = new Runnable() {
		public void run() {
			mX += STEP;
			// For example, with a window of 1080 and text of 500, the offset runs from -1080 (text
			// just past the right edge) up to 501, then wraps back.
			if (mX > mTextWidth) {
				mX = -mWindowWidth;
			}
			scrollTo(mX, 0);
			postDelayed(this, DELAY);
		}
	};

	public TextCor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(WindowManager windowManager) {
		mTextWidth = getPaint().measureText(getText().toString());
		mWindowWidth = windowManager.getDefaultDisplay().getWidth();
		mX = -mWindowWidth;
	}

	public void startScroll() {
		if (!mScrolling) {
			mScrolling = true;
			postDelayed(mScroller, DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mScroller);
		mScrolling = false;
		super.onDetachedFromWindow();
	}
}
