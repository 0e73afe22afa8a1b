/*
 * Covers what happens while the app is not on screen. A server message that arrives in the
 * background is saved to the chat history and posted as a notification that leads through the
 * launcher to home, while the same message with the app in front posts nothing. Other tests check
 * which push types notify, how a stored registration id depends on the stored app version, that
 * the foreground check answers a Boolean, and that each course screen registers only non-exported
 * receivers and cancels its timer when closed.
 */
package com.zalnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalnolor.listening.ListeningActivity;
import com.zalnolor.stubs.Phone;
import com.zalnolor.trans.TransActivity;
import com.zalnolor.vocabulary.VocabularyActivity;
import com.zalnolor.wordbook.WordbookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Lists the notifications posted through the application's notification manager, as recorded
     * by its Robolectric shadow.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void messageInTheBackgroundIsSavedAndNotifiedAndOpensTheLauncher() throws Exception {
        Phone phone = Screens.home();
        phone.leave();
        Screens.serverSays("", "Are you still there?");
        // Gives the message a second to be handled before the notification count is read.
        phone.idle(1000);

        assertEquals(1, notifications().size());
        assertEquals("Are you still there?", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The message is also stored, so the last entry of the saved chat history must carry the
        // same text.
        List<ChatMessage> chat = HelloAcoApp.getPreferences().getMessages("chat");
        assertEquals("Are you still there?", chat.get(chat.size() - 1).getMessage());

        phone.openNotification();
        // Opening the notification lands first on the launcher screen, and the home screen must
        // follow within four seconds.
        assertTrue(phone.front() instanceof LauncherActivity);
        assertTrue(phone.waitFor(HomeActivity.class, 4000));
    }

    @Test
    public void messageWithTheAppInFrontIsNotNotified() throws Exception {
        Phone phone = Screens.home();
        Screens.serverSays("", "Hello in front");
        phone.idle(1000);

        // With the app in front, the same kind of message posts no notification at all.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void pushOfAnyTypeButInappShowsTheChatNotification() throws Exception {
        Phone phone = Screens.home();
        // An INAPP push must post nothing, while a CHAT push posts exactly one notification titled
        // New message.
        phone.push("INAPP", "Buy now");
        assertTrue(notifications().isEmpty());

        phone.push("CHAT", "You have a new message");
        assertEquals(1, notifications().size());
        assertEquals("New message", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void registrationWithoutPushServiceStoresNoIdAndKeepsAStoredOneForItsVersionOnly() throws Exception {
        Screens.home();
        // With no push service available under the test runner, registration stores an empty
        // GCMID.
        assertEquals("", HelloAcoApp.getPreferences().get("GCMID"));

        Context context = RuntimeEnvironment.getApplication();
        int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // The stored id and the version it was saved under live in the preferences file named
        // after ChatActivity's simple name. The registrar must return the id while that version
        // equals the installed versionCode.
        SharedPreferences prefs = context.getSharedPreferences(ChatActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        prefs.edit().putString("REGID", "reg-1").putInt("appVersion", version).commit();
        assertEquals("reg-1", new GcmRegistrar().register(context));

        // Raising the stored version by one makes the same id stale, so register gives an empty
        // string.
        prefs.edit().putInt("appVersion", version + 1).commit();
        assertEquals("", new GcmRegistrar().register(context));
    }

    @Test
    public void foregroundCheckTakesTheContextAsARawExecuteGivesIt() {
        // Calls doInBackground directly with an Object array holding the application, the form a
        // raw execute passes. The result only has to be a Boolean, whatever its value.
        Object inFront = new ForegroundCheckTask().doInBackground(new Object[]{RuntimeEnvironment.getApplication()});
        assertTrue(inFront instanceof Boolean);
    }

    /** A cancelled timer refuses new tasks. */
    private static boolean cancelled(Object screen, String timerField) throws Exception {
        // getDeclaredField looks only at the screen's own class, not its superclasses, and
        // setAccessible lets the test read the field whatever its access.
        Field field = screen.getClass().getDeclaredField(timerField);
        field.setAccessible(true);
        // Timer.schedule throws IllegalStateException on a cancelled timer. On a live one the
        // empty task is queued a minute ahead and does nothing when it runs.
        try {
            ((Timer) field.get(screen)).schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachCourseScreenTakesOnlyTheAppsBroadcastsAndStopsItsTimerWhenClosed() throws Exception {
        // Each row gives the home button to tap, the screen class it must open, and the name of
        // that screen's timer field.
        Object[][] screens = {{"homeChat", ChatActivity.class, "pollTimer"}, {"homeListening", ListeningActivity.class, "networkTimer"},
                {"homeTrans", TransActivity.class, "networkTimer"}, {"homeVocabulary", VocabularyActivity.class, "refreshTimer"},
                {"homeWordbook", WordbookActivity.class, "timer"}};
        for (Object[] screen : screens) {
            Phone phone = Screens.open((String) screen[0], (Class<? extends Activity>) screen[1]);
            Activity course = phone.front();
            int registered = 0;
            // Counts the receivers registered with this screen's base context. Each must carry
            // RECEIVER_NOT_EXPORTED, and there must be at least one.
            for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                if (wrapper.context == course.getBaseContext()) {
                    registered++;
                    assertEquals(screen[0].toString(), Context.RECEIVER_NOT_EXPORTED, wrapper.flags & Context.RECEIVER_NOT_EXPORTED);
                }
            }
            assertTrue(screen[0].toString(), registered > 0);
            // Going back must destroy the screen and leave its timer cancelled.
            phone.back();
            assertTrue(course.isDestroyed());
            assertTrue(screen[0].toString(), cancelled(course, (String) screen[2]));
        }
    }
}
