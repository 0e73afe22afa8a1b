/*
 * Keeps one WebSocket connection for one chat screen, chosen by the type number, and ties together
 * the connect thread, the listener callbacks and the idle monitor. Sending while disconnected
 * stores the text in pendingMessage and starts a ConnectRunnable thread, and when the listener
 * reports the connection, onConnected sends that text. Incoming text is broadcast as an Intent
 * whose action depends on the message and the type. While the app is in the background it may also
 * be stored and shown as a notification. connected, socket and lastActivityTime are shared by the
 * calling, connect, listener and timer threads.
 */
package com.zalnolor.socket;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zalnolor.ChatMessage;
import com.zalnolor.ForegroundCheckTask;
import com.zalnolor.HelloAcoApp;
import com.zalnolor.LauncherActivity;
import com.zalnolor.MessageStore;
import com.zalnolor.en.R;
import com.zalnolor.speech.SpeechTags;
import com.zalnolor.speech.VersionTags;
import com.neovisionaries.ws.client.WebSocket;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

import java.util.Timer;
import java.util.UUID;

import org.json.JSONObject;

public class WebSocketMessenger {
    /**
     * Serializes sendText calls made through sendNow; onConnected sends without taking it.
     */
    private final Object sendLock = new Object();
    /**
     * Only onConnected sets this; onDisconnected, a failed send and the idle monitor clear it,
     * after which the send methods go through start.
     */
    boolean connected = false;
    /**
     * Seconds since the epoch of the last send or connect attempt; received messages do not update
     * it. start uses it as a four second throttle and MonitorTask as the idle clock.
     */
    long lastActivityTime = 0L;
    String url = "";
    private Context context;
    WebSocket socket;
    private int type = 1;
    Timer monitorTimer = null;
    private Thread connectThread;
    /**
     * Text to send once connected. send keeps it even after a successful send, until an aco_ack
     * reply or onConnected clears it, so a send that was cut off goes out again on the next
     * connection.
     */
    private String pendingMessage;
    private MessageStore preferences;

    public WebSocketMessenger(int type, Context context) {
        this.context = context;
        this.preferences = new MessageStore(context);
        // preferences must exist before this call because buildUrl may fall back to getDeviceId,
        // which reads it.
        this.url = this.buildUrl(type);
        this.type = type;
    }

    public void send(String msg) {

        // Messages that contain the lookup command are not counted in the app-wide request count.
        if (!msg.contains("acox tap2lookup2 ")){
           HelloAcoApp.requestCount++;
        }
        // Unlike sendOrQueue, the text is kept as pending even while connected, so it is sent
        // again on a reconnect until it is acknowledged.
        pendingMessage = msg;
        if(!this.connected) {
            this.start();
        } else {
            this.sendNow(msg);
        }

    }

    /**
     * Stores the text only when not connected; while connected, only a failed sendNow stores it.
     */
    public void sendOrQueue(String msg) {
        if(!this.connected) {
            pendingMessage = msg;
            this.start();
        } else {
            this.sendNow(msg);
        }

    }

    public void sendJson(JSONObject json) {
        if(!this.connected) {
            pendingMessage = json.toString();
            this.start();
        } else {
            this.sendNow(json.toString());
        }

    }

    /**
     * Sends a screen view to the global tracker and to one tracker chosen by type. Types without a
     * branch use getTrackerOne, and the lookup command uses getTrackerSix whatever the type.
     */
    private void recordChatStats(String msg) {
        Tracker globalTracker = HelloAcoApp.getTrackerSeven();
        globalTracker.setScreenName("chat");
        globalTracker.send(new HitBuilders.ScreenViewBuilder().build());
        Tracker tracker = HelloAcoApp.getTrackerOne();
        if(this.type == 4) {
            tracker = HelloAcoApp.getTrackerTwo();
        } else if(this.type == 3) {
            tracker = HelloAcoApp.getTrackerThree();
        } else if(this.type == 2) {
            tracker = HelloAcoApp.getTrackerFour();
        } else if(this.type == 4) {
            tracker = HelloAcoApp.getTrackerTwo();
        } else if(this.type == 6) {
            tracker = HelloAcoApp.getTrackerSix();
        }

        if(msg.contains("acox tap2lookup2 ")) {
            tracker = HelloAcoApp.getTrackerSix();
        }

        tracker.setScreenName("chat");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void sendNow(String msg) {
        // Stamped before sending so that the idle monitor and the start throttle see this
        // activity.
        this.lastActivityTime = System.currentTimeMillis() / 1000L;
        Log.i("MessageSender", "sending: " + this.type + " : " + msg);
        synchronized(this.sendLock) {
            try {
                this.socket.sendText(msg);
                this.recordChatStats(msg);
            } catch (Exception e) {
                // the connection dropped before its callback: the message goes out on a new one
                pendingMessage = msg;
                this.connected = false;
                // Zeroing the stamp lets start pass its four second check at once; the stamp set
                // above would otherwise block the reconnect.
                this.lastActivityTime = 0L;
                this.start();
            }

        }
    }

    /**
     * Types 2, 3 and 4 put a screen prefix before the id in the path, and any other type uses the
     * bare id. The id is the system ANDROID_ID, or the stored random id when that is null or
     * empty.
     */
    private String buildUrl(int type) {
        String acoId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if(acoId == null || acoId.isEmpty()) {
            acoId = this.getDeviceId();
        }

        String url;
        switch(type) {
            case 1:
                url = "ws://ws.chatservice.example:8001/ws/" + acoId;
                break;
            case 2:
                url = "ws://ws.chatservice.example:8001/ws/vocabulary-" + acoId;
                break;
            case 3:
                url = "ws://ws.chatservice.example:8001/ws/listening-" + acoId;
                break;
            case 4:
                url = "ws://ws.chatservice.example:8001/ws/speaking-" + acoId;
                break;
            default:
                url = "ws://ws.chatservice.example:8001/ws/" + acoId;
        }

        return url;
    }

    // Falls back to a stored random id when the device has no android id
    private String getDeviceId() {
        // The generated id is saved under ACOID so that later connections reuse the same path.
        String uid = this.preferences.get("ACOID");
        if(uid == null || uid.isEmpty()) {
            uid = UUID.randomUUID().toString();
            this.preferences.putPreference("ACOID", uid);
        }

        return uid;
    }

    /**
     * Does nothing within four seconds of the last stamp: with lastActivityTime at 100, a call at
     * 102 returns and a call at 104 restarts the monitor and may connect. The stamp is set before
     * connecting, so repeated calls during a connect are held back.
     */
    public void start() {
        long now = System.currentTimeMillis() / 1000L;
        long elapsed = now - this.lastActivityTime;
        if(elapsed >= 4L) {
            this.lastActivityTime = now;
            this.startMonitor();
            // A new connect thread starts only when none is alive and the socket is not connected,
            // so a running attempt is not duplicated.
            if((this.connectThread == null || !this.connectThread.isAlive()) && !this.connected) {
                this.connectThread = new Thread(new ConnectRunnable(this));
                this.connectThread.start();
            }

        }
    }

    public void onMessageReceived(String message) {
        Intent intent;
        // An acknowledgement clears the unread count and the pending text, and is neither
        // broadcast nor notified.
        if(message.equals("aco_ack")) {
            HelloAcoApp.unreadCount = 0;
            pendingMessage = null;
        } else {
            long receivedAt = System.currentTimeMillis();
            // Dictionary pages, web pages, system tags, page markers and the device-info reply go
            // to the home action. Other text goes to the action for this connection's type, and
            // types 1, 5 and unknown types share the chat action.
            if(!message.startsWith(HelloAcoApp.dictionaryPageTag) && !message.equals("DEVICE_INFO_RECEIVED") && !message.startsWith(HelloAcoApp.webPageTag) && !SpeechTags.isSysTag(message) && !message.startsWith("<page>")) {
                switch(this.type) {
                    case 1:
                        intent = new Intent("com.zalnolor.chatmessage");
                        break;
                    case 2:
                        intent = new Intent("com.zalnolor.vocabulary.msg");
                        break;
                    case 3:
                        intent = new Intent("com.zalnolor.listening.msg");
                        break;
                    case 4:
                        intent = new Intent("com.zalnolor.speaking.msg");
                        break;
                    case 5:
                    default:
                        intent = new Intent("com.zalnolor.chatmessage");
                        break;
                    case 6:
                        intent = new Intent("com.zalnolor.wordbook.msg");
                }
            } else {
                intent = new Intent("com.zalnolor.home.msg");
            }

            Log.i("RECEIVED", message);
            intent.putExtra("MSG", message);
            // MSGID is the receive time in milliseconds, which also becomes the stored message id.
            intent.putExtra("MSGID", receivedAt);
            this.context.sendBroadcast(intent);
            // Control messages such as heartbeats, preloads, keyboard-off, page markers and the
            // device-info reply never raise a notification.
            if(!message.startsWith("acox start heartbeat") && !message.startsWith(HelloAcoApp.preloadTag) && !message.startsWith(HelloAcoApp.dictionaryPageTag) && !message.toLowerCase().equals("<keyboardoff/>") && !message.equals("DEVICE_INFO_RECEIVED") && !message.contains("<page>")) {
                try {
                    // get blocks this listener callback until the foreground check finishes, and
                    // any failure skips the notification.
                    boolean inForeground = (Boolean) new ForegroundCheckTask().execute(new Context[]{this.context}).get();
                    if(!inForeground && !VersionTags.isVersionTag(message)) {
                        this.showNotification(receivedAt, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Saves the message to the chat store and posts a notification that opens LauncherActivity.
     */
    private void showNotification(long receivedAt, String rawMessage) {
        String message = SpeechTags.cleanMessage(rawMessage);
        Log.d("MessageSender", "Preparing to send notification...: " + message);
        MessageStore store = new MessageStore(this.context);
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent launchIntent = new Intent(this.context, LauncherActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String title = this.context.getResources().getString(R.string.note_msg_title);
        if(message.contains("<msg/>")) {
            // The first part becomes the notification text, and each part is saved with id
            // receivedAt plus its index: "a<msg/>b" received at 1000 saves ids 1000 and 1001 and
            // shows "a".
            String[] parts = SpeechTags.splitNonEmpty(message, "<msg/>");
            message = parts[0];

            for(int i = 0; i < parts.length; ++i) {
                String part = parts[i];
                if(part.startsWith(HelloAcoApp.dictionaryPageTag)) {
                    // A dictionary page part ends the method with no notification, and the parts
                    // before it stay saved.
                    return;
                }

                if(!part.toLowerCase().equals("<keyboardoff/>")) {
                    store.saveMessage("chat", new ChatMessage(true, i + receivedAt, parts[i]));
                }
            }
        } else {
            if(message.startsWith(HelloAcoApp.dictionaryPageTag)) {
                return;
            }

            if(!message.toLowerCase().equals("<keyboardoff/>")) {
                store.saveMessage("chat", new ChatMessage(true, receivedAt, message));
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context).setSmallIcon(R.drawable.aco_noti)
                .setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .setContentText(message.replaceAll("<.*?>", ""));
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Dismiss the notification when it is tapped
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        // The fixed id 1 makes each new notification replace the previous one.
        notificationManager.notify(1, notification);
        Log.d("MessageSender", "Notification sent successfully.");
    }

    /**
     * The timer is set to null after cancelling, so a second call does nothing.
     */
    public void stopMonitor() {
        Log.i("WsMessenger Monitor", "STOP");
        if(this.monitorTimer != null) {
            this.monitorTimer.cancel();
            this.monitorTimer = null;
        }

    }

    /**
     * Replaces any running timer; the check first runs after 10 seconds and then every 10 seconds.
     */
    public void startMonitor() {
        this.stopMonitor();
        this.monitorTimer = new Timer();
        MonitorTask task = new MonitorTask(this);
        this.monitorTimer.schedule(task, 10000L, 10000L);
    }

    final void disconnect() {
        socket.disconnect();
    }

    /**
     * Sends the pending text directly rather than through sendNow, so it is neither tracked nor
     * stamped. It is then cleared so that it is not sent twice.
     */
    final void onConnected() {
        connected = true;

        if (pendingMessage != null) {
            socket.sendText(pendingMessage);
        }
        pendingMessage = null;
    }

    // A failed connect is reported as the send error of this connection's screen; the next send
    // tries again.
    final void onConnectFailed() {
        stopMonitor();
        // Indexed by type, so type must be 0 to 6 here; types with an empty entry use the plain
        // senderr action.
        String[] screens = {"", "", "vocabulary.", "listening.", "speaking.", "", "wordbook."};
        Intent intent = new Intent("com.zalnolor." + screens[this.type] + "senderr");
        intent.putExtra("TIMEOUT", true);
        this.context.sendBroadcast(intent);
    }

    /**
     * Dropping connectThread lets the next start create a new thread without checking whether the
     * old one is still alive.
     */
    final void onDisconnected() {
        connected = false;
        stopMonitor();
        connectThread = null;
    }
}
