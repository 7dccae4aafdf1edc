/*
 * Drives AlarmListener through real broadcasts and checks the alarm flow end to end. The first
 * alarm starts MessageActivity as a new task, and a second alarm while it is shown starts nothing.
 * The cancel button moves on to the next alarm's text. The see button finishes the message and the
 * open pad, then starts a pad marked comefrom alarm that plays the alarm's channel of record dvr
 * in window 0. The alarm sound is registered with ShadowMediaPlayer so it can be played under
 * Robolectric.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import datamodel.device.eyedevice.EyeDeviceManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmListenerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Sends one alarm for record dvr to this package, runs the main looper so the receiver handles
	 * it, and returns the next activity started, or null if none was.
	 */
	private Intent alarm(int channel, String text) {
		app.sendBroadcast(new Intent(AlarmListener.ACTION_ALARM).setPackage(app.getPackageName())
				.putExtra(AlarmListener.EXTRA_RECORD, "dvr").putExtra(AlarmListener.EXTRA_CHANNEL, channel)
				.putExtra(AlarmListener.EXTRA_INFO, text));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@After
	public void tearDown() {
		// Stops every pad and the StubDevice so their sockets do not reach later tests.
		PadUiActivityTest.close();
	}

	@Test
	public void alarmsShowOneByOneAndSeeOpensThePadPlayingTheirChannel() throws IOException {
		EyeDeviceManager.loadStoreAll(app);
		PadUiActivityTest.storeStub("dvr");
		MessageActivity.showMessage = false;
		// Gives the alarm sound a 1000 ms duration, so ShadowMediaPlayer can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
				Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.alarm)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		padUiActivity before = PadUiActivityTest.start(null);

		Intent shown = alarm(1, "motion 1");
		assertEquals(MessageActivity.class.getName(), shown.getComponent().getClassName());
		assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		MessageActivity message = Robolectric.buildActivity(MessageActivity.class, shown).setup().get();
		// While a message is shown, a second alarm starts no activity. Its text is kept and shown
		// after the first.
		assertNull(alarm(2, "motion 2"));
		TextView info = message.findViewById(R.id.JBInfo2);
		assertEquals("motion 1", info.getText().toString());
		// Cancel replaces the shown alarm with the next one in the same screen.
		message.findViewById(R.id.caneJB).performClick();
		assertEquals("motion 2", info.getText().toString());

		// See closes both the message and the pad that was open before.
		message.findViewById(R.id.seeJB).performClick();
		assertTrue(message.isFinishing());
		assertTrue(before.isFinishing());
		Intent see = shadowOf(app).getNextStartedActivity();
		assertEquals("alarm", see.getStringExtra("comefrom"));
		padUiActivity pad = PadUiActivityTest.start(see);
		// Channel 2 plays because the second alarm was the one shown when see was pressed.
		PadUiActivityTest.assertWindow(pad, 0, "dvr", 2);
		PadUiActivityTest.assertPlays(pad, 0);
	}
}
