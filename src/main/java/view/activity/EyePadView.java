/*
 * Manages four video windows in a 2x2 grid plus a button bar, and tracks which window has the
 * focus and which source ident each window holds. Button and search taps go to the
 * EyePadViewCallback. A tap on a window focuses it and opens a RecordDialog, and the dialog's
 * commit is passed back as onChanPlay rather than played here. The activity then calls play or
 * setSource, which keep mIdents and GlobalUtil.recordName in step. setCallback must be called
 * before any click, because onClick uses mCallback without a null check.
 */
package view.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.net.cam.vu.RecordDialog;

import datamodel.device.eyedevice.EyeDeviceManager;
import datamodel.owsp3_eyedevice.GlobalUtil;
import datamodel.owsp3_eyedevice.SourceIdent;

import view.ui.videoview.moveablevideoview.MoveablePlayView;
import view.ui.videoview.moveablevideoview.ViewModel;

/**
 * The pad (layout pad.xml): four video windows in a 2x2 grid and the button bar. One window has
 * the focus; tapping a window focuses it and lists the stored devices' channels, and the pick is
 * played there through the callback. Window i's ident is kept here and its record name in
 * GlobalUtil.recordName[i].
 */
public class EyePadView extends LinearLayout implements View.OnClickListener,
		RecordDialog.RecordDialogCallBack {
	public static final int WindowCount = 4;
	/**
	 * Index i of WindowIds and of FrameIds belongs to the same window, and onFinishInflate pairs
	 * them by that index.
	 */
	private static final int[] WindowIds = { R.id.padWindow1, R.id.padWindow2,
			R.id.padWindow3, R.id.padWindow4 };
	private static final int[] FrameIds = { R.id.padFrame1, R.id.padFrame2,
			R.id.padFrame3, R.id.padFrame4 };
	/**
	 * Order matters: a click on ButtonIds[i] reaches the callback as i + 1, so help is 1 and
	 * photos is 4.
	 */
	private static final int[] ButtonIds = { R.id.padHelp, R.id.padDevices,
			R.id.padList, R.id.padPhotos };
	private static final int FocusColor = Color.YELLOW;
	private static final int FrameColor = Color.DKGRAY;

	private MoveablePlayView[] mWindows = new MoveablePlayView[WindowCount];
	private View[] mFrames = new View[WindowCount];
	private View[] mRows = new View[2];
	private LinearLayout mGrid = null;
	private LinearLayout mButtons = null;
	private View mSearchButton = null;
	/**
	 * Each entry is null until setSource fills that window.
	 */
	private SourceIdent[] mIdents = new SourceIdent[WindowCount];
	private int mFocus = 0;
	/**
	 * Starts in ViewMul, so all four windows show until setViewModel changes it.
	 */
	private ViewModel mViewModel = ViewModel.ViewMul;
	private EyePadViewCallback mCallback = null;
	/**
	 * Kept so that onRecordDialogButtonClick can read the choice from the dialog opened last.
	 */
	private RecordDialog mRecordDialog = null;

	public EyePadView(Context context) {
		super(context);
	}

	public EyePadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < WindowCount; i++) {
			mWindows[i] = (MoveablePlayView) findViewById(WindowIds[i]);
			mWindows[i].setOnClickListener(this);
			mFrames[i] = findViewById(FrameIds[i]);
		}
		mRows[0] = findViewById(R.id.padRow1);
		mRows[1] = findViewById(R.id.padRow2);
		mGrid = (LinearLayout) findViewById(R.id.padGrid);
		mButtons = (LinearLayout) findViewById(R.id.padButtons);
		for (int id : ButtonIds) {
			findViewById(id).setOnClickListener(this);
		}
		mSearchButton = findViewById(R.id.padSearch);
		mSearchButton.setOnClickListener(this);
		// Colours the frames only after every view is found; calling showWindows earlier would hit
		// null frames.
		showWindows();
	}

	public void setCallback(EyePadViewCallback callback) {
		mCallback = callback;
	}

	/** The idents of the four windows, null for an empty one. */
	public SourceIdent[] getIndent() {
		// The clone is shallow: callers can replace entries in their copy without touching the
		// pad, but they share the ident objects.
		return mIdents.clone();
	}

	public int getFocus() {
		return mFocus;
	}

	public boolean[] isRuns() {
		boolean[] runs = new boolean[WindowCount];
		for (int i = 0; i < WindowCount; i++) {
			runs[i] = mWindows[i].isRun();
		}
		return runs;
	}

	/** Puts the ident in the window without playing it. */
	public void setSource(int window, SourceIdent ident) {
		// ident must not be null, because its record name is read at once. Nothing is stopped
		// here, so a playing window goes on playing.
		mIdents[window] = ident;
		GlobalUtil.recordName[window] = ident.getRecordName();
	}

	/** Stops what the window plays and plays the ident there (live main stream, video). */
	public void play(int window, SourceIdent ident) {
		// Stopping first ends the old stream before the ident and its key change.
		mWindows[window].stop();
		setSource(window, ident);
		// Sockets are looked up by record, channel and key: the window as key keeps one channel
		// in two windows on sockets of their own.
		ident.key = window;
		mWindows[window].requestRemoteSource(ident, true, window, OWSP_StreamType.OWSP_STREAM_MAIN,
				OWSP_StreamDataType.OWSP_VIDEO_DATA);
	}

	public void stop(int window) {
		mWindows[window].stop();
	}

	public void setViewModel(ViewModel model) {
		mViewModel = model;
		showWindows();
	}

	/** Grid beside a button column in landscape, above a button row in portrait. */
	public void onConfigurationChanged(Configuration config) {
		boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
		setOrientation(landscape ? HORIZONTAL : VERTICAL);
		// In landscape the grid gets width 0 with weight 1, so it fills whatever width the button
		// column leaves. Portrait does the same with height.
		mGrid.setLayoutParams(landscape
				? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		mButtons.setOrientation(landscape ? VERTICAL : HORIZONTAL);
		mButtons.setLayoutParams(landscape
				? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Each button gets weight 1 along the bar, so the buttons share it evenly in either
		// orientation.
		for (int i = 0; i < mButtons.getChildCount(); i++) {
			mButtons.getChildAt(i).setLayoutParams(landscape
					? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1)
					: new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		requestLayout();
	}

	/** Marks the focused window; in ViewSingle only it shows. */
	private void showWindows() {
		boolean single = mViewModel == ViewModel.ViewSingle;
		for (int i = 0; i < WindowCount; i++) {
			mFrames[i].setBackgroundColor(i == mFocus ? FocusColor : FrameColor);
			mFrames[i].setVisibility(!single || i == mFocus ? VISIBLE : GONE);
		}
		for (int row = 0; row < mRows.length; row++) {
			// Each row holds two windows, so the focused window's row is mFocus / 2. With focus 3
			// in ViewSingle, only row 1 and frame 3 stay visible.
			mRows[row].setVisibility(!single || mFocus / 2 == row ? VISIBLE : GONE);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < ButtonIds.length; i++) {
			if (v.getId() == ButtonIds[i]) {
				// Buttons are checked first and return at once, so a button click never falls
				// through to the window loop.
				mCallback.onPadViewButtonClick(i + 1);
				return;
			}
		}
		if (v == mSearchButton) {
			SourceIdent ident = mIdents[mFocus];
			// If the focused window is empty, the search tap does nothing.
			if (ident != null) {
				mCallback.iniSearchActivity(EyeDeviceManager.getDevice(ident.getRecordName()));
			}
			return;
		}
		for (int i = 0; i < WindowCount; i++) {
			if (v == mWindows[i]) {
				mFocus = i;
				showWindows();
				// A new dialog is built on each tap and filled with the current device list, so
				// devices added since the last tap show up.
				mRecordDialog = new RecordDialog(getContext(), this);
				mRecordDialog.setRecords(EyeDeviceManager.getDeviceNames(),
						EyeDeviceManager.getChannelNums());
				mRecordDialog.show();
				return;
			}
		}
	}

	@Override
	public void onRecordDialogButtonClick(int button_id) {
		// Only commit acts. The record and channel go to the activity, which decides where to
		// play, and then the dialog is dismissed.
		if (button_id == RecordDialog.mButtonCommit) {
			mCallback.onChanPlay(mRecordDialog.getChoosedRecord(),
					mRecordDialog.getChoosedChannel());
			mRecordDialog.cancel();
		}
	}
}
