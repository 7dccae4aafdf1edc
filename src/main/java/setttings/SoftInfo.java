/*
 * Works out the app's picture folder once, from the context's files directory; the folder itself
 * is not created here.
 */
package setttings;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files: the picture folder under its files directory.
 */
public class SoftInfo {
	private File mImagePath;

	public SoftInfo(Context context) {
		mImagePath = new File(context.getFilesDir(), "Image");
	}

	public File getImagePath() {
		return mImagePath;
	}
}
