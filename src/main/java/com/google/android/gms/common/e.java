package com.google.android.gms.common;

import android.content.Intent;

/** An error that carries the intent that can resolve it. */
public class e extends Exception {
    private final Intent intent;

    public e(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }
}
