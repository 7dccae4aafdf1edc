/*
 * Holds process-wide settings and shared state as public static fields with no methods. Any class
 * can read or overwrite them, and changes last until the process ends. Some act as defaults, such
 * as the view count and the recording size and time; others are flags or shared objects set at
 * runtime.
 */
package datamodel.owsp3_eyedevice;

import android.content.Context;

import com.net.cam.vu.RecordFile;

public class GlobalUtil {
	/**
	 * Nine slots, each starting as an empty string.
	 */
	public static String[] luxiangFile = new String[] { "", "", "", "", "", "",
			"", "", "" };
	 public static String data = "20121221";
	 public static byte[] videoBuf = null;
	 //上一个界面值
	 public static int fromLoad = 9;
	 public static int fromList = 8;
	 public static int frompad = 7;
	 public static int fromInfo = 4;
	 public static int deviceMode = 1;
	 //保存镜头角度步伐
	 public static int PTZstep = 4;
	 //保存默认分割的view数
	 public static int viewNumber = 4;
	 //保存录像文件大小
	 public static int videoSize = 100;
	 public static int videoTime = 3;
	//录像管理类
	 public static RecordFile recorFile = null;
	 /**
	  * Four slots, each starting null.
	  */
	 public static String[] recordName = new String[4];
	 //是否是电信版本
	 public static boolean dianxin = false;
	 //是否是慧眼
	 public static boolean isHuiYan= false;
	 public static boolean isAutoid = false;
	 public static boolean isRecord = true;
	//设置是否支持声音  默认不支持
	 public static boolean isAudio = false;
	 public static boolean isZhongyxin = false;
	//默认支持多通道号数获取
	 public static boolean isHasChannelCount = true;
	 public static String push_IDPrefix = "XSA";
	 public static boolean OVSIAlarmConfig = true;
	 /**
	  * Keeping a Context here holds a reference to it for as long as the class stays loaded.
	  */
	 public static Context context;
}
