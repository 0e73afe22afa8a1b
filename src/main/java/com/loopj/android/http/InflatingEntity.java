/*
 * Wraps an HTTP entity so that a body starting with the gzip header is read already decoded.
 * getContent keeps each stream layer in the fields, and consumeContent closes those layers before
 * consuming the wrapped entity.
 */
package com.loopj.android.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class InflatingEntity extends HttpEntityWrapper {
    GZIPInputStream gzippedStream;
    PushbackInputStream pushbackStream;
    InputStream wrappedStream;

    public InflatingEntity(HttpEntity entity) {
        super(entity);
    }

    // Returns a gzip-decoding stream when the content starts with the gzip header
    @Override
    public InputStream getContent() throws IOException {
        wrappedStream = wrappedEntity.getContent();
        // Two bytes of pushback let the header check read the gzip magic and put it back, so
        // either returned stream begins at the first byte.
        pushbackStream = new PushbackInputStream(wrappedStream, 2);
        if (AsyncHttpClient.isInputStreamGZIPCompressed(pushbackStream)) {
            gzippedStream = new GZIPInputStream(pushbackStream);
            return gzippedStream;
        } else {
            return pushbackStream;
        }
    }

    @Override
    public long getContentLength() {
        // This is the wrapped, still compressed length, not what the decoded stream yields.
        return wrappedEntity == null ? 0L : wrappedEntity.getContentLength();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void consumeContent() throws IOException {
        AsyncHttpClient.silentCloseInputStream(wrappedStream);
        AsyncHttpClient.silentCloseInputStream(pushbackStream);
        AsyncHttpClient.silentCloseInputStream(gzippedStream);
        super.consumeContent();
    }
}
