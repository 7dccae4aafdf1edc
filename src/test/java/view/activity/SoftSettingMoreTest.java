package view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SoftSettingMoreTest {
	@Test
	public void softSettingStoresChoicesOnPause() {
		SoftSettingDB.saveParam_System(RuntimeEnvironment.getApplication(), new boolean[] { false, true, false });
		ActivityController<SoftSetting> c = Robolectric.buildActivity(SoftSetting.class).setup();
		SoftSetting a = c.get();
		View switcher = a.findViewById(R.id.softsetting_iphoneswitcher);
		Object offLook = switcher.getBackground().getConstantState();
		a.findViewById(R.id.softsetting_screensetting_single).performClick();
		a.findViewById(R.id.softsetting_receivesetting_quality).performClick();
		switcher.performClick();
		assertNotEquals(offLook, switcher.getBackground().getConstantState());
		c.pause();
		assertArrayEquals(new boolean[] { true, false, true }, SoftSettingDB.getParam_System(a));
	}

	@Test
	public void moreScrollsNoticeAndBackCancelKeepsIt() {
		MoreActivity a = Robolectric.buildActivity(MoreActivity.class).setup().get();
		View notice = a.findViewById(R.id.TextViewNotice);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		int first = notice.getScrollX();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(notice.getScrollX() > first);

		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.IDS_Out), shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(a.isFinishing());
	}
}
