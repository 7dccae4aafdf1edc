/*
 * Activity for three app preferences: single or four-way view, real-time or quality receive mode,
 * and auto play. The values live in three boolean fields. onResume loads them from SoftSettingDB
 * and pushes them into two checkbox pairs and a switcher, clicks and switcher changes update only
 * the fields, and onPause writes the fields back. Views are bound in onCreate before onResume,
 * which dereferences them.
 */
package view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import view.ui.switcher.IPhoneSwitcher;
import view.ui.switcher.SwitcherValueChangeListener;

public class SoftSetting extends Activity{
	/**
	 * true means single view, false means four-way view.
	 */
	boolean screenSetting;
	/**
	 * true means real-time, false means quality.
	 */
	boolean receiveSetting;
	/**
	 * Mirrors the switcher state.
	 */
	boolean autoSetting;
	IPhoneSwitcher autoSettingIS;
	/**
	 * Index 0 is the single-view box and index 1 the four-way box; the code always sets them
	 * opposite to each other.
	 */
	CheckBox[] screenSettingCB=new CheckBox[2];
	/**
	 * Index 0 is real-time and index 1 is quality, kept opposite like the screen pair.
	 */
	CheckBox[] receiveSettingCB=new CheckBox[2];
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
			setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);// 全屏
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		 setContentView(R.layout.softsetting);
		 
		 prepare();
	}
	
	private void prepare(){
		prepareScreenSetting();
		prepareReceiveModel();
		prepareAutoPlaySetting();
	}
	
	
	@Override
	protected void onResume() {
		// Loaded on every resume, so values saved in onPause reappear when the activity returns.
		initValues();
		super.onResume();
	}

	private void initValues(){
		getValues();
		screenSettingCB[0].setChecked(screenSetting);
		screenSettingCB[1].setChecked(!screenSetting);
		receiveSettingCB[0].setChecked(receiveSetting);
		receiveSettingCB[1].setChecked(!receiveSetting);
		autoSettingIS.setSwitcherValue(autoSetting);
	}
	
	private void  getValues()
	{
		// The array order is screen, receive, auto play, matching saveValues.
		boolean[] settings=SoftSettingDB.getParam_System(this);
		screenSetting=settings[0];
		receiveSetting=settings[1];
		autoSetting=settings[2];
	}
	
	private void saveValues(){
		boolean[] settings=new boolean[]{screenSetting,receiveSetting,autoSetting};
		SoftSettingDB.saveParam_System(this, settings);
	}

	@Override
	protected void onPause() {
		// Saved on every pause, so changes persist with no explicit save action.
		saveValues();
		super.onPause();
	}

	private void prepareScreenSetting(){
		screenSettingCB[0]=(CheckBox)findViewById(R.id.softsetting_screensetting_single);
		screenSettingCB[1]=(CheckBox)findViewById(R.id.softsetting_screensetting_four);
		screenSettingCB[0].setOnClickListener(SettingChangeListener);
		screenSettingCB[1].setOnClickListener(SettingChangeListener);
	}
	
	private void prepareReceiveModel(){
		receiveSettingCB[0]=(CheckBox)findViewById(R.id.softsetting_receivesetting_realtime);
		receiveSettingCB[1]=(CheckBox)findViewById(R.id.softsetting_receivesetting_quality);
		receiveSettingCB[0].setOnClickListener(SettingChangeListener);
		receiveSettingCB[1].setOnClickListener(SettingChangeListener);
	}
	
	private void prepareAutoPlaySetting() {
		autoSettingIS = (IPhoneSwitcher) findViewById(R.id.softsetting_iphoneswitcher);
		autoSettingIS.setSwitcherValueChangeListener(switcherValueChangeListener);
	}
	
	/**
	 * Makes each checkbox pair act like a radio group: a click checks the tapped box, unchecks its
	 * partner and records the choice. Clicking a box that is already checked leaves it checked.
	 */
	private View.OnClickListener SettingChangeListener = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.softsetting_screensetting_single:
				SoftSetting.this.screenSettingCB[0].setChecked(true);
				SoftSetting.this.screenSettingCB[1].setChecked(false);
				screenSettingChange(ScreenSettingModel.single);
				break;
			case R.id.softsetting_screensetting_four:
				SoftSetting.this.screenSettingCB[0].setChecked(false);
				SoftSetting.this.screenSettingCB[1].setChecked(true);
				screenSettingChange(ScreenSettingModel.four);
				break;
			case R.id.softsetting_receivesetting_realtime:
				SoftSetting.this.receiveSettingCB[0].setChecked(true);
				SoftSetting.this.receiveSettingCB[1].setChecked(false);
				receiveSettingChange(ReceiveSettingModel.real_time);
				break;
			case R.id.softsetting_receivesetting_quality:
				SoftSetting.this.receiveSettingCB[0].setChecked(false);
				SoftSetting.this.receiveSettingCB[1].setChecked(true);
				receiveSettingChange(ReceiveSettingModel.quality);
				break;
			}
		}
	};
	
	private SwitcherValueChangeListener switcherValueChangeListener = new SwitcherValueChangeListener() {
		public void onValueChange(boolean value) {
			autoPlaySettingChannge(value);
		}
	};
	
	private void screenSettingChange(ScreenSettingModel screenSettingModel) {
		switch (screenSettingModel) {
		case single:
			screenSetting=true;
			break;
		case four:
			screenSetting=false;
			break;
		}
	}
	
	private void receiveSettingChange(ReceiveSettingModel receiveSettingModel){
		switch (receiveSettingModel) {
		case real_time:
			receiveSetting=true;
			break;
		case quality:
			receiveSetting=false;
			break;
		}
	}
	
	private void autoPlaySettingChannge(boolean isAuto) {
		autoSetting=isAuto;
	}

	/**
	 * Used only to pass the clicked choice from the listener to the change methods.
	 */
	private enum ScreenSettingModel{
		single,four
	}
	
	private enum ReceiveSettingModel{
		real_time,quality
	}

}
