/*
 * Runs the translation chat screen. It restores saved "trans" messages into a list adapter, sends
 * typed text and button actions as HTTP requests through the shared chat client, and renders
 * replies that arrive as local broadcasts. The broadcast receiver is the hub: it routes each
 * incoming message by its tags to the certificate, web or dictionary screens, to the points
 * display, or into the chat list through processMessage and appendMessage. Typed text can only be
 * sent once a reply has supplied a session id in transId. A repeating timer shows or hides a
 * network-missing banner from a shared app counter, and a spinner dialog is shown before requests
 * and hidden when a reply or audio status arrives.
 */
package com.zalnolor.trans;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnolor.ChatMessage;
import com.zalnolor.HelloAcoApp;
import com.zalnolor.MessageStore;
import com.zalnolor.SpeechService;
import com.zalnolor.ChatClient;
import com.zalnolor.cert.CertActivity;
import com.zalnolor.en.R;
import com.zalnolor.learning.DictActivity;
import com.zalnolor.setting.LangSettingActivity;
import com.zalnolor.speech.AudioPlayer;
import com.zalnolor.speech.SpeechTags;
import com.zalnolor.web.WebActivity;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TransActivity extends Activity {
    /**
     * Holds the messages shown in the list; its count drives the background rule (four or fewer
     * messages keep the background image) and the title bar rule (three or fewer always show the
     * bar).
     */
    ChatAdapter chatAdapter;
    TextView networkMissingView;

    /**
     * Created in startPolling and cancelled in onDestroy, so both lifecycle methods must run in
     * that order.
     */
    Timer networkTimer;

    MessageStore chatStore;
    ListView listView;
    EditText chatInput;
    ImageView sendButton;
    View botChatView;
    /**
     * audioPlayer holds the SpeechService that speaks text aloud, while speechService below holds
     * the AudioPlayer that plays and stops audio links found in message tags.
     */
    SpeechService audioPlayer;
    AudioPlayer speechService;

    private ImageView titleLogo;
    private TextView totalPointsView;
    private ImageView bestPointsButton;
    TextView bestPointsView;

    RelativeLayout inputLayout;

    private boolean visible = true;
    /**
     * Passed as the second argument to every requestSender.send call made by this screen.
     */
    private String senderName = "ACO";
    private String startUrl = "http://trans.zalnolor.com/api/start";
    /**
     * Empty until a reply carries an sid tag; while it is empty, sendTranslation sends nothing.
     */
    String transId = "";

    HelloAcoApp app;
    /**
     * Static and set in onCreate; isNetworkAvailable reads it, so network checks depend on
     * onCreate having run first.
     */
    static Context appContext;

    GestureDetector gestureDetector;
    private ChatClient requestSender;

    /**
     * Loaded from preferences by loadPoints and replaced by updatePointsFromJson when a reply
     * carries a json tag.
     */
    private int totalPoints = 0;
    private int bestPoints = 0;

    /**
     * Mirrors the title bar's visibility so updateTitleBar and toggleTitleBar only touch the view
     * when the state actually changes.
     */
    private boolean titleBarVisible = true;

    /**
     * Ensures onResume sends the automatic start request at most once per activity instance.
     */
    private boolean startSent = false;
    private ProgressDialog progressDialog;

    /**
     * Set when onCreate opens the slides on first run; onResume then skips the start request once
     * and clears the flag, so the request goes out on the next resume instead.
     */
    private boolean slidesShown = false;

    private RelativeLayout chatLayout;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The app-level client and store are fetched first because loadPoints, which runs next,
        // reads from chatStore.
        app = (HelloAcoApp) this.getApplication();
        requestSender = HelloAcoApp.getChatClient();
        appContext = getApplicationContext();
        chatStore = HelloAcoApp.getPreferences();
        super.onCreate(savedInstanceState);


        // Fills totalPoints and bestPoints before the points views are looked up further down.
        loadPoints();

        speechService = AudioPlayer.getInstance(appContext);
        //init progress dialog
        progressDialog = new ProgressDialog(TransActivity.this,R.style.ChatPd);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        setContentView(R.layout.activity_trans);
        botChatView = findViewById(R.id.botChatView);

        inputLayout = (RelativeLayout) findViewById(R.id.input);
        // The input area stays hidden until a reply containing a <trans tag makes it visible.
        inputLayout.setVisibility(View.GONE);

        networkMissingView = (TextView) findViewById(R.id.networkMissing);
        networkMissingView.setTextColor(Color.GRAY);

        sendButton = (ImageView) findViewById(R.id.buttonSend);

        // All four actions are delivered to the same receiver, which dispatches on the action
        // string.
        registerAppReceiver(messageReceiver, "com.zalnolor.trans.msg");
        registerAppReceiver(messageReceiver, "com.zalnolor.trans.interact");
        registerAppReceiver(messageReceiver, "com.zalnolor.audio");
        registerAppReceiver(messageReceiver, "com.zalnolor.trans.senderr");

        chatLayout = ((RelativeLayout) findViewById(R.id.listViewLayout));

        // initialize the adapter
        chatAdapter = new ChatAdapter(getLayoutInflater().getContext(), this, R.layout.activity_chat_incoming1);

        listView = (ListView) findViewById(R.id.listView);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(chatAdapter);

        // Restores the stored history; with four or fewer messages the background image is shown,
        // the same threshold appendMessage uses.
        List<ChatMessage> allMessages = chatStore.getMessages("trans");
        for(ChatMessage msg : allMessages)
            chatAdapter.add(msg);
        if (allMessages.size() <= 4) chatLayout.setBackground(getResources().getDrawable(R.drawable.chatlogbg));

        TransGestureListener gestureListener = new TransGestureListener(this);
        gestureDetector = new GestureDetector(getApplicationContext(), gestureListener);

        // Touches on the list are fed to the gesture detector, and returning false leaves the list
        // free to scroll normally.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

        // Selects the last restored message so the newest entry is in view.
        listView.setSelection(chatAdapter.getCount() - 1);
        chatInput = (EditText) findViewById(R.id.chatText);

        chatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Either the Done key or the Go key sends the current text, the same way the send
                // button does.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                    sendInput(chatInput.getText().toString());
                    handled = true;
                    showProgress();
                }
                return handled;
            }
        });

        chatInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // The send button appears for any non-empty raw text. Whitespace-only text is
                // cleared, which fires this watcher again with length 0 and hides the button; for
                // example, typing a single space clears the field and leaves no button.
                String text = s.toString().trim();
                if (s.length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.GONE);
                }

                if (text.isEmpty()) {
                    s.clear();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        chatInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touching the input forces auto-scroll, sets the shared autoSend flag, and hides
                // the title bar when the list holds more than three messages.
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                HelloAcoApp.autoSend = true;
                updateTitleBar(true);

                return false;
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String msg = chatInput.getText().toString();

                sendInput(msg);
                showProgress();
            }
        });

        ImageView certButton = (ImageView) findViewById(R.id.certBtn);
        certButton.setClickable(true);
        certButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProgress();
                // The message body is empty, so postMessage adds no user bubble and only sends the
                // request.
                postMessage("http://trans.zalnolor.com/api/cert", "");
            }
        });

        ImageView slidesButton = (ImageView) findViewById(R.id.slidesBtn);

        // Built once from the app language at creation time and final so the click listener and
        // the first-run check below can both use it.
        final String slidesUrl = "http://zalnolor.com/api/slides/translation/" + HelloAcoApp.language;
        slidesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(appContext, WebActivity.class).putExtra("url_msg", slidesUrl));
            }
        });

        titleLogo = (ImageView) findViewById(R.id.titleLogo);
        titleLogo.setOnClickListener(pointsClickListener);

        totalPointsView = (TextView) findViewById(R.id.userTotalPoints);
        bestPointsButton = (ImageView) findViewById(R.id.bestPointsBtn);
        bestPointsView = (TextView) findViewById(R.id.userBestPoints);
        // Stored points are only displayed and made clickable when positive; a stored 0 leaves
        // these views in their layout state.
        if (totalPoints > 0) {
            totalPointsView.setText(totalPoints + "");
            totalPointsView.setVisibility(View.VISIBLE);
            totalPointsView.setOnClickListener(pointsClickListener);
            titleLogo.setOnClickListener(pointsClickListener);
        }
        if (bestPoints > 0) {
            bestPointsButton.setVisibility(View.VISIBLE);
            bestPointsView.setText(bestPoints + "");
            bestPointsView.setVisibility(View.VISIBLE);
            bestPointsView.setOnClickListener(pointsClickListener);
            bestPointsButton.setOnClickListener(pointsClickListener);
        }

        ImageView transBtn = (ImageView) findViewById(R.id.transBtn);
        transBtn.setClickable(true);
        transBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProgress();
                sendStartMessage();
            }
        });

        // A nonzero unreadCount is what makes the polling timer show the network-missing banner.
        if (!isNetworkAvailable()) {
            HelloAcoApp.unreadCount = 1;
        }

        startPolling();

        audioPlayer = new SpeechService(appContext);

        // An empty preference means the slides have never been shown; the screen opens them,
        // records "showed", and sets slidesShown so onResume holds back the start request once.
        String slidesReadTag = HelloAcoApp.getPreferences().get("translation_slides");
        if (slidesReadTag.isEmpty()) {
            startActivity(new Intent(appContext, WebActivity.class).putExtra("url_msg", slidesUrl));
            HelloAcoApp.getPreferences().putPreference("translation_slides", "showed");
            slidesShown = true;
        }

        Log.i("INITING", "start");

    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        Log.i("TransActivity", "RESUMED: " + visible);
        // Spinner from a previous request is cleared on every resume.
        HelloAcoApp.notificationsEnabled = true;
        hideProgress();
        if (!isNetworkAvailable()) {
            HelloAcoApp.unreadCount = 1;
        }
        // With four or fewer messages the title bar is forced visible.
        if (chatAdapter.getCount() <= 4) updateTitleBar(false);
        if (!startSent && !slidesShown) {
            sendStartMessage();
            startSent = true;
            showProgress();
        }
        // Clearing the input fires the text watcher, which hides the send button.
        chatInput.setText("");
        slidesShown = false;
    }

    private void registerAppReceiver(BroadcastReceiver receiver, String action) {
        HelloAcoApp.registerAppReceiver(this, receiver, new IntentFilter(action));
    }

    /**
     * Empty strings are dropped here; anything else goes to sendTranslation, which still requires
     * a session id.
     */
    final void sendInput(String msg) {
        if (!msg.isEmpty()) {
            sendTranslation(msg);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with reportActivityStop in onStop to report screen visibility to analytics.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
        Log.i("TransActivity", "STOPPED: " + visible);
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    public void showProgress() {
        // Both helpers check isShowing so repeated calls neither stack nor fail on an already
        // dismissed dialog.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sends the start request only when a network is reported; send exceptions are logged. It
     * returns true in every case, and startSent is set by the caller, not here.
     */
    final boolean sendStartMessage() {
        Log.i("TransActivity", "SEND APP START MESSAGE");
        if (isNetworkAvailable()) {
            try {
                requestSender.send(startUrl, senderName);
            } catch (Exception e) {
                Log.i("TransActivity", String.valueOf(e));
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {

        // Unregisters the receiver shared by all four actions and stops the polling timer before
        // the activity goes away.
        synchronized (this) {
            if (messageReceiver != null)
                unregisterReceiver(messageReceiver);
        }
        networkTimer.cancel();
        Log.i("TransActivity", "DESTROY: " + visible);
        super.onDestroy();
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        // Dispatches on the broadcast action: send errors, audio status, interaction replies, and
        // otherwise chat messages carried in the MSG extra.
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean errorMsg = false;

            if (intent.getAction().equals("com.zalnolor.trans.senderr")) {
                // Only a TIMEOUT extra produces a notice; it is pinned, so it is shown but never
                // saved to the store.
                if (intent.hasExtra("TIMEOUT")) {
                    ChatMessage errMsg = new ChatMessage(true, System.currentTimeMillis(), getResources().getString(R.string.receive_timeout_msg));
                    errMsg.setPinned(true);
                    appendMessage(errMsg);
                }
            } else if (intent.getAction().equals("com.zalnolor.audio")) {

                // "prepare" shows the spinner while audio loads and "ok" hides it; other statuses
                // and a missing status are ignored.
                String status = intent.getStringExtra("status");
                if (status != null) {
                    if (status.equals("prepare")) {
                        showProgress();
                    } else if (status.equals("ok")) {
                        hideProgress();
                    }
                }
            } else if (intent.getAction().equals("com.zalnolor.trans.interact")) {

                hideProgress();
                // A bot_msg extra is required; user_msg defaults to an empty string when absent.
                if (intent.hasExtra("bot_msg")) {

                    String message = "";
                    if (intent.hasExtra("user_msg"))
                        message = intent.getStringExtra("user_msg");

                    String reply = intent.getStringExtra("bot_msg");
                    handleBotReply(message, reply);
                }
            } else {

                String message = intent.getStringExtra("MSG");
                // A missing MSGID gives 0, which later becomes the message id and lastPingTime.
                long msgId = intent.getLongExtra("MSGID", 0);

                if (message != null) {
                    Log.i("TransActivity", "onReceive: " + message);


                    if (message.equals("LANG_SET_BACK")) {
                        Toast.makeText(context, "Your language is set as " + LangSettingActivity.getLangName(HelloAcoApp.language), Toast.LENGTH_LONG).show();
                    } else if (message.contains("<cert")) {
                        Log.i("CERTMSG", message);
                        try {
                            // Captures the shortest text between json=' and '/>; for example,
                            // <cert a json='{"n":1}'/> yields {"n":1}. A missing match leaves json
                            // empty and nothing opens, and any exception here is swallowed.
                            String regEx = "<cert.+json='(.*?)'/>";
                            Pattern pattern = Pattern.compile(regEx);
                            Matcher m = pattern.matcher(message);

                            String json = "";
                            if (m.find()) {
                                json = m.group(1).trim();
                            }
                            if (!json.isEmpty()) {
                                Intent intentCert = new Intent(context, CertActivity.class);
                                intentCert.putExtra("json", json);
                                intentCert.putExtra("type", "trans");
                                startActivity(intentCert);
                            }
                        } catch (Exception ex) {
                        }

                    } else if (message.contains("<html") && message.contains("</html>")) {
                        hideProgress();
                        Intent signageIntent = new Intent(context, WebActivity.class);
                        signageIntent.putExtra("pagename", "mytrans");
                        signageIntent.putExtra("html", message);
                        startActivity(signageIntent);
                    } else if (message.startsWith(HelloAcoApp.dictionaryPageTag)) {

                        hideProgress();
                        String dictMsg = message.replace("<notts/>", "");

                        Intent dictIntent = new Intent(context, DictActivity.class);
                        dictMsg = dictMsg.substring(HelloAcoApp.dictionaryPageTag.length()).trim();
                        if (dictMsg.startsWith("<clearTop/>")) {
                            dictMsg = dictMsg.substring("<clearTop/>".length()).trim();
                            dictIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        dictIntent.putExtra("dict_msg", dictMsg);
                        startActivity(dictIntent);
                    } else if (message.equals("DEVICE_INFO_RECEIVED")) {
                        // Records when the device info acknowledgement arrived, as a millisecond
                        // timestamp string.
                        chatStore.putPreference("DEVICE_INFO_UPDATED", System.currentTimeMillis() + "");
                    } else {

                        hideProgress();

                        //extract JSON
                        if (message.contains("<json")) {
                            // The json part is removed from the message before the tag checks
                            // below and is used only to update the points.
                            String json = TagParser.extractJson(message);
                            message = TagParser.stripJson(message);

                            updatePointsFromJson(json);
                        }

                        //hide input unless the message has a <trans tag
                        if (!message.contains("<trans")) {
                            // Any reply without a <trans tag hides the input and keyboard, so the
                            // user can only type while a translation is expected.
                            inputLayout.setVisibility(View.GONE);
                            hideKeyboard(getCurrentFocus());
                        } else {
                            inputLayout.setVisibility(View.VISIBLE);
                            chatInput.requestFocus();
                        }
                        // check if a webpage needs to be opened
                        if (message.startsWith(HelloAcoApp.webPageTag)) {
                            Log.i("PAGE WEB", message);
                            // Same prefix handling as the dictionary branch: strip <notts/> and
                            // the web tag, then honour an optional <clearTop/>.
                            String webMsg = message.replace("<notts/>", "");
                            Intent webIntent = new Intent(context, WebActivity.class);
                            webMsg = webMsg.substring(HelloAcoApp.webPageTag.length()).trim();
                            if (webMsg.startsWith("<clearTop/>")) {
                                webMsg = webMsg.substring("<clearTop/>".length()).trim();
                                webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }

                            webIntent.putExtra("url_msg", webMsg);
                            startActivity(webIntent);
                        } else if (message.startsWith(HelloAcoApp.browserHomeTag)) {
                            String webMsg = message.replace("<notts/>", "");
                            Intent webIntent = new Intent(context, WebActivity.class);
                            webIntent.putExtra("tag", "browser_home");
                            webMsg = webMsg.substring(HelloAcoApp.browserHomeTag.length()).trim();
                            webIntent.putExtra("url_msg", webMsg);
                            startActivity(webIntent);
                        } else {
                            // Every reply that reaches the chat list updates the app's
                            // lastPingTime with its MSGID.
                            HelloAcoApp.lastPingTime = msgId;

                            String tid = TagParser.extractSid(message);

                            // Called before a new reply is added, so a pinned notice such as the
                            // no-network message is taken off first.
                            chatAdapter.removePinnedLast();

                            // A non-empty sid becomes the session id for later translations and is
                            // stripped from the displayed text.
                            if (!tid.isEmpty()) {
                                transId = tid;
                                message = TagParser.stripSid(message);
                            }
                            // Speech is scheduled once for the whole text, then each non-empty
                            // <msg/> part becomes its own bubble with ids MSGID+1, MSGID+2 and so
                            // on; for example, MSGID 100 with two parts gives 101 and 102. Split
                            // parts are never marked as errors.
                            if (message.contains("<msg/>")) {
                                if (HelloAcoApp.speechEnabled)
                                    scheduleSend(true, SpeechTags.toSpeechText(message));
                                for (String mes : SpeechTags.splitNonEmpty(message, "<msg/>")) processMessage(++msgId, false, mes.trim());
                            } else {
                                if (HelloAcoApp.speechEnabled)
                                    scheduleSend(true, SpeechTags.toSpeechText(message));
                                // A TAG extra of ERROR makes processMessage pin the message
                                // instead of saving it.
                                if (intent.hasExtra("TAG") && intent.getStringExtra("TAG").equals("ERROR"))
                                    errorMsg = true;
                                processMessage(msgId, errorMsg, message);
                            }
                            chatInput.setEnabled(true);
                        }
                    }
                }
            }
        }
    };

    /**
     * Shows the spinner and sends the raw text over the app's first socket connection; nothing is
     * added to the chat list here.
     */
    public void forwardToHost(String msg) {
        showProgress();
        HelloAcoApp.getWsConnectionOne().send(msg);
    }

    /**
     * A <start> reply records the user's input as a bubble and then launches an app or its store
     * page. Otherwise "acox loadpage NAME" opens stored page content under the lowercased NAME and
     * returns when content is found. Any other reply starting with "acox " is dropped, and the
     * remaining replies are used as the URL to post the user's input to.
     */
    public void handleBotReply(String inputMsg, String reply) {
        if (reply.contains("<start>")) {
            if (!inputMsg.isEmpty()) {
                ChatMessage ownMsg = new ChatMessage(false, System.currentTimeMillis(), inputMsg);
                chatStore.saveMessage("trans", ownMsg);
                appendMessage(ownMsg);
            }
            openAppOrMarket(reply);
        } else {
            if (reply.startsWith("acox loadpage ")) {
                String page = reply.substring("acox loadpage ".length());
                try {
                    page = page.toLowerCase();
                    // An empty stored value means no page is stored under that name, and control
                    // falls through to the checks below.
                    String tappedForm = chatStore.get(page);
                    if (!tappedForm.isEmpty()) {
                        Intent tappedFormIntent = new Intent(appContext, WebActivity.class);
                        tappedFormIntent.putExtra("pagename", page);
                        // The page name picks the WebActivity tag: names containing "browser" get
                        // browser_home and names containing "dictionary" get dict_home.
                        if (page.contains("browser")) {
                            tappedFormIntent.putExtra("tag", "browser_home");
                        } else if (page.contains("dictionary")) {
                            tappedFormIntent.putExtra("tag", "dict_home");
                        }
                        startActivity(tappedFormIntent);
                        return;
                    }
                } catch (Exception ure) {
                }
            }

            //ignore the acox command prefix
            if (!reply.startsWith("acox ")) {
                if (isNetworkAvailable()) {
                    //add a progress spinner
                    if (!reply.equals("acox dialogAnswerShown") && !reply.equals("acox dialog clear")) {
                        showProgress();
                    }
                    //send reply
                    sendViaNetwork(inputMsg, reply);
                } else {
                    ChatMessage errMsg = new ChatMessage(true, System.currentTimeMillis(), getResources().getString(R.string.no_network_msg));
                    errMsg.setPinned(true);
                    appendMessage(errMsg);
                }


            }
        }

    }


    /**
     * Builds the add URL from the session id and the UTF-8 URL-encoded text, so "hi there" is sent
     * as hi+there. It returns true only when a session id exists and no exception was thrown, and
     * postMessage also records the text as a user bubble.
     */
    private boolean sendTranslation(String msg) {

        Log.i("SENDING", msg + this.transId);
        boolean sent = false;
        if (!this.transId.isEmpty())
            try {
                String url = "http://trans.zalnolor.com/api/trans/add/" + this.transId + "/" + URLEncoder.encode(msg, "utf-8");
                postMessage(url, msg);
                sent = true;
            } catch (Exception ex) {
            }

        return sent;
    }

    /**
     * When speech is enabled, the user's own text is spoken immediately (first argument false)
     * before the request is posted; it returns true in every case.
     */
    private boolean sendViaNetwork(String message, String url) {
        String messageTtsText = "";
        if (HelloAcoApp.speechEnabled) {
            messageTtsText = SpeechTags.toSpeechText(message);
            audioPlayer.speak(false, HelloAcoApp.ttsEnabled, messageTtsText);
        }

        postMessage(url, message);
        return true;
    }


    /**
     * A non-empty message is saved and shown as a user bubble before the network check, so it
     * appears even offline. With a network the request is handed to the client; otherwise a pinned
     * no-network notice is added. The input is cleared either way, and the result says whether the
     * request was handed off.
     */
    final boolean postMessage(String url, String msg) {
        Log.i("SEND MSGS:", url + "|" + msg + "|" + msg);

        boolean sent = false;
        if (msg != null && !msg.isEmpty()) {
            ChatMessage ownMsg = new ChatMessage(false, System.currentTimeMillis(), msg);
            chatStore.saveMessage("trans", ownMsg);
            appendMessage(ownMsg);
        }

        if (isNetworkAvailable()) {
            Log.i("URL:: ", url);
            requestSender.send(url, senderName);
            chatInput.setText("");
            sent = true;
        } else {
            //notify there is no network
            ChatMessage errMsg = new ChatMessage(true, System.currentTimeMillis(), getResources().getString(R.string.no_network_msg));

            errMsg.setPinned(true);
            appendMessage(errMsg);
            chatInput.setText("");
        }
        return sent;
    }

    /**
     * Matches only the exact text <keyboardoff/>, in any letter case. It returns true even with no
     * focused view, so the tag never reaches the chat list, but autoSend is cleared only when a
     * keyboard was actually hidden.
     */
    private boolean handleKeyboardOff(String msg) {
        boolean agree = false;
        if (msg.toLowerCase().equals("<keyboardoff/>")) {
            View focus = getCurrentFocus();
            if (focus != null) {
                hideKeyboard(focus);
                HelloAcoApp.autoSend = false;
            }
            agree = true;
        }
        return agree;
    }

    protected void hideKeyboard(View view) {
        // A null view, for example from getCurrentFocus with nothing focused, throws when its
        // window token is read, and the catch turns that into a no-op.
        try {
            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {

        }
    }


    /**
     * An audio tag starts playback of its link, and otherwise a stop tag stops playback; only one
     * of the two is handled per message and its tag is stripped. Then the keyboard-off command, a
     * dictionary page, or a chat bubble is handled. Pinned bubbles are shown but not stored, so
     * they disappear when the history is reloaded.
     */
    final void processMessage(long msgId, boolean pinned, String message) {
        Log.i("TransActivity", "PROCESS MSG:" + msgId + message);
        if (SpeechTags.hasAudioTag(message)) {
            String audioLink = SpeechTags.parseAudioSrc(message);
            speechService.play(audioLink);
            message = SpeechTags.removeAudioTag(message);
        } else if (SpeechTags.containsStopAudio(message)) {
            speechService.stop();
            message = SpeechTags.removeStopAudio(message);
        }

        if (!handleKeyboardOff(message)) {
            if (message.startsWith(HelloAcoApp.dictionaryPageTag)) {
                Intent dictIntent = new Intent(appContext, DictActivity.class);
                dictIntent.putExtra("dict_msg", message.substring(HelloAcoApp.dictionaryPageTag.length()));
                startActivity(dictIntent);
            } else {
                if (message.startsWith(HelloAcoApp.chatMessageTag)) {
                    message = message.substring(HelloAcoApp.chatMessageTag.length());
                }


                // Text that is empty after the chat tag is stripped adds no bubble.
                if (!message.isEmpty()) {
                    ChatMessage botMsg = new ChatMessage(true, msgId, message);
                    if (!pinned) {
                        chatStore.saveMessage("trans", botMsg);
                    } else {
                        botMsg.setPinned(true);
                    }
                    appendMessage(botMsg);
                }
            }
        }

    }

    /**
     * Forces auto-scroll, hides the title bar once more than three messages exist, and then adds
     * the message. The background is kept up to the fourth message and removed from the fifth on.
     */
    final void appendMessage(ChatMessage message) {
        //add it to the adapter
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        updateTitleBar(true);
        chatAdapter.add(message);
        if (chatAdapter.getCount() <= 4) {
            chatLayout.setBackground(getResources().getDrawable(R.drawable.chatlogbg));
        } else {
            chatLayout.setBackground(null);
        }
    }

    /**
     * Runs on a one-shot timer thread 200 ms later. It polls once per second while speech is
     * playing, giving up after 10 tries (about 10 seconds). If the last speech ended less than 500
     * ms ago it sleeps a full 500 ms, so 200 ms since the last speech still waits 500 ms, not 300.
     * It then speaks and cancels its own timer so the thread ends.
     */
    private void scheduleSend(final boolean queued, final String text) {

        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                int pauseAttempts = 0;
                while (audioPlayer.isSpeaking() && pauseAttempts < 10) {
                    pauseAttempts++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }

                long timeSinceLastSpeak = System.currentTimeMillis() - audioPlayer.getLastSpeakTime();
                if (timeSinceLastSpeak < 500) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }

                audioPlayer.speak(true, queued, text);
                timer.cancel();
            }
        };
        timer.schedule(task, 200);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A network that is still connecting also counts as available.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }


    public void saveMessage(ChatMessage msg) {
        // Writes the changed message back to the store under the same "trans" key used for
        // history.
        chatStore.updateMessage("trans", msg);
    }

    public void refreshList() {
        // Posts the refresh to the UI thread so it can be called from background threads.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                chatAdapter.notifyDataSetChanged();
            }
        });
    }

    public void scrollToPosition(int position) {
        listView.setSelection(position);
    }


    /**
     * After one second and then every two seconds, it checks the shared unreadCount on the UI
     * thread. Zero hides a visible banner and removes the last pinned entry; any other value shows
     * the banner.
     */
    private void startPolling() {

        networkTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (HelloAcoApp.unreadCount == 0) {
                            if (networkMissingView.getVisibility() == View.VISIBLE) {
                                networkMissingView.setVisibility(View.GONE);

                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        chatAdapter.removePinnedLast();
                                    }
                                });
                            }
                        } else {
                            // there is no network
                            networkMissingView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };

        networkTimer.schedule(task, 1000, 2000);

    }


    /**
     * Requests the user's translation overview; the empty message means no user bubble is added.
     */
    View.OnClickListener pointsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showProgress();
            postMessage("http://trans.zalnolor.com/api/my/trans/view", "");
        }
    };

    /**
     * Expects integer "total" and "best" fields. A non-integer value fails the cast and is
     * swallowed: if "total" fails nothing changes, and if only "best" fails the new total is shown
     * but not persisted. Values of 0 or less leave the views as they were, and both values are
     * stored as strings for loadPoints.
     */
    final void updatePointsFromJson(String json) {
        Log.i("TransActivity", "JSON:" + json);
        try {
            JSONObject jobj = new JSONObject(json);
            totalPoints = (Integer) jobj.get("total");
            if (totalPoints > 0) {
                totalPointsView.setText(totalPoints + "");
                totalPointsView.setVisibility(View.VISIBLE);
                totalPointsView.setOnClickListener(pointsClickListener);
            }

            bestPoints = (Integer) jobj.get("best");
            if (bestPoints > 0) {
                bestPointsButton.setVisibility(View.VISIBLE);
                bestPointsView.setText(bestPoints + "");
                bestPointsView.setVisibility(View.VISIBLE);
                bestPointsView.setOnClickListener(pointsClickListener);
                bestPointsButton.setOnClickListener(pointsClickListener);
            }
            chatStore.putPreference("user_points_total", totalPoints + "");
            chatStore.putPreference("user_points_best", bestPoints + "");
        } catch (Exception ex) {

        }
    }

    /**
     * An empty stored string means the value was never saved, and the field stays 0.
     */
    private void loadPoints() {
        String pointsTotal = chatStore.get("user_points_total");
        if (!pointsTotal.isEmpty()) {
            Log.i("TransActivity", "user_points_total: " + pointsTotal);
            totalPoints = Integer.valueOf(pointsTotal);
        }

        pointsTotal = chatStore.get("user_points_best");
        if (!pointsTotal.isEmpty()) {
            bestPoints = Integer.valueOf(pointsTotal);
        }
    }

    /**
     * Removes the <start> tags and trims, so "<start> com.example.app </start>" gives
     * com.example.app. An installed package is launched when it has a launch intent. Otherwise a
     * market details URI is opened, and if that fails the store's web page is built from the URI
     * host ("details") and query ("id=com.example.app").
     */
    private void openAppOrMarket(String reply) {
        hideKeyboard(getCurrentFocus());
        reply = reply.replace("<start>", "");
        reply = reply.replace("</start>", "");
        reply = reply.trim();
        if (isPackageInstalled(reply, appContext)) {
            // start it

            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(reply);
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
        } else {
            String theUrl = "market://details?id=" + reply.trim();
            // start market
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(theUrl));
                startActivity(intent);
            } catch (Exception ex) {
                Log.i("NEW APP", ex.getMessage());
                Uri uri = Uri.parse(theUrl);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("http://play.google.com/store/apps/" +
                                uri.getHost() + "?" + uri.getQuery()));
                startActivity(goToMarket);
            }
        }
    }

    /**
     * Only NameNotFoundException counts as not installed; any successful lookup returns true.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        boolean agree = true;

        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            agree = false;
        }
        return agree;
    }

    /**
     * true asks to hide the bar and false to show it, but with three or fewer messages the bar is
     * always shown so the screen is never left without one.
     */
    final void updateTitleBar(boolean savePrivacy) {
        if (chatAdapter.getCount() <= 3) {
            savePrivacy = false;
        }

        if (savePrivacy) {
            if (titleBarVisible) {
                titleBarVisible = false;
                findViewById(R.id.titleBar).setVisibility(View.GONE);
            }
        } else {
            if (!titleBarVisible) {
                titleBarVisible = true;
                findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Flips the bar only when more than three messages exist; with fewer it stays as it is.
     */
    final void toggleTitleBar() {
        if (chatAdapter.getCount() > 3) {
            if (!titleBarVisible) {
                titleBarVisible = true;
                findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
            } else {
                titleBarVisible = false;
                findViewById(R.id.titleBar).setVisibility(View.GONE);
            }
        }
    }
}
