/*
 * Each test opens a course screen from home and feeds server messages under that course's prefix.
 * The listening course uses listening-, the vocabulary course uses vocabulary-, and the word book
 * uses the empty prefix and its lines show up under chat. The tests then check the rows on screen,
 * the history stored under lisening, vb or wordbook, the lines the server received and the
 * certificate screen. The last test checks that image transforms for different widths get
 * different cache keys.
 */
package com.zalnolor;

import static com.zalnolor.Screens.last;
import static com.zalnolor.Screens.rows;
import static com.zalnolor.Screens.sent;
import static com.zalnolor.Screens.serverSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zalnolor.cert.CertActivity;
import com.zalnolor.listening.ChatImageTransform;
import com.zalnolor.listening.ListeningActivity;
import com.zalnolor.setting.LangSettingActivity;
import com.zalnolor.stubs.Phone;
import com.zalnolor.vocabulary.ImageScaleTransform;
import com.zalnolor.vocabulary.VocabularyActivity;
import com.zalnolor.web.WebActivity;
import com.zalnolor.wordbook.WordbookActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The listening, vocabulary, word-book and language screens, reached from home. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Text of the certificate body on the screen in front.
     */
    private static String certText(Phone phone) {
        return ((TextView) phone.view("certText")).getText().toString();
    }

    @Test
    public void listeningStartsTakesAnswersAndGivesItsQuizAndCertificate() throws Exception {
        Phone phone = Screens.open("homeListening", ListeningActivity.class);
        // The first line on the listening connection must be the app start with the language en.
        assertEquals("ACOX APPSTART en", sent("listening").get(0));

        phone.type("chatText", "I hear birds");
        phone.done("chatText");
        phone.idle(800);
        assertTrue(rows(phone).contains("me: I hear birds"));
        // The last row is the reply, which repeats the answer.
        assertEquals("I hear birds", last(rows(phone)));

        phone.tap("quizBtn");
        phone.idle(800);
        assertTrue(sent("listening").contains("acox listening quiz"));
        // The quiz reply counts the answers sent in this course, which is one so far.
        assertEquals("Quiz: how many answers have you sent in this course? 1", last(rows(phone)));

        phone.tap("slidesBtn");
        assertTrue(phone.waitFor(WebActivity.class, 2000));
        phone.back();
        // After returning from the slides page, the certificate must name the course and count the
        // single answer.
        phone.tap("certBtn");
        assertTrue(phone.waitFor(CertActivity.class, 3000));
        assertTrue(certText(phone), certText(phone).contains("course: listening"));
        assertTrue(certText(phone), certText(phone).contains("answers: 1"));
    }

    @Test
    public void listeningClearsItsLogAndSplitsMessages() throws Exception {
        Phone phone = Screens.open("homeListening", ListeningActivity.class);
        // clearLog removes every earlier row and leaves only its msg text.
        serverSays("listening-", "[action=\"clearLog\" msg=\"Fresh start\"]");
        phone.idle(500);
        assertEquals(Arrays.asList("Fresh start"), rows(phone));

        // msg splits one server message into rows, and a piece holding only a space is dropped, so
        // four pieces give three rows. The stored history holds those three rows.
        serverSays("listening-", "One<msg/>Two<msg/> <msg/>Three");
        phone.idle(500);
        assertEquals(Arrays.asList("Fresh start", "One", "Two", "Three"), rows(phone));
        List<ChatMessage> kept = HelloAcoApp.getPreferences().getMessages("lisening");
        assertEquals(3, kept.size());
        assertEquals("Three", kept.get(2).getMessage());
    }

    @Test
    public void listeningReportsTheMissingInterstitialOnlyWhenOneIsToShow() throws Exception {
        Phone phone = Screens.open("homeListening", ListeningActivity.class);
        // The request-interstitial tag sends no ad report and leaves only the text after it. The
        // interstitial tag itself must make the screen send ACOX NO INTERSTITIAL AD.
        serverSays("listening-", HelloAcoApp.requestInterstitialTag + "Next one");
        phone.idle(800);
        assertEquals("Next one", last(rows(phone)));
        assertTrue(!sent("listening").contains("ACOX NO INTERSTITIAL AD"));

        serverSays("listening-", HelloAcoApp.interstitialTag);
        phone.idle(800);
        assertTrue(sent("listening").contains("ACOX NO INTERSTITIAL AD"));
    }

    @Test
    public void vocabularySendsMessageLinksBackAndStoresLoadedText() throws Exception {
        Phone phone = Screens.open("homeVocabulary", VocabularyActivity.class);
        assertTrue(sent("vocabulary").get(0).startsWith("ACOX APPSTART en"));

        phone.tap("quizBtn");
        phone.idle(800);
        assertTrue(sent("vocabulary").contains("acox vocabulary quiz"));
        // The link labelled 0 must be sent back as 0 and shown as the user's row.
        phone.link("0");
        phone.idle(800);
        assertTrue(sent("vocabulary").contains("0"));
        assertTrue(rows(phone).toString(), rows(phone).contains("me: 0"));

        // The load tag's page text must fill the last row and also be stored under vb.
        serverSays("vocabulary-", "<load>http://zalnolor.com/vocab/story.html</load>");
        phone.idle(1500);
        assertTrue(last(rows(phone)), last(rows(phone)).contains("Text of the page /vocab/story.html."));
        List<ChatMessage> kept = HelloAcoApp.getPreferences().getMessages("vb");
        assertTrue(last(rows(phone)), kept.get(kept.size() - 1).getMessage().contains("Text of the page /vocab/story.html."));

        phone.tap("certBtn");
        assertTrue(phone.waitFor(CertActivity.class, 3000));
        assertEquals("Vocabulary course certificate", ((TextView) phone.view("certTitle")).getText().toString());
        assertTrue(certText(phone), certText(phone).contains("answers: 1"));
    }

    @Test
    public void wordBookShowsTheReviewTakesWordTapsAndClearsItsLog() throws Exception {
        Phone phone = Screens.home();
        serverSays("", "Say <b>plum</b>");
        phone.idle(300);
        // After plum is looked up on the chat connection, the word book must show it in its review
        // row and store that row under wordbook.
        HelloAcoApp.getWsConnectionOne().send("acox tap2lookup2 plum");
        phone.idle(800);
        phone.back();
        phone.tap("homeWordbook");
        assertTrue(phone.waitFor(WordbookActivity.class, 3000));
        phone.idle(800);
        assertEquals("Words to review: plum", last(rows(phone)));
        assertEquals("Words to review: plum", HelloAcoApp.getPreferences().getMessages("wordbook").get(0).getMessage());

        phone.link("plum");
        phone.idle(500);
        // Tapping plum in the word book sends the same lookup again, so it appears exactly twice
        // on the chat connection.
        assertTrue(sent("chat").stream().filter("acox tap2lookup2 plum"::equals).count() == 2);

        phone.back();
        // A clearLog under the empty prefix must leave only its text on screen and empty the
        // stored word book history.
        serverSays("", "[action=\"clearLog\" msg=\"Book cleared\"]");
        phone.idle(500);
        assertEquals(Arrays.asList("Book cleared"), rows(phone));
        assertTrue(HelloAcoApp.getPreferences().getMessages("wordbook").isEmpty());
    }

    @Test
    public void pickedLanguageIsSavedSentAndConfirmed() throws Exception {
        Phone phone = Screens.home();
        phone.tap("homeLang");
        assertTrue(phone.waitFor(LangSettingActivity.class, 2000));
        // Picking Deutsch must store de, send a JSON line whose LANG is de, and put lang=de first
        // in the URL parameters. It must also show the confirmation toast, return to home and set
        // DEVICE_INFO_UPDATED to digits.
        phone.pick("Deutsch");
        phone.idle(800);

        assertEquals("de", HelloAcoApp.getPreferences().get("lang"));
        JSONObject info = new JSONObject(last(sent("chat")));
        assertEquals("de", info.getString("LANG"));
        assertTrue(HelloAcoApp.getChatClient().getUrlParams().startsWith("lang=de&"));
        assertEquals("Your language is set as Deutsch", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.front() instanceof HomeActivity);
        assertTrue(HelloAcoApp.getPreferences().get("DEVICE_INFO_UPDATED").matches("\\d+"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachCourseFillsTwoLoadRowsWithTheirOwnPages() throws Exception {
        // Each row gives the home button, the screen class and the server prefix. The page path is
        // built from the button name so each course asks for different pages.
        Object[][] courses = {{"homeListening", ListeningActivity.class, "listening-"},
                {"homeVocabulary", VocabularyActivity.class, "vocabulary-"}, {"homeWordbook", WordbookActivity.class, ""}};
        for (Object[] course : courses) {
            Phone phone = Screens.open((String) course[0], (Class<? extends Activity>) course[1]);
            // twoLoads with false builds two load messages, and loadedInOrder then checks that
            // each row got its own page.
            serverSays((String) course[2], Screens.twoLoads("/" + course[0] + ".html", false));
            phone.idle(1500);

            assertTrue(rows(phone).toString(), Screens.loadedInOrder(rows(phone), "/" + course[0] + ".html", false));
        }
    }

    @Test
    public void imageTransformsOfOtherWidthsAreCachedApart() {
        // Widths 50 and 80 must give different keys, for both transform classes.
        assertNotEquals(new ChatImageTransform(null, 50).key(), new ChatImageTransform(null, 80).key());
        assertNotEquals(new ImageScaleTransform(null, 50).key(), new ImageScaleTransform(null, 80).key());
    }
}
