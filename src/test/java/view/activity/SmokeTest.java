package view.activity;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void softSettingOpens() {
		assertNotNull(Robolectric.buildActivity(SoftSetting.class).setup().get());
	}
}
