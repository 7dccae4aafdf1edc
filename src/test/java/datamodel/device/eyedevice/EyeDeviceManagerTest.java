/*
 * Checks that saveStoreAll keeps the devices known at that moment and that loadStoreAll replaces
 * memory with that store. It also checks that EyeSetting builds a SourceIdentNet for a stored
 * device name and channel, and returns null for an unknown name.
 */
package datamodel.device.eyedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import datamodel.owsp3_eyedevice.EyeSetting;
import datamodel.owsp3_eyedevice.SourceIdent;
import datamodel.owsp3_eyedevice.SourceIdentNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EyeDeviceManagerTest {

	@Test
	public void storedDeviceSurvivesRestartAndGivesItsIdent() {
		Context context = RuntimeEnvironment.getApplication();
		EyeDeviceManager.loadStoreAll(context);
		EyeDeviceManager.addDevice(new EyeDevice("hall", "127.0.0.1", 3000, "admin", "pw", 4));
		EyeDeviceManager.saveStoreAll(context);
		// Added after the save, so the later load must drop it.
		EyeDeviceManager.addDevice(new EyeDevice("unsaved", "127.0.0.1", 3001, "admin", "pw", 1));

		// Reloads as after a restart. Only hall was stored, so exactly one name remains.
		EyeDeviceManager.loadStoreAll(context);

		assertEquals(1, EyeDeviceManager.getDeviceNames().length);
		assertEquals(3000, EyeDeviceManager.getDevice("hall").getDevicePort());
		assertNull(EyeDeviceManager.getDevice("unsaved"));
		EyeSetting setting = new EyeSetting(context);
		setting.setDeviceInfo("hall");
		// The channel asked for here, 2, comes back as the ident's channel index.
		SourceIdent ident = setting.getSettingIdent((byte) 2);
		assertEquals("hall", ident.getRecordName());
		assertEquals(2, ((SourceIdentNet) ident).getChanIndex());
		setting.setDeviceInfo("nobody");
		assertNull(setting.getSettingIdent((byte) 0));
	}
}
