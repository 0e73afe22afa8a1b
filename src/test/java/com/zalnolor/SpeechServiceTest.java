/*
 * Robolectric tests of SpeechService, run by advancing the main looper by hand. speak returns 0 at
 * once, but speaking starts only after queued work runs and ends once the looper has idled five
 * seconds.
 */
package com.zalnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpeechServiceTest {

    @Test
    public void isSpeakingFollowsTheSynthesizer() {
        SpeechService speech = new SpeechService(RuntimeEnvironment.getApplication());
        // isSpeaking is still false right after speak. It turns true once pending main-looper
        // tasks run, and false after 5 seconds, when a positive last speak time is recorded.
        assertEquals(0, speech.speak(true, true, "Hello there"));
        assertFalse(speech.isSpeaking());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(speech.isSpeaking());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(speech.isSpeaking());
        assertTrue(speech.getLastSpeakTime() > 0);
    }

    @Test
    public void numericEntitiesAreDroppedAndEmptyTextIsNotSpoken() {
        SpeechService speech = new SpeechService(RuntimeEnvironment.getApplication());
        // The numeric entity is dropped, leaving no text, so nothing is spoken even though speak
        // still returns 0.
        assertEquals(0, speech.speak(false, false, "&#128266;"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(speech.isSpeaking());
    }
}
