/*
 * Checks that SoftSetting stores its three switches and that the pad screen then follows them. It
 * also checks that MoreActivity scrolls its notice and keeps running when its exit question is
 * cancelled. The first test presets the stored array, flips every switch, reads the array back
 * after pause and then starts the pad on two saved windows. The second test advances the main
 * looper by fixed times.
 */
package view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import datamodel.device.eyedevice.EyeDeviceManager;

@RunWith(RobolectricTestRunner.class)
public class SoftSettingMoreTest {
	@After
	public void tearDown() {
		// Runs after both tests, including the one that starts no pad.
		PadUiActivityTest.close();
	}

	@Test
	public void softSettingStoresChoicesAndPadAppliesThem() throws IOException {
		// Starting from {false, true, false} means each click below must flip its value, ending at
		// {true, false, true}.
		SoftSettingDB.saveParam_System(RuntimeEnvironment.getApplication(), new boolean[] { false, true, false });
		ActivityController<SoftSetting> c = Robolectric.buildActivity(SoftSetting.class).setup();
		SoftSetting a = c.get();
		View switcher = a.findViewById(R.id.softsetting_iphoneswitcher);
		// The background's constant state is kept so that a changed look can be detected after the
		// click.
		Object offLook = switcher.getBackground().getConstantState();
		a.findViewById(R.id.softsetting_screensetting_single).performClick();
		a.findViewById(R.id.softsetting_receivesetting_quality).performClick();
		switcher.performClick();
		assertNotEquals(offLook, switcher.getBackground().getConstantState());
		// The array is read only after pause, by which point SoftSetting must have stored the
		// choices.
		c.pause();
		assertArrayEquals(new boolean[] { true, false, true }, SoftSettingDB.getParam_System(a));

		// The pad then shows one window and replays the saved windows.
		EyeDeviceManager.loadStoreAll(a);
		PadUiActivityTest.storeStub("dvr");
		// These keys describe two running windows on the device dvr, the second on channel 3;
		// commit writes them before the pad starts.
		a.getSharedPreferences("sharefile", 0).edit().putString(EditorKey.RECORDNAME1, "dvr")
				.putBoolean(EditorKey.ISRUNING1, true).putString(EditorKey.RECORDNAME2, "dvr")
				.putInt(EditorKey.CHANNELID2, 3).putBoolean(EditorKey.ISRUNING2, true).commit();
		padUiActivity pad = PadUiActivityTest.start(null);
		assertTrue(pad.findViewById(R.id.padWindow1).isShown());
		// Windows 2 to 4 are checked through their parent views, which must be GONE.
		for (int id : new int[] { R.id.padWindow2, R.id.padWindow3, R.id.padWindow4 })
			assertEquals(View.GONE, ((View) pad.findViewById(id).getParent()).getVisibility());
		PadUiActivityTest.assertWindow(pad, 1, "dvr", 3);
		PadUiActivityTest.assertPlays(pad, 0);
		PadUiActivityTest.assertPlays(pad, 1);
	}

	@Test
	public void moreScrollsNoticeAndBackCancelKeepsIt() {
		MoreActivity a = Robolectric.buildActivity(MoreActivity.class).setup().get();
		View notice = a.findViewById(R.id.TextViewNotice);
		// Two 300 ms steps of the looper clock must move the notice further, so the scrolling must
		// come from timed looper messages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		int first = notice.getScrollX();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(notice.getScrollX() > first);

		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.IDS_Out), shadowOf(ask).getTitle().toString());
		// The negative button must close the dialog without finishing the activity.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(a.isFinishing());
	}
}
