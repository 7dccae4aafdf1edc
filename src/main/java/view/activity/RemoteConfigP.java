/*
 * Menu activity for a device's remote configuration, with three clickable rows. The first row
 * opens SysRemonteSetP and the second opens NetWorkPage; each receives the current string and the
 * EyeDevice from this activity's intent. The third row closes the activity. One Bundle holding the
 * device is built once and shared by both launch listeners.
 */
package view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import datamodel.device.eyedevice.EyeDevice;

public class RemoteConfigP extends Activity {
	private String current = null;
	private RelativeLayout relativeLayout1;
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout3;
	private Button home_back_picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Must run before setContentView below, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);// 全屏

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		Intent intent = getIntent();
		final EyeDevice deviceInfo = (EyeDevice) intent.getSerializableExtra("deviceInfo");
		setContentView(R.layout.remoteconfigs);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Read once here; the listeners read the field at click time and forward it unchanged as
		// the current extra.
		current = intent.getStringExtra("current");

		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		// Built once and added to each launch intent with putExtras, which copies its entries into
		// that intent.
		final Bundle b =new Bundle();
		b.putSerializable("deviceInfo", deviceInfo);
		relativeLayout1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(RemoteConfigP.this, SysRemonteSetP.class);
				i.putExtra("current", current);
				i.putExtras(b);
				RemoteConfigP.this.startActivity(i);
			}
		});
		relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);

		relativeLayout2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(RemoteConfigP.this, NetWorkPage.class);
				i.putExtra("current", current);
				i.putExtras(b);
				RemoteConfigP.this.startActivity(i);
			}
		});
		relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);

		relativeLayout3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
	}
}
