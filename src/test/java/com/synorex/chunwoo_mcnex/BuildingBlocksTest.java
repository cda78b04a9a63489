/*
 * Checks three pieces that need no screen: CircularQueue reading across its end and taking data
 * again once empty, ManualResetEvent keeping other waiters blocked when one wait times out, and
 * XUtility.fourBytesToFloat reading a float at an offset.
 */
package com.synorex.chunwoo_mcnex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/** The receive queue, the wait event and the float decoding that the service's code rests on. */
public class BuildingBlocksTest {

	@Test
	public void queueEmptiedByAReadAcrossItsEndTakesDataAgain() {
		CircularQueue queue = new CircularQueue(8);
		byte[] out = new byte[8];
		// Six in and four out leaves 5 and 6 in slots 4 and 5, and the next four bytes fill slots
		// 6, 7, 0 and 1. The pop of 8 must therefore cross the end, and it returns only the 6
		// bytes held.
		queue.push(new byte[] {1, 2, 3, 4, 5, 6}, 6);
		queue.pop(out, 4);
		queue.push(new byte[] {7, 8, 9, 10}, 4);
		assertEquals(6, queue.pop(out, 8));
		assertArrayEquals(new byte[] {5, 6, 7, 8, 9, 10}, Arrays.copyOf(out, 6));
		assertEquals(0, queue.getDataSize());
		queue.push(new byte[] {11, 12}, 2);
		assertEquals(2, queue.pop(out, 8));
		assertArrayEquals(new byte[] {11, 12}, Arrays.copyOf(out, 2));
	}

	@Test
	public void waiterThatTimesOutLeavesTheOthersWaitingForSet() throws Exception {
		ManualResetEvent event = new ManualResetEvent(false);
		AtomicBoolean signaled = new AtomicBoolean();
		Thread waiter = new Thread(() -> {
			try {
				signaled.set(event.waitOne(5000));
			} catch (InterruptedException e) {
				// ends the thread
			}
		});
		waiter.start();
		Thread.sleep(100);
		assertFalse(event.waitOne(200));
		Thread.sleep(100);
		assertTrue(waiter.isAlive());
		event.set();
		waiter.join(2000);
		assertTrue(signaled.get());
	}

	@Test
	public void fourBytesToFloatReadsAllFourBytesAsAFloat() {
		// Two leading zero bytes put the little-endian float at offset 2, so the test expects that
		// byte order read from the given offset.
		byte[] bytes = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0).putFloat(23.5f).array();
		assertEquals(23.5f, XUtility.fourBytesToFloat(bytes, 2), 0);
	}
}
