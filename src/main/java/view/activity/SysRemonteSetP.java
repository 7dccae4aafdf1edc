/*
 * Sends the device's system settings form and shows the device's answer. onCreate reads the
 * EyeDevice from "deviceInfo" and the title from "current". Each tap on save disables the button,
 * creates a new EyeStreamClient for the device with this activity as callback, and sends the
 * trimmed name and four spinner positions. OnConfigResult shows success or failure and enables
 * save again, so only one send is open at a time. onDestroy stops the last client.
 */
package view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.owsp3_eyedevice.EyeStreamClient;

/**
 * Remote system settings of a device (TLV_V_System): saving sends the form to the device and shows
 * its answer.
 */
public class SysRemonteSetP extends Activity implements EyeStreamClient.EyeConfigCallBack {
	private EyeDevice mDevice;
	/**
	 * Null until the first save. Only the latest client is kept, and it is the one stopped on
	 * destroy.
	 */
	private EyeStreamClient mClient = null;
	private EditText mName;
	private Spinner mVideoFormat;
	private Spinner mLanguage;
	private Spinner mDateFormat;
	private Spinner mTimeFormat;
	private Button mSave;
	private TextView mResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sysremoteset);
		mDevice = (EyeDevice) getIntent().getSerializableExtra("deviceInfo");
		((TextView) findViewById(R.id.sys_title)).setText(getIntent().getStringExtra("current"));
		mName = (EditText) findViewById(R.id.sys_name);
		mVideoFormat = (Spinner) findViewById(R.id.sys_video_format);
		mLanguage = (Spinner) findViewById(R.id.sys_language);
		mDateFormat = (Spinner) findViewById(R.id.sys_date_format);
		mTimeFormat = (Spinner) findViewById(R.id.sys_time_format);
		mResult = (TextView) findViewById(R.id.sys_result);
		mSave = (Button) findViewById(R.id.sys_save);
		mSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stays disabled until OnConfigResult, so a second tap cannot start another client
				// while one is waiting.
				mSave.setEnabled(false);
				mResult.setText(R.string.config_sending);
				mClient = new EyeStreamClient(mDevice, SysRemonteSetP.this);
				// Each format is sent as its zero-based spinner position, not as its text.
				mClient.sendSystem(mName.getText().toString().trim(), mVideoFormat.getSelectedItemPosition(),
						mLanguage.getSelectedItemPosition(), mDateFormat.getSelectedItemPosition(),
						mTimeFormat.getSelectedItemPosition());
			}
		});
	}

	@Override
	public void OnConfigResult(boolean isSuc) {
		mResult.setText(isSuc ? R.string.config_success : R.string.config_failure);
		mSave.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when save was never tapped, so there is nothing to stop then.
		if (mClient != null)
			mClient.stop();
	}
}
