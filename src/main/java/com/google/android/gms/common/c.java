/*
 * Subclass of e that also keeps an int code, fixed once by its package-private constructor, while
 * the string and Intent go to e.
 */
package com.google.android.gms.common;

import android.content.Intent;

public class c extends e {
    private final int Vh;

    c(int code, String refresh, Intent intent) {
        super(refresh, intent);
        this.Vh = code;
    }
}
