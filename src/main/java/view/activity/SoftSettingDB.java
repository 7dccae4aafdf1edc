/*
 * Stores the three app settings as booleans in the private SharedPreferences file systemParam,
 * matched to keys by position in settingKeys.
 */
package view.activity;

import android.content.Context;
import android.content.SharedPreferences;

public class SoftSettingDB {

	private static final  String[] settingKeys={"softsetting_isFour","softsetting_isRealTime","softsetting_isAutoPlay"};
	
	/**
	 * settings needs at least three elements; commit writes synchronously.
	 */
	public static void saveParam_System(Context context,boolean[] settings){
		SharedPreferences sp = context.getSharedPreferences("systemParam", Context.MODE_PRIVATE);
		sp.edit().
		putBoolean(settingKeys[0], settings[0]).
		putBoolean(settingKeys[1], settings[1]).
		putBoolean(settingKeys[2], settings[2]).
		commit();			
	}
	
	/**
	 * Keys never saved read as false, so a fresh install has all three settings off.
	 */
	public static boolean[] getParam_System(Context context){
		SharedPreferences sp = context.getSharedPreferences("systemParam", Context.MODE_PRIVATE);
		boolean[] param=null;
		if(sp!=null){
			param=new boolean[]{
					sp.getBoolean(settingKeys[0], false),
					sp.getBoolean(settingKeys[1], false),
					sp.getBoolean(settingKeys[2], false)};
		}
		return param;				
	}
}
