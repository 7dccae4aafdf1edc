/*
 * Numeric action codes for camera pan, tilt, zoom, focus, iris, preset and tour control, plus a
 * separate block for TV actions.
 */
package view.activity;

class OWSP_ACTIONCode{
    final static int OWSP_PTZ_MV_STOP     = 0;
    /**
     * Codes 1 to 4 and 19 are not assigned here.
     */
    final static int OWSP_PTZ_ZOOM_DEC    = 5;
    final static int OWSP_PTZ_ZOOM_INC    = 6;
    final static int OWSP_PTZ_FOCUS_INC   = 7;
    final static int OWSP_PTZ_FOCUS_DEC   = 8;
    final static int OWSP_PTZ_MV_UP       = 9;
    final static int OWSP_PTZ_MV_DOWN     = 10;
    final static int OWSP_PTZ_MV_LEFT     = 11;
    final static int OWSP_PTZ_MV_RIGHT    = 12;
    final static int OWSP_PTZ_IRIS_INC    = 13;
    final static int OWSP_PTZ_IRIS_DEC    = 14;
    final static int OWSP_PTZ_AUTO_CRUISE = 15;
    final static int OWSP_PTZ_GOTO_PRESET = 16;
    final static int OWSP_PTZ_SET_PRESET  = 17;
    final static int OWSP_PTZ_CLEAR_PRESET = 18;
    final static int OWSP_PTZ_ACTION_RESET = 20;
    /**
     * Codes 21 to 24 are the diagonal moves.
     */
    final static int OSWP_PTZ_MV_LEFTUP    = 21;
    final static int OWSP_PTZ_MV_LEFTDOWN  = 22;
    final static int OWSP_PTZ_MV_RIGHTUP   = 23;
    final static int OWSP_PTZ_MV_RIGHTDOWN = 24;
    /**
     * Codes 25 to 27 manage a tour built from presets.
     */
    final static int OWSP_PTZ_CLEAR_TOUR   = 25;
    final static int OWSP_PTZ_ADD_PRESET_TO_TOUR = 26;
    final static int OWSP_PTZ_DEL_PRESET_TO_TOUR = 27;

    /**
     * TV actions start at 0x80 (128), above the whole camera range.
     */
    final static int OWSP_ACTION_TV_SWITCH     = 0x80;
    final static int OWSP_ACTION_TV_TUNER      = 0x81;
    final static int OWSP_ACTION_TV_SET_QUALITY= 0x82;
}
