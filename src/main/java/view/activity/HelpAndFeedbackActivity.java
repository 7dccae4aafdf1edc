package view.activity;

import android.app.Activity;

// SKELETON
public class HelpAndFeedbackActivity extends Activity {
}
