/*
 * Tests padUiActivity, the four-window video pad, against EyeDeviceManager and, where pictures
 * must move, a local StubDevice with four channels. start builds a pad and records it. close stops
 * every pad's sources, waits until EyeNetMgr's handler has run its earlier tasks and the device
 * has no sessions, then closes the device. assertWindow checks a window's ident and its
 * GlobalUtil.recordName entry, and assertPlays checks moving pictures and the running flag. The
 * tests cover the buttons, picking channels by window tap or list result, two windows on one
 * channel, auto-play after a restart, and picks that find no device.
 */
package view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static view.ui.videoview.moveablevideoview.MoveablePlayViewTest.showsMovingPicture;
import static view.ui.videoview.moveablevideoview.MoveablePlayViewTest.waitFor;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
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
import datamodel.owsp3_eyedevice.EyeNetMgr;
import datamodel.owsp3_eyedevice.GlobalUtil;
import datamodel.owsp3_eyedevice.SourceIdent;
import datamodel.owsp3_eyedevice.SourceIdentNet;
import device.StubDevice;
import view.ui.videoview.moveablevideoview.MoveablePlayView;

@RunWith(RobolectricTestRunner.class)
public class PadUiActivityTest {
	/**
	 * Index i is window i of the manager's arrays, so padWindow1 is window 0.
	 */
	static final int[] Windows = { R.id.padWindow1, R.id.padWindow2, R.id.padWindow3, R.id.padWindow4 };
	/** The stand-in device and the pads of a test, stopped and closed after it. */
	static StubDevice device;
	/**
	 * Every pad a test starts, kept so close can stop them all.
	 */
	static List<padUiActivity> pads = new ArrayList<padUiActivity>();
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		EyeDeviceManager.loadStoreAll(app);
		// recordName is static and survives between tests, so it is cleared here.
		Arrays.fill(GlobalUtil.recordName, null);
	}

	@After
	public void tearDown() {
		close();
	}

	static void close() {
		for (padUiActivity pad : pads)
			pad.padUiActivityUiManager.stopSourceAll();
		pads.clear();
		// The closes are done before the test ends, so no socket of it is left for the next.
		AtomicBoolean closed = new AtomicBoolean();
		// The posted task runs after every task queued before it on the handler, so once it sets
		// closed that earlier work has all been handled.
		EyeNetMgr.getInstance().handler().post(() -> closed.set(true));
		waitFor(closed::get);
		if (device != null) {
			// Waiting for zero sessions makes sure every connection has also ended on the device's
			// side before the device is closed.
			waitFor(() -> device.getSessionCount() == 0);
			device.close();
			device = null;
		}
	}

	static void store(String name, int channels) {
		EyeDeviceManager.addDevice(new EyeDevice(name, "127.0.0.1", 0, "admin", "", channels));
	}

	/** Starts the stand-in device (4 channels) and stores it as name. */
	static void storeStub(String name) throws IOException {
		// The stored device uses the port the StubDevice reports, so the pad connects to it.
		device = new StubDevice(0, "admin", "", 4);
		EyeDeviceManager.addDevice(new EyeDevice(name, "127.0.0.1", device.getPort(), "admin", "", 4));
	}

	static padUiActivity start(Intent intent) {
		// setup runs create through resume, so any auto-play on opening has started by the time
		// this returns.
		padUiActivity pad = Robolectric.buildActivity(padUiActivity.class, intent).setup().get();
		pads.add(pad);
		return pad;
	}



	/** The window runs and shows pictures that move on. */
	static void assertPlays(padUiActivity pad, int window) {
		// The window view must show moving pictures, and the manager's isRuns entry for it must be
		// true.
		showsMovingPicture(pad.findViewById(Windows[window]));
		assertTrue(pad.padUiActivityUiManager.isRuns()[window]);
	}

	static void assertWindow(padUiActivity pad, int window, String record, int channel) {
		SourceIdentNet ident = (SourceIdentNet) pad.padUiActivityUiManager.getSourceIdents()[window];
		assertEquals(record, ident.getRecordName());
		assertEquals(channel, ident.getChanIndex());
		// GlobalUtil.recordName must follow the window's record as well.
		assertEquals(record, GlobalUtil.recordName[window]);
	}

	private Intent click(padUiActivity pad, int id) {
		pad.findViewById(id).performClick();
		// Returns the activity the click started, or null when it started none.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void opensWithFourWindowsAndButtonsThatOpenTheirScreens() {
		store("dvr", 4);
		padUiActivity pad = start(null);
		for (int id : Windows)
			assertTrue(pad.findViewById(id).isShown() && pad.findViewById(id) instanceof MoveablePlayView);
		assertEquals(HelpAndFeedbackActivity.class.getName(), click(pad, R.id.padHelp).getComponent().getClassName());
		assertEquals(LoadActivity.class.getName(), click(pad, R.id.padDevices).getComponent().getClassName());
		Intent list = click(pad, R.id.padList);
		assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
		// The device list opens with comefrom 3 and one isRuns entry per window.
		assertEquals(3, list.getIntExtra("comefrom", 0));
		assertEquals(4, list.getStringArrayExtra("isRuns").length);
		Intent photos = click(pad, R.id.padPhotos);
		assertEquals(ListActivity.class.getName(), photos.getComponent().getClassName());
		assertEquals(5, photos.getIntExtra("comefrom", 0));
		// Record search needs a source in the focused window.
		assertNull(click(pad, R.id.padSearch));
		// onChanPlay puts dvr channel 1 into the focused window (window 0 at start), after which
		// search opens with that device.
		pad.onChanPlay("dvr", 1);
		Intent search = click(pad, R.id.padSearch);
		assertEquals(SearchPage.class.getName(), search.getComponent().getClassName());
		assertEquals("dvr", ((EyeDevice) search.getSerializableExtra("deviceInfo")).getDeviceName());
	}

	@Test
	public void tappedWindowPlaysPickedChannelAndAutoPlayReplaysItAfterBackOk() throws IOException {
		storeStub("dvr");
		store("nvr", 2);
		padUiActivity pad = start(null);
		// Tapping a window focuses it and opens the device dialog, so the pick goes to window
		// index 2.
		pad.findViewById(R.id.padWindow3).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ExpandableListView list = dialog.findViewById(R.id.lvDynamic);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals("nvr", adapter.getGroup(1));
		// dvr, backed by the StubDevice, is group 0 with four channels.
		assertEquals(4, adapter.getChildrenCount(0));
		list.expandGroup(0);
		// Child 2 of group 0 is dvr channel 2.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 2);
		assertFalse(dialog.isShowing());
		assertWindow(pad, 2, "dvr", 2);
		assertPlays(pad, 2);
		// Window 0 was not touched.
		assertNull(pad.padUiActivityUiManager.getSourceIdents()[0]);

		// The pad takes the back key and asks before quitting. Confirming stops playback and saves
		// each window's record and channel to the sharefile preferences.
		assertTrue(pad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pad.padUiActivityUiManager.isRuns()[2]);
		SharedPreferences prefs = app.getSharedPreferences("sharefile", 0);
		// Window index 2 uses the keys RECORDNAME3 and CHANNELID3. Window index 0 saved no record
		// name.
		assertEquals("dvr", prefs.getString(EditorKey.RECORDNAME3, ""));
		assertEquals(2, prefs.getInt(EditorKey.CHANNELID3, 0));
		assertEquals("", prefs.getString(EditorKey.RECORDNAME1, ""));

		// A new process: devices come back from their store, auto-play is on.
		EyeDeviceManager.loadStoreAll(app);
		Arrays.fill(GlobalUtil.recordName, null);
		// Only the third flag is set. With it, the new pad plays the saved windows again when it
		// opens.
		SoftSettingDB.saveParam_System(app, new boolean[] { false, false, true });
		padUiActivity again = start(null);
		assertWindow(again, 2, "dvr", 2);
		assertPlays(again, 2);
		assertNull(again.padUiActivityUiManager.getSourceIdents()[0]);
	}

	@Test
	public void oneChannelPlaysInTwoWindows() throws IOException {
		storeStub("dvr");
		padUiActivity pad = start(null);
		pad.onChanPlay("dvr", 1);
		// Focus moves to window 1, and the same channel plays there while window 0 keeps playing.
		pad.findViewById(R.id.padWindow2).performClick();
		pad.onChanPlay("dvr", 1);
		assertPlays(pad, 0);
		assertPlays(pad, 1);
	}

	@Test
	public void pickWithNoStoredDeviceOrUnknownRecordPlaysNothing() {
		padUiActivity pad = start(null);
		// No device is stored yet, so this pick plays nothing.
		pad.onChanPlay("dvr", 2);
		store("dvr", 4);
		Intent list = click(pad, R.id.padList);
		// Results 1 and 2 both name nvr, which is not stored, so neither may fill a window.
		shadowOf(pad).receiveResult(list, 1, new Intent().putExtra("current", "nvr").putExtra("channel", 1));
		shadowOf(pad).receiveResult(list, 2, new Intent().putExtra("current", "nvr"));
		// All four idents must still be null.
		assertArrayEquals(new SourceIdent[4], pad.padUiActivityUiManager.getSourceIdents());
	}

	@Test
	public void listResultsPlayAChannelInTheFocusedWindowOrAllChannels() {
		store("dvr", 4);
		padUiActivity pad = start(null);
		Intent list = click(pad, R.id.padList);
		// Result 1 plays the given channel in the focused window, window 0.
		shadowOf(pad).receiveResult(list, 1, new Intent().putExtra("current", "dvr").putExtra("channel", 3));
		assertWindow(pad, 0, "dvr", 3);
		// Result 2 plays dvr channels 0 to 3 in windows 0 to 3.
		shadowOf(pad).receiveResult(list, 2, new Intent().putExtra("current", "dvr"));
		for (int i = 0; i < 4; i++)
			assertWindow(pad, i, "dvr", i);
	}
}
