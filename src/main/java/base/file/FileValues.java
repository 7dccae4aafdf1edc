/*
 * Holds static constants and shared mutable state for saving images and videos, grouped so that
 * callers can index parallel tables with small int constants. Per-stream state lives in arrays of
 * length four. One index picks the same stream across mMp4Buffer, decodeFramesBuffer, the stream
 * width, height and frame-rate arrays, videosSavePaths and lastSaveVideoDataTimes.
 */
package base.file;

import base.file.mp4.Mp4RecodingBuffer;

import java.io.FileOutputStream;
import java.util.LinkedList;

import view.activity.R;

public class FileValues {
  
  /***Test***/
  public static final boolean isTest=false;
  
  public static final String PROJECT_NAME="Super mEye";
  public static final String PROJECT_PATH="/data/data/view.activity";
  public static final String BASE_PATH="";
  protected static final String TAG="FileUtil";
	public static final int VIDEO_TYPE_MP4=0;//.mp4
	public static final int VIDEO_TYPE_264=1;//.264
	/**
	 * Indexed by VIDEO_TYPE_MP4 (0) and VIDEO_TYPE_264 (1), so this order must match those
	 * constants.
	 */
	public static final String[] saveVideoTypes={".mp4",".264"};
	public static final String formatString="yyyy_MM_dd_HH_mm_ss";
	public static final String saveVideoThumbnailType=".nail";
	protected static final int CREATE_FILE_USE_FOR_IMAGE=0;
	protected static final int CREATE_FILE_USE_FOR_VIDEO=1;
	/**
	 * Indexed by CREATE_FILE_USE_FOR_IMAGE (0) and CREATE_FILE_USE_FOR_VIDEO (1).
	 */
	protected static final String[] createFileUseFor={"Image","Video"};
	protected static String[] videoArray=new String[]{"mp4","Mp4","MP4","Mpg","264"};
	protected static String[] imgeArray=new String[]{"jpg","JPG","png","PNG","ico","ICO","gif","GIF","bmp","BMP"};	
	public static int thumbnailDefaultSrcId= R.drawable.default_thumbnail;
	protected static int addThumbnailSrcId=R.drawable.add_thumbnail;
	
  public static final int MAX_TRY_TIME=150;
  public static final int MAX_FRAME_COUNT=30;
  public static LinkedList<Mp4RecodingBuffer> recodingBuffers=new LinkedList<Mp4RecodingBuffer>();
  /**
   * Only the array is created here; each of its four lists stays null until something assigns it.
   */
  public static LinkedList<byte[]> []mMp4Buffer=new LinkedList[4];
  protected static LinkedList<byte[]> []decodeFramesBuffer=new LinkedList[4];
  /**
   * Null until set; synchronizing on it before then throws NullPointerException.
   */
  public static Object saveVideoDataLock=null;
  public static int [] mStreamWidth=new int[4];
	public static int [] mStreamHeight=new int[4];
	public static int [] mStreamFrameRate=new int[4]; 
	public static long MAX_RECONN_TIME=10*1000;
	public static FileOutputStream fos=null;
	public static String []videosSavePaths=new String[4];
	public static long []lastSaveVideoDataTimes = new long[4];
}
