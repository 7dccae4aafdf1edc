/*
 * Main pad screen. It wires a UI manager and a control manager, reacts to toolbar buttons, and
 * routes results from list screens to channel playback. On create it loads stored devices,
 * optionally starts live play and registers for alarms. If it was launched from an alarm, it plays
 * that record and channel. Confirming exit or a system-exit result ends the whole process.
 */
package view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.device.eyedevice.EyeDeviceManager;
import datamodel.owsp3_eyedevice.EyeFrameQueue;
import datamodel.owsp3_eyedevice.GlobalUtil;
import datamodel.owsp3_eyedevice.MyUtil;
import datamodel.owsp3_eyedevice.SourceIdent;

import setttings.Setting;
import setttings.SoftInfo;

import view.ui.videoview.moveablevideoview.ViewModel;

public class padUiActivity extends Activity implements EyePadViewCallback,AlarmListener.AlarmCallBack{

	public PadUiActivityUiManager padUiActivityUiManager;
	public PadUiActivityCtrlManager padUiActivityCtrlManager;
	public static boolean add = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting.softInfo is created first, before the managers are built.
		Setting.softInfo = new SoftInfo(this);
		// Android requires a window feature to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		loadMsg();
		padUiActivityUiManager = new PadUiActivityUiManager(this);
		padUiActivityUiManager.loadViews();
		
		padUiActivityCtrlManager = new PadUiActivityCtrlManager(this);
		//检测是否设置直播
		if(SoftSettingDB.getParam_System(this)[2]){
			padUiActivityCtrlManager.playAllView();
		}
		// finish() does not return early, so the alarm registration and the rest of onCreate still
		// run.
		if(!padUiActivityCtrlManager.isNetStatusOK()){
			Log.i("padUi", "非法网络状态");
			finish();
		}
		//监听报警信息
		AlarmListener.addListener(this);
		//检测是否是报警消息进入
		Bundle bundle=getIntent().getExtras();
		// For an alarm launch, the channel falls back to 0 if the extra is missing or not a
		// number.
		if(null!=bundle){
			String comeFrom=bundle.getString("comefrom");
			if(null!=comeFrom&&comeFrom.equals("alarm")){
				String recordName=getIntent().getExtras().getString("recordName");
				int channel=0;
				try{
				channel=Integer.parseInt(getIntent().getExtras().getString("channel"));
				}catch(Exception e){
					
				}
				onChanPlay(recordName, channel);
			}
		}
		GlobalUtil.context=this;
	}

	/**
	 * Confirming and cancelling both save state and then kill the process.
	 */
	private Dialog ExitDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.soft_icon);
		builder.setTitle(R.string.warning);
		builder.setMessage(context.getResources().getString(
				R.string.warning_err));
		builder.setPositiveButton(R.string.warning_exit,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// 关闭所有程序
						saveInfo();
						android.os.Process
								.killProcess(android.os.Process.myPid());
						padUiActivity.this.finish();
					}
				});
		Dialog d = builder.create();
		DialogInterface.OnCancelListener listener = new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// 关闭所有程序
				saveInfo();
				android.os.Process.killProcess(android.os.Process.myPid());
				padUiActivity.this.finish();
			}
		};
		d.setOnCancelListener(listener);
		return d;
	}

	/**
	 * Settings are saved before video is stopped, and devices are stored last.
	 */
	private void saveInfo() {
		//保存当前设置信息
		padUiActivityCtrlManager.saveInfo();
		//停止所有视频
		padUiActivityCtrlManager.stopAllVideo();
		// 存储全局保存的节点信息
		EyeDeviceManager.saveStoreAll(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and returns true. Only the confirm button saves and kills the
		// process; the negative button just closes the dialog.
		boolean isOver=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Clears the add flag that button 2 sets before opening LoadActivity.
			add = false;
			new AlertDialog.Builder(this).setTitle(R.string.IDS_Out)
					.setPositiveButton(R.string.IDS_Btn_OK,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// 关闭所有程序
									saveInfo();
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							})
					.setNegativeButton(R.string.IDS_Btn_Quit,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
			isOver = true;
		} else {
			isOver = super.onKeyDown(keyCode, event);
		}
		return isOver;
	}
	@Override
	protected void onResume() {
		// For each window, that window's recorded name is made current and the channel 0 ident is
		// fetched. Window i is updated only when that ident is not null.
		super.onResume();
		
		//更新各窗口的录像源
		for(int i=0;i<EyePadView.WindowCount;i++){
			padUiActivityCtrlManager.updateRecord(GlobalUtil.recordName[i]);
			SourceIdent ident = getSettingIdent((byte)0);
			if(ident!=null){
				padUiActivityUiManager.updataSource(i,ident);
			}
		}
		//初始化系统设置
		boolean[] setting = SoftSettingDB.getParam_System(this);
		// setting[0] chooses single or multi view, and setting[1] chooses real-time or quality
		// frame queueing.
		if (setting[0])
			padUiActivityUiManager.setViewModel(ViewModel.ViewSingle);
		else
			padUiActivityUiManager.setViewModel(ViewModel.ViewMul);
		if (setting[1])
			EyeFrameQueue.setRealTime();
		else
			EyeFrameQueue.setQuality();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Removes the alarm listener registered in onCreate.
		AlarmListener.removeListener(this);
		Log.i("padUi", "onDestroy");
	}
	//横屏竖屏切换
	@Override
	public void onConfigurationChanged(Configuration config){
		super.onConfigurationChanged(config);
		padUiActivityUiManager.onConfigurationChanged(config);
	}

	private void loadMsg() {
		// Device storage is loaded at most once while it reports itself as loaded.
		if(!EyeDeviceManager.isLoaded()){
			EyeDeviceManager.loadStoreAll(this);
		}
	}
	
	@Override
	public void onPadViewButtonClick(int id){
		// Ids 3 and 4 both open ListActivity with request code 1, and their results arrive in
		// onActivityResult.
		switch(id){
		case 1:
			Intent intent1 = new Intent(padUiActivity.this,
					HelpAndFeedbackActivity.class);
			startActivity(intent1);
			break;
		case 2:
			add = true;
			Intent intent = new Intent(this, LoadActivity.class);
			startActivity(intent);
			break;
		case 3:
			Intent oldVideo = new Intent(padUiActivity.this, ListActivity.class);
			oldVideo.putExtra("comefrom", 3);
			boolean[] isRuns = padUiActivityUiManager.isRuns();
			SourceIdent[] sourceIdents = padUiActivityUiManager.mPadView2
					.getIndent();
			String[] deviceNames = new String[sourceIdents.length];
			// For example, if four idents have only window 0 running, the array is {name0, null,
			// null, null}.
			for (int i = 0; i < sourceIdents.length; i++) {
				// Windows that are empty or not running leave a null entry. isRuns must be at
				// least as long as sourceIdents.
				if (sourceIdents[i] != null && isRuns[i]) {
					deviceNames[i] = sourceIdents[i].getRecordName();
				}
			}
			oldVideo.putExtra("isRuns", deviceNames);
			startActivityForResult(oldVideo, 1);
			break;
		case 4:
			Intent oldPhoto = new Intent(padUiActivity.this, ListActivity.class);
			oldPhoto.putExtra("comefrom", 5);
			startActivityForResult(oldPhoto, 1);
			break;
		}
	}
	
	@Override
	public SourceIdent getSettingIdent(byte chanIndex){
		return padUiActivityCtrlManager.getSettingIdent(chanIndex);
	}
	/** 点击通道打开 */
	@Override
	public void onChanPlay(String record ,int channel){
		// The record is applied before the ident for the channel is looked up. Focus is requested
		// only when an ident is found.
		padUiActivityCtrlManager.updateRecord(record);
		SourceIdent ident = getSettingIdent((byte)channel);
		if (ident != null) {
			padUiActivityUiManager.requestSourceFocus(ident);
		}
	}
	/** 多画面直播 */
	public void onChanPlayAll(String record){
		padUiActivityCtrlManager.updateRecord(record);
		SourceIdent ident = getSettingIdent((byte) 0);
		if (ident != null) {
			padUiActivityUiManager.requestSourceAll(ident);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, not requestCode: 1 plays one channel, 2 plays the record in
		// all views, and 9 exits. Cases 1 and 2 read extras, so they need non-null data.
		switch (resultCode) {
		case 0:// 直接返回
			break;
		case 1:// 点击播放
			String current = data.getStringExtra("current");
			int channel = data.getIntExtra("channel", 0);
			Log.i("current:", current);
			onChanPlay(current, channel);
			break;
		case 2:
			current = data.getStringExtra("current");
			onChanPlayAll(current);
			break;
		case 9:
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		default:
			break;
		}
	}

	@Override
	public void iniSearchActivity(EyeDevice device) {
		Intent intent = new Intent(this, SearchPage.class);
		Bundle bundle=new Bundle();
		// The device is passed as a Serializable extra under "deviceInfo".
		bundle.putSerializable("deviceInfo", device);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void OnViewAlarm() {
		// An alarm view request saves state like an exit but only finishes this activity.
		saveInfo();
		finish();
	}
	//获取本机内网Ip
	public String getLocalIpAddress(){
		 WifiManager wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);  
		 WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
		    // Wi-Fi reports the address as an int, and MyUtil.int2IP turns it into text.
		    int i = wifiInfo.getIpAddress();  
		    return MyUtil.int2IP(i);  
	}
	  
}
