/*
 * Stream payload kinds, held as plain static ints rather than final constants.
 */
package view.activity;

class OWSP_StreamDataType {
	static int OWSP_VIDEO_DATA = 0;
	static int OWSP_AUDIO_DATA = 1;
	static int OWSP_MIXED_DATA = 2;
}
