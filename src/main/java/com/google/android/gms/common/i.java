package com.google.android.gms.common;

/** An entry of the tables in bm, bn, bo, br, ca and cf, built from its bytes. */
class i {
    private final byte[] bytes;

    i(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Where the library turns its hidden strings into bytes. That encoding is not decoded here:
     * this gives no bytes back.
     */
    static byte[] cy(String encoded) {
        return new byte[0];
    }
}
