/*
 * Shows the help layout and nothing else; it keeps no state.
 */
package view.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's help text.
 */
public class HelpAndFeedbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
