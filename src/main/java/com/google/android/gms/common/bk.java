package com.google.android.gms.common;

/** A table entry whose bytes its subclass also hands out through qR. */
abstract class bk extends i {
    bk(byte[] bytes) {
        super(bytes);
    }

    protected abstract byte[] qR();
}
