/*
 * Checks that the stream takes its buffers from the ByteArrayPool it is given, grows by asking for
 * twice the length it needs, and keeps the earlier bytes in order when it moves to a larger
 * buffer.
 */
package com.android.volley.toolbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PoolingStreamTest {

    /** A pool that records each size asked of it. */
    static class RecordingPool extends ByteArrayPool {
        final List<Integer> asked = new ArrayList<>();

        RecordingPool() {
            super(4096);
        }

        /**
         * Records the length and then hands the request to the pool unchanged, so the test sees
         * every size the stream asks for, in order.
         */
        @Override
        public synchronized byte[] getBuf(int len) {
            asked.add(len);
            return super.getBuf(len);
        }
    }

    @Test
    public void growsToTwiceTheNeededLengthAndKeepsTheBytes() throws Exception {
        RecordingPool pool = new RecordingPool();
        PoolingByteArrayOutputStream stream = new PoolingByteArrayOutputStream(pool, 10);
        byte[] first = new byte[200];
        byte[] second = new byte[100];
        for (int i = 0; i < first.length; i++) {
            first[i] = (byte) i;
        }
        stream.write(first, 0, first.length);
        stream.write(second, 0, second.length);

        // At least 256 at the start; when 200 + 100 no longer fit, twice the needed 300.
        assertEquals(java.util.Arrays.asList(256, 600), pool.asked);
        byte[] written = stream.toByteArray();
        assertEquals(300, written.length);
        // Only the first 200 bytes are compared because the second array is all zeros; matching
        // them shows the bytes survived the move from the 256-byte buffer to the 600-byte one.
        byte[] head = new byte[200];
        System.arraycopy(written, 0, head, 0, 200);
        assertArrayEquals(first, head);
        stream.close();
    }
}
