/*
 * Mirrors a speech synthesizer's callbacks onto its SpeechService. speaking is set on begin and
 * resume and cleared on pause and completion, while lastSpeakTime marks begin, each progress step
 * and completion.
 */
package com.zalnolor;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/** Keeps its SpeechService's speaking flag and last speak time true to the synthesizer. */
class SpeakingListener implements SynthesizerListener {
    private final SpeechService service;

    SpeakingListener(SpeechService service) {
        this.service = service;
    }

    @Override
    public void onSpeakBegin() {
        service.speaking = true;
        service.lastSpeakTime = System.currentTimeMillis();
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
    }

    @Override
    public void onSpeakPaused() {
        service.speaking = false;
    }

    @Override
    public void onSpeakResumed() {
        service.speaking = true;
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
        // Updated on every progress callback, so the time tracks the latest audio while speech
        // continues.
        service.lastSpeakTime = System.currentTimeMillis();
    }

    @Override
    public void onCompleted(SpeechError error) {
        // Completion clears the flag whatever the error, so a failed synthesis does not leave the
        // service marked as speaking.
        service.speaking = false;
        service.lastSpeakTime = System.currentTimeMillis();
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
