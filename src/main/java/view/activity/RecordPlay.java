/*
 * Full-screen activity that plays back one recorded clip from a device. onCreate takes the device
 * name, the display file name and a RecordFile from the launching intent, then loads device
 * settings into an EyeSetting and looks up the source for the clip's channel. If a source exists,
 * it flags it for record playback, publishes the clip through GlobalUtil and asks the video view
 * for a VOD video stream. The back key stops the view and closes the activity.
 */
package view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.net.cam.vu.RecordFile;

import datamodel.owsp3_eyedevice.EyeSetting;
import datamodel.owsp3_eyedevice.GlobalUtil;
import datamodel.owsp3_eyedevice.SourceIdent;

import java.util.TimerTask;

import view.ui.videoview.moveablevideoview.MoveablePlayView;

public class RecordPlay extends Activity {

	// 定义服务器
	EyeSetting mSetting;
	// 定义当前视频显示
	private MoveablePlayView mFocusVideoView = null;
	TextView fileNameText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);// 全屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		setContentView(R.layout.recordplay);

		mFocusVideoView = (MoveablePlayView) findViewById(R.id.luxiangPlay);
		fileNameText = (TextView) findViewById(R.id.recorename);

		Intent intent = this.getIntent();
		String recordName = intent.getStringExtra("recordName");
		String fileName = intent.getStringExtra("fileName");
		fileNameText.setText(fileName);

		// The recordFile extra must be present, because its channel is dereferenced below.
		RecordFile recordFile = (RecordFile) intent
				.getSerializableExtra("recordFile");
		// 初始化服务器
		mSetting = new EyeSetting(this);
		mSetting.setDeviceInfo(recordName);

		SourceIdent ident = getSettingIdent(recordFile.channel);
		// With no source for the channel nothing plays, and the activity shows only the file name.
		if (ident != null) {
			ident.setPlayRecord(true);
			// 播放服务器
			GlobalUtil.recorFile = recordFile;
		
			mFocusVideoView.requestRemoteSource(ident, true, 1,OWSP_StreamType.OWSP_STREAM_VOD, OWSP_StreamDataType.OWSP_VIDEO_DATA);
		
		}
	}

	public SourceIdent getSettingIdent(byte chanIndex) {
		return mSetting.getSettingIdent(chanIndex);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Finishes the activity when run from a Timer.
	 */
	class ExitTask extends TimerTask {
		public void run() {
			RecordPlay.this.finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			mFocusVideoView.stop();
			this.finish();
			// Returns false after stopping and finishing, leaving the back event unconsumed.
			consumed = false;
			break;
		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}
		return consumed;
	}
}
