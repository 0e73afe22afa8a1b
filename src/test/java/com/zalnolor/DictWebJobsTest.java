/*
 * Robolectric tests that drive the app through a simulated phone and a stub chat server. The
 * server pushes a tagged message, and the test waits for the dictionary or web screen it should
 * open. It then checks the list rows shown, the texts the app sent back on the chat connection, or
 * the page the web view loaded. Web-page tests call the page's script bridge through phone.js and
 * check which screen comes to the front. Each test starts its own phone from Screens.home or page
 * and reads results through the Screens helpers.
 */
package com.zalnolor;

import static com.zalnolor.Screens.rows;
import static com.zalnolor.Screens.sent;
import static com.zalnolor.Screens.serverSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zalnolor.learning.DictActivity;
import com.zalnolor.learning.EnWebInterface;
import com.zalnolor.stubs.Phone;
import com.zalnolor.web.WebActivity;
import com.zalnolor.wordbook.WordbookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictWebJobsTest {

    /**
     * Opens home, has the server push the web-page tag followed by url on the chat connection
     * (empty course prefix), and fails the test unless a WebActivity is in front within 3 seconds.
     */
    private static Phone page(String url) throws Exception {
        Phone phone = Screens.home();
        serverSays("", HelloAcoApp.webPageTag + url);
        assertTrue(phone.waitFor(WebActivity.class, 3000));
        return phone;
    }

    /** The page the web view shows, as the phone tells it. */
    private static String loaded(Phone phone) {
        String screen = phone.screen();
        int at = screen.indexOf("webPage: web page ") + "webPage: web page ".length();
        return screen.substring(at, screen.indexOf('\n', at));
    }

    @Test
    public void dictionaryPageShowsItsEntriesAndPlaysItsFirstAudio() throws Exception {
        // The receiver is registered before the page arrives, so the first status recorded comes
        // from this page's audio: "prepare" first, then "ok" somewhere after.
        List<String> audio = Screens.audioStatuses();
        Phone phone = Screens.home();
        serverSays("", HelloAcoApp.dictionaryPageTag + "<p><b>tea</b></p><p>a drink <a href=\"audio:http://zalnolor.com/tea.mp3\">listen</a></p>");
        assertTrue(phone.waitFor(DictActivity.class, 3000));
        phone.idle(500);

        // Each paragraph becomes one row, so the link text "listen" is expected inside the row
        // with "a drink".
        assertTrue(rows(phone).toString(), rows(phone).contains("tea"));
        assertTrue(rows(phone).toString(), rows(phone).contains("a drink listen"));
        assertEquals("prepare", audio.get(0));
        assertTrue(audio.toString(), audio.contains("ok"));
    }

    @Test
    public void dictionaryLoadTextIsFetched() throws Exception {
        Phone phone = Screens.home();
        // The load tag makes the page get fetched, and the first row must hold the text the stub
        // web server returns for the path /dict/milk.html.
        serverSays("", HelloAcoApp.dictionaryPageTag + "<load>http://zalnolor.com/dict/milk.html</load>");
        assertTrue(phone.waitFor(DictActivity.class, 3000));
        phone.idle(1000);

        assertTrue(rows(phone).toString(), rows(phone).get(0).contains("Text of the page /dict/milk.html."));
    }

    @Test
    public void lookupBarLooksTheWordUp() throws Exception {
        Phone phone = Screens.home();
        serverSays("", HelloAcoApp.dictionaryPageTag + "<p>tea</p>");
        assertTrue(phone.waitFor(DictActivity.class, 3000));
        // Kept so the test can check that the lookup brought up a new DictActivity rather than
        // reusing this one.
        Activity first = phone.front();
        phone.type("chatText", "coffee");
        phone.done("chatText");
        phone.idle(800);

        // Typing into chatText and pressing done sends "acox tap2lookup2" plus the word on the
        // chat connection.
        assertTrue(sent("chat").contains("acox tap2lookup2 coffee"));
        assertTrue(phone.front() != first && phone.front() instanceof DictActivity);
        assertTrue(rows(phone).contains("coffee"));
    }

    @Test
    public void webPageOpensFromUrlMsg() throws Exception {
        Phone phone = page("http://tutor.example/lesson1");
        assertEquals("http://tutor.example/lesson1", loaded(phone));
        // No dialog may be on screen, and the last URL the web view loaded must be the click
        // script, which comes after the page itself.
        assertFalse(phone.screen().contains("dialog: "));
        assertEquals(EnWebInterface.clickScript, shadowOf((WebView) phone.view("webPage")).getLastLoadedUrl());
    }

    @Test
    public void popupDictLooksUpTheTappedWord() throws Exception {
        Phone phone = page("http://tutor.example/lesson1");
        // The bridge gets "(apple!" but the lookup sent is plain "apple", so the punctuation
        // around the word is stripped.
        phone.js("popupDict", "(apple!");

        assertTrue(phone.waitFor(DictActivity.class, 3000));
        assertTrue(sent("chat").contains("acox tap2lookup2 apple"));
    }

    @Test
    public void chatBotOpensTheChatOrSends() throws Exception {
        Phone phone = page("http://tutor.example/lesson1");
        // With an empty first argument, the second is sent on the chat connection and the web page
        // stays in front. The next call has a user text, so it opens ChatActivity and shows that
        // text as the user's row.
        phone.js("chatBot", "", "acox ping page");
        phone.idle(500);
        assertTrue(sent("chat").contains("acox ping page"));
        assertTrue(phone.front() instanceof WebActivity);

        phone.js("chatBot", "Hi bot", "Hi bot");
        assertTrue(phone.waitFor(ChatActivity.class, 3000));
        phone.idle(500);
        assertTrue(rows(phone).contains("me: Hi bot"));
    }

    @Test
    public void loadPageSendsAndReplacePageClosesThePreviousPage() throws Exception {
        Phone phone = page("http://tutor.example/lesson1");
        Activity first = phone.front();
        // A second page opens over the first; loadPage then sends its text.
        serverSays("", HelloAcoApp.webPageTag + "http://tutor.example/lesson2");
        phone.idle(500);
        phone.js("loadPage", "acox next page");
        assertTrue(sent("chat").contains("acox next page"));

        phone.js("replacePage", "acox other page");
        // replacePage is given 3.5 seconds, after which the covered first page must be destroyed
        // and its text sent.
        phone.idle(3500);
        assertTrue(first.isDestroyed());
        assertTrue(sent("chat").contains("acox other page"));
    }

    @Test
    public void closePrevClosesTheCoveredPage() throws Exception {
        Phone phone = page("http://tutor.example/lesson1");
        Activity first = phone.front();
        serverSays("", HelloAcoApp.webPageTag + "http://tutor.example/lesson2");
        phone.idle(500);
        // closePrev finishes the page under the front one, so a single back press lands on home.
        phone.js("closePrev");
        phone.back();

        assertTrue(first.isDestroyed());
        assertTrue(phone.front() instanceof HomeActivity);
    }

    @Test
    public void webGoOpensAValidAddressAndSearchesOtherText() throws Exception {
        Phone phone = page("http://tutor.example/lesson1");
        phone.js("webGo", "zalnolor.com/lesson2");
        phone.idle(500);
        assertEquals("http://zalnolor.com/lesson2", loaded(phone));

        phone.js("webGo", "green tea");
        assertTrue(phone.waitFor(ChatActivity.class, 3000));
        assertTrue(sent("chat").contains("Search green tea"));
    }

    @Test
    public void wordReviewOpensTheWordBook() throws Exception {
        Phone phone = page("http://tutor.example/lesson1");
        // Looking up "kiwi" first is what puts it in the review list the word book shows after
        // "acox wordReviewNew".
        phone.js("popupDict", "kiwi");
        phone.idle(500);
        phone.back();
        phone.js("chatBot", "", "acox wordReviewNew");

        assertTrue(phone.waitFor(WordbookActivity.class, 3000));
        phone.idle(800);
        assertTrue(rows(phone).toString(), rows(phone).contains("Words to review: kiwi"));
    }

    @Test
    public void outsidePageCannotUseTheBridgeButTapsStillLookUp() throws Exception {
        // A page from a host other than the lesson pages: chatBot and loadPage send nothing and
        // leave the page in front, yet popupDict still opens the dictionary and sends the lookup.
        Phone phone = page("http://news.example/today.html");
        phone.js("chatBot", "", "acox ping outside");
        phone.js("loadPage", "acox load outside");
        phone.idle(500);
        assertFalse(sent("chat").contains("acox ping outside"));
        assertFalse(sent("chat").contains("acox load outside"));
        assertTrue(phone.front() instanceof WebActivity);

        phone.js("popupDict", "melon");
        assertTrue(phone.waitFor(DictActivity.class, 3000));
        assertTrue(sent("chat").contains("acox tap2lookup2 melon"));
    }

    @Test
    public void dictionaryRowsShowWithAnOpenAudioMarkerOrAPercentWidth() throws Exception {
        Phone phone = Screens.home();
        // "audio:" with no link after it stays plain text. An image with a percent width still
        // lets its row's text show.
        serverSays("", HelloAcoApp.dictionaryPageTag + "<p>say audio: later</p><p><img src=\"http://zalnolor.com/pear.png\" width=\"50%\"/>pear</p>");
        assertTrue(phone.waitFor(DictActivity.class, 3000));
        phone.idle(500);

        assertTrue(rows(phone).toString(), rows(phone).contains("say audio: later"));
        assertTrue(rows(phone).toString(), rows(phone).contains("pear"));
    }

    @Test
    public void failedLoadEndsTheProgressAndSaysSo() throws Exception {
        Phone phone = Screens.home();
        // The address with port 9 is expected to fail to load. After 1.5 seconds, the only row is
        // the receive-timeout message and no dialog is shown.
        serverSays("", HelloAcoApp.dictionaryPageTag + "<load>http://zalnolor.com:9/dict/gone.html</load>");
        assertTrue(phone.waitFor(DictActivity.class, 3000));
        phone.idle(1500);

        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getString(com.zalnolor.en.R.string.receive_timeout_msg)), rows(phone));
        assertFalse(phone.screen(), phone.screen().contains("dialog: "));
    }
}
