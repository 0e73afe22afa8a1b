package com.google.android.gms.b;

/** One mixing step over the shared state; the arrays are passed along. */
interface u {
    void d(byte[] b1, byte[] b2);
}
