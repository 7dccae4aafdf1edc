/*
 * Plays live video from a StubDevice into MoveablePlayView and supplies the polling and picture
 * helpers that the activity tests import. setUp stores three devices on the stub's port: "Stub",
 * "XSA0001", which the stub must see log in in XSA form, and "Wrong" with a bad password. play
 * asks a new view for a channel of a stored device and keeps the view so tearDown can stop it.
 * showsMovingPicture waits for a first bitmap and then for any pixel to change, and both waits
 * need the main looper pumped by waitFor.
 */
package view.ui.videoview.moveablevideoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import datamodel.device.eyedevice.EyeDevice;
import datamodel.device.eyedevice.EyeDeviceManager;
import datamodel.owsp3_eyedevice.EyeBuffer;
import datamodel.owsp3_eyedevice.EyeNetMgr;
import datamodel.owsp3_eyedevice.EyeSetting;
import datamodel.owsp3_eyedevice.SourceIdentNet;

import device.StubDevice;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoveablePlayViewTest {
	private static final int STREAM_MAIN = 0; // OWSP_StreamType.OWSP_STREAM_MAIN
	private StubDevice mDevice;
	private Context mContext;
	private List<MoveablePlayView> mViews = new ArrayList<MoveablePlayView>();

	@Before
	public void setUp() throws Exception {
		mContext = RuntimeEnvironment.getApplication();
		mDevice = new StubDevice(0, "admin", "123456", 4);
		EyeDeviceManager.loadStoreAll(mContext);
		// The first two entries differ only in name, so the XSA login counted later depends on the
		// name and not on address or login.
		for (String name : new String[] { "Stub", "XSA0001" })
			EyeDeviceManager.addDevice(new EyeDevice(name, "127.0.0.1", mDevice.getPort(), "admin", "123456", 4));
		EyeDeviceManager.addDevice(new EyeDevice("Wrong", "127.0.0.1", mDevice.getPort(), "admin", "654321", 4));
	}

	@After
	public void tearDown() {
		// Views are stopped before the wait for sessions to end, since a playing view keeps its
		// connection open.
		for (MoveablePlayView view : mViews)
			view.stop();
		waitFor(() -> mDevice.getSessionCount() == 0);
		mDevice.close();
	}

	private MoveablePlayView play(String record, int channel) {
		EyeSetting setting = new EyeSetting(mContext);
		setting.setDeviceInfo(record);
		MoveablePlayView view = new MoveablePlayView(mContext);
		view.requestRemoteSource(setting.getSettingIdent((byte) channel), true, 0, STREAM_MAIN, 0);
		mViews.add(view);
		return view;
	}

	/** Runs the main looper until done or 10 s. */
	public static boolean waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		// Each pass idles the main looper so that messages posted by network threads get
		// delivered, then sleeps 20 ms so those threads can run; the result is false on timeout or
		// interrupt, and callers assert it.
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	private static int[] pixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// The pixels come out as packed ARGB ints, row by row, with a stride of the bitmap width.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	/** Mean red, green and blue. */
	private static int[] meanColour(Bitmap bitmap) {
		int[] mean = new int[3];
		int[] pixels = pixels(bitmap);
		for (int p : pixels) {
			// For example, the pixel 0xFF52A0F0 adds 0x52 to red, 0xA0 to green and 0xF0 to blue.
			mean[0] += (p >> 16) & 0xff;
			mean[1] += (p >> 8) & 0xff;
			mean[2] += p & 0xff;
		}
		for (int i = 0; i < 3; i++)
			mean[i] /= pixels.length;
		return mean;
	}

	/** The window shows a picture of the channel, and the picture moves on. */
	public static Bitmap showsMovingPicture(MoveablePlayView view) {
		assertTrue(waitFor(() -> view.getBitmap() != null));
		assertTrue(view.isRun());
		int[] first = pixels(view.getBitmap());
		// Any changed pixel counts as movement; the stub moves its light bar 8 pixels each frame,
		// so successive pictures differ.
		assertTrue(waitFor(() -> !Arrays.equals(first, pixels(view.getBitmap()))));
		return view.getBitmap();
	}

	@Test
	public void channelOfStoredDeviceShowsItsPictures() {
		Bitmap one = showsMovingPicture(play("Stub", 1));
		Bitmap zero = showsMovingPicture(play("Stub", 0));
		int[] a = meanColour(one);
		int[] b = meanColour(zero);
		// The stub paints each channel in its own base colour, so the summed gap between the two
		// means must exceed 100.
		assertTrue(Math.abs(a[0] - b[0]) + Math.abs(a[1] - b[1]) + Math.abs(a[2] - b[2]) > 100);
		assertEquals(0, mDevice.getXsaLoginCount());
	}

	@Test
	public void xsaDeviceShowsPictures() {
		showsMovingPicture(play("XSA0001", 1));
		assertEquals(1, mDevice.getXsaLoginCount());
	}

	/** A write goes out from EyeNetMgr's own thread while the main looper stands still. */
	@Test
	public void socketWriteLeavesWithoutTheMainLooper() throws Exception {
		// A bare ServerSocket on the loopback address takes the connection, and nothing answers a
		// login, so only the raw written byte is seen.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			EyeDevice device = new EyeDevice("Plain", "127.0.0.1", server.getLocalPort(), "admin", "123456", 1);
			EyeDeviceManager.addDevice(device);
			EyeSetting setting = new EyeSetting(mContext);
			setting.setDeviceInfo("Plain");
			SourceIdentNet ident = (SourceIdentNet) setting.getSettingIdent((byte) 0);
			EyeNetMgr mgr = EyeNetMgr.getInstance();
			mgr.postSocketReq(ident, device, new Handler(Looper.getMainLooper()), new EyeBuffer());
			// The 5 s timeouts make accept and read throw instead of hanging when the connection
			// or the byte never comes.
			server.setSoTimeout(5000);
			try (Socket peer = server.accept()) {
				peer.setSoTimeout(5000);
				mgr.postSocketWrite(ident, new byte[] { 7 }, true);
				assertEquals(7, peer.getInputStream().read());
			} finally {
				// The close is posted in finally, so it is requested even when the read or the
				// assertion fails.
				mgr.postSocketClose(ident);
			}
		}
	}

	@Test
	public void wrongPasswordShowsNoPictureAndClosesSocket() {
		MoveablePlayView view = play("Wrong", 1);
		// Both conditions must hold, because the stub answers a wrong password with -2 and shuts
		// its output, and the view must then stop and drop its connection.
		assertTrue(waitFor(() -> !view.isRun() && mDevice.getSessionCount() == 0));
		assertNull(view.getBitmap());
		assertNotNull(view.getIdent());
		assertFalse(view.isRun());
	}
}
