package view.activity;

import android.app.Activity;

// SKELETON
public class NetWorkPage extends Activity {
}
