/*
 * Opens HelpAndFeedbackActivity and checks that its help_text view shows the help_text string
 * resource unchanged.
 */
package view.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackActivityTest {
	@Test
	public void showsHelpText() {
		// setup runs create, start and resume, so the views are built as the user would see them.
		HelpAndFeedbackActivity a = Robolectric.buildActivity(HelpAndFeedbackActivity.class).setup().get();
		assertEquals(a.getString(R.string.help_text), ((TextView) a.findViewById(R.id.help_text)).getText().toString());
	}
}
