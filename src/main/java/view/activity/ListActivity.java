package view.activity;

import android.app.Activity;

// SKELETON
public class ListActivity extends Activity {
}
