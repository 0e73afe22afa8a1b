/*
 * Runs the chat screen for the listening lesson: typed text is saved under the "lisening" history
 * key, shown in the list and sent through the app's WebSocket client. Replies come back as local
 * broadcasts. messageReceiver routes each one to a page launch, an ad, the certificate screen, a
 * log clear, or processIncoming, which handles audio tags and appends bot bubbles. The adapter's
 * message count decides whether the title bar and the list background are shown. A timer polls
 * HelloAcoApp.unreadCount every two seconds to toggle the no-network banner. startupMessageSent
 * and slidesShown decide which resume sends the one-time start message.
 */
package com.zalnolor.listening;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.MarginLayoutParams;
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
import com.zalnolor.cert.CertActivity;
import com.zalnolor.en.R;
import com.zalnolor.learning.DictActivity;
import com.zalnolor.setting.LangSettingActivity;
import com.zalnolor.speech.ActionTags;
import com.zalnolor.speech.AudioPlayer;
import com.zalnolor.speech.SpeechTags;
import com.zalnolor.web.WebActivity;
import com.zalnolor.socket.WebSocketMessenger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListeningActivity extends Activity {
    View botChatView;
    ListView chatList;
    ImageView sendButton;

    WebSocketMessenger socketClient;
    ChatAdapter chatAdapter;
    MessageStore chatHistory;
    /**
     * Read by sendMessage only when msgText is null; with the empty default, startsWith is always
     * true and substring(0) keeps the whole text.
     */
    public static String commandPrefix = "";
    Timer networkTimer;
	Timer deviceInfoTimer;
    static Context appContext;

    EditText chatInput;
    AudioPlayer speechPlayer;

    GestureDetector gestureDetector;

	InterstitialAd interstitialAd;
    /**
     * Set to 1 when an interstitial has loaded and to 2 once one is shown; showInterstitialAd
     * shows directly only in state 1, so after a show the next request loads a fresh ad.
     */
    int adState = 0;

    TextView networkMissingText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.i("CREATING****", "CREATING");
        // The shared client is started before super.onCreate, so it is running before any view or
        // receiver exists.
        socketClient = HelloAcoApp.getWsConnectionThree();
        socketClient.start();

        appContext = getApplicationContext();
        chatHistory = new MessageStore(appContext);

		super.onCreate(savedInstanceState);

        speechPlayer = AudioPlayer.getInstance(appContext);

        progressDialog = new ProgressDialog(this, R.style.ChatPd);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        setContentView(R.layout.activity_listening);
        botChatView = findViewById(R.id.botChatView);
        listLayout = (RelativeLayout) findViewById(R.id.listViewLayout);
        // The bottom margin from the layout is kept as the normal value, and a fifth of it as the
        // reduced value used while the input form is hidden; for example 50 px gives 10, and 7 px
        // gives 1 by integer division.
        inputMarginNormal = ((MarginLayoutParams) listLayout.getLayoutParams()).bottomMargin;
        inputMarginSmall = inputMarginNormal / 5;
        networkMissingText = (TextView)findViewById(R.id.networkMissing);

        networkMissingText.setTextColor(Color.GRAY);
        sendButton = (ImageView) findViewById(R.id.buttonSend);

        // listen for chat, interaction, send-error and audio broadcasts
        registerAppReceiver(messageReceiver, new IntentFilter("com.zalnolor.listening.msg"));
        registerAppReceiver(messageReceiver, new IntentFilter("com.zalnolor.listening.interact"));
        registerAppReceiver(messageReceiver, new IntentFilter("com.zalnolor.listening.senderr"));
        registerAppReceiver(messageReceiver, new IntentFilter("com.zalnolor.audio"));

        // init chat history
        listLayout = (RelativeLayout) findViewById(R.id.listViewLayout);
        chatList = (ListView) findViewById(R.id.listView);
        getLayoutInflater();
        chatAdapter = new ChatAdapter(getLayoutInflater().getContext(), this,
                R.layout.activity_chat_incoming1);
        chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        chatList.setAdapter(chatAdapter);
        // Every save, update and clear in this class uses the same "lisening" key; a different
        // spelling anywhere would split the history.
        List<ChatMessage> msgs = chatHistory.getMessages("lisening");
        for (ChatMessage msg: msgs) {
            chatAdapter.addMessage(msg);
        }

        // Four or fewer messages get the decorative background; appendMessage applies the same
        // threshold and clears the background above it.
        if (msgs.size() <= 4) {
            listLayout.setBackground(getResources().getDrawable(R.drawable.chatlogbg));
        }

        ListeningGestureListener listeningGestureListener = new ListeningGestureListener(this);
        gestureDetector = new GestureDetector(getApplicationContext(), listeningGestureListener);

        // The detector only observes touches; returning false lets the ListView still scroll and
        // handle clicks.
        chatList.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                return false;
            }
        });

        ImageView certBtn = (ImageView)findViewById(R.id.certBtn);
        certBtn.setClickable(true);
        certBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty userMsg, handleInteraction echoes no user bubble and shows the
                // spinner while the command goes to the server.
                handleInteraction("", "acox certificateData listening");
            }
        });

        ImageView slidesBtn = (ImageView)findViewById(R.id.slidesBtn);
        // The language is read once here, so a language change later in this activity's life does
        // not change the slides address.
        final String slidesUrl = "http://chatbot.example/api/slides/listening/" + HelloAcoApp.language;
        slidesBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(appContext, WebActivity.class);
                myIntent.putExtra("url_msg", slidesUrl);
                startActivity(myIntent);
            }
        });

        inputForm = (RelativeLayout) findViewById(R.id.form);
        chatInput = (EditText) findViewById(R.id.chatText);

        chatInput.requestFocus();

		chatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only Done and Go submit; any other editor action returns false and keeps the
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
					submitText(chatInput.getText().toString());
					handled = true;
				}
				return handled;
			}
		});


		chatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is visible only while there is text; whitespace-only input is
                // cleared, which fires this watcher again with length 0 and hides the button.
                if (s.length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.GONE);
                }

				if (s.toString().trim().isEmpty())
					s.clear();
            }
        });

        // Touching the input turns autoscroll back on, sets autoSend and asks to hide the title
        // bar; updateTitleBar still keeps the bar visible while there are three or fewer messages.
        chatInput.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                HelloAcoApp.autoSend = true;
                updateTitleBar(true);
                return false;
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = chatInput.getText().toString();
    			submitText(text);
            }
        });

        if (!isNetworkConnected()) {
            // A non-zero unreadCount is what the network timer takes as "no connectivity" and uses
            // to show the banner.
            HelloAcoApp.unreadCount = 1;
        }

        startNetworkTimer();

        ImageView quizBtn = (ImageView) findViewById(R.id.quizBtn);
		quizBtn.setClickable(true);
		quizBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                handleInteraction("Listening quiz", "acox listening quiz");
			}
		});

        // If user open this for the first time, then show slide page
        if (HelloAcoApp.getPreferences().get("listening_slides").isEmpty()) {
            // On first use the stored preference is empty, so the slides open and a marker is
            // saved; later launches skip this block.
            Intent myIntent = new Intent(appContext, WebActivity.class);
            myIntent.putExtra("url_msg", slidesUrl);
            startActivity(myIntent);
            HelloAcoApp.getPreferences().putPreference("listening_slides", "showed");
            // skip the start message on the following resume
            slidesShown = true;
        }
    }

    @Override
	protected void onResume() {
        super.onResume();

        isActive = true;
        // With few messages the title bar is forced visible; updateTitleBar also keeps it visible
        // for three or fewer messages.
        if (chatAdapter.getCount() <= 4) {
            updateTitleBar(false);
        }

        hideProgress();
        HelloAcoApp.errorCount = 0;
        if (!isNetworkConnected()) {
            HelloAcoApp.unreadCount = 1;
        }

        // only send for the first time
        if (!startupMessageSent && !slidesShown) {
            sendAppStartMessage();
            startupMessageSent = true;
            showProgress();
        }

		// reset text input field
        chatInput.setText("");
        // reset this slide flag
        slidesShown = false;
	}

	/**
	 * Empty text is ignored; whitespace-only text never reaches here because the watcher clears
	 * it.
	 */
	final void submitText(String text) {
		if (!text.isEmpty()) {
			sendText(text);
		}
	}

    /**
     * Set false in onStop and when an interstitial is shown; the receiver ignores audio progress
     * broadcasts while it is false.
     */
    boolean isActive = true;

    @Override
    protected void onStart() {
    	super.onStart();
    	// Report the activity start to Analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

	@Override
	protected void onStop() {
		super.onStop();
		isActive = false;
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

    // Progress dialog
    private ProgressDialog progressDialog;
    private RelativeLayout listLayout, inputForm;
    /**
     * Both progress helpers check the current state first, so repeated show or hide calls do
     * nothing extra.
     */
    public void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

	/**
	 * A message containing "<start>" is treated as a package to launch. "acox loadpage X" opens a
	 * stored page when chatHistory has content for the lower-cased X. Anything else is sent to the
	 * server, or replaced by a pinned offline note when there is no network.
	 */
	public void handleInteraction(String userMsg, String message) {
        boolean canReload = false;
		if (message.contains("<start>")) {
			if (!userMsg.isEmpty()) {
				ChatMessage cmsg = new ChatMessage(false, System.currentTimeMillis(), userMsg);
                chatHistory.saveMessage("lisening", cmsg);
                appendMessage(cmsg);
			}

			openAppOrStore(message);
		} else {
            try {
                // For example "acox loadpage Dictionary" gives name "dictionary", which is looked
                // up in the store and, if present, opens WebActivity tagged dict_home.
                if (message.startsWith("acox loadpage ")) {
                    String pageTag  = message.substring("acox loadpage ".length());
                    String name = pageTag.toLowerCase();
                    if (!chatHistory.get(name).isEmpty()) {
                        Intent intent = new Intent(appContext, WebActivity.class);
                        intent.putExtra("pagename", name);

                        if (name.contains("browser")) {
                            intent.putExtra("tag", "browser_home");
                        }
                        else if (name.contains("dictionary")) {
                            intent.putExtra("tag", "dict_home");
                        }

                        startActivity(intent);

                        // canReload becomes true only after startActivity returns, so an exception
                        // in this branch leaves it false and the message falls through to the
                        // socket send below.
                        canReload = true;
                    }
                }
            } catch(Exception e){}

            if (!canReload) {
                if (isNetworkConnected()) {
                    // A non-empty userMsg is saved and shown as the user's bubble; an empty one
                    // shows the spinner instead, which the receiver hides when a reply arrives.
                    if (!userMsg.isEmpty()) {
                        ChatMessage cmsg = new ChatMessage(false, System.currentTimeMillis(), userMsg);
                        chatHistory.saveMessage("lisening", cmsg);
                        appendMessage(cmsg);
                    } else {
                        showProgress();
                    }

                    socketClient.send(message);
                } else {
                    // Offline, only a pinned system note is appended: the user message is neither
                    // saved nor sent.
                    ChatMessage info = new ChatMessage(true, System.currentTimeMillis(),
                            getResources().getString(R.string.no_network_msg));

                    info.setPinned(true);
                    // Show to users
                    appendMessage(info);
                }
            }
		}
	}

	private boolean sendText(String text) {
        return sendMessage(text, text);
	}

    /**
     * text is what goes to the server and msgText is what is displayed. The user bubble is saved
     * and shown even offline; the result is false only when there was no network. The input is
     * cleared in both cases.
     */
    private boolean sendMessage(String text, String msgText) {
        boolean result = true;

		ChatMessage cmsg;

        if (msgText != null) {
            cmsg = new ChatMessage(false, System.currentTimeMillis(), msgText);
        } else if (text.startsWith(commandPrefix)) {
			cmsg = new ChatMessage(false, System.currentTimeMillis(), text.substring(commandPrefix.length()));
		} else {
			cmsg = new ChatMessage(false, System.currentTimeMillis(), text);
		}

        chatHistory.saveMessage("lisening", cmsg);
        appendMessage(cmsg);

		if (isNetworkConnected()) {
			socketClient.send(text);
			chatInput.setText("");
			result = true;
		} else {
            ChatMessage info = new ChatMessage(true, System.currentTimeMillis(),
                    getResources().getString(R.string.no_network_msg));

            info.setPinned(true);
            appendMessage(info);

			chatInput.setText("");
			result = false;
		}

        return result;
    }

	protected void hideKeyboard(View view) {
		try {
			InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			in.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception ignored) {
		}
	}

	/**
	 * The start message is HelloAcoApp.appStartLogPrefix followed by the device locale's language
	 * code, such as "en". It is sent only when connected, and a failed send is only logged.
	 */
	private void sendAppStartMessage() {
		Log.i("ChatActivity", "SEND APP START MESSAGE");

        if (isNetworkConnected())
        {
        	try {
    			Resources resources = appContext.getResources();
    			Configuration config = resources.getConfiguration();
    			Locale locale = config.locale;
    			String language = locale.getLanguage();
    			String message = HelloAcoApp.appStartLogPrefix + language;
                HelloAcoApp.getWsConnectionThree().send(message);
    		}
    		catch (Exception ex) { 
    			// send failed
    			Log.i("ChatActivity", String.valueOf(ex));
    		}
        }

    }

	@Override
    protected void onDestroy() {
        // The receiver registered four times in onCreate is unregistered here, and the network
        // timer created in onCreate is stopped so its task no longer posts UI work.
        synchronized (this) {
            if (messageReceiver != null) {
                unregisterReceiver(messageReceiver);
            } 
        }
        networkTimer.cancel();

		Log.i("ChatActivity", "DESTROY: " + isActive);
        super.onDestroy();
    }

	/**
	 * msgOrder and msgSize give this piece's place in a batch split by the receiver; a single
	 * message arrives as order 0 of size 1.
	 */
	final void processIncoming(int msgOrder, int msgSize, long msgId, String msg) {

		Log.i("ChatActivity", "PROCESS MSG:" + msgId + msg);

        // play or stop audio and strip the audio tag
        if (SpeechTags.hasAudioTag(msg)) {
            String audioSrc = SpeechTags.parseAudioSrc(msg);
            speechPlayer.play(audioSrc);
            msg = SpeechTags.removeAudioTag(msg);
        }
        else if (SpeechTags.containsStopAudio(msg)) {
            speechPlayer.stop();
            msg = SpeechTags.removeStopAudio(msg);
        }

		// A dictionary page tag opens DictActivity with the rest of the text, and nothing is added
		// to the chat.
		if (msg.startsWith(HelloAcoApp.dictionaryPageTag)) {
			Intent intent = new Intent(appContext,
					DictActivity.class);

			msg = msg.substring(HelloAcoApp.dictionaryPageTag.length());

			intent.putExtra("dict_msg", msg);
			startActivity(intent);
		} else {
            if (msg.startsWith(HelloAcoApp.chatMessageTag)) {
                msg = msg.substring(HelloAcoApp.chatMessageTag.length());
            }
			if (!msg.isEmpty()) {
				ChatMessage cmsg = new ChatMessage(true, msgId, msg);

                Log.i("ChatActivity", "MSG INFO: " + msgOrder + msgSize);

                // hide the input form when the last message offers clickable replies
                if (msg.contains("<a href=\"msg:") && msgOrder == (msgSize - 1)) {
                    hideInputForm();
                }
                else {
                    if (inputForm.getVisibility() == View.GONE) {
                        showInputForm();
                    }
                }

                chatHistory.saveMessage("lisening", cmsg);
                appendMessage(cmsg);
			}
		}
	}

    /**
     * Hiding the form also shrinks the list's bottom margin to the reduced value and dismisses the
     * keyboard; showInputForm restores the normal margin and focuses the input.
     */
    private void hideInputForm() {
        inputForm.setVisibility(View.GONE);
        setInputBottomMargin(true);
        hideKeyboard(getCurrentFocus());
    }
    private void showInputForm() {
        inputForm.setVisibility(View.VISIBLE);
        setInputBottomMargin(false);

        chatInput.setEnabled(true);
        chatInput.setFocusable(true);
        chatInput.requestFocus();
    }

	/**
	 * Every append turns autoscroll on, asks to hide the title bar and re-applies the four-message
	 * background threshold.
	 */
	final void appendMessage(ChatMessage cmsg) {
		chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        updateTitleBar(true);
		chatAdapter.addMessage(cmsg);
        if (chatAdapter.getCount() <= 4) {
            listLayout.setBackground(getResources().getDrawable(R.drawable.chatlogbg));
        }
        else {
            listLayout.setBackground(null);
        }
	}

    /**
     * Keeps other apps from delivering these actions, on every API level.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        HelloAcoApp.registerAppReceiver(this, receiver, filter);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        // A network that is only connecting already counts as connected.
        return ((ni != null) && ni.isConnectedOrConnecting());
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Called for every broadcast before routing, whatever its action.
            chatAdapter.removeTrailingSystemMessage();

            if (intent.getAction().equals("com.zalnolor.listening.senderr")) {
                // Check here if what kind of error has happened
                if (intent.hasExtra("TIMEOUT")) {
                    ChatMessage info = new ChatMessage(true, System.currentTimeMillis(),
                            getResources().getString(R.string.receive_timeout_msg));

                    info.setPinned(true);
                    // Show to users
                    appendMessage(info);
                }
            }
            else if (intent.getAction().equals("com.zalnolor.audio")) {
                // only while the activity is active
                if (isActive) {
                    String status = intent.getStringExtra("status");
                    if (status != null) {
                        if (status.equals("prepare")) {
                            showProgress();
                        }
                        else if (status.equals("ok")) {
                            hideProgress();
                        }
                    }
                }
            }
            else { // receiver messages
                // Every chat or interaction broadcast hides the spinner first, including those
                // that start another screen.
                hideProgress();

                if (intent.getAction().equals("com.zalnolor.listening.interact")) {
                    if (intent.hasExtra("bot_msg")) {
                        String userMsg = "";
                        if (intent.hasExtra("user_msg")) {
                            userMsg = intent.getStringExtra("user_msg");
                        }

                        String message = intent.getStringExtra("bot_msg");
                        handleInteraction( userMsg, message);
                    }
                }
                else {
                    String msg = intent.getStringExtra("MSG");
                    // MSGID defaults to 0 when absent; it becomes the bubble id and the last ping
                    // time.
                    long msgId = intent.getLongExtra("MSGID", 0);

                    Log.d("ChatActivity", "onReceive: " + msg);

                    if (msg.equals("LANG_SET_BACK")) {
                        String lang = LangSettingActivity.getLangName(HelloAcoApp.language);
                        Toast.makeText(context, "Your language is set as " + lang, Toast.LENGTH_LONG).show();
                    }
                    else if (msg.startsWith("<cert")) {
                        try {
                            // The lazy group stops at the first closing quote; for example a
                            // message containing json="abc"/> yields "abc". The greedy ".+" before
                            // it means the last json=" in the message is the one used.
                            Pattern p = Pattern.compile("<cert.+json=\"(.*?)\"/>");
                            Matcher m = p.matcher(msg);
                            String jsonArg = "";
                            if (m.find()) {
                                jsonArg = m.group(1).trim();
                            }

                            // No match or a blank value opens nothing, and any exception here is
                            // swallowed.
                            if (!jsonArg.isEmpty()) {
                                Intent myIntent = new Intent(context, CertActivity.class);
                                myIntent.putExtra("json", jsonArg);
                                myIntent.putExtra("type", "listening");

                                startActivity(myIntent);
                            }
                        }
                        catch(Exception e) {

                        }
                    }
                    else if (msg.contains(HelloAcoApp.interstitialTag)) {
                        // Any message containing the interstitial tag only triggers the ad and is
                        // not shown in the chat.
                        showInterstitialAd();
                    } else if (msg.equals(HelloAcoApp.bannerOnTag) || msg.equals(HelloAcoApp.bannerOffTag)) {
                        // banner flags are ignored here
                    } else {
                        // The request tag preloads an ad without showing it and is removed, so the
                        // rest of the message is still handled below.
                        if (msg.contains(HelloAcoApp.requestInterstitialTag)) {
                            loadInterstitialAd(false);

                            // remove the request tag from the message
                            msg = msg.replace(HelloAcoApp.requestInterstitialTag, "");
                        }
                        if (ActionTags.isActionTag(msg)) {
                            msg = msg.replace("<notts/>", "");
                            // Clearing empties the stored history and then removes adapter items
                            // one by one from the front. The extracted message is shown but not
                            // saved, and the return skips all the page and message handling below.
                            if (ActionTags.isClearLogAction(msg)) {
                                chatHistory.clearMessages("lisening");

                                while (!chatAdapter.isEmpty()) {
                                    final ChatMessage chatMessage = chatAdapter.getMessageAt(0);
                                    if (chatMessage == null) {
                                        break;
                                    }
                                    chatAdapter.removeMessage(chatMessage);
                                }
                                appendMessage(new ChatMessage(true, System.currentTimeMillis(), ActionTags.extractMessage(msg)));
                                return;
                            }

                        }

                        // This reply cancels the device-info timer and stores the current time
                        // under DEVICE_INFO_UPDATED.
                        if (msg.equals("DEVICE_INFO_RECEIVED")) {
							cancelDeviceInfoTimer();
							chatHistory.putPreference("DEVICE_INFO_UPDATED", "" + System.currentTimeMillis());
						}
                        else if (msg.startsWith(HelloAcoApp.dictionaryPageTag)) {
                            String pageMsg = msg.replace("<notts/>", "");
                            Intent pageIntent = new Intent(context, DictActivity.class);

                            pageMsg = pageMsg.substring(HelloAcoApp.dictionaryPageTag.length()).trim();
                            // A leading clearTop tag is stripped and sets FLAG_ACTIVITY_CLEAR_TOP;
                            // for example "<tag> <clearTop/> x" leaves "x" as the page message.
                            if (pageMsg.startsWith("<clearTop/>")) {
                                pageMsg = pageMsg.substring("<clearTop/>".length()).trim();
                                pageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }

                            pageIntent.putExtra("dict_msg", pageMsg);
                            startActivity(pageIntent);
                        }
                        else if (msg.startsWith(HelloAcoApp.webPageTag)) {
                            Log.i("PAGE WEB", msg);
                            String pageMsg = msg.replace("<notts/>", "");
                            Intent pageIntent = new Intent(context, WebActivity.class);

                            pageMsg = pageMsg.substring(HelloAcoApp.webPageTag.length()).trim();
                            if (pageMsg.startsWith("<clearTop/>")) {
                                pageMsg = pageMsg.substring("<clearTop/>".length()).trim();
                                pageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }

                            pageIntent.putExtra("url_msg", pageMsg);
                            startActivity(pageIntent);
                        }
                        else if (msg.startsWith(HelloAcoApp.dictionaryHomeTag)) {
                            String pageMsg = msg.replace("<notts/>", "");
                            Intent pageIntent = new Intent(context, WebActivity.class);
                            pageIntent.putExtra("tag", "dict_home");

                            pageMsg = pageMsg.substring(HelloAcoApp.dictionaryHomeTag.length()).trim();
                            pageIntent.putExtra("url_msg", pageMsg);
                            startActivity(pageIntent);
                        }
                        else if (msg.startsWith(HelloAcoApp.browserHomeTag)) {
                            String pageMsg = msg.replace("<notts/>", "");
                            Intent pageIntent = new Intent(context, WebActivity.class);
                            pageIntent.putExtra("tag", "browser_home");

                            pageMsg = pageMsg.substring(HelloAcoApp.browserHomeTag.length()).trim();
                            pageIntent.putExtra("url_msg", pageMsg);
                            startActivity(pageIntent);
                        }
                        else // pass to real message directly
                        {
                            // Anything not routed above is chat text: the keyboardOff tag is
                            // removed, and an empty remainder is dropped.
                            msg = msg.replace("<keyboardOff/>", "");
                            if (!msg.isEmpty()) { // eliminate empty message
                                HelloAcoApp.lastPingTime = msgId;

                                if (msg.contains("<msg/>")) { // several messages in one
                                    // Each non-empty piece gets id msgId + x; "a<msg/>b" with id
                                    // 100 gives "a" (id 100, order 0 of 2) and "b" (id 101, order
                                    // 1 of 2).
                                    String[] msgs = SpeechTags.splitNonEmpty(msg, "<msg/>");
                                    for (int x = 0; x < msgs.length; x++)
                                    {
                                        processIncoming(x, msgs.length, msgId + x, msgs[x].trim());
                                    }
                                } else { // single message
                                    processIncoming(0, 1, msgId, msg);

                                }
                                // Re-enabled after every displayed reply, whether single or split.
                                chatInput.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }
    };

	/**
	 * Calls updateMessage rather than saveMessage, so the item is passed as an existing entry
	 * under the same history key.
	 */
	public void saveMessage(ChatMessage cmsgItem)
    {
        chatHistory.updateMessage("lisening", cmsgItem);
	}

	public void refreshList() {
		// Posted to the UI thread so callers on other threads can ask for a redraw.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
                chatAdapter.notifyDataSetChanged();
			}
		});
	}
	
	public void scrollToPosition(int index) {
		chatList.setSelection(index);
	}

	/**
	 * A Timer runs its task on a background thread, so the view work is posted with runOnUiThread.
	 */
	private void startNetworkTimer() {
		networkTimer = new Timer();

		TimerTask networkTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() { 
					@Override 
					public void run() {
						// When unreadCount is 0 and the banner is visible, the banner is hidden
						// and the trailing system message is removed; any non-zero count shows the
						// banner.
						if (HelloAcoApp.unreadCount == 0) {
							if (networkMissingText.getVisibility() == View.VISIBLE)
							{
                                networkMissingText.setVisibility(View.GONE);
								// when we remove the status bar we also need to remove from list
								runOnUiThread(new Runnable() { 
									@Override 
									public void run() {
                                        chatAdapter.removeTrailingSystemMessage();
									}
								});
							}
						}
						else { // non-zero while there is no connectivity
							networkMissingText.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		};

		// The first check runs after one second, and later checks run every two seconds until
		// onDestroy cancels the timer.
		networkTimer.schedule(networkTask, 1000, 2000);
	}

	public void cancelDeviceInfoTimer() {
		if (deviceInfoTimer != null) {
			deviceInfoTimer.cancel();
			deviceInfoTimer = null;
		}
	}

    private boolean slidesShown = false;

	/**
	 * Each call builds a new ad object and replaces the old one. On load the state becomes 1, and
	 * with showWhenLoaded the ad is shown at once and the server is told. A failed load reports to
	 * the server only when showing was requested.
	 */
	final void loadInterstitialAd(final boolean showWhenLoaded)
	{
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					adState = 1;
					if (showWhenLoaded) {
						adState = 2;
						// sendOrQueue is used here, while the closed and failed notices use send.
						socketClient.sendOrQueue("acox adShown");
						HelloAcoApp.requestCount = 0;
						interstitialAd.show();
						// Showing the ad marks the activity inactive, so audio progress broadcasts
						// are ignored until the next onResume.
						isActive = false;
					}
				}

				@Override
				public void onAdClosed() {
					socketClient.send("ACOX CLOSED INTERSTITIAL AD");
					super.onAdClosed();
					Log.i("ADS", "CLOSED");
				}

				@Override
				public void onAdFailedToLoad(int reason) {
					Log.i("ADS", "FAILED");
					if (showWhenLoaded) {
						socketClient.send("ACOX NO INTERSTITIAL AD");
					}
					super.onAdFailedToLoad(reason);
				}
			});

			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
	}

	final void showInterstitialAd()
	{
		// In state 1 the ad is shown at once. In any other state, including 2 after a show, the
		// spinner appears and a fresh ad is loaded with show-on-load set.
		if (adState == 1) { // already loaded
			adState = 2;
			socketClient.sendOrQueue("acox adShown");
			HelloAcoApp.requestCount = 0;
			interstitialAd.show();
			isActive = false;
		}
		else {
			showProgress();
			loadInterstitialAd(true);
		}
    }

	private void openAppOrStore(String msg) {
		hideKeyboard(getCurrentFocus());
		// Both start tags are removed and the rest is trimmed; for example
		// "<start>com.pkg</start>" gives "com.pkg".
		final String appPackageName = msg.replace("<start>", "").replace("</start>", "").trim();
		if (isPackageInstalled(appPackageName, appContext)) {
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appPackageName);
			// An installed package with no launchable activity gives a null intent, and nothing
			// happens.
			if (launchIntent != null) {
				startActivity(launchIntent);
			}
		} else {

			String storeURI = "market://details?id=" + appPackageName;
			try
			{
				Intent startIntent = new Intent(Intent.ACTION_VIEW);
				startIntent.setData(Uri.parse(storeURI));
				startActivity(startIntent);
			}
			catch (Exception e)
			{
				// When no app handles the market scheme, startActivity throws. The web store
				// address is then built from the market URI's host and query; for example
				// "details" and "id=com.pkg" form its last part, "details?id=com.pkg".
				Log.i("NEW APP", e.getMessage());
			    Uri marketUri = Uri.parse(storeURI);
			    Intent viewMarketIntent = new Intent(Intent.ACTION_VIEW);
			    String url = "http://play.google.com/store/apps/" + marketUri.getHost() + "?" + marketUri.getQuery();
			    viewMarketIntent.setData(Uri.parse(url));
			    startActivity(viewMarketIntent);
			}
		}
	}

	private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup throws matters; NameNotFoundException means the package is
            // not installed.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    final void updateTitleBar(boolean shouldHide)
    {
        Log.i("ADJUST", shouldHide + "|" + titleBarHidden);
        // With three or fewer messages the bar is always shown. The view is touched only when
        // titleBarHidden changes, so repeated calls with the same value do nothing.
        if (chatAdapter.getCount() <= 3) {
            shouldHide = false;
        }
        if (shouldHide) {
            if (!titleBarHidden) {
                titleBarHidden = true;
                findViewById(R.id.titleBar).setVisibility(View.GONE);
            }
        } else {
            if (titleBarHidden) {
                titleBarHidden = false;
                findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
            }
        }
    }

    final void toggleTitleBar()
    {
        // With three or fewer messages the toggle does nothing, which keeps the bar visible as
        // updateTitleBar requires.
        if (chatAdapter.getCount() > 3) {
            if (titleBarHidden) {
                titleBarHidden = false;
                findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
            } else {
                titleBarHidden = true;
                findViewById(R.id.titleBar).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both margins are filled in onCreate from the list layout's original bottom margin.
     */
    private int inputMarginSmall = 0;
    private int inputMarginNormal = 0;
    private void setInputBottomMargin(boolean reduced) {
        if (reduced) {
            MarginLayoutParams mlp = (MarginLayoutParams) listLayout.getLayoutParams();
            mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, inputMarginSmall);
            listLayout.setLayoutParams(mlp);
        }
        else {
            MarginLayoutParams mlp = (MarginLayoutParams) listLayout.getLayoutParams();
            mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, inputMarginNormal);
            listLayout.setLayoutParams(mlp);
        }
    }

    /**
     * Starts true, so the first updateTitleBar(false) sets the bar visible, while a first
     * updateTitleBar(true) changes nothing.
     */
    private boolean titleBarHidden = true;
    /**
     * An instance field, so a newly created activity sends the start message again on its first
     * qualifying resume.
     */
    private boolean startupMessageSent = false;
}
