/*
 * A view that plays one network source and draws its latest picture. requestRemoteSource stops any
 * earlier client, creates an EyeStreamClient for the SourceIdentNet with this view as callback,
 * and starts it. The client hands each Bitmap to OnPicture, which stores it and asks for a redraw.
 * onDraw stretches the picture over the view and, when showTitle was set, writes the source title
 * and channel index on top.
 */
package view.ui.videoview.moveablevideoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import datamodel.owsp3_eyedevice.EyeStreamClient;
import datamodel.owsp3_eyedevice.SourceIdent;
import datamodel.owsp3_eyedevice.SourceIdentNet;

/**
 * A video window: plays the stream of one SourceIdent and draws its pictures scaled to the view.
 */
public class MoveablePlayView extends View implements EyeStreamClient.EyeStreamClientCallBack {
	private SourceIdent mIdent = null;
	private EyeStreamClient mClient = null;
	/**
	 * Volatile because OnPicture may set it from another thread (it uses postInvalidate) while
	 * onDraw reads it on the main thread.
	 */
	private volatile Bitmap mBitmap = null;
	private boolean mShowTitle = false;
	private Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Rect mDst = new Rect();

	public MoveablePlayView(Context context) {
		super(context);
	}

	public MoveablePlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Plays ident in this window, in place of what it played before. */
	public void requestRemoteSource(SourceIdent ident, boolean showTitle, int index, int streamType, int dataType) {
		// The old client is stopped before the new one starts, so only one stream feeds this view.
		stop();
		mIdent = ident;
		mShowTitle = showTitle;
		// Cleared so the previous source's picture is not drawn until the new source sends its
		// first one.
		mBitmap = null;
		// The ident must be a SourceIdentNet, or this cast throws.
		mClient = new EyeStreamClient((SourceIdentNet) ident, streamType, this);
		mClient.start();
		invalidate();
	}

	public void stop() {
		// mClient stays set after stop, so isRun then depends on the client's own state.
		if (mClient != null)
			mClient.stop();
	}

	public SourceIdent getIdent() {
		return mIdent;
	}

	public boolean isRun() {
		return mClient != null && mClient.isRun();
	}

	/** The picture shown now, null before the first. */
	public Bitmap getBitmap() {
		return mBitmap;
	}

	@Override
	public void OnPicture(Bitmap picture) {
		mBitmap = picture;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Read once into a local, so a picture set meanwhile cannot change between the null check
		// and the draw.
		Bitmap bitmap = mBitmap;
		if (bitmap != null) {
			// A null source rectangle with the whole view as destination scales the full picture
			// to fill the view, without keeping its aspect ratio.
			mDst.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(bitmap, null, mDst, mPaint);
		}
		if (mShowTitle && mIdent != null) {
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(24);
			canvas.drawText(mIdent.getTitle() + " " + ((SourceIdentNet) mIdent).getChanIndex(), 8, 28, mPaint);
		}
	}
}
