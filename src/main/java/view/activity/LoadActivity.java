/*
 * Lets the user add devices to the store and open a device's remote settings. The form is set up
 * first; then the store is loaded if needed and the device list is shown in a RecordDialog on top.
 * Saving adds the device, writes the store and shows the list again with the new device in it.
 */
package view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.net.cam.vu.RecordDialog;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.device.eyedevice.EyeDeviceManager;

/**
 * The stored devices. The list shows in a RecordDialog over the form of a new device: its add
 * button closes the list to the form, and saving the form stores the device and lists it again.
 */
public class LoadActivity extends Activity implements RecordDialog.RecordDialogCallBack {
	private RecordDialog mRecordDialog = null;
	private EditText mName;
	private EditText mAddress;
	private EditText mPort;
	private EditText mUser;
	private EditText mPassword;
	private EditText mChannels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_form);
		mName = (EditText) findViewById(R.id.load_name);
		mAddress = (EditText) findViewById(R.id.load_address);
		mPort = (EditText) findViewById(R.id.load_port);
		mUser = (EditText) findViewById(R.id.load_user);
		mPassword = (EditText) findViewById(R.id.load_password);
		mChannels = (EditText) findViewById(R.id.load_channels);
		findViewById(R.id.load_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveDevice();
			}
		});

		if (!EyeDeviceManager.isLoaded()) {
			EyeDeviceManager.loadStoreAll(this);
		}
		mRecordDialog = new RecordDialog(this, this);
		mRecordDialog.setShowType(RecordDialog.ShowType.TypeLoad);
		showDevices();
	}

	private void showDevices() {
		mRecordDialog.setRecords(EyeDeviceManager.getDeviceNames(), EyeDeviceManager.getChannelNums());
		mRecordDialog.show();
	}

	private void saveDevice() {
		String name = mName.getText().toString().trim();
		String address = mAddress.getText().toString().trim();
		// Only name and address are required. Port and channels fall back to 0 through number, and
		// user and password are kept untrimmed.
		if (name.length() == 0 || address.length() == 0) {
			Toast.makeText(this, R.string.load_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		EyeDeviceManager.addDevice(new EyeDevice(name, address, number(mPort),
				mUser.getText().toString(), mPassword.getText().toString(), number(mChannels)));
		// Written to the store at once, so the new device survives the activity ending.
		EyeDeviceManager.saveStoreAll(this);
		showDevices();
	}

	/** An empty or unreadable number field gives 0. */
	private int number(EditText field) {
		try {
			// For example, " 8000 " gives 8000 and "80a" gives 0.
			return Integer.parseInt(field.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onRecordDialogButtonClick(int button_id) {
		switch (button_id) {
		case RecordDialog.mButtonAdd:
			// Closing the list uncovers the form underneath it.
			mRecordDialog.cancel();
			break;
		case RecordDialog.mButtonInfo:
			String current = mRecordDialog.getChoosedRecord();
			// Info opens the remote settings of the chosen device, passing the device and its
			// name; any other button is ignored.
			Intent intent = new Intent(this, RemoteConfigP.class);
			intent.putExtra("deviceInfo", EyeDeviceManager.getDevice(current));
			intent.putExtra("current", current);
			startActivity(intent);
			break;
		}
	}
}
