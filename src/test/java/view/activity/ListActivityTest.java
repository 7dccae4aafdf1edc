/*
 * ListActivity shows one of several lists, chosen by the comefrom extra, and open starts it with a
 * given value. With 3 it lists stored devices as groups with their channels. Tapping a channel
 * returns result 1 with the device and channel, a long press on a device returns result 2 with the
 * device, and confirming the back dialog finishes with result 9. With 5 it lists the image files
 * of the SoftInfo image folder by name and shows a tapped one in a dialog.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.device.eyedevice.EyeDeviceManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import setttings.Setting;
import setttings.SoftInfo;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
	private static ListActivity open(int comefrom) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("comefrom", comefrom);
		return Robolectric.buildActivity(ListActivity.class, i).setup().get();
	}

	@Test
	public void devicesReturnChannelPlayAllOrExit() {
		EyeDeviceManager.loadStoreAll(RuntimeEnvironment.getApplication());
		EyeDeviceManager.addDevice(new EyeDevice("dvr1", "127.0.0.1", 9001, "u", "p", 4));
		EyeDeviceManager.addDevice(new EyeDevice("dvr2", "127.0.0.1", 9002, "u", "p", 2));

		ListActivity a = open(3);
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.list_devices);
		// Group 1 is dvr2, the second device added. It must be expanded before its children get
		// flat positions.
		list.expandGroup(1);
		// With group 0 collapsed, the rows are group 0, group 1 and child 0, so child 1 is at flat
		// position 3.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
		list.performItemClick(null, flat, 1);
		assertTrue(a.isFinishing());
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals("dvr2", shadowOf(a).getResultIntent().getStringExtra("current"));
		assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("channel", -1));

		a = open(3);
		list = (ExpandableListView) a.findViewById(R.id.list_devices);
		int group = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
		// Calls the listener directly. A long press on a group row returns result 2.
		list.getOnItemLongClickListener().onItemLongClick(list, null, group, 1);
		assertEquals(2, shadowOf(a).getResultCode());
		assertEquals("dvr2", shadowOf(a).getResultIntent().getStringExtra("current"));

		a = open(3);
		// Back opens the IDS_Out dialog, and the activity finishes only after the positive button
		// is pressed.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.IDS_Out), shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals(9, shadowOf(a).getResultCode());
	}

	@Test
	public void picturesListedAndShown() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		File dir = new SoftInfo(c).getImagePath();
		dir.mkdirs();
		// The upper-case .JPG extension must still count as a picture, while notes.txt must be
		// left out.
		for (String name : new String[] { "b.JPG", "a.png" }) {
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		new File(dir, "notes.txt").createNewFile();
		Setting.softInfo = null;

		ListView list = (ListView) open(5).findViewById(R.id.list_pictures);
		assertEquals(2, list.getAdapter().getCount());
		// Items are sorted by name, so a.png comes before b.JPG even though it was written second.
		assertEquals("a.png", list.getAdapter().getItem(0));
		assertEquals("b.JPG", list.getAdapter().getItem(1));
		// Row 1 is b.JPG. The dialog's view is an ImageView that must hold a drawable.
		list.performItemClick(null, 1, 1);
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shown.isShowing());
		assertNotNull(((ImageView) shadowOf(shown).getView()).getDrawable());
	}
}
