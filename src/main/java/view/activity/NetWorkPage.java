/*
 * Collects the network fields from the form and sends them to the device through a new
 * EyeStreamClient on each save. It then shows success or failure when the client calls back.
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
 * Remote network settings of a device (TLV_V_Network): saving sends the form to the device and
 * shows its answer. An address or port that does not read goes as zero, which the device refuses.
 */
public class NetWorkPage extends Activity implements EyeStreamClient.EyeConfigCallBack {
	private EyeDevice mDevice;
	private EyeStreamClient mClient = null;
	private Spinner mIPMode;
	private Button mSave;
	private TextView mResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.networkpage);
		mDevice = (EyeDevice) getIntent().getSerializableExtra("deviceInfo");
		((TextView) findViewById(R.id.net_title)).setText(getIntent().getStringExtra("current"));
		mIPMode = (Spinner) findViewById(R.id.net_ip_mode);
		mResult = (TextView) findViewById(R.id.net_result);
		mSave = (Button) findViewById(R.id.net_save);
		mSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button stays disabled until OnConfigResult, so a second save cannot start
				// while one is pending.
				mSave.setEnabled(false);
				mResult.setText(R.string.config_sending);
				mClient = new EyeStreamClient(mDevice, NetWorkPage.this);
				// Address fields are sent as typed, without trimming, and the IP mode is the
				// spinner's position.
				mClient.sendNetwork(text(R.id.net_host_ip), text(R.id.net_mask), text(R.id.net_gateway),
						text(R.id.net_dns), text(R.id.net_dns2), port(R.id.net_tcp_port), port(R.id.net_udp_port),
						port(R.id.net_http_port), port(R.id.net_mobile_port), mIPMode.getSelectedItemPosition());
			}
		});
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}

	/** An empty, unreadable or too large port gives 0. */
	private int port(int id) {
		try {
			int port = Integer.parseInt(text(id).trim());
			// For example, "8080" gives 8080, while "70000" and "-1" give 0.
			return port >= 0 && port <= 65535 ? port : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void OnConfigResult(boolean isSuc) {
		mResult.setText(isSuc ? R.string.config_success : R.string.config_failure);
		// Re-enabled on either result so the user can send again.
		mSave.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops only the client made by the last save, if there was one.
		if (mClient != null)
			mClient.stop();
	}
}
