/*
 * Callback that receives the switch's new value after a tap flips it.
 */
package view.ui.switcher;

/**
 * Told when an IPhoneSwitcher flips.
 */
public interface SwitcherValueChangeListener {
	public void onValueChange(boolean value);
}
