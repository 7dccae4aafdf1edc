/*
 * Lets the user search a device's recordings on one channel over one whole day, and play a file it
 * finds. onCreate reads the EyeDevice from the "deviceInfo" extra and builds the channel spinner,
 * the date picker and the result list. The search button calls search, which clears old results
 * and calls EyeStreamClient.search with this page as the listener. OnSearchResult fills mFiles and
 * the list adapter in the same order, so in onItemClick a tapped row position picks the matching
 * RecordFile to hand to RecordPlay.
 */
package view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.net.cam.vu.RecordFile;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.owsp3_eyedevice.EyeStreamClient;
import datamodel.owsp3_eyedevice.OWSP_DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Record search of a device (extra deviceInfo): a channel and a day (today at first) are searched
 * on the device, the files found are listed, and tapping one plays it in RecordPlay.
 */
public class SearchPage extends Activity implements EyeStreamClient.SearchListener, AdapterView.OnItemClickListener {
	private EyeDevice mDevice;
	private Spinner mChannel;
	private DatePicker mDay;
	private TextView mState;
	private ArrayAdapter<String> mAdapter;
	/**
	 * Runs parallel to mAdapter: entry i here is the file shown on list row i. Both are always
	 * cleared and filled together.
	 */
	private List<RecordFile> mFiles = new ArrayList<RecordFile>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchpage);
		mDevice = (EyeDevice) getIntent().getSerializableExtra("deviceInfo");
		setTitle(mDevice.getDeviceName());

		List<String> channels = new ArrayList<String>();
		// One entry per channel, labelled from 1. Spinner position 0 shows channel 1, and the
		// position is the zero-based channel that search sends.
		for (int i = 0; i < mDevice.getChannelNum(); i++)
			channels.add(getString(R.string.channel_name, i + 1));
		mChannel = (Spinner) findViewById(R.id.search_channel);
		mChannel.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, channels));
		mDay = (DatePicker) findViewById(R.id.search_day);
		mState = (TextView) findViewById(R.id.search_state);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.search_list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
	}

	private void search() {
		// Clearing both lists together keeps files and rows aligned and drops the results of any
		// earlier search.
		mFiles.clear();
		mAdapter.clear();
		mState.setText(R.string.search_running);
		// The channel is the spinner position cast to a byte. The time window runs from 00:00:00
		// to 23:59:59 of the picked day.
		EyeStreamClient.search(mDevice.getDeviceName(), (byte) mChannel.getSelectedItemPosition(),
				dayTime(0, 0, 0), dayTime(23, 59, 59), this);
	}

	private OWSP_DateTime dayTime(int hour, int minute, int second) {
		OWSP_DateTime time = new OWSP_DateTime();
		time.m_year = mDay.getYear();
		// DatePicker months are zero-based, so picking March gives 2, which is stored as 3.
		time.m_month = mDay.getMonth() + 1;
		time.m_day = mDay.getDayOfMonth();
		time.m_hour = hour;
		time.m_minute = minute;
		time.m_second = second;
		return time;
	}

	@Override
	public void OnSearchResult(List<RecordFile> files) {
		// A null list counts as a failed search. An empty list counts as a search that found
		// nothing.
		if (files == null) {
			mState.setText(R.string.search_failed);
			return;
		}
		// Files are appended, so several calls for one search add up in the list. The state text,
		// however, counts only this call's files.
		mFiles.addAll(files);
		for (RecordFile file : files)
			mAdapter.add(getString(R.string.search_file, file.fileName, file.start.m_hour, file.start.m_minute,
					file.start.m_second, file.end.m_hour, file.end.m_minute, file.end.m_second));
		if (files.isEmpty())
			mState.setText(R.string.search_none);
		else
			mState.setText(getString(R.string.search_found, files.size()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mFiles because rows were added in the same order as the files.
		RecordFile file = mFiles.get(position);
		Intent intent = new Intent(this, RecordPlay.class);
		intent.putExtra("recordName", mDevice.getDeviceName());
		intent.putExtra("fileName", file.fileName);
		intent.putExtra("recordFile", file);
		startActivity(intent);
	}
}
