package com.video.h264;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

// SKELETON
public class TextCor extends TextView {
	public TextCor(Context context, AttributeSet attrs) { super(context, attrs); }
	public void init(WindowManager windowManager) {}
	public void startScroll() {}
}
