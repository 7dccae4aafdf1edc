package view.activity;

import android.app.Activity;

// SKELETON
public class LoadActivity extends Activity {
}
