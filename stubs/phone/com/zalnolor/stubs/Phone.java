// Stand-in for the device (the phone the app runs on): runs the real app under Robolectric from
// its manifest, with the stand-in servers up. It starts HelloAcoApp and LauncherActivity, follows
// every activity the app starts or finishes, plays user actions and tells what the screen shows.
package com.zalnolor.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnolor.GCMNotificationIntentService;
import com.zalnolor.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class Phone {
    private static ChatServer chatServer;
    private static WebServer webServer;
    /** The phone of the app's current run. */
    private static Phone current;

    /** The app's activities, the one in front last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The last speech-recogniser request, answered by speak. */
    private Intent recognizerRequest;
    private Activity recognizerActivity;
    private final List<String> outside = new ArrayList<>();
    private int toastsSeen;
    private int spokenSeen;
    private NetworkInfo network;

    /** The stand-in servers, started once for the whole run. */
    public static synchronized ChatServer chatServer() throws IOException, InterruptedException {
        if (chatServer == null) {
            chatServer = new ChatServer().startAndWait();
            webServer = new WebServer().startServer();
        }
        return chatServer;
    }

    public static WebServer webServer() throws IOException, InterruptedException {
        chatServer();
        return webServer;
    }

    /** Starts the app from its launcher, as a tap on its icon does; an earlier run of it ends first. */
    public static Phone start() throws IOException, InterruptedException {
        chatServer();
        if (current != null) {
            current.end();
        }
        // The device's media player plays any clip, of one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Phone phone = new Phone();
        process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        phone.stack.add(Robolectric.buildActivity(LauncherActivity.class, launch).setup());
        current = phone;
        phone.idle(200);
        return phone;
    }

    /** The app's process ends: its screens close, and so do its connections. */
    private void end() {
        // Each screen is paused, stopped and destroyed, newest first; Android ends a process
        // without calling these lifecycle methods.
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen already stopped or destroyed
            }
        }
        stack.clear();
        chatServer.closeAll();
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets ms of time pass: the main thread runs what is due, and the app's threads run. */
    public void idle(long ms) throws InterruptedException {
        long end = System.nanoTime() + ms * 1_000_000L;
        do {
            // The main looper's clock moves only when idled here, 20 ms a step, while the test
            // thread sleeps as long so the app's other threads get real time; on a device both run
            // continuously.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            follow();
        } while (System.nanoTime() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Waits up to ms for the front activity to be of the given class. */
    public boolean waitFor(Class<? extends Activity> screen, long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 100) {
            if (screen.isInstance(front())) {
                return true;
            }
            idle(100);
        }
        return screen.isInstance(front());
    }

    /** Opens the activities the app started and closes the ones it finished. */
    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(started);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasFront = i == stack.size() - 1;
                    stack.remove(i);
                    if (wasFront) {
                        controller.pause();
                    }
                    controller.stop().destroy();
                    if (wasFront && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    changed = true;
                }
            }
        }
        finishPageLoads();
    }

    /** What the phone has seen a web view load (kept in its tag): the last data and URL, and the page shown. */
    private static final class PageLoads {
        ShadowWebView.LoadData data;
        String url;
        String page = "";

        static PageLoads of(View web) {
            if (!(web.getTag() instanceof PageLoads)) {
                web.setTag(new PageLoads());
            }
            return (PageLoads) web.getTag();
        }
    }

    /**
     * A web view's page has loaded once it is asked to load it: its client hears that the page
     * started and finished, as a browser tells it. A javascript: load runs in the page and is no
     * page load.
     */
    private void finishPageLoads() {
        for (ActivityController<? extends Activity> controller : stack) {
            List<WebView> webViews = new ArrayList<>();
            collect(controller.get().getWindow().getDecorView(), WebView.class, webViews);
            for (WebView web : webViews) {
                PageLoads seen = PageLoads.of(web);
                ShadowWebView.LoadData data = shadowOf(web).getLastLoadData();
                String url = shadowOf(web).getLastLoadedUrl();
                String page = data != null && data != seen.data ? data.data
                        : url != null && url != seen.url && !url.startsWith("javascript:") ? url : null;
                seen.data = data;
                seen.url = url;
                if (page != null) {
                    seen.page = page;
                    WebViewClient client = shadowOf(web).getWebViewClient();
                    // Start and finish are reported at once, with no favicon and nothing fetched
                    // or drawn, unlike a real WebView, which reports them as the page actually
                    // loads.
                    client.onPageStarted(web, page, null);
                    client.onPageFinished(web, page);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        ComponentName component = intent.getComponent();
        Activity from = front();
        // An intent for another package, or one with no component, is only recorded and never
        // started, where Android would resolve it and open the matching activity. A
        // speech-recogniser request is kept so that speak can answer it.
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(intent.getAction())) {
                recognizerRequest = intent;
                recognizerActivity = from;
            }
            outside.add(intent.getAction() + (intent.getData() != null ? " " + intent.getData() : ""));
            return;
        }
        Class<? extends Activity> screen;
        try {
            screen = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int flags = intent.getFlags();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!screen.isInstance(stack.get(i).get())) {
                continue;
            }
            if ((flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
                ActivityController<? extends Activity> existing = stack.remove(i);
                if (from != null) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                stack.add(existing);
                existing.newIntent(intent).restart().resume();
                return;
            }
            // CLEAR_TOP removes the matching activity along with those above it, and a new one is
            // built. FLAG_ACTIVITY_SINGLE_TOP and manifest launch modes are not read here, whereas
            // Android would then keep that instance and give it onNewIntent.
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                while (stack.size() > i) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                break;
            }
        }
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> next = Robolectric.buildActivity(screen, intent).setup();
        if (stack.size() > 0 && !stack.get(stack.size() - 1).get().isFinishing()) {
            stack.get(stack.size() - 1).stop();
        }
        stack.add(next);
    }

    /** The view of the front activity with the given id name. */
    public View view(String idName) {
        Activity activity = front();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    public void tap(String idName) throws InterruptedException {
        // performClick skips the touch events that a finger on a device sends through onTouchEvent
        // first.
        view(idName).performClick();
        idle(300);
    }

    public void type(String idName, String text) throws InterruptedException {
        ((TextView) view(idName)).setText(text);
        idle(100);
    }

    /** Presses the keyboard's Done key in the field. */
    public void done(String idName) throws InterruptedException {
        ((TextView) view(idName)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(300);
    }

    /**
     * Taps the word or link whose text is given, in the text on screen: in the lowest view that
     * shows it, the link set first.
     */
    public void link(String text) throws InterruptedException {
        TextView found = null;
        ClickableSpan tap = null;
        for (TextView view : textViews(front().getWindow().getDecorView())) {
            if (!(view.getText() instanceof Spanned)) {
                continue;
            }
            Spanned spanned = (Spanned) view.getText();
            for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                String covered = spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
                if (covered.trim().equals(text)) {
                    found = view;
                    tap = span;
                    break;
                }
            }
        }
        if (tap == null) {
            throw new IllegalArgumentException("no link " + text + " on screen");
        }
        tap.onClick(found);
        idle(300);
    }

    /** Taps the list row that shows text. */
    public void pick(String text) throws InterruptedException {
        for (TextView view : textViews(front().getWindow().getDecorView())) {
            if (!view.getText().toString().equals(text)) {
                continue;
            }
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                idle(300);
                return;
            }
        }
        throw new IllegalArgumentException("no row " + text + " on screen");
    }

    public void back() throws InterruptedException {
        // onBackPressed is called directly, so dispatchKeyEvent and onKeyDown, which a real Back
        // key passes through, are bypassed.
        front().onBackPressed();
        idle(300);
    }

    /** Calls a method of the page's Android bridge, as the page's script would. */
    public void js(String method, String... args) throws Exception {
        WebView web = firstOf(front().getWindow().getDecorView(), WebView.class);
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method call = bridge.getClass().getMethod(method, types);
        call.invoke(bridge, (Object[]) args);
        idle(300);
    }

    /** Answers the speech recogniser's request with the spoken text. */
    public void speak(String text) throws InterruptedException {
        if (recognizerRequest == null) {
            throw new IllegalStateException("no speech recogniser request");
        }
        ArrayList<String> results = new ArrayList<>();
        results.add(text);
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results);
        shadowOf(recognizerActivity).receiveResult(recognizerRequest, Activity.RESULT_OK, data);
        recognizerRequest = null;
        idle(300);
    }

    /** Presses the device's Home key: the app's screens stop and its process goes to the background. */
    public void leave() throws InterruptedException {
        // Only the front screen is paused and stopped; on Home, Android would also call
        // onUserLeaveHint and onSaveInstanceState.
        stack.get(stack.size() - 1).pause().stop();
        process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        idle(100);
    }

    /** Tells the activity manager how important the app's process is now. */
    private static void process(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        info.importance = importance;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(java.util.Collections.singletonList(info));
    }

    /** Taps the app's newest notification; it leaves the tray, and what it opens comes to the front. */
    public void openNotification() throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        if (shown.isEmpty()) {
            throw new IllegalStateException("no notification");
        }
        Notification notification = shown.get(shown.size() - 1);
        // An auto-cancel notification clears every notification of the app here, where Android
        // removes only the one that was tapped.
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            notifications.cancelAll();
        }
        process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        notification.contentIntent.send();
        idle(300);
    }

    /** Takes the phone off the network, or back on. */
    public void network(boolean on) throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on && connectivity.getActiveNetworkInfo() != null) {
            network = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
        idle(100);
    }

    /** Delivers a push message to the app's GCM service. */
    public void push(String type, String msg) throws InterruptedException {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("TYPE", type).putExtra("MSG", msg);
        Robolectric.buildIntentService(GCMNotificationIntentService.class, push).create().handleIntent();
        idle(100);
    }

    /** What the screen shows: the front activity and its texts, dialogs, toasts, notifications. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = front();
        out.append("[").append(activity == null ? "no activity" : activity.getClass().getSimpleName()).append("]\n");
        if (activity != null) {
            describe(activity.getWindow().getDecorView(), out);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && activity != null && ownedBy(dialog, activity)) {
            out.append("  dialog: ");
            for (TextView text : textViews(dialog.getWindow().getDecorView())) {
                if (text.getText().length() > 0) {
                    out.append(text.getText().toString().replace('\n', ' ')).append(" | ");
                }
            }
            out.append("\n");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
            toastsSeen = ShadowToast.shownToastCount();
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            out.append("  notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" / ")
                    .append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append("\n");
        }
        List<ShadowLog.LogItem> spoken = ShadowLog.getLogsForTag("SPEAKING1:");
        for (int i = spokenSeen; i < spoken.size(); i++) {
            out.append("  spoken: ").append(spoken.get(i).msg).append("\n");
        }
        spokenSeen = spoken.size();
        for (String intent : outside) {
            out.append("  outside the app: ").append(intent).append("\n");
        }
        outside.clear();
        out.append("  connections: ").append(chatServer.openPaths()).append("\n");
        return out.toString();
    }

    private static boolean ownedBy(Dialog dialog, Activity activity) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String name = "";
        if (view.getId() > 0) {
            try {
                name = view.getResources().getResourceEntryName(view.getId()) + ": ";
            } catch (RuntimeException e) {
                name = "";
            }
        }
        if (view instanceof WebView) {
            out.append("  ").append(name).append("web page ").append(PageLoads.of(view).page).append("\n");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                out.append("  ").append(name).append(text.toString().replace('\n', ' ')).append("\n");
            } else if (hint != null && view.getId() > 0) {
                out.append("  ").append(name).append("(hint) ").append(hint).append("\n");
            }
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            out.append("  ").append(name).append("(button) ").append(view.getContentDescription()).append("\n");
        }
        if (view instanceof AdapterView) {
            out.append("  ").append(name).append(((AdapterView<?>) view).getCount()).append(" rows\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private static List<TextView> textViews(View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, TextView.class, found);
        return found;
    }

    private static <T extends View> T firstOf(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no " + type.getSimpleName() + " on screen");
        }
        return found.get(0);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }
}
