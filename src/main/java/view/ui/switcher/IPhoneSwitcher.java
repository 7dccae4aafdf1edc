package view.ui.switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON
public class IPhoneSwitcher extends View {
	public IPhoneSwitcher(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setSwitcherValue(boolean value) {}
	public void setSwitcherValueChangeListener(SwitcherValueChangeListener listener) {}
}
