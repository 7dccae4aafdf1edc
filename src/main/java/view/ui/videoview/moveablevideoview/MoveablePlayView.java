package view.ui.videoview.moveablevideoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import datamodel.owsp3_eyedevice.SourceIdent;

// SKELETON: filled by the live-view work.
public class MoveablePlayView extends View {
	public MoveablePlayView(Context context) { super(context); }
	public MoveablePlayView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void requestRemoteSource(SourceIdent ident, boolean showTitle, int index, int streamType, int dataType) {}
	public void stop() {}
	public SourceIdent getIdent() { return null; }
	public boolean isRun() { return false; }
	public Bitmap getBitmap() { return null; }
}
