package view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// SKELETON: filled by the alarms work.
public class AlarmListener extends BroadcastReceiver {
	public interface AlarmCallBack { public void OnViewAlarm(); }
	public static void addListener(AlarmCallBack callBack) {}
	public static void ViewAlarm() {}
	@Override
	public void onReceive(Context context, Intent intent) {}
}
