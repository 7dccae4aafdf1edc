/*
 * Keeps every stored device in one static list behind synchronized methods, with the device name
 * as the key. loadStoreAll replaces the list from an object-stream file in the app's files dir,
 * and saveStoreAll writes a copy of it back. Callers such as EyeSetting load on first use by
 * checking isLoaded.
 */
package datamodel.device.eyedevice;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored devices of the process, kept in order of adding; saveStoreAll writes them to the
 * app's files and loadStoreAll reads them back.
 */
public class EyeDeviceManager {
	private static final String StoreFile = "devices.dat";
	private static List<EyeDevice> mDevices = new ArrayList<EyeDevice>();
	private static boolean mLoaded = false;

	public static boolean isLoaded() {
		return mLoaded;
	}

	@SuppressWarnings("unchecked")
	public static synchronized void loadStoreAll(Context context) {
		// The list is reset first, so a missing or unreadable file leaves an empty list. mLoaded
		// still becomes true, so callers that check isLoaded do not retry a failed load.
		mDevices = new ArrayList<EyeDevice>();
		File file = new File(context.getFilesDir(), StoreFile);
		if (file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				mDevices = (List<EyeDevice>) in.readObject();
			} catch (Exception e) {
				Log.e("EyeDeviceManager", "load", e);
			}
		}
		mLoaded = true;
	}

	public static synchronized void saveStoreAll(Context context) {
		try (ObjectOutputStream out = new ObjectOutputStream(
				new FileOutputStream(new File(context.getFilesDir(), StoreFile)))) {
			// The object written is always an ArrayList copy, which is the type loadStoreAll casts
			// back to a List.
			out.writeObject(new ArrayList<EyeDevice>(mDevices));
		} catch (Exception e) {
			Log.e("EyeDeviceManager", "save", e);
		}
	}

	/** A device of the same name is replaced. */
	public static synchronized void addDevice(EyeDevice device) {
		EyeDevice old = getDevice(device.getDeviceName());
		// Replacing in place keeps the device's position: a new "cam1" added while "cam1" is
		// second in the list stays second.
		if (old != null)
			mDevices.set(mDevices.indexOf(old), device);
		else
			mDevices.add(device);
	}

	public static synchronized EyeDevice getDevice(String name) {
		for (EyeDevice device : mDevices) {
			if (device.getDeviceName().equals(name))
				return device;
		}
		return null;
	}

	public static synchronized String[] getDeviceNames() {
		// getDeviceNames and getChannelNums walk the same list in the same order, so index i of
		// each refers to the same device.
		String[] names = new String[mDevices.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = mDevices.get(i).getDeviceName();
		return names;
	}

	public static synchronized int[] getChannelNums() {
		int[] nums = new int[mDevices.size()];
		for (int i = 0; i < nums.length; i++)
			nums[i] = mDevices.get(i).getChannelNum();
		return nums;
	}
}
