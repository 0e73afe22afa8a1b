package com.zalnolor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.stubs.Phone;
import com.zalnolor.web.WebActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Opens the app's screens as a user does, through the phone. */
final class Screens {
    private Screens() {
    }

    static Phone home() throws Exception {
        Phone phone = Phone.start();
        assertTrue(phone.waitFor(HomeActivity.class, 5000));
        return phone;
    }

    /** Taps a home button; the course's slides, open on a first visit, are closed. */
    static Phone open(String homeButton, Class<? extends Activity> screen) throws Exception {
        Phone phone = home();
        phone.tap(homeButton);
        if (phone.front() instanceof WebActivity) {
            phone.back();
        }
        assertTrue(phone.waitFor(screen, 3000));
        phone.idle(800);
        return phone;
    }

    /** The texts of the list rows shown, top to bottom. */
    static List<String> rows(Phone phone) {
        List<String> rows = new ArrayList<>();
        collect(phone.front().getWindow().getDecorView(), rows);
        return rows;
    }

    private static void collect(View view, List<String> rows) {
        if (view instanceof TextView && view.isShown() && view.getId() != View.NO_ID) {
            String name = view.getResources().getResourceEntryName(view.getId());
            if (name.startsWith("incomingMessage") || name.startsWith("outgoingMessage") || name.equals("dictItem")) {
                rows.add((name.startsWith("out") ? "me: " : "") + ((TextView) view).getText().toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    /** What this run of the app sent in a course (chat, vocabulary, listening, speaking). */
    static List<String> sent(String course) throws Exception {
        return Phone.chatServer().received(course, HelloAcoApp.getPreferences().get("ACOID"));
    }

    /** The chat server sends msg on this run's connection to the course's path prefix ("" for chat). */
    static void serverSays(String coursePrefix, String msg) throws Exception {
        Phone.chatServer().sendTo("/ws/" + coursePrefix + HelloAcoApp.getPreferences().get("ACOID"), msg);
    }

    /** The statuses of the audio broadcasts from now on, as they arrive. */
    static List<String> audioStatuses() {
        final List<String> audio = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                audio.add(intent.getStringExtra("status"));
            }
        }, new IntentFilter("com.zalnolor.audio"));
        return audio;
    }

    /**
     * A fast page and a slow one, to load into two rows: the fast one answers while the row drawn
     * last, the other one, waits (rows drawn top down want the fast one first, from the bottom up last).
     */
    static String twoLoads(String fastPage, boolean fastFirst) throws Exception {
        Phone.webServer().setDelay(800);
        String fast = "<load>http://zalnolor.com" + fastPage + "</load>";
        String slow = "<load>http://trans.zalnolor.com/api/my/trans/view</load>";
        return fastFirst ? fast + "<msg/>" + slow : slow + "<msg/>" + fast;
    }

    /** Whether each of the two loads is in its own row, in the order given. */
    static boolean loadedInOrder(List<String> rows, String fastPage, boolean fastFirst) throws Exception {
        Phone.webServer().reset();
        int fast = -1;
        int slow = -1;
        for (int i = 0; i < rows.size(); i++) {
            fast = (fast < 0 && rows.get(i).contains("Text of the page " + fastPage + ".")) ? i : fast;
            slow = (slow < 0 && rows.get(i).contains("My translations")) ? i : slow;
        }
        return fast >= 0 && slow >= 0 && (fast < slow) == fastFirst;
    }

    static String last(List<String> rows) {
        return rows.get(rows.size() - 1);
    }
}
