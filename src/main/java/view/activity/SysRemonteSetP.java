package view.activity;

import android.app.Activity;

// SKELETON
public class SysRemonteSetP extends Activity {
}
