/*
 * Shows queued alarm messages one at a time while a looping alarm sound plays. Messages sit in a
 * static queue that addMessage also appends to, so alarms can be added while the screen is open.
 * Each button press takes the head of the queue. Once the queue is empty the screen releases the
 * sound and finishes, and showMessage stays true from onCreate to onDestroy.
 */
package view.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.LinkedList;

public class MessageActivity extends Activity {
	public static boolean showMessage = false;
	private static MessageActivity mInstance = null;
	private static  LinkedList<AlarmMessage> alarList  = new LinkedList<AlarmMessage>();

	MediaPlayer alarmAudio;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		showMessage = true;
		alarmAudio = MediaPlayer.create(this,R.raw.alarm);
		alarmAudio.setLooping(true);
		alarmAudio.start();

		// The extra must be present, since alarminfo is called on it without a null check.
		AlarmMessage alarmMessage =  (AlarmMessage) getIntent().getSerializableExtra("alarmMessage");
		alarList.add(alarmMessage);
		String alarmInfo = alarmMessage.alarminfo();
		final TextView JBInfoText = (TextView)findViewById(R.id.JBInfo2);
		JBInfoText.setText(alarmInfo);
		
		Button seeJBButton = (Button)findViewById(R.id.seeJB);
		
		seeJBButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlarmMessage alarmMessage;
				try {
					// An empty queue throws here. The click is then ignored and the screen stays
					// open.
					alarmMessage = alarList.removeFirst();
				} catch (Exception e) {
					return;
				}
				AlarmListener.ViewAlarm();
				Intent intent = new Intent(MessageActivity.this,padUiActivity.class);
				// CLEAR_TOP removes activities above an existing padUiActivity in the task before
				// it is shown with these extras.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("comefrom", "alarm");
				intent.putExtra("recordName",alarmMessage.recordName());
				intent.putExtra("channel", alarmMessage.channelId());	
				MessageActivity.this.startActivity(intent);
				if(alarList == null || alarList.size() == 0){
					alarmAudio.release();
					alarmAudio = null;
					MessageActivity.this.finish();
				}else{
					// More alarms remain, so the text of the next head replaces the shown one and
					// the sound keeps looping.
					JBInfoText.setText(alarList.getFirst().alarminfo());
				}

			}
		});
		Button caneJBButton = (Button)findViewById(R.id.caneJB);
		
		caneJBButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Unlike the view button, an empty queue falls through here and closes the
					// screen.
					alarList.removeFirst();
				} catch (Exception e) {
				}
				if(alarList == null || alarList.size() == 0){
					alarmAudio.release();
					alarmAudio = null;
					MessageActivity.this.finish();
				}else{
					JBInfoText.setText(alarList.getFirst().alarminfo());
				}

				
				
				
			}
		});
	}
	
	public static MessageActivity getInstance(){
		if(mInstance != null){
			return mInstance ;
		}else{
			mInstance = new MessageActivity();
			return mInstance;
		}
		
	}
	
	public static void addMessage(AlarmMessage message){
		if(message != null){
			if(alarList == null){
				alarList = new LinkedList<AlarmMessage>();
			}
			alarList.add(message);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed, so the alarm can only be left through the two buttons.
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(alarmAudio != null){
			alarmAudio.release();
			alarmAudio = null;
		}
		showMessage = false;
	}
}
