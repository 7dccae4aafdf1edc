/*
 * Holds the connection details of one device and has no setters, so a changed device is stored as
 * a new object that replaces the old one by name in EyeDeviceManager. It is Serializable, which
 * the manager's object-stream store needs.
 */
package datamodel.device.eyedevice;

import java.io.Serializable;

/**
 * A stored device. Its name is the record name that lists, idents and settings use.
 */
public class EyeDevice implements Serializable {
	private String mName;
	private String mIP;
	private int mPort;
	private String mUser;
	private String mPassword;
	private int mChannelNum;

	public EyeDevice(String name, String ip, int port, String user, String password, int channelNum) {
		mName = name;
		mIP = ip;
		mPort = port;
		mUser = user;
		mPassword = password;
		mChannelNum = channelNum;
	}

	public String getDeviceName() {
		return mName;
	}

	public String getDeviceIP() {
		return mIP;
	}

	public int getDevicePort() {
		return mPort;
	}

	public String getUserName() {
		return mUser;
	}

	public String getPassword() {
		return mPassword;
	}

	public int getChannelNum() {
		return mChannelNum;
	}
}
