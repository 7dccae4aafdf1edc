package view.activity;

import android.content.res.Configuration;

import datamodel.owsp3_eyedevice.SourceIdent;

import view.ui.videoview.moveablevideoview.ViewModel;

// SKELETON: filled by the pad-screen work.
public class PadUiActivityUiManager {
	public PadView mPadView2;
	public PadUiActivityUiManager(padUiActivity activity) {}
	public void loadViews() {}
	public void requestSourceFocus(SourceIdent ident) {}
	public void requestSourceFocus(SourceIdent ident, String record, int channel, int window, boolean isRun) {}
	public void requestSourceAll(SourceIdent ident) {}
	public void stopSourceAll() {}
	public boolean[] isRuns() { return new boolean[4]; }
	public SourceIdent[] getSourceIdents() { return new SourceIdent[4]; }
	public void updataSource(int window, SourceIdent ident) {}
	public void setViewModel(ViewModel model) {}
	public void onConfigurationChanged(Configuration config) {}
	public static class PadView { public SourceIdent[] getIndent() { return new SourceIdent[4]; } }
}
