/*
 * Drives the chat screen through the Phone and Screens helpers. Server messages are fed in with
 * serverSays, and the lines the server received on the chat connection are read back with sent.
 * Each test then checks the rows on screen, what was sent and which screen comes to the front. The
 * tests cover typing, offline notices, word lookups, link schemes, tips, modes, speech answers,
 * image and page rows, audio, history, the heartbeat command and catching up after being offline.
 */
package com.zalnolor;

import static com.zalnolor.Screens.last;
import static com.zalnolor.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.widget.EditText;

import com.zalnolor.learning.DictActivity;
import com.zalnolor.stubs.Phone;
import com.zalnolor.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Opens the chat screen from home through its homeChat button.
     */
    private static Phone chat() throws Exception {
        return Screens.open("homeChat", ChatActivity.class);
    }

    private static List<String> sentOnConnectionOne() throws Exception {
        return Screens.sent("chat");
    }

    @Test
    public void typedMessageShowsAsUserRowAndReplyAsBotRow() throws Exception {
        Phone phone = chat();
        phone.type("chatText", "I like green tea");
        // done submits from the keyboard action, and the second message below uses the send
        // button. Both paths must send the text and show a me: row.
        phone.done("chatText");
        phone.idle(800);

        assertTrue(sentOnConnectionOne().contains("I like green tea"));
        List<String> rows = rows(phone);
        // The user's row is the one before last because the reply row follows it, and the reply
        // row starts with the same text.
        assertEquals("me: I like green tea", rows.get(rows.size() - 2));
        assertTrue(last(rows), last(rows).startsWith("I like green tea"));

        phone.type("chatText", "And coffee");
        phone.tap("buttonSend");
        phone.idle(800);
        assertTrue(sentOnConnectionOne().contains("And coffee"));
        assertTrue(rows(phone).contains("me: And coffee"));
    }

    @Test
    public void offlineMessageShowsTheNoNetworkNotice() throws Exception {
        Phone phone = chat();
        // With the network off, the notice row appears without any idling and the text never
        // reaches the server.
        phone.network(false);
        phone.type("chatText", "Anyone there");
        phone.done("chatText");

        assertEquals(RuntimeEnvironment.getApplication().getString(com.zalnolor.en.R.string.no_network_msg), last(rows(phone)));
        assertFalse(sentOnConnectionOne().contains("Anyone there"));
    }

    @Test
    public void tappedWordOpensItsDictionaryPage() throws Exception {
        Phone phone = chat();
        Screens.serverSays("", "Do you like bananas");
        phone.idle(800);
        // Tapping a word sends acox tap2lookup2 with it and opens DictActivity, and a row reading
        // just that word must appear.
        phone.link("bananas");

        assertTrue(phone.waitFor(DictActivity.class, 3000));
        assertTrue(sentOnConnectionOne().contains("acox tap2lookup2 bananas"));
        assertTrue(rows(phone).contains("bananas"));
    }

    @Test
    public void bracketedWordsAreOneLookupAndNolookupTextHasNone() throws Exception {
        Phone phone = chat();
        // Double brackets make New York one lookup and are dropped from the text, and the nolookup
        // marker leaves no text of its own. Words after the marker get no link, so link throws
        // IllegalArgumentException for them.
        Screens.serverSays("", "See [[New York]] soon<nolookup/> plain words");
        phone.idle(800);

        assertTrue(last(rows(phone)), last(rows(phone)).matches("See New York soon ?plain words.*"));
        try {
            phone.link("plain");
            throw new AssertionError("text after <nolookup/> has a lookup");
        } catch (IllegalArgumentException expected) {
        }
        phone.link("New York");
        assertTrue(sentOnConnectionOne().contains("acox tap2lookup2 New York"));
    }

    @Test
    public void messageWebMarketAndAudioLinksDoTheirJobs() throws Exception {
        Phone phone = chat();
        // The msg link's user text must show as a me: row and its bot text must be sent. The
        // market link must leave the app with a VIEW intent, and the web link must open
        // WebActivity with its address in url_msg.
        Screens.serverSays("", "Pick <a href=\"msg:%7B%22user%22%3A%22Yes%20please%22%2C%22bot%22%3A%22yes%22%7D\">yes</a>"
                + " or <a href=\"http://tutor.example/page1\">page one</a> or <a href=\"market://details?id=org.example\">store</a>"
                + " or <a href=\"audio:http%3A%2F%2Fzalnolor.com%2Fhear.mp3\">hear</a>");
        phone.idle(800);
        // The list is taken before the tap and checked after it, and must then hold prepare
        // followed by ok.
        List<String> audio = Screens.audioStatuses();
        phone.link("hear");
        assertEquals(Arrays.asList("prepare", "ok"), audio);

        phone.link("yes");
        phone.idle(800);
        assertTrue(rows(phone).contains("me: Yes please"));
        assertTrue(sentOnConnectionOne().contains("yes"));

        phone.link("store");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("outside the app: android.intent.action.VIEW market://details?id=org.example"));

        phone.link("page one");
        assertTrue(phone.waitFor(WebActivity.class, 2000));
        assertEquals("http://tutor.example/page1", phone.front().getIntent().getStringExtra("url_msg"));
    }

    @Test
    public void tipLinkAppendsItsTranslationUnderTheRow() throws Exception {
        Phone phone = chat();
        Screens.serverSays("", "Good evening");
        phone.idle(800);
        // Tapping the U+2BB9 link sends acox msgMT with the row's text. The (en) translation is
        // then added on a new line of that same row, with no dialog shown.
        phone.link("\u2BB9");
        phone.idle(800);

        assertTrue(sentOnConnectionOne().contains("acox msgMT Good evening"));
        assertEquals("Good evening\n(en) Good evening", last(rows(phone)));
        String screen = phone.screen();
        assertFalse(screen, screen.contains("dialog: "));
    }

    @Test
    public void modeIconsSwitchBetweenDialogAndChatMode() throws Exception {
        Phone phone = chat();
        // switchState sends acox dialog and sets the dialog hint. actState then sends acox dialog
        // clear and brings back the chat hint.
        phone.tap("switchState");
        assertTrue(sentOnConnectionOne().contains("acox dialog"));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.zalnolor.en.R.string.hint_dialog),
                ((EditText) phone.view("chatText")).getHint().toString());

        phone.tap("actState");
        phone.idle(300);
        assertTrue(sentOnConnectionOne().contains("acox dialog clear"));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.zalnolor.en.R.string.hint_chat),
                ((EditText) phone.view("chatText")).getHint().toString());
    }

    @Test
    public void speechRequestIsAnsweredThroughTheRecogniser() throws Exception {
        Phone phone = chat();
        // After the speech tag, the recognised words must be sent with the tag's prefix and a
        // space in front.
        Screens.serverSays("", "<speech2text delay=\"200\" prefix=\"acox answer\" title=\"Say it\" text=\"Hi\"/>");
        phone.idle(1000);
        phone.speak("I like tea");

        assertTrue(sentOnConnectionOne().contains("acox answer I like tea"));
    }

    @Test
    public void pictureNewsAndLoadRowsShowTheirText() throws Exception {
        Phone phone = chat();
        // Image and news markup leave only their text in the row. A load tag's row must end up
        // holding the page text, which takes the longer idle.
        Screens.serverSays("", "<img src=\"http://zalnolor.com/pic/cat.png\" href=\"http://zalnolor.com/cat\" width=\"50\"/>A cat");
        Screens.serverSays("", "<message>news</message><img src=\"http://zalnolor.com/pic/n.png\" href=\"http://zalnolor.com/n\" width=\"100\"/>Big news");
        phone.idle(800);
        Screens.serverSays("", "<load>http://zalnolor.com/story.html</load>");
        phone.idle(1500);

        List<String> rows = rows(phone);
        assertTrue(rows.toString(), rows.contains("A cat"));
        assertTrue(rows.toString(), rows.contains("Big news"));
        assertTrue(last(rows), last(rows).contains("Text of the page /story.html."));
    }

    @Test
    public void audioInRepliesPlaysAndStopAudioStopsIt() throws Exception {
        List<String> audio = Screens.audioStatuses();
        Phone phone = chat();
        // The audio tag plays and the row keeps only the text after it. acox cmd stopaudio
        // likewise leaves only its trailing text.
        Screens.serverSays("", "<audio src=\"http://zalnolor.com/a.mp3\"></audio> Listen to this");
        phone.idle(800);
        assertEquals(Arrays.asList("prepare", "ok"), audio);
        assertTrue(last(rows(phone)), last(rows(phone)).startsWith("Listen to this"));

        Screens.serverSays("", "acox cmd stopaudio Goodbye");
        phone.idle(800);
        assertTrue(last(rows(phone)), last(rows(phone)).startsWith("Goodbye"));
    }

    @Test
    public void audioThatFailsToPlayIsReportedToTheServer() throws Exception {
        Phone phone = chat();
        // Every media source reports an unknown error 100 ms into a 1000 ms clip, so playback
        // fails and the app must send acox audio error.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
            info.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return info;
        });
        Screens.serverSays("", "<audio src=\"http://zalnolor.com/broken.mp3\"></audio> Listen");
        phone.idle(1500);

        assertTrue(sentOnConnectionOne().contains("acox audio error"));
    }

    @Test
    public void historyShowsAgainWhenTheScreenReopens() throws Exception {
        Phone phone = chat();
        phone.type("chatText", "Remember me");
        phone.done("chatText");
        phone.idle(800);
        // Leaving the chat and opening it again must reload the saved history.
        phone.back();
        phone.tap("homeChat");
        phone.idle(500);

        assertTrue(rows(phone).contains("me: Remember me"));
    }

    @Test
    public void heartbeatCommandStartsTheHeartbeat() throws Exception {
        Phone phone = chat();
        // The heartbeat command is sent, and the text box then reads heartbeat starting rather
        // than being cleared.
        phone.type("chatText", "acox start heartbeat");
        phone.tap("buttonSend");

        assertTrue(sentOnConnectionOne().contains("acox start heartbeat"));
        assertEquals("heartbeat starting", ((EditText) phone.view("chatText")).getText().toString());
    }

    @Test
    public void twoLoadRowsEachGetTheirOwnPage() throws Exception {
        Phone phone = Screens.home();
        // Two load messages are written straight into the saved chat history, one millisecond
        // apart, before chat opens. The screen must then fetch each page into its own row.
        MessageStore history = new MessageStore(RuntimeEnvironment.getApplication());
        String[] loads = Screens.twoLoads("/one.html", true).split("<msg/>");
        history.saveMessage("chat", new ChatMessage(true, System.currentTimeMillis(), loads[0]));
        history.saveMessage("chat", new ChatMessage(true, System.currentTimeMillis() + 1, loads[1]));
        phone.tap("homeChat");
        // If the tap brings WebActivity to the front, back leaves it before the rows are read.
        if (phone.front() instanceof WebActivity) {
            phone.back();
        }
        phone.idle(1500);

        assertTrue(rows(phone).toString(), Screens.loadedInOrder(rows(phone), "/one.html", true));
    }

    @Test
    public void chatOpenedOfflineAsksForMissedRepliesOnlyOnceOnlineAndShowsNoCommand() throws Exception {
        Phone phone = Screens.home();
        // Opened offline, chat must show no notice within 4.5 s. Once online it must send acox
        // msgUA, and that command must not appear as a me: row.
        phone.network(false);
        phone.tap("homeChat");
        if (phone.front() instanceof WebActivity) {
            phone.back();
        }
        assertTrue(phone.waitFor(ChatActivity.class, 3000));
        phone.idle(4500);
        String notice = RuntimeEnvironment.getApplication().getString(com.zalnolor.en.R.string.no_network_msg);
        assertFalse(rows(phone).toString(), rows(phone).contains(notice));

        phone.network(true);
        phone.idle(3000);
        assertTrue(sentOnConnectionOne().contains("acox msgUA"));
        assertFalse(rows(phone).toString(), rows(phone).contains("me: acox msgUA"));
    }
}
