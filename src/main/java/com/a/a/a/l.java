package com.a.a.a;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Byte output stream whose backing array comes from GP and is passed back to GP.d when replaced or
 * closed.
 */
public class l extends ByteArrayOutputStream {
    private final ByteArrayPool GP;

    public l(ByteArrayPool pool, int size) {
        this.GP = pool;
        // Requests at least 256 bytes, even when size is smaller.
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    @Override
    public void close() throws IOException {
        GP.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        GP.returnBuf(buf);
    }

    private void bk(int minCapacity) {
        if (count + minCapacity > buf.length) {
            // Asks for double the needed length, so count 300 plus a 100-byte write requests 800.
            byte[] newbuf = GP.getBuf((count + minCapacity) * 2);
            System.arraycopy(buf, 0, newbuf, 0, count);
            GP.returnBuf(buf);
            buf = newbuf;
        }
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        bk(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        bk(1);
        super.write(oneByte);
    }
}
