/*
 * Robolectric tests of the translation course screen, with tasks and replies from the stub web
 * server. The user types translations, and the tests check the rows, the point counters, the
 * translations page and the certificate. One test also checks the timeout text on a slow server.
 * The server delay is reset before each screen opens and after each test, so a delay set in one
 * test never reaches the next.
 */
package com.zalnolor;

import static com.zalnolor.Screens.last;
import static com.zalnolor.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zalnolor.cert.CertActivity;
import com.zalnolor.en.R;
import com.zalnolor.stubs.Phone;
import com.zalnolor.trans.TransActivity;
import com.zalnolor.web.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransJobsTest {

    /**
     * Resets the web server and opens the course through Screens.open. It then idles another
     * second so the first task row is shown.
     */
    private static Phone trans() throws Exception {
        Phone.webServer().reset();
        Phone phone = Screens.open("homeTrans", TransActivity.class);
        phone.idle(1000);
        return phone;
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    /**
     * Runs after every test, also after a failure, so a long delay such as the 12 s one is
     * cleared.
     */
    @After
    public void answerAtOnce() throws Exception {
        Phone.webServer().reset();
    }

    @Test
    public void translationEarnsPointsAndANewTaskFollows() throws Exception {
        Phone phone = trans();
        assertEquals("Translate into your language: The weather is nice today.", last(rows(phone)));
        assertEquals(View.VISIBLE, phone.view("chatText").getVisibility());

        phone.type("chatText", "Das Wetter ist heute schön");
        phone.done("chatText");
        phone.idle(1000);
        assertTrue(rows(phone).contains("me: Das Wetter ist heute schön"));
        // The first answer earns 5, making total and best both 5. After the second task's answer,
        // total is 7 and best stays 5, which fits that answer earning 2.
        assertEquals("You earned 5 points for \"Das Wetter ist heute schön\".", last(rows(phone)));
        assertEquals("5", text(phone, "userTotalPoints"));
        assertEquals("5", text(phone, "userBestPoints"));

        phone.tap("transBtn");
        phone.idle(1000);
        assertEquals("Translate into your language: I would like a cup of tea.", last(rows(phone)));
        phone.type("chatText", "Tee bitte");
        phone.done("chatText");
        phone.idle(1000);
        assertEquals("7", text(phone, "userTotalPoints"));
        assertEquals("5", text(phone, "userBestPoints"));
    }

    @Test
    public void translationsPageAndCertificateShowTheUsersWork() throws Exception {
        Phone phone = trans();
        phone.type("chatText", "Schönes Wetter");
        phone.done("chatText");
        phone.idle(1000);

        // The title logo opens the translations page in a web screen, which pairs the task
        // sentence with the user's answer.
        phone.tap("titleLogo");
        assertTrue(phone.waitFor(WebActivity.class, 3000));
        assertTrue(phone.screen(), phone.screen().contains("<h1>My translations</h1><p>The weather is nice today. = Schönes Wetter</p></body>"));
        phone.back();

        phone.tap("certBtn");
        assertTrue(phone.waitFor(CertActivity.class, 3000));
        assertEquals("Translation course certificate", text(phone, "certTitle"));
        assertTrue(text(phone, "certText"), text(phone, "certText").contains("translations: 1"));
        // The certificate counts the one translation made in this run and its points.
        assertTrue(text(phone, "certText"), text(phone, "certText").contains("points: 2"));
    }

    @Test
    public void slowServerShowsTheTimeoutNotice() throws Exception {
        Phone phone = trans();
        // A 12 s delay is longer than the 10 s idled, so no reply has arrived and the last row is
        // the receive-timeout message.
        Phone.webServer().setDelay(12000);
        phone.tap("transBtn");
        phone.idle(10000);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.receive_timeout_msg), last(rows(phone)));
    }

    @Test
    public void translationEndingInABracketShowsItsText() throws Exception {
        Phone phone = trans();
        // An answer ending in "[" must still show as the user's row exactly as typed.
        phone.type("chatText", "Das Wetter [");
        phone.done("chatText");
        phone.idle(1000);

        assertTrue(rows(phone).toString(), rows(phone).contains("me: Das Wetter ["));
    }
}
