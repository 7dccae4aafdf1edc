package datamodel.owsp3_eyedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EyeFrameQueueTest {

	/** Over its limit the queue drops the oldest group up to the next I frame. */
	@Test
	public void overLimitDropsToNextIFrame() {
		EyeFrameQueue queue = new EyeFrameQueue();
		queue.setFrameRate(10);
		EyeFrameQueue.setRealTime(); // 3 s: 30 frames
		byte[] secondI = null;
		for (int i = 0; i < 31; i++) {
			byte[] data = new byte[] { (byte) i };
			boolean key = i % 20 == 0;
			if (i == 20)
				secondI = data;
			queue.put(key ? EyeFrameData.FrameType.FrameI : EyeFrameData.FrameType.FrameP, data);
			queue.dropFrame();
			// Nothing is dropped while the queue holds at most 30 frames. The 31st frame goes over
			// the limit, so group 0 to 19 is dropped and frames 20 to 30 remain, which is 11.
			assertEquals(i < 30 ? i + 1 : 11, queue.size());
		}
		EyeFrameData head = queue.get();
		assertEquals(EyeFrameData.FrameType.FrameI, head.getType());
		assertSame(secondI, head.getData());
	}
}
