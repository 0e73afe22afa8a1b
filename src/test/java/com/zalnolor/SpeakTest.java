/*
 * Robolectric tests of the speaking course screen opened from home. They type a message, push
 * server text on the "speaking-" connection, and tap links in the rows. They then check what was
 * sent on the speaking course, the rows shown, and the speech log.
 */
package com.zalnolor;

import static com.zalnolor.Screens.last;
import static com.zalnolor.Screens.rows;
import static com.zalnolor.Screens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnolor.speak.SpeakActivity;
import com.zalnolor.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SpeakTest {

    @Test
    public void typedMessageGetsAReplyWhoseSpeakerLinkSpeaksIt() throws Exception {
        // Screens.open taps the home button, closes the slides if they came up, waits for
        // SpeakActivity and idles 800 ms.
        Phone phone = Screens.open("homeSpeak", SpeakActivity.class);
        phone.type("chatText", "I want to practise");
        phone.done("chatText");
        phone.idle(800);

        assertTrue(sent("speaking").contains("I want to practise"));
        List<String> rows = rows(phone);
        // The typed text is the second-to-last row, marked as the user's. The reply row under it
        // is the same text behind a leading link symbol.
        assertEquals("me: I want to practise", rows.get(rows.size() - 2));
        assertEquals("\uD83D\uDD0A I want to practise", last(rows));

        // Counting sent messages before the tap shows the link speaks without sending anything,
        // and no sent message starts with "acoxvoice-". The spoken text is read from the last log
        // entry under the tag "SPEAKING1:".
        int before = sent("speaking").size();
        phone.link("\uD83D\uDD0A");
        phone.idle(500);
        List<String> spoken = ShadowLog.getLogsForTag("SPEAKING1:").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals("I want to practise", spoken.get(spoken.size() - 1));
        assertEquals(before, sent("speaking").size());
        assertFalse(sent("speaking").stream().anyMatch(m -> m.startsWith("acoxvoice-")));
    }

    @Test
    public void tappedWordIsLookedUpOnConnectionFour() throws Exception {
        Phone phone = Screens.open("homeSpeak", SpeakActivity.class);
        // The bold word becomes a link. Tapping it opens DictActivity and sends the lookup on the
        // speaking connection, not on chat.
        Screens.serverSays("speaking-", "Try the word <b>lemon</b>");
        phone.idle(800);
        phone.link("lemon");

        assertTrue(phone.waitFor(com.zalnolor.learning.DictActivity.class, 3000));
        assertTrue(sent("speaking").contains("acox tap2lookup2 lemon"));
    }

    @Test
    public void loadRowsPercentWidthsAndOpenTagsAllShow() throws Exception {
        Phone phone = Screens.open("homeSpeak", SpeakActivity.class);
        // twoLoads sets an 800 ms web server delay and puts the slow load before the fast one,
        // each followed by an empty-voice notts tag. loadedInOrder resets the delay and passes
        // only if each page has its own row, with the slow page's row above the fast one.
        Screens.serverSays("speaking-", Screens.twoLoads("/speak.html", false).replace("</load>", "</load><notts voice=\"\"/>"));
        phone.idle(1500);
        assertTrue(rows(phone).toString(), Screens.loadedInOrder(rows(phone), "/speak.html", false));

        // A percent-width image, a news message, a load tag never closed, and text ending in "["
        // must each still show. The unclosed load shows its address as text.
        Screens.serverSays("speaking-", "<img src=\"http://zalnolor.com/speak/fig.png\" width=\"50%\"/>A figure");
        Screens.serverSays("speaking-", HelloAcoApp.newsMessageTag + "<img src=\"http://zalnolor.com/speak/news.png\" width=\"60%\"/>Headline");
        Screens.serverSays("speaking-", "<load>http://zalnolor.com/speak/open.html<notts voice=\"\"/>");
        Screens.serverSays("speaking-", "Is it [");
        phone.idle(1000);
        String shown = rows(phone).toString();
        assertTrue(shown, shown.contains("A figure"));
        assertTrue(shown, shown.contains("Headline"));
        assertTrue(shown, shown.contains("http://zalnolor.com/speak/open.html"));
        assertTrue(last(rows(phone)), last(rows(phone)).endsWith("Is it ["));
    }
}
