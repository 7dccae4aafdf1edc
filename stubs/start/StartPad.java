// Start program (host side, no stand-in itself): starts the stand-in device, stores it as a
// device, opens padUiActivity inside Robolectric and prints what the screen shows. Robolectric
// runs under JUnit, so main() runs the Screen class with JUnitCore. README has the command.
package start;

import android.app.Application;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Closeable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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

	/** Starts stubs/device/StubDevice(port, user, password, channels), a Closeable. */
	static Closeable startDevice(int port, String user, String password, int channels) throws Exception {
		return (Closeable) Class.forName("device.StubDevice")
				.getConstructor(int.class, String.class, String.class, int.class)
				.newInstance(port, user, password, channels);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Screen {
		private padUiActivity mPad;

		@Test
		public void open() throws Exception {
			// >>> The stand-in device, on a free port of 127.0.0.1. With StubDevice in the tree:
			// >>> StubDevice device = new StubDevice(0, User, Password, Channels); int port = device.getPort();
			Closeable device = startDevice(0, User, Password, Channels);
			int port = (Integer) device.getClass().getMethod("getPort").invoke(device);
			try {
				Application app = RuntimeEnvironment.getApplication();
				EyeDeviceManager.loadStoreAll(app);
				EyeDeviceManager.addDevice(new EyeDevice(Record, "127.0.0.1", port, User, Password, Channels));
				EyeDeviceManager.saveStoreAll(app);
				mPad = Robolectric.buildActivity(padUiActivity.class).setup().get();
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				System.out.println("Stand-in device \"" + Record + "\" on 127.0.0.1:" + port + ", "
						+ Channels + " channels, stored as a device.");
				System.out.println("padUiActivity shows:");
				print(mPad.getWindow().getDecorView(), "  ");
			} finally {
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
			return state + ", " + ident.getRecordName() + " channel "
					+ (((SourceIdentNet) ident).getChanIndex() + 1)
					+ (mPad.padUiActivityUiManager.isRuns()[n] ? ", playing]" : ", stopped]");
		}
	}
}
