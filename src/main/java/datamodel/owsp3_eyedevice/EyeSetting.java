/*
 * Loads the device store on first use, then keeps the stored device whose name equals the record.
 * getSettingIdent builds an ident from that name and the channel and sets the name as its record
 * name, which EyeStreamClient uses to find the device again.
 */
package datamodel.owsp3_eyedevice;

import android.content.Context;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.device.eyedevice.EyeDeviceManager;

/**
 * The device a screen works with: setDeviceInfo picks a stored device by its record name, and
 * getSettingIdent gives the ident of one of its channels.
 */
public class EyeSetting {
	private Context mContext;
	private EyeDevice mDeviceInfo = null;

	public EyeSetting(Context context) {
		mContext = context;
	}

	public void setDeviceInfo(String record) {
		if (!EyeDeviceManager.isLoaded())
			EyeDeviceManager.loadStoreAll(mContext);
		mDeviceInfo = EyeDeviceManager.getDevice(record);
	}

	/** null while no stored device is set. */
	public SourceIdent getSettingIdent(byte chanIndex) {
		if (mDeviceInfo == null)
			return null;
		// createSourceIdent may give null, which is passed back as is.
		SourceIdent ident = SourceIdent.createSourceIdent(mDeviceInfo.getDeviceName(), chanIndex);
		if (ident != null)
			ident.setRecordName(mDeviceInfo.getDeviceName());
		return ident;
	}
}
