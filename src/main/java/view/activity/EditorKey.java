/*
 * Gives string keys for each pad window's record name, channel and running flag, numbered 1 to 4,
 * one number per window.
 */
package view.activity;

/**
 * Keys under which the pad saves its four windows.
 */
public class EditorKey {
	public static final String RECORDNAME1 = "recordName1";
	public static final String RECORDNAME2 = "recordName2";
	public static final String RECORDNAME3 = "recordName3";
	public static final String RECORDNAME4 = "recordName4";
	public static final String CHANNELID1 = "channelId1";
	public static final String CHANNELID2 = "channelId2";
	public static final String CHANNELID3 = "channelId3";
	public static final String CHANNELID4 = "channelId4";
	public static final String ISRUNING1 = "isRuning1";
	public static final String ISRUNING2 = "isRuning2";
	public static final String ISRUNING3 = "isRuning3";
	public static final String ISRUNING4 = "isRuning4";
}
