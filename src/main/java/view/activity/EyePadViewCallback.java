/*
 * Lets the pad view hand button presses, channel picks and search requests to its activity; button
 * ids run from 1 to 4.
 */
package view.activity;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.owsp3_eyedevice.SourceIdent;

/**
 * What the pad view asks of its activity.
 */
public interface EyePadViewCallback {
	public void onPadViewButtonClick(int id);

	public SourceIdent getSettingIdent(byte chanIndex);

	public void onChanPlay(String record, int channel);

	public void iniSearchActivity(EyeDevice device);
}
