// Stand-in for the iFlytek speech SDK (not to be had as a jar): an error a synthesis ends with.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
