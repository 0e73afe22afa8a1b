package com.b.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.GZIPInputStream;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class b_2 extends HttpEntityWrapper {
    GZIPInputStream aLv;
    PushbackInputStream aLu;
    InputStream wrappedStream;

    public b_2(HttpEntity entity) {
        super(entity);
    }

    // Returns a gzip-decoding stream when the content starts with the gzip header
    @Override
    public InputStream getContent() throws IOException {
        wrappedStream = wrappedEntity.getContent();
        aLu = new PushbackInputStream(wrappedStream, 2);
        if (AsyncHttpClient.isInputStreamGZIPCompressed(aLu)) {
            aLv = new GZIPInputStream(aLu);
            return aLv;
        } else {
            return aLu;
        }
    }

    @Override
    public long getContentLength() {
        return wrappedEntity == null ? 0L : wrappedEntity.getContentLength();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void consumeContent() throws IOException {
        AsyncHttpClient.silentCloseInputStream(wrappedStream);
        AsyncHttpClient.silentCloseInputStream(aLu);
        AsyncHttpClient.silentCloseInputStream(aLv);
        super.consumeContent();
    }
}
