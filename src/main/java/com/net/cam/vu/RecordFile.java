/*
 * Holds one record file found by a search, as EyeStreamClient builds it from one file-info answer.
 */
package com.net.cam.vu;

import datamodel.owsp3_eyedevice.OWSP_DateTime;

import java.io.Serializable;

/**
 * A record file that a device's search found: what playback asks for.
 */
public class RecordFile implements Serializable {
	public String fileName;
	public byte channel;
	public OWSP_DateTime start;
	public OWSP_DateTime end;
}
