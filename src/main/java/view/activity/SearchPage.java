package view.activity;

import android.app.Activity;

// SKELETON
public class SearchPage extends Activity {
}
