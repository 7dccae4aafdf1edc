/*
 * Sets the pad layout on the activity and forwards play, stop and layout calls to the EyePadView
 * it finds there. loadViews must run first, because every other method uses mPadView2, which is
 * null until then.
 */
package view.activity;

import android.content.res.Configuration;

import datamodel.owsp3_eyedevice.SourceIdent;
import datamodel.owsp3_eyedevice.SourceIdentNet;

import view.ui.videoview.moveablevideoview.ViewModel;

/**
 * The views of padUiActivity: the pad with its four windows. Plays sources in its windows as the
 * activity asks.
 */
public class PadUiActivityUiManager {
	public EyePadView mPadView2 = null;
	private padUiActivity mActivity = null;

	public PadUiActivityUiManager(padUiActivity activity) {
		mActivity = activity;
	}

	public void loadViews() {
		mActivity.setContentView(R.layout.pad);
		mPadView2 = (EyePadView) mActivity.findViewById(R.id.padView);
		mPadView2.setCallback(mActivity);
		// Applies the current orientation at once, since no configuration change arrives for the
		// first layout.
		mPadView2.onConfigurationChanged(mActivity.getResources().getConfiguration());
	}

	/** Plays the ident in the focused window. */
	public void requestSourceFocus(SourceIdent ident) {
		mPadView2.play(mPadView2.getFocus(), ident);
	}

	/** Restores a saved window: the ident goes in window, and plays if it was running. */
	public void requestSourceFocus(SourceIdent ident, String record, int channel, int window,
			boolean isRun) {
		// A window that was stopped gets its ident back without starting a stream.
		if (isRun)
			mPadView2.play(window, ident);
		else
			mPadView2.setSource(window, ident);
	}

	/** Plays channels 0..3 of the ident's device in the four windows. */
	public void requestSourceAll(SourceIdent ident) {
		for (int i = 0; i < EyePadView.WindowCount; i++) {
			// ident must be a SourceIdentNet or the cast throws. Window i gets channel i, so
			// window 2 plays channel 2, and each copy takes the device's record name.
			SourceIdent chan = SourceIdent.createSourceIdent((SourceIdentNet) ident, (byte) i);
			chan.setRecordName(ident.getRecordName());
			mPadView2.play(i, chan);
		}
	}

	public void stopSourceAll() {
		for (int i = 0; i < EyePadView.WindowCount; i++) {
			mPadView2.stop(i);
		}
	}

	public boolean[] isRuns() {
		return mPadView2.isRuns();
	}

	public SourceIdent[] getSourceIdents() {
		return mPadView2.getIndent();
	}

	/**
	 * ident is channel 0 of the stored device of the window's record, as it is now: the window
	 * takes that source with its own channel (0 when it had none); what it plays goes on.
	 */
	public void updataSource(int window, SourceIdent ident) {
		SourceIdent old = mPadView2.getIndent()[window];
		// For example, a window on channel 2 keeps channel 2 on the updated device, and an empty
		// window gets channel 0.
		byte channel = (old != null && old.isNet()) ? ((SourceIdentNet) old).getChanIndex() : 0;
		SourceIdent source = SourceIdent.createSourceIdent((SourceIdentNet) ident, channel);
		source.setRecordName(ident.getRecordName());
		// setSource does not stop the window, so a running stream is not restarted with the new
		// source.
		mPadView2.setSource(window, source);
	}

	public void setViewModel(ViewModel model) {
		mPadView2.setViewModel(model);
	}

	public void onConfigurationChanged(Configuration config) {
		mPadView2.onConfigurationChanged(config);
	}
}
