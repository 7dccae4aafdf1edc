package view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.device.eyedevice.EyeDeviceManager;
import datamodel.owsp3_eyedevice.GlobalUtil;
import datamodel.owsp3_eyedevice.SourceIdent;
import datamodel.owsp3_eyedevice.SourceIdentNet;
import view.ui.videoview.moveablevideoview.MoveablePlayView;

@RunWith(RobolectricTestRunner.class)
public class PadUiActivityTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		EyeDeviceManager.loadStoreAll(app);
		Arrays.fill(GlobalUtil.recordName, null);
	}

	static void store(String name, int channels) {
		EyeDeviceManager.addDevice(new EyeDevice(name, "127.0.0.1", 0, "admin", "", channels));
	}

	static void assertWindow(padUiActivity pad, int window, String record, int channel) {
		SourceIdentNet ident = (SourceIdentNet) pad.padUiActivityUiManager.getSourceIdents()[window];
		assertEquals(record, ident.getRecordName());
		assertEquals(channel, ident.getChanIndex());
		assertEquals(record, GlobalUtil.recordName[window]);
	}

	private Intent click(padUiActivity pad, int id) {
		pad.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void opensWithFourWindowsAndButtonsThatOpenTheirScreens() {
		store("dvr", 4);
		padUiActivity pad = Robolectric.buildActivity(padUiActivity.class).setup().get();
		for (int id : new int[] { R.id.padWindow1, R.id.padWindow2, R.id.padWindow3, R.id.padWindow4 })
			assertTrue(pad.findViewById(id).isShown() && pad.findViewById(id) instanceof MoveablePlayView);
		assertEquals(HelpAndFeedbackActivity.class.getName(), click(pad, R.id.padHelp).getComponent().getClassName());
		assertEquals(LoadActivity.class.getName(), click(pad, R.id.padDevices).getComponent().getClassName());
		Intent list = click(pad, R.id.padList);
		assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(3, list.getIntExtra("comefrom", 0));
		assertEquals(4, list.getStringArrayExtra("isRuns").length);
		Intent photos = click(pad, R.id.padPhotos);
		assertEquals(ListActivity.class.getName(), photos.getComponent().getClassName());
		assertEquals(5, photos.getIntExtra("comefrom", 0));
		// Record search needs a source in the focused window.
		assertNull(click(pad, R.id.padSearch));
		pad.onChanPlay("dvr", 1);
		Intent search = click(pad, R.id.padSearch);
		assertEquals(SearchPage.class.getName(), search.getComponent().getClassName());
		assertEquals("dvr", ((EyeDevice) search.getSerializableExtra("deviceInfo")).getDeviceName());
	}

	@Test
	public void tappingAWindowListsStoredDevicesAndPlaysThePickedChannelThere() {
		store("dvr", 4);
		store("nvr", 2);
		padUiActivity pad = Robolectric.buildActivity(padUiActivity.class).setup().get();
		pad.findViewById(R.id.padWindow3).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ExpandableListView list = dialog.findViewById(R.id.lvDynamic);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals("nvr", adapter.getGroup(1));
		assertEquals(4, adapter.getChildrenCount(0));
		list.expandGroup(0);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 2);
		assertFalse(dialog.isShowing());
		assertWindow(pad, 2, "dvr", 2);
		assertNull(pad.padUiActivityUiManager.getSourceIdents()[0]);
	}

	@Test
	public void pickWithNoStoredDeviceOrUnknownRecordPlaysNothing() {
		padUiActivity pad = Robolectric.buildActivity(padUiActivity.class).setup().get();
		pad.onChanPlay("dvr", 2);
		store("dvr", 4);
		Intent list = click(pad, R.id.padList);
		shadowOf(pad).receiveResult(list, 1, new Intent().putExtra("current", "nvr").putExtra("channel", 1));
		shadowOf(pad).receiveResult(list, 2, new Intent().putExtra("current", "nvr"));
		assertArrayEquals(new SourceIdent[4], pad.padUiActivityUiManager.getSourceIdents());
	}

	@Test
	public void listResultsPlayAChannelInTheFocusedWindowOrAllChannels() {
		store("dvr", 4);
		padUiActivity pad = Robolectric.buildActivity(padUiActivity.class).setup().get();
		Intent list = click(pad, R.id.padList);
		shadowOf(pad).receiveResult(list, 1, new Intent().putExtra("current", "dvr").putExtra("channel", 3));
		assertWindow(pad, 0, "dvr", 3);
		shadowOf(pad).receiveResult(list, 2, new Intent().putExtra("current", "dvr"));
		for (int i = 0; i < 4; i++)
			assertWindow(pad, i, "dvr", i);
	}

	@Test
	public void backOkSavesWindowsAndAutoPlayRestoresThem() {
		store("dvr", 4);
		padUiActivity pad = Robolectric.buildActivity(padUiActivity.class).setup().get();
		pad.findViewById(R.id.padWindow4).performClick();
		pad.onChanPlay("dvr", 2);
		assertTrue(pad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences prefs = app.getSharedPreferences("sharefile", 0);
		assertEquals("dvr", prefs.getString(EditorKey.RECORDNAME4, ""));
		assertEquals(2, prefs.getInt(EditorKey.CHANNELID4, 0));
		assertEquals("", prefs.getString(EditorKey.RECORDNAME1, ""));

		// A new process: devices come back from their store, auto-play is on.
		EyeDeviceManager.loadStoreAll(app);
		Arrays.fill(GlobalUtil.recordName, null);
		SoftSettingDB.saveParam_System(app, new boolean[] { false, false, true });
		padUiActivity again = Robolectric.buildActivity(padUiActivity.class).setup().get();
		assertWindow(again, 3, "dvr", 2);
		assertNull(again.padUiActivityUiManager.getSourceIdents()[0]);
	}

	@Test
	public void singleScreenShowsOnlyTheFocusedWindow() {
		SoftSettingDB.saveParam_System(app, new boolean[] { true, false, false });
		padUiActivity pad = Robolectric.buildActivity(padUiActivity.class).setup().get();
		assertTrue(pad.findViewById(R.id.padWindow1).isShown());
		for (int id : new int[] { R.id.padWindow2, R.id.padWindow3, R.id.padWindow4 })
			assertEquals(View.GONE, ((View) pad.findViewById(id).getParent()).getVisibility());
	}
}
