/*
 * Wraps an iFlytek SpeechSynthesizer that reads message text aloud. The constructor fixes the
 * default voice, speed, volume and cloud engine. speak strips numeric character entities, picks a
 * voice from its two flags and starts synthesis with one shared SpeakingListener, which receives
 * this service. The speaking and lastSpeakTime fields are only read here; other code can write
 * them directly.
 */
package com.zalnolor;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.SpeechSynthesizer;

public class SpeechService {

    private SpeechSynthesizer synthesizer;
    private SpeakingListener synthListener;
    boolean speaking = false;
    public long lastSpeakTime = 0;

    public SpeechService(Context appcontext) {

        // The null argument means no initialisation listener is registered.
        synthesizer = SpeechSynthesizer.createSynthesizer(appcontext, null);
        synthesizer.setParameter("voice_name", "catherine");
        synthesizer.setParameter("speed", "37");
        synthesizer.setParameter("volume", "80");
        synthesizer.setParameter("engine_type", "cloud");

        synthListener = new SpeakingListener(this);

    }

    /**
     * Returns the engine's code, or 0 for empty text or an exception; an exception is logged.
     */
    public int speak(boolean isVolButtonsSettings, boolean pass, String text) {
        Log.i("SPEAKING1:", text);
        // Numeric entities are removed, not decoded: "it&#39;s" becomes "its".
        if (text.contains("&#")) {
            text = text.replaceAll("\\&#[^;]*;", "");
        }

        // Checked after stripping, so text made only of entities also returns 0 without speaking.
        if (text.isEmpty()) {
            return 0;
        }

        // pass with isVolButtonsSettings selects "catherine", pass alone selects "vimary", and no
        // pass selects "henry". The chosen voice stays set for later calls.
        if (pass) {
            Log.i("SEPAKER", "FEMALE");
            if (isVolButtonsSettings) {
                synthesizer.setParameter("voice_name", "catherine");
            } else {
                synthesizer.setParameter("voice_name", "vimary");
            }
        } else {
            Log.i("SEPAKER", "MALE");
            synthesizer.setParameter("voice_name", "henry");
        }

        try {
            int speak = synthesizer.startSpeaking(text, synthListener);
            Log.i("SPEAKR", "" + speak);

            return speak;
        } catch (Exception e) {
            Log.i("SPEAKR", String.valueOf(e));
        }
        return 0;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public long getLastSpeakTime() {
        return lastSpeakTime;
    }

}
