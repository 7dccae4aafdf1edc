/*
 * Drives LoadActivity's device form. Opening it shows the device list dialog, whose add button
 * hides the list so the form is reachable. Saving adds a device to EyeDeviceManager and its store
 * and brings the list back, while a form with an empty address is refused with the load_empty
 * toast. The list's adapter shows each device as a group with one child per channel. The button in
 * a group's view starts RemoteConfigP with that device's name and EyeDevice.
 */
package view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.net.cam.vu.ExAdapter;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.device.eyedevice.EyeDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {
	private static void fill(LoadActivity a, String name, String address, String port, String chans) {
		((EditText) a.findViewById(R.id.load_name)).setText(name);
		((EditText) a.findViewById(R.id.load_address)).setText(address);
		((EditText) a.findViewById(R.id.load_port)).setText(port);
		((EditText) a.findViewById(R.id.load_user)).setText("admin");
		((EditText) a.findViewById(R.id.load_password)).setText("pw");
		((EditText) a.findViewById(R.id.load_channels)).setText(chans);
		// Each save reads all six fields, so fill sets every one of them before the click.
		a.findViewById(R.id.load_save).performClick();
	}

	@Test
	public void formStoresDevicesAndInfoOpensRemoteConfig() {
		EyeDeviceManager.loadStoreAll(RuntimeEnvironment.getApplication());
		LoadActivity a = Robolectric.buildActivity(LoadActivity.class).setup().get();
		Dialog list = ShadowDialog.getLatestDialog();
		list.findViewById(R.id.addButton).performClick();
		// The add button hides the list so the form underneath can be used.
		assertEquals(false, list.isShowing());

		fill(a, "dvr1", "127.0.0.1", "9001", "4");
		fill(a, "dvr2", "127.0.0.1", "9002", "2");
		// An empty address is refused, so only dvr1 and dvr2 exist afterwards.
		fill(a, "dvr3", "", "9003", "1");
		assertEquals(a.getString(R.string.load_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(true, list.isShowing());

		ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.lvDynamic);
		ExAdapter adapter = (ExAdapter) lv.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals("dvr2", adapter.getGroup(1));
		assertEquals(2, adapter.getChildrenCount(1));

		// Reloading from the store shows the saves reached it and not just memory.
		EyeDeviceManager.loadStoreAll(a);
		assertArrayEquals(new String[] { "dvr1", "dvr2" }, EyeDeviceManager.getDeviceNames());
		assertEquals(9002, EyeDeviceManager.getDevice("dvr2").getDevicePort());

		// Builds group 1's view (dvr2) from the adapter and clicks its button.
		adapter.getGroupView(1, false, null, lv).findViewById(R.id.fuckallButton).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RemoteConfigP.class.getName(), next.getComponent().getClassName());
		assertEquals("dvr2", next.getStringExtra("current"));
		EyeDevice sent = (EyeDevice) next.getSerializableExtra("deviceInfo");
		assertEquals("dvr2", sent.getDeviceName());
		assertEquals("admin", sent.getUserName());
	}
}
