package com.zalnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalnolor.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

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
        phone.idle(1000);

        assertEquals(1, notifications().size());
        assertEquals("Are you still there?", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        List<ChatMessage> chat = HelloAcoApp.getPreferences().getMessages("chat");
        assertEquals("Are you still there?", chat.get(chat.size() - 1).getMessage());

        phone.openNotification();
        assertTrue(phone.front() instanceof LauncherActivity);
        assertTrue(phone.waitFor(HomeActivity.class, 4000));
    }

    @Test
    public void messageWithTheAppInFrontIsNotNotified() throws Exception {
        Phone phone = Screens.home();
        Screens.serverSays("", "Hello in front");
        phone.idle(1000);

        assertTrue(notifications().isEmpty());
    }

    @Test
    public void pushOfAnyTypeButInappShowsTheChatNotification() throws Exception {
        Phone phone = Screens.home();
        phone.push("INAPP", "Buy now");
        assertTrue(notifications().isEmpty());

        phone.push("CHAT", "You have a new message");
        assertEquals(1, notifications().size());
        assertEquals("New message", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void registrationWithoutPushServiceStoresNoIdAndKeepsAStoredOneForItsVersionOnly() throws Exception {
        Screens.home();
        assertEquals("", HelloAcoApp.getPreferences().get("GCMID"));

        Context context = RuntimeEnvironment.getApplication();
        int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        SharedPreferences prefs = context.getSharedPreferences(ChatActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        prefs.edit().putString("REGID", "reg-1").putInt("appVersion", version).commit();
        assertEquals("reg-1", new GcmRegistrar().register(context));

        prefs.edit().putInt("appVersion", version + 1).commit();
        assertEquals("", new GcmRegistrar().register(context));
    }
}
