/*
 * Checks the message-tag helpers of SpeechTags and ActionTags on sample chat messages. It covers
 * attribute parsing of speech2text and audio tags, stop-audio commands in any letter case,
 * reducing a message to the text to be spoken, splitting on a separator, and the clearLog action
 * tag.
 */
package com.zalnolor.speech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagsTest {

    @Test
    public void speech2TextTagGivesItsAttributes() {
        Speech2TextInfo info = SpeechTags.parseSpeech2Text(
                "  <speech2text delay=\"300\" prefix=\"acox answer\" title=\"Say it\" display=\"Hi\"/> and more");
        assertTrue(info.isEnabled());
        assertEquals(300, info.getDelay());
        assertEquals("acox answer", info.getPrefix());
        assertEquals("Say it", info.getTitle());
        assertEquals("Hi", info.getText());

        // A delay that is not a number gives 0 instead of failing.
        assertEquals(0, SpeechTags.parseSpeech2Text("<speech2text delay=\"soon\"/>").getDelay());
        // The tag counts only at the start of the message, after any whitespace; later in the text
        // it leaves the info disabled.
        assertFalse(SpeechTags.parseSpeech2Text("say <speech2text/>").isEnabled());
    }

    @Test
    public void audioTagGivesItsSourceAndIsRemoved() {
        String msg = "Listen <audio src=\"http://zalnolor.com/a.mp3\" autoplay></audio> now";
        assertTrue(SpeechTags.hasAudioTag(msg));
        assertEquals("http://zalnolor.com/a.mp3", SpeechTags.parseAudioSrc(msg));
        // The tag and its closing tag are removed, but the spaces on both sides stay, hence two
        // spaces.
        assertEquals("Listen  now", SpeechTags.removeAudioTag(msg));
        assertEquals("Hello", SpeechTags.removeAudioTag("<audio src=\"a.mp3\"></audio>Hello"));
        assertFalse(SpeechTags.hasAudioTag(null));
    }

    @Test
    public void stopAudioIsFoundAndRemovedInAnyCase() {
        assertTrue(SpeechTags.containsStopAudio("ACOX CMD STOPAUDIO Bye"));
        assertEquals("Bye", SpeechTags.removeStopAudio("ACOX cmd StopAudio Bye"));
        assertEquals("Bye", SpeechTags.cleanMessage("acox cmd stopaudio Bye"));
    }

    @Test
    public void speechTextDropsTagsNewsAndWhatNottsHides() {
        // A message with a message block is spoken as nothing at all, not just without the block.
        assertEquals("", SpeechTags.toSpeechText("<message>news</message>Big news"));
        assertEquals("Hello  world", SpeechTags.toSpeechText("Hello <b>world</b>"));
        // A notts tag with a voice attribute puts that value in place of the whole spoken text;
        // without one, the text from the tag onward is silent.
        assertEquals("Say this", SpeechTags.toSpeechText("Shown text<notts voice=\"Say this\"/>"));
        assertEquals("Spoken", SpeechTags.toSpeechText("Spoken<notts/> silent"));
    }

    @Test
    public void splitDropsEmptyParts() {
        assertArrayEquals(new String[]{"one", "two"}, SpeechTags.splitNonEmpty("<msg/>one<msg/> <msg/>two", "<msg/>"));
    }

    @Test
    public void clearLogActionGivesItsMessage() {
        String msg = "[action=\"clearLog\" msg=\" Fresh start \"]";
        assertTrue(ActionTags.isActionTag(msg));
        assertTrue(ActionTags.isClearLogAction(msg));
        assertEquals("Fresh start", ActionTags.extractMessage(msg));
        assertFalse(ActionTags.isClearLogAction("[action=\"other\" msg=\"x\"]"));
        // Without the surrounding square brackets the text is not an action tag.
        assertFalse(ActionTags.isActionTag("action=\"clearLog\" "));
    }
}
