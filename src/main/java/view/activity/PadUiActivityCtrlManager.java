/*
 * Saves and restores four video view slots in the private preferences file "sharefile", each slot
 * holding a record name, a channel id and a running flag. playAllView reads the slots back and
 * hands each filled one to the activity's UI manager. saveInfo first refreshes the slots from the
 * UI manager's current sources, then writes them. When GlobalUtil.dianxin is set, it also checks
 * that the SIM is ready and belongs to the expected operator.
 */
package view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import datamodel.owsp3_eyedevice.EyeSetting;
import datamodel.owsp3_eyedevice.GlobalUtil;
import datamodel.owsp3_eyedevice.SourceIdent;
import datamodel.owsp3_eyedevice.SourceIdentNet;

public class PadUiActivityCtrlManager {
	private EyeSetting  mSetting = null;
	private String[] RECORDNAMES = new String[]{ EditorKey.RECORDNAME1, EditorKey.RECORDNAME2,
			  EditorKey.RECORDNAME3,  EditorKey.RECORDNAME4 };
	private String[] CHANNELIDS = new String[]{EditorKey.CHANNELID1,EditorKey.CHANNELID2,
			EditorKey.CHANNELID3,EditorKey.CHANNELID4};
	private String[] ISRUNINGS = new String[]{ EditorKey.ISRUNING1, EditorKey.ISRUNING2,
			  EditorKey.ISRUNING3, EditorKey.ISRUNING4 };
	/**
	 * Slot values shared by playAllView and saveInfo. Index i matches the ith key in each key
	 * array.
	 */
	private String[] recordName = new String[4];
	private int[] channelId = new int[4];
	
	padUiActivity padUiActivity;
	public PadUiActivityCtrlManager(padUiActivity padUiActvity){
		this.padUiActivity = padUiActvity;
		mSetting = new EyeSetting(padUiActvity);
		
	}
	public void playAllView(){
		SharedPreferences mPrefs = padUiActivity.getSharedPreferences("sharefile",Activity.MODE_PRIVATE); 

		for(int i = 0; i < RECORDNAMES.length; i++){
			recordName[i] = mPrefs.getString(RECORDNAMES[i], "");
			channelId[i]  = mPrefs.getInt(CHANNELIDS[i], 0);
			boolean isRun =  mPrefs.getBoolean(ISRUNINGS[i], false);
			// An empty record name marks an unused slot, which is skipped.
			if(!recordName[i].equals("")){
				// updateRecord loads this record into mSetting before its channel ident is looked
				// up.
				updateRecord(recordName[i]);
				// The byte cast keeps only the low 8 bits, so a stored channel of 200 becomes -56.
				SourceIdent ident = padUiActivity.getSettingIdent((byte) channelId[i]);
				// A missing ident skips only its own slot.
				if (ident == null)
					continue;
				String title = ident.getTitle();
				// Each filled slot sets the title in turn, so the last one shown wins.
				padUiActivity.setTitle(title);
				padUiActivity.padUiActivityUiManager.requestSourceFocus(ident,  recordName[i], channelId[i],i,isRun);
			}
		}
		
		
	}
	public void stopAllVideo(){
		padUiActivity.padUiActivityUiManager.stopSourceAll();
	}
	public void saveInfo(){
		// Slots whose source is not a network source keep their current array values, which are
		// null and 0 if never loaded.
		getRecordInfo();
		SharedPreferences mPrefs = padUiActivity.getSharedPreferences("sharefile",Activity.MODE_PRIVATE); 
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(EditorKey.RECORDNAME1, recordName[0]);
		editor.putInt(EditorKey.CHANNELID1, channelId[0]);
		editor.putString(EditorKey.RECORDNAME2, recordName[1]);
		editor.putInt(EditorKey.CHANNELID2, channelId[1]);
		editor.putString(EditorKey.RECORDNAME3, recordName[2]);
		editor.putInt(EditorKey.CHANNELID3, channelId[2]);
		editor.putString(EditorKey.RECORDNAME4, recordName[3]);
		editor.putInt(EditorKey.CHANNELID4, channelId[3]);
		// isRuns must return at least four flags, one per slot.
		boolean[] isRun = padUiActivity.padUiActivityUiManager.isRuns();
		editor.putBoolean(EditorKey.ISRUNING1, isRun[0]);
		editor.putBoolean(EditorKey.ISRUNING2, isRun[1]);
		editor.putBoolean(EditorKey.ISRUNING3, isRun[2]);
		editor.putBoolean(EditorKey.ISRUNING4, isRun[3]);
		editor.commit();
	}
	
	private void getRecordInfo(){
		SourceIdent[] ident = padUiActivity.padUiActivityUiManager.getSourceIdents();
		// getSourceIdents must not return more than four entries, because i indexes the four-slot
		// arrays.
		for(int i = 0; i < ident.length; i++){
			if(ident[i] != null && ident[i].isNet()){
				recordName[i] = ident[i].getRecordName();
				channelId[i] = ((SourceIdentNet)ident[i]).getChanIndex();
			}
		}
		
		
	}
	
	public void updateRecord(String record){
		mSetting.setDeviceInfo(record);
	}
	
	public SourceIdent getSettingIdent(byte chanIndex)
	{
		return mSetting.getSettingIdent(chanIndex);
	}
	
	public boolean isNetStatusOK()
	{
		boolean iRet = false;
		
		// With the flag off, no check is made and the network counts as OK.
		if (GlobalUtil.dianxin) 
		{
			TelephonyManager tel = (TelephonyManager) padUiActivity.getSystemService(Context.TELEPHONY_SERVICE);
			int simState = tel.getSimState();
			if (simState != TelephonyManager.SIM_STATE_READY) {
				Toast.makeText(padUiActivity, R.string.sim_err, Toast.LENGTH_SHORT).show();
				return iRet;
			}
			String simOperator = tel.getSimOperator();
			String netWorkName = tel.getNetworkOperatorName();
			String opreatorName = tel.getSimOperatorName();//中国电信
			String MNC = "";
			if (simOperator != null && simOperator.length() >= 5) {
				// The SIM operator code begins with a three-digit country code, so characters 3
				// and 4 are the network code. For example, 12303 gives 03.
				MNC = simOperator.substring(3, 5);
			}
			Log.e("", "IMSI:" + simOperator);
			Log.e("", "MNC:" + MNC);
			Log.e("", "netWorkName:" + netWorkName);
			Log.e("", "opreatorName:" + opreatorName);
			// Accepts either network code 03 or an operator name that contains the expected text.
			// Otherwise it warns and returns false.
			if ( MNC.equals("03") || opreatorName.indexOf("中国电信") != -1) 
				iRet = true;
			else 
				Toast.makeText(padUiActivity, R.string.operators_err, Toast.LENGTH_SHORT).show();
		}
		else
		{
			iRet = true;
		}
	
		return iRet;
			
	}
}
