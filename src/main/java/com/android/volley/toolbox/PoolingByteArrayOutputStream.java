/*
 * Byte output stream that takes its arrays from a shared ByteArrayPool instead of allocating them,
 * and grows by swapping in a larger pooled array. Each write calls expand first, so the inherited
 * write never has to grow the array itself.
 */
package com.android.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Byte output stream whose backing array comes from mPool and is passed back to
 * mPool.returnBuf when replaced or closed.
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool mPool;

    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.mPool = pool;
        // Asks for at least 256 bytes; for example, a size of 10 still requests 256 from the pool.
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    @Override
    public void close() throws IOException {
        mPool.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        mPool.returnBuf(buf);
    }

    private void expand(int minCapacity) {
        if (count + minCapacity > buf.length) {
            // Example: with count 200 and a 100-byte write, 300 bytes are needed, so a 600-byte
            // array is requested and the 200 used bytes are copied into it.
            byte[] newbuf = mPool.getBuf((count + minCapacity) * 2);
            System.arraycopy(buf, 0, newbuf, 0, count);
            mPool.returnBuf(buf);
            buf = newbuf;
        }
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        expand(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        expand(1);
        super.write(oneByte);
    }
}
