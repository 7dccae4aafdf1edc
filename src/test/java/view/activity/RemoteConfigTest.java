/*
 * Drives RemoteConfigP against a StubDevice on a loopback port and checks that the system and
 * network pages it opens send their values and show the device's answer. open starts
 * RemoteConfigP, clicks a row and builds the page that the click started. save presses that page's
 * save button and pumps the main looper until the result text changes. The stub's getSystem and
 * getNetwork then show what it stored, so a refused save must also leave the earlier values in
 * place.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static view.ui.videoview.moveablevideoview.MoveablePlayViewTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import datamodel.device.eyedevice.EyeDevice;

import device.StubDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
	private StubDevice mStub;

	@Before
	public void setUp() throws Exception {
		mStub = new StubDevice(0, "admin", "123456", 4);
	}

	@After
	public void tearDown() {
		// Waiting for the session count to reach zero before closing the stub makes the test fail
		// when a page holds its connection open longer than waitFor allows, rather than letting
		// the stub's close end it.
		assertTrue(waitFor(() -> mStub.getSessionCount() == 0));
		mStub.close();
	}

	/** Opens RemoteConfigP for the stub, clicks item and builds the page it starts. */
	private <T extends Activity> T open(int item, Class<T> page, String password) {
		EyeDevice device = new EyeDevice("dvr", "127.0.0.1", mStub.getPort(), "admin", password, 4);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteConfigP.class)
				.putExtra("deviceInfo", device).putExtra("current", "dvr");
		RemoteConfigP config = Robolectric.buildActivity(RemoteConfigP.class, intent).setup().get();
		config.findViewById(item).performClick();
		Intent next = shadowOf(config).getNextStartedActivity();
		assertEquals(page.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(page, next).setup().get();
	}

	/** Clicks save and waits for the device's answer on the page. */
	private static String save(Activity page, int save, int result) {
		TextView text = (TextView) page.findViewById(result);
		page.findViewById(save).performClick();
		String sending = page.getString(R.string.config_sending);
		// The wait relies on the click setting the result text to config_sending at once; if the
		// text already differed, the wait would end before any answer came.
		assertTrue(waitFor(() -> !sending.equals(text.getText().toString())));
		return text.getText().toString();
	}

	private static void set(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	@Test
	public void backRowClosesThePage() {
		RemoteConfigP config = Robolectric.buildActivity(RemoteConfigP.class).setup().get();
		config.findViewById(R.id.relativeLayout3).performClick();
		assertTrue(config.isFinishing());
	}

	@Test
	public void systemSettingsReachDeviceAndShowItsAnswer() {
		SysRemonteSetP page = open(R.id.relativeLayout1, SysRemonteSetP.class, "123456");
		assertEquals("dvr", ((TextView) page.findViewById(R.id.sys_title)).getText().toString());
		set(page, R.id.sys_name, "Hall");
		((Spinner) page.findViewById(R.id.sys_video_format)).setSelection(1);
		((Spinner) page.findViewById(R.id.sys_date_format)).setSelection(2);
		String ok = page.getString(R.string.config_success);
		String refused = page.getString(R.string.config_failure);
		assertEquals(ok, save(page, R.id.sys_save, R.id.sys_result));
		// getSystem gives the name and then four setting bytes: spinner positions 1 and 2 appear
		// as video format 1 and date format 2, and the two untouched fields as 0.
		assertEquals("Hall 1 0 2 0", mStub.getSystem());

		set(page, R.id.sys_name, "");
		// StubDevice answers -1 and keeps its settings when the first name byte is zero; with an
		// empty name the page must show failure and the stored values stay "Hall 1 0 2 0".
		assertEquals(refused, save(page, R.id.sys_save, R.id.sys_result));
		assertEquals("Hall 1 0 2 0", mStub.getSystem());

		// a refused login ends the connection without an answer: failure too
		page = open(R.id.relativeLayout1, SysRemonteSetP.class, "wrong");
		set(page, R.id.sys_name, "Gate");
		assertEquals(refused, save(page, R.id.sys_save, R.id.sys_result));
		assertEquals("Hall 1 0 2 0", mStub.getSystem());
	}

	@Test
	public void networkSettingsTakenOnlyWhenAllRead() {
		NetWorkPage page = open(R.id.relativeLayout2, NetWorkPage.class, "123456");
		int[] fields = { R.id.net_host_ip, R.id.net_mask, R.id.net_gateway, R.id.net_dns, R.id.net_dns2,
				R.id.net_tcp_port, R.id.net_udp_port, R.id.net_http_port, R.id.net_mobile_port };
		String[] values = { "10.1.2.30", "255.255.255.0", "10.1.2.1", "10.1.2.2", "10.1.2.3", "6001", "6002", "80", "6003" };
		for (int i = 0; i < fields.length; i++)
			set(page, fields[i], values[i]);
		((Spinner) page.findViewById(R.id.net_ip_mode)).setSelection(1);
		// getNetwork lists host, gateway, DNS, DNS2 and mask, then the TCP, UDP, HTTP and mobile
		// ports and the IP mode, so the mask typed second appears fifth and spinner position 1
		// ends the line.
		String taken = "10.1.2.30 10.1.2.1 10.1.2.2 10.1.2.3 255.255.255.0 6001 6002 80 6003 1";
		assertEquals(page.getString(R.string.config_success), save(page, R.id.net_save, R.id.net_result));
		assertEquals(taken, mStub.getNetwork());

		String refused = page.getString(R.string.config_failure);
		set(page, R.id.net_tcp_port, "0");
		assertEquals(refused, save(page, R.id.net_save, R.id.net_result));
		assertEquals(taken, mStub.getNetwork());

		set(page, R.id.net_tcp_port, "6001");
		set(page, R.id.net_mask, "255.255.256.0");
		assertEquals(refused, save(page, R.id.net_save, R.id.net_result));
		assertEquals(taken, mStub.getNetwork());
	}
}
