/*
 * A clickable view that shows an on or off background and flips on each tap. setSwitcherValue only
 * stores and draws a value. performClick flips the value and then tells the listener, so setting a
 * value from code never calls the listener.
 */
package view.ui.switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import view.activity.R;

/**
 * An on/off switch. A tap flips it and tells the listener; setSwitcherValue only shows a value.
 */
public class IPhoneSwitcher extends View {
	private boolean mValue = false;
	private SwitcherValueChangeListener mListener = null;

	public IPhoneSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		// Starts off, so the off picture is drawn before any value is set.
		setSwitcherValue(false);
	}

	public void setSwitcherValue(boolean value) {
		mValue = value;
		setBackgroundResource(value ? R.drawable.switcher_on : R.drawable.switcher_off);
	}

	public void setSwitcherValueChangeListener(SwitcherValueChangeListener listener) {
		mListener = listener;
	}

	@Override
	public boolean performClick() {
		// The value is flipped before the listener is told, so the listener receives the new
		// value.
		setSwitcherValue(!mValue);
		if (mListener != null) {
			mListener.onValueChange(mValue);
		}
		return super.performClick();
	}
}
