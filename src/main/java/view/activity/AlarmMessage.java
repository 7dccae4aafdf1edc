/*
 * Carries one alarm's device record name, channel and text; it is serializable so it can travel as
 * an intent extra.
 */
package view.activity;

import java.io.Serializable;

/**
 * One alarm of a device's channel, as the pop-up shows it.
 */
public class AlarmMessage implements Serializable {
	private String mRecordName;
	private String mChannelId;
	private String mAlarmInfo;

	public AlarmMessage(String recordName, String channelId, String alarmInfo) {
		mRecordName = recordName;
		mChannelId = channelId;
		mAlarmInfo = alarmInfo;
	}

	public String recordName() {
		return mRecordName;
	}

	public String channelId() {
		return mChannelId;
	}

	public String alarminfo() {
		return mAlarmInfo;
	}
}
