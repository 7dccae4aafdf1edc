/*
 * Turns each alarm broadcast into an AlarmMessage and either hands it to an open MessageActivity
 * or starts one with it. Separately, a static list of callbacks lets screens react when an alarm
 * is viewed.
 */
package view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the alarm broadcast (ACTION_ALARM, registered in the manifest) of a device's channel
 * and shows it in MessageActivity, or queues it there while one shows. Screens that must go
 * when an alarm is viewed register an AlarmCallBack.
 */
public class AlarmListener extends BroadcastReceiver {
	public static final String ACTION_ALARM = "view.activity.ALARM";
	/** Record name of the device (String). */
	public static final String EXTRA_RECORD = "record";
	/** Channel index, from 0 (int). */
	public static final String EXTRA_CHANNEL = "channel";
	/** Alarm text (String). */
	public static final String EXTRA_INFO = "alarmInfo";

	/**
	 * The list is static, so it outlives any single receiver instance, and callbacks stay in it
	 * until they are removed.
	 */
	private static List<AlarmCallBack> mCallBacks = new ArrayList<AlarmCallBack>();

	public interface AlarmCallBack {
		public void OnViewAlarm();
	}

	public static void addListener(AlarmCallBack callBack) {
		mCallBacks.add(callBack);
	}

	public static void removeListener(AlarmCallBack callBack) {
		mCallBacks.remove(callBack);
	}

	/**
	 * Callbacks must not add or remove listeners from OnViewAlarm, or the list's iterator throws
	 * ConcurrentModificationException.
	 */
	public static void ViewAlarm() {
		for (AlarmCallBack callBack : mCallBacks) {
			callBack.OnViewAlarm();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing channel extra reads as 0, and the channel is kept as text, e.g. 2 becomes "2".
		AlarmMessage message = new AlarmMessage(intent.getStringExtra(EXTRA_RECORD),
				Integer.toString(intent.getIntExtra(EXTRA_CHANNEL, 0)),
				intent.getStringExtra(EXTRA_INFO));
		if (MessageActivity.showMessage) {
			MessageActivity.addMessage(message);
		} else {
			Intent show = new Intent(context, MessageActivity.class);
			// A receiver's context is not an Activity, so this flag is needed to start one from
			// here.
			show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			show.putExtra("alarmMessage", message);
			context.startActivity(show);
		}
	}
}
