// Start program (host side, no stand-in itself): starts the stand-in device, stores it as a
// device, opens padUiActivity inside Robolectric, plays a channel of it in a window as a user
// would (tap the window, pick the channel in the dialog), waits until pictures show and prints
// what the screen shows. Robolectric runs under JUnit, so main() runs the Screen class with
// JUnitCore. README has the command.
package start;

import android.app.AlertDialog;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import device.StubDevice;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.device.eyedevice.EyeDeviceManager;
import datamodel.owsp3_eyedevice.SourceIdent;
import datamodel.owsp3_eyedevice.SourceIdentNet;
import view.activity.R;
import view.activity.padUiActivity;
import view.ui.videoview.moveablevideoview.MoveablePlayView;

public class StartPad {
	static final String Record = "stub";
	static final String User = "admin";
	static final String Password = "admin";
	static final int Channels = 4;
	static final int[] WindowIds = { R.id.padWindow1, R.id.padWindow2, R.id.padWindow3, R.id.padWindow4 };

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Screen.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Screen {
		/** The window played, from 0, and the channel picked in it, from 0. */
		static final int Window = 1;
		static final int Channel = 2;
		static final long WaitMillis = 10000;
		private padUiActivity mPad;

		@Test
		public void open() throws Exception {
			// The stand-in device, on a free port of 127.0.0.1.
			StubDevice device = new StubDevice(0, User, Password, Channels);
			int port = device.getPort();
			try {
				Application app = RuntimeEnvironment.getApplication();
				EyeDeviceManager.loadStoreAll(app);
				EyeDeviceManager.addDevice(new EyeDevice(Record, "127.0.0.1", port, User, Password, Channels));
				EyeDeviceManager.saveStoreAll(app);
				mPad = Robolectric.buildActivity(padUiActivity.class).setup().get();
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				System.out.println("Stand-in device \"" + Record + "\" on 127.0.0.1:" + port + ", "
						+ Channels + " channels, stored as a device.");

				// As a user: tap the window, pick the device's channel in the dialog.
				MoveablePlayView window = (MoveablePlayView) mPad.findViewById(WindowIds[Window]);
				window.performClick();
				AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
				ExpandableListView list = (ExpandableListView) dialog.findViewById(R.id.lvDynamic);
				ExpandableListAdapter adapter = list.getExpandableListAdapter();
				int group = 0;
				while (!Record.equals(adapter.getGroup(group)))
					group++;
				list.expandGroup(group);
				list.performItemClick(null, list.getFlatListPosition(
						ExpandableListView.getPackedPositionForChild(group, Channel)), Channel);
				System.out.println("Tapped window " + (Window + 1) + ", picked \"" + Record + "\" channel "
						+ (Channel + 1) + " in the dialog.");

				long end = System.currentTimeMillis() + WaitMillis;
				while (window.getBitmap() == null && System.currentTimeMillis() < end) {
					Shadows.shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(20);
				}
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				System.out.println(window.getBitmap() != null ? "Pictures arrived." : "No picture within "
						+ WaitMillis / 1000 + " s.");
				System.out.println("padUiActivity shows:");
				print(mPad.getWindow().getDecorView(), "  ");
				if (window.getBitmap() == null)
					throw new AssertionError("no picture from the stand-in device");
			} finally {
				if (mPad != null)
					mPad.padUiActivityUiManager.stopSourceAll();
				device.close();
			}
		}

		private void print(View view, String indent) {
			if (view.getVisibility() != View.VISIBLE)
				return;
			String line = indent + view.getClass().getSimpleName() + name(view);
			if (view instanceof TextView)
				line += " \"" + ((TextView) view).getText() + "\"";
			if (view instanceof MoveablePlayView)
				line += " " + window(view);
			System.out.println(line);
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++)
					print(group.getChildAt(i), indent + "  ");
			}
		}

		private String name(View view) {
			try {
				return view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (Resources.NotFoundException e) {
				return "";
			}
		}

		private String window(View view) {
			int n = 0;
			while (WindowIds[n] != view.getId())
				n++;
			SourceIdent ident = mPad.padUiActivityUiManager.getSourceIdents()[n];
			String state = "[window " + (n + 1)
					+ (n == mPad.padUiActivityUiManager.mPadView2.getFocus() ? ", focused" : "");
			if (ident == null)
				return state + ", empty]";
			Bitmap picture = ((MoveablePlayView) view).getBitmap();
			return state + ", " + ident.getRecordName() + " channel "
					+ (((SourceIdentNet) ident).getChanIndex() + 1)
					+ (mPad.padUiActivityUiManager.isRuns()[n] ? ", playing" : ", stopped")
					+ (picture == null ? ", no picture]" : ", picture " + picture.getWidth() + "x" + picture.getHeight() + "]");
		}
	}
}
