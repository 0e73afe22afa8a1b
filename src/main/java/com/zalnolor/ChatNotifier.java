/*
 * Posts one chat notification and passes the change to registered listeners, all through a single
 * shared instance. init must give that instance its context before notifyMessage runs, because
 * every step there reads it.
 */
package com.zalnolor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.zalnolor.en.R;

/** Tells the user and the registered listeners that a chat message has arrived. */
public class ChatNotifier {
    public static final String TAG = "ChatNotifier";

    /**
     * Created with the class, so getInstance never returns null, but context stays null until
     * init.
     */
    private static final ChatNotifier INSTANCE = new ChatNotifier();
    private final ListenerRegistry registry = new ListenerRegistry();
    private Context context;

    public static ChatNotifier getInstance() {
        return INSTANCE;
    }

    /** The application's context, set once at start. */
    static void init(Context appContext) {
        INSTANCE.context = appContext;
    }

    /** Posts the chat notification, which opens the launcher, and tells the listeners. */
    public void notifyMessage() {
        String title = context.getResources().getString(R.string.note_msg_title);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every
        // notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, LauncherActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.aco_noti)
                .setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .setContentText(title).setContentIntent(pendingIntent).build();
        // Auto-cancel clears the notification on tap, and the fixed id 1 below makes each new
        // message replace the previous notification instead of stacking.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);

        // Listeners are told only after the notification is posted.
        registry.dispatch(new ListenerAction() {
            @Override
            public void invoke(ChangeListener listener) {
                listener.onDataChanged();
            }
        });
    }
}
