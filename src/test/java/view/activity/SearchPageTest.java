/*
 * Checks SearchPage and RecordPlay against a StubDevice stored as "Stub". A search must list the
 * stub's records for the picked day on channel 0, and a refused login must end in a failure
 * message. A tapped file must open RecordPlay, which plays it until back is pressed. search sets
 * the day, starts the search, pumps the main looper until the state leaves search_running and
 * reads the list items. The expected results rest on the stub's three records per channel for
 * today and the two days before.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static view.ui.videoview.moveablevideoview.MoveablePlayViewTest.showsMovingPicture;
import static view.ui.videoview.moveablevideoview.MoveablePlayViewTest.waitFor;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.net.cam.vu.RecordFile;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.device.eyedevice.EyeDeviceManager;

import device.StubDevice;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import view.ui.videoview.moveablevideoview.MoveablePlayView;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {
	private StubDevice mDevice;
	private SearchPage mPage;
	/**
	 * Taken from the test's clock; StubDevice dates its records from its own LocalDate.now() at
	 * construction.
	 */
	private LocalDate mToday = LocalDate.now();

	@Before
	public void setUp() throws Exception {
		mDevice = new StubDevice(0, "admin", "123456", 4);
		EyeDeviceManager.loadStoreAll(RuntimeEnvironment.getApplication());
		EyeDevice device = new EyeDevice("Stub", "127.0.0.1", mDevice.getPort(), "admin", "123456", 4);
		EyeDeviceManager.addDevice(device);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPage.class);
		intent.putExtra("deviceInfo", device);
		mPage = Robolectric.buildActivity(SearchPage.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		waitFor(() -> mDevice.getSessionCount() == 0);
		mDevice.close();
	}


	/** Searches channel 0 (the default) of day and gives the listed lines. */
	private List<String> search(LocalDate day) {
		((DatePicker) mPage.findViewById(R.id.search_day)).updateDate(day.getYear(), day.getMonthValue() - 1,
				day.getDayOfMonth());
		// The day was set above with getMonthValue() - 1 because DatePicker counts months from 0.
		mPage.findViewById(R.id.search_button).performClick();
		TextView state = (TextView) mPage.findViewById(R.id.search_state);
		// This wait ends at once unless the click sets the state to search_running before
		// returning.
		assertTrue(waitFor(() -> !state.getText().toString().equals(mPage.getString(R.string.search_running))));
		ListView list = (ListView) mPage.findViewById(R.id.search_list);
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			lines.add((String) list.getItemAtPosition(i));
		return lines;
	}

	@Test
	public void searchListsFilesOfChannelAndDay() {
		// For channel 0 the stub starts today's records at 02:00, 09:00 and 16:00, so the list
		// must hold three items in that order, each beginning with its file name and a line break.
		List<String> names = mDevice.getRecordNames(0, mToday);
		List<String> lines = search(mToday);
		assertFalse(names.isEmpty());
		assertEquals(names.size(), lines.size());
		for (int i = 0; i < names.size(); i++)
			assertTrue(lines.get(i).startsWith(names.get(i) + "\n"));
		// Channel 1's records start at 03:05, 10:05 and 17:05 under CH01_ names, and none of them
		// may appear in a channel 0 search.
		for (String other : mDevice.getRecordNames(1, mToday))
			assertFalse(lines.toString().contains(other));

		// Ten days back lies outside the stub's three days of records, so the state must show
		// search_none rather than a failure.
		assertTrue(search(mToday.minusDays(10)).isEmpty());
		assertEquals(mPage.getString(R.string.search_none),
				((TextView) mPage.findViewById(R.id.search_state)).getText().toString());
	}

	@Test
	public void refusedLoginEndsSearchWithFailure() {
		// This device has the same address and user as the stored stub but a wrong password, so
		// the stub answers the login with -2 and shuts its output.
		EyeDevice device = new EyeDevice("Wrong", "127.0.0.1", mDevice.getPort(), "admin", "wrong", 4);
		EyeDeviceManager.addDevice(device);
		mPage = Robolectric.buildActivity(SearchPage.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchPage.class).putExtra("deviceInfo", device)).setup().get();
		// The second pass checks that a failed search leaves the page able to start and end
		// another.
		for (int i = 0; i < 2; i++) {
			assertTrue(search(mToday).isEmpty());
			assertEquals(mPage.getString(R.string.search_failed),
					((TextView) mPage.findViewById(R.id.search_state)).getText().toString());
		}
	}

	@Test
	public void tappedFilePlaysInRecordPlayUntilBack() {
		search(mToday);
		// Index 1 is today's 09:00 record on channel 0, matching the item clicked below.
		String name = mDevice.getRecordNames(0, mToday).get(1);
		ListView list = (ListView) mPage.findViewById(R.id.search_list);
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(mPage).getNextStartedActivity();
		assertEquals(RecordPlay.class.getName(), intent.getComponent().getClassName());
		// recordName carries the device's name; the file's name travels in fileName and again
		// inside the RecordFile.
		assertEquals("Stub", intent.getStringExtra("recordName"));
		assertEquals(name, intent.getStringExtra("fileName"));
		RecordFile file = (RecordFile) intent.getSerializableExtra("recordFile");
		assertEquals(name, file.fileName);
		assertEquals(0, file.channel);

		RecordPlay play = Robolectric.buildActivity(RecordPlay.class, intent).setup().get();
		assertEquals(name, ((TextView) play.findViewById(R.id.recorename)).getText().toString());
		MoveablePlayView view = (MoveablePlayView) play.findViewById(R.id.luxiangPlay);
		showsMovingPicture(view);
		// StubDevice keeps the name from the last play request, which shows that this file was
		// asked for and not only the live channel.
		assertEquals(name, mDevice.getLastPlayed());

		// Back must stop the view's playback as well as finish the activity, so the stub's
		// sessions can end before tearDown.
		play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(view.isRun());
		assertTrue(play.isFinishing());
	}

}
