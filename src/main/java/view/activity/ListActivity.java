/*
 * Serves two modes chosen by the comefrom extra. 5 lists the picture files; any other value lists
 * the stored devices and their channels and returns a pick to the caller. onCreate hides whichever
 * list the mode does not use. Only comefrom 3 asks before leaving on back; other modes go back
 * normally.
 */
package view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.net.cam.vu.ExAdapter;
import com.net.cam.vu.RecordDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import base.file.FileValues;
import datamodel.device.eyedevice.EyeDeviceManager;
import setttings.Setting;
import setttings.SoftInfo;

/**
 * comefrom 3: the stored devices and their channels. A channel ends it with result 1
 * ("current", "channel"), a long press on a device with result 2 ("current"), back and OK with 9.
 * comefrom 5: the pictures of the app's picture folder, each shown when tapped.
 */
public class ListActivity extends Activity {
	private int mComeFrom = 0;
	private String[] mRecordNames = null;
	/**
	 * Set only in picture mode, where showPicture resolves file names against it.
	 */
	private File mImagePath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listactivity);
		mComeFrom = getIntent().getIntExtra("comefrom", 0);
		ExpandableListView devices = (ExpandableListView) findViewById(R.id.list_devices);
		ListView pictures = (ListView) findViewById(R.id.list_pictures);
		if (mComeFrom == 5) {
			devices.setVisibility(View.GONE);
			showPictures(pictures);
		} else {
			pictures.setVisibility(View.GONE);
			showDevices(devices);
		}
	}

	private void showDevices(ExpandableListView list) {
		// Loads the stored devices first if nothing has loaded them yet, so the names and channel
		// counts below come from the store.
		if (!EyeDeviceManager.isLoaded()) {
			EyeDeviceManager.loadStoreAll(this);
		}
		// The same array goes to the adapter, so a group position indexes it directly. For
		// example, group 1, child 2 returns mRecordNames[1] and channel 2.
		mRecordNames = EyeDeviceManager.getDeviceNames();
		ExAdapter adapter = new ExAdapter(this);
		adapter.setShowType(RecordDialog.ShowType.TypeList);
		adapter.setRecords(mRecordNames, EyeDeviceManager.getChannelNums());
		list.setAdapter(adapter);
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent data = new Intent();
				data.putExtra("current", mRecordNames[groupPosition]);
				data.putExtra("channel", childPosition);
				setResult(1, data);
				finish();
				return true;
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Long-click positions are flat list rows; packing them tells a device row from a
				// channel row. Channel rows return false, so that press is not consumed.
				long packed = ((ExpandableListView) parent).getExpandableListPosition(position);
				if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
					return false;
				}
				Intent data = new Intent();
				data.putExtra("current", mRecordNames[ExpandableListView.getPackedPositionGroup(packed)]);
				setResult(2, data);
				finish();
				return true;
			}
		});
	}

	private void showPictures(ListView list) {
		// Falls back to a fresh SoftInfo when none is set; both resolve the same folder under the
		// files directory.
		SoftInfo softInfo = Setting.softInfo != null ? Setting.softInfo : new SoftInfo(this);
		mImagePath = softInfo.getImagePath();
		final List<String> names = new ArrayList<String>();
		String[] files = mImagePath.list();
		// File.list returns null when the folder is missing or is not a directory, which leaves
		// the list empty.
		if (files != null) {
			for (String name : files) {
				if (ImageEndings.isImage(name)) {
					names.add(name);
				}
			}
		}
		// Sorted by name so the order is stable. names is final because the click listener reads
		// it by position.
		Collections.sort(names);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showPicture(names.get(position));
			}
		});
	}

	private void showPicture(String name) {
		ImageView image = new ImageView(this);
		// decodeFile returns null for a file it cannot decode, which leaves the dialog without a
		// picture.
		image.setImageBitmap(BitmapFactory.decodeFile(new File(mImagePath, name).getPath()));
		new AlertDialog.Builder(this).setTitle(name).setView(image)
				.setPositiveButton(R.string.IDS_Btn_OK, null).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In device mode, back asks first: OK ends with result 9, and the other button only closes
		// the question.
		if (keyCode == KeyEvent.KEYCODE_BACK && mComeFrom == 3) {
			new AlertDialog.Builder(this).setTitle(R.string.IDS_Out)
					.setPositiveButton(R.string.IDS_Btn_OK, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							setResult(9);
							finish();
						}
					})
					.setNegativeButton(R.string.IDS_Btn_Quit, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The image endings FileValues lists, matched in any case. */
	private static class ImageEndings extends FileValues {
		static boolean isImage(String name) {
			for (String ending : imgeArray) {
				// A name matches when it ends with a dot plus an ending, ignoring case. With "jpg"
				// listed, "a.JPG" matches and "ajpg" does not.
				if (name.toLowerCase().endsWith("." + ending.toLowerCase())) {
					return true;
				}
			}
			return false;
		}
	}
}
