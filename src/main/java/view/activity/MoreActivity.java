/*
 * Shows a full-screen, untitled screen with a scrolling notice. Pressing back asks for
 * confirmation and, on OK, ends the whole app process.
 */
package view.activity;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.video.h264.TextCor;

public class MoreActivity extends Activity {
	private TextCor autoScrollTextView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which follows below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.more);
		
		autoScrollTextView = (TextCor) this.findViewById(R.id.TextViewNotice);
		// The notice view is given the window manager before its scroll is started.
		autoScrollTextView.init(getWindowManager()); 
		autoScrollTextView.startScroll();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			new Builder(this).setTitle(R.string.IDS_Out)
					.setPositiveButton(R.string.IDS_Btn_OK, new OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog,int which) 
						{
							// Kills the process outright rather than finishing the activity, so
							// every screen of the app goes with it.
							Process.killProcess(Process.myPid()); 
						}
					})
					.setNegativeButton(R.string.IDS_Btn_Quit, new OnClickListener()
					{
						// The listener is empty, so this button only closes the dialog.
						@Override
						public void onClick(DialogInterface dialog,int which) 
						{
						}
					}).show();

			
			// Returning true stops the default back handling from closing this screen.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
	}
}
