/*
 * Stream selectors 0 to 3, static but not final.
 */
package view.activity;

class OWSP_StreamType {
	static int OWSP_STREAM_MAIN = 0;
	static int OWSP_STREAM_SUB = 1;
	static int OWSP_STREAM_VOD = 2;
	static int OWSP_MODE_SETTING = 3;	
}
