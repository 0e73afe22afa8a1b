// Stand-in for the iFlytek cloud synthesizer (not to be had as a jar): it speaks nothing, but
// reports to its listener on the main thread as a synthesizer does: begin at once, then progress
// and completion after the time the text would take to speak.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


public class SpeechSynthesizer {
    /** Speaking time for one character, in ms. */
    static final long MS_PER_CHAR = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;
    private SynthesizerListener speaking;

    public static SpeechSynthesizer createSynthesizer(Context context, Object initListener) {
        return new SpeechSynthesizer();
    }

    /** Voice, speed and the like change nothing in speech that is not heard. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /** Starts speaking text, ending any speech in progress; 0 is success. */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        endCurrent();
        speaking = listener;
        final int length = text.length();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        });
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                speaking = null;
                listener.onSpeakProgress(100, 0, length);
                listener.onCompleted(null);
            }
        };
        handler.postDelayed(pending, Math.max(1, length) * MS_PER_CHAR);
        return 0;
    }

    /** Speech in progress ends when new text starts. */
    private void endCurrent() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
            SynthesizerListener listener = speaking;
            speaking = null;
            listener.onCompleted(null);
        }
    }
}
