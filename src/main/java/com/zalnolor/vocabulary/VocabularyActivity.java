/*
 * Runs the vocabulary chat screen. User actions go out over a WebSocket connection, and server
 * replies arrive as broadcasts. Replies are filtered for certificate, ad, action and audio tags,
 * then stored under the "vb" key and added to the list adapter. onCreate wires the views, loads
 * stored history and starts a timer that shows or hides the offline notice. onResume sends a
 * one-time start message unless the slides page was just opened. The title bar stays visible while
 * the list holds three or fewer messages.
 */
package com.zalnolor.vocabulary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolor.ChatMessage;
import com.zalnolor.HelloAcoApp;
import com.zalnolor.MessageStore;
import com.zalnolor.SpeechService;
import com.zalnolor.cert.CertActivity;
import com.zalnolor.en.R;
import com.zalnolor.learning.DictActivity;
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

public class VocabularyActivity extends Activity {

	MessageAdapter adapter;

    private ImageView quizButton;

	/**
	 * Mirrors the last visibility set by updateTitleBar or toggleTitleBar, so the view is only
	 * touched when the state actually changes.
	 */
	private boolean titleBarHidden = true;
	/**
	 * 0 means no ad loaded, 1 loaded and waiting, 2 shown; showInterstitial shows immediately only
	 * in state 1.
	 */
	int adState = 0;

	/**
	 * Set true in onResume, false in onStop and whenever an interstitial is displayed.
	 */
	boolean active = true;
	/**
	 * Ensures the start message is sent at most once per activity instance.
	 */
	private boolean appStartSent = false;
	/**
	 * Set when onCreate opens the slides, so the onResume that follows skips the start message.
	 */
	private boolean slidesShown = false;

	View chatView;

	ListView messageList;
	Timer refreshTimer;

	/**
	 * Application context, assigned in onCreate before the network checks and intents that read
	 * it.
	 */
	static Context appContext;

	HelloAcoApp app;
	WebSocketMessenger chatSocket;
	TextView networkMissingText;

	SpeechService speechQueue;
    AudioPlayer speechEngine;

	InterstitialAd interstitialAd;
	MessageStore messageStore;
	GestureDetector gestureDetector;

    private ProgressDialog progressDialog;
	private RelativeLayout listLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("CREATING****", "CREATING");

		this.app = (HelloAcoApp) getApplication();

		chatSocket = HelloAcoApp.getWsConnectionTwo();
		chatSocket.start();

        appContext = getApplicationContext();
		messageStore = new MessageStore(appContext);

		super.onCreate(savedInstanceState);
		speechQueue = new SpeechService(appContext);
        speechEngine = AudioPlayer.getInstance(appContext);

		progressDialog = new ProgressDialog(this, R.style.ChatPd);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }


		setContentView(R.layout.activity_vocabulary);
		chatView = findViewById(R.id.botChatView);

		networkMissingText = (TextView) findViewById(R.id.networkMissing);
		networkMissingText.setTextColor(Color.GRAY);

		// messageReceiver handles every server reply for this screen; onDestroy unregisters it.
		HelloAcoApp.registerAppReceiver(this, messageReceiver, new IntentFilter("com.zalnolor.vocabulary.msg"));
		listLayout = (RelativeLayout) findViewById(R.id.listViewLayout);
		messageList = (ListView) findViewById(R.id.listView);

		LayoutInflater inflater = getLayoutInflater();
		LayoutInflater inflater2 = this.getLayoutInflater();
		Context inflatorContext = inflater2.getContext();
		adapter = new MessageAdapter(inflatorContext, this, R.layout.activity_chat_incoming1);

		// Always-scroll keeps the newest message in view; gestures switch to normal mode and
		// appendMessage restores this mode.
		messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		messageList.setAdapter(adapter);




		GestureListener gestureListener = new GestureListener(this);
		gestureDetector = new GestureDetector(getApplicationContext(), gestureListener);

		// The detector only observes events; returning false lets the ListView keep its own
		// scrolling.
		messageList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean b = gestureDetector.onTouchEvent(event);
				return false;
			}
		});


		// Uses the same "vb" key that saveMessage, processMessage and clearMessages use.
		List<ChatMessage> history = messageStore.getMessages("vb");


		for (ChatMessage msg : history) {
			adapter.addMessage(msg);
		}

        // With four or fewer messages a background drawable fills the empty list; appendMessage
        // removes it once the count passes four.
        if(history.size() <= 4){
            listLayout.setBackground(getResources().getDrawable(R.drawable.chatlogbg));
        }

		if (! isNetworkAvailable()) {
			// A nonzero unreadCount makes the refresh timer show the offline notice.
			HelloAcoApp.unreadCount = 1;
		}

		startRefreshTimer();

        quizButton = (ImageView) findViewById(R.id.quizBtn);
        quizButton.setClickable(true);
        quizButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows "Vocabulary quiz" as the user's own bubble and sends the command text to
                // the server.
                sendMessage("Vocabulary quiz", "acox vocabulary quiz");
            }
        });


        ImageView slidesButton = (ImageView) findViewById(R.id.slidesBtn);
        final String slidesUrl = "http://tutor.example/api/slides/vocabulary/" + HelloAcoApp.language;

        slidesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, WebActivity.class);
                mainIntent.putExtra("url_msg", slidesUrl);
                startActivity(mainIntent);
            }
        });


        ImageView certButton = (ImageView) findViewById(R.id.certBtn);
        certButton.setClickable(true);
        certButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty message no bubble is added; sendMessage shows the spinner instead
                // until the certificate reply arrives.
                sendMessage("", "acox certificateData vocabulary");
            }
        });


        // Show the slides once on first start
        if (HelloAcoApp.getPreferences().get("vocabulary_slides").isEmpty()) {
            Intent mainIntent = new Intent(appContext, WebActivity.class);
            mainIntent.putExtra("url_msg", slidesUrl);
            startActivity(mainIntent);
            HelloAcoApp.getPreferences().putPreference("vocabulary_slides", "showed");

            slidesShown = true;
        }

		Log.i("INITING", "start");
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;

		Log.i("VocabularyActivity", "RESUMED: " + active);
		hideProgress();

        // updateTitleBar(false) forces the bar visible, which the short-list rule would require
        // anyway.
        if(adapter.getCount() <= 4){
            updateTitleBar(false);
        }


		// The spinner shown here is dismissed by the receiver when the first reply arrives.
		if (! appStartSent && !slidesShown) {
			sendAppStartMessage();
			appStartSent = true;
            showProgress();
		}

		if (! isNetworkAvailable()) {
			HelloAcoApp.unreadCount = 1;
		}
        // Cleared so the resume after returning from the slides page does send the start message.
        slidesShown = false;
	}

	final void updateTitleBar(boolean hide) {
		// For example, with three messages a call with hide=true still shows the bar.
		if (adapter.getCount() <= 3) {
			// Never hide the title bar when there are only a few messages
			hide = false;
		}

		if (hide) {
			if (! titleBarHidden) {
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

	final void toggleTitleBar() {
		// With three or fewer messages a tap does nothing, matching the rule in updateTitleBar.
		if (adapter.getCount() > 3) {
			if (titleBarHidden) {
				titleBarHidden = false;
				findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
			} else {
				titleBarHidden = true;
				findViewById(R.id.titleBar).setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		active = false;

		Log.i("VocabularyActivity", "STOPPED: " + active);
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

    public void showProgress(){
        if(progressDialog != null && !progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    public void hideProgress(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	private boolean sendAppStartMessage() {
		Log.i("VocabularyActivity", "SEND APP START MESSAGE");

		if (isNetworkAvailable()) {
			try{
				Locale locale = appContext.getResources().getConfiguration().locale;
				// Sends the start prefix, the device language code, " APPVERSION " and the app
				// version. Nothing is sent offline, and the method returns true either way.
				HelloAcoApp.getWsConnectionTwo().send(HelloAcoApp.appStartLogPrefix + locale.getLanguage() + " APPVERSION "+app.getVersion() );
			}catch(Exception e){
				Log.i("VocabularyActivity", String.valueOf(e));
			}
		}

		return true;
	}

	// Responsible for handling incoming messages
	private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
            // Any reply first removes a trailing system notice and dismisses the spinner before
            // the tag checks run.
            adapter.removeTrailingSystemMessage();
			Log.i("SPEAK", "" + HelloAcoApp.speechEnabled);
            hideProgress();
			String msg = intent.getStringExtra("MSG");
			long msgId = intent.getLongExtra("MSGID", 0);
			Log.d("VocabularyActivity", "onReceive: " + msg);

			if (msg.startsWith("<cert")) {
				try {
					// The lazy group captures the json attribute value. A certificate is opened
					// only when a non-empty value is found, otherwise the message is dropped.
					Pattern pattern = Pattern.compile("<cert.+json=\"(.*?)\"/>");
					Matcher matcher = pattern.matcher(msg);

					String json = "";

					if (matcher.find()) {
						json = matcher.group(1).trim();
					}

					if (! json.isEmpty()) {
						Intent startIntent = new Intent(context, CertActivity.class);
						startIntent.putExtra("json", json);
						startIntent.putExtra("type", "vocabulary");
						startActivity(startIntent);
					}
				} catch (Exception ex) {
				}
			} else if (msg.contains(HelloAcoApp.interstitialTag)) {
				// Shows a loaded ad, or loads one and shows it once ready.
				showInterstitial();
			} else if (msg.equals(HelloAcoApp.bannerOnTag) ||
							   msg.equals(HelloAcoApp.bannerOffTag)) {
				// Banner on/off tags are ignored
			} else {
				if (msg.contains(HelloAcoApp.requestInterstitialTag)) {
					// Preloads an ad without showing it, then strips the tag so the rest of the
					// message is handled normally.
					loadAd(false);
					msg = msg.replace(HelloAcoApp.requestInterstitialTag, "");
				}

				// Preload messages are not shown
				if (! msg.startsWith("<preload>")) {
					// A clear-log action wipes the stored history and the adapter, then shows only
					// the text extracted from the action.
					if (ActionTags.isActionTag(msg)) {
						msg = msg.replace("<notts/>", "");
						if (ActionTags.isClearLogAction(msg)) {
							messageStore.clearMessages("vb");

							// Removes index 0 until empty; the null check stops the loop if no
							// message comes back.
							while (! adapter.isEmpty()) {
								ChatMessage chatMsg = adapter.getMessageAt(0);

								if (chatMsg != null) {
									adapter.removeMessage(chatMsg);
								} else {
									break;
								}
							}

							appendMessage(new ChatMessage(true, System.currentTimeMillis(),
														  ActionTags.extractMessage(msg)));
							return;
						}
					}

					HelloAcoApp.lastPingTime = msgId;
					boolean isAudioMsg = false;

					// Audio messages are never spoken and are stored as archived.
					if ((msg.contains("audio:")) || msg.contains("<audio")) {
						isAudioMsg = true;
					}

					// The whole text is spoken once, while each "<msg/>" part is processed as its
					// own bubble.
					if (msg.contains("<msg/>")) {
						if(HelloAcoApp.speechEnabled && !isAudioMsg){
							Log.i("SPEAK...", "SPEAKING SCHEDULE");
							speakLater(true, SpeechTags.toSpeechText(msg));
						}


						// Each part gets its own consecutive id
						for (String split : SpeechTags.splitNonEmpty(msg, "<msg/>")) {
							// Parts get ids after the broadcast id: with MSGID 100, three parts
							// become 101, 102 and 103.
							long lastPingTime = ++msgId;
							processMessage(isAudioMsg, lastPingTime, split.trim());
						}
					} else {
						if(HelloAcoApp.speechEnabled && !isAudioMsg){
							Log.i("SPEAK2...", "SPEAKING SCHEDULE");
							speakLater(true, SpeechTags.toSpeechText(msg));
						}

						processMessage(isAudioMsg, msgId, msg);
					}
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		synchronized (this) {
			if (messageReceiver != null) {
				unregisterReceiver(messageReceiver);
			}
		}
		// Stops the refresh timer so it no longer posts to this destroyed activity's views.
		refreshTimer.cancel();
		hideProgress();

		Log.i("VocabularyActivity", "DESTROY: " + active);
		super.onDestroy();
	}

	public void sendMessage(String message, String log) {
		// "acox loadpage Dictionary" gives key "dictionary"; if the store holds a non-empty value
		// for it, WebActivity opens with tag dict_home and nothing is sent. Otherwise, or on an
		// exception, the command goes to the server.
		if (log.startsWith("acox loadpage ")) {
			String pageName = log.substring("acox loadpage ".length());
			try {
				String key = pageName.toLowerCase();

				if (! messageStore.get(key).isEmpty()) {
					Intent mainIntent = new Intent(appContext, WebActivity.class);
					mainIntent.putExtra("pagename", key);

					if (key.contains("browser")) {
						mainIntent.putExtra("tag", "browser_home");
					} else if (key.contains("dictionary")) {
						mainIntent.putExtra("tag", "dict_home");
					}

					startActivity(mainIntent);
					return;
				}
			} catch (Exception ex) {}
		}

		// Online, a non-empty message is stored and shown as the user's own bubble, while an empty
		// one shows the spinner; the log text is sent in both cases. Offline, nothing is sent and
		// a pinned incoming notice appears instead.
		if (isNetworkAvailable()) {
			if (! message.isEmpty()) {
				ChatMessage chatMessage = new ChatMessage(
						false, System.currentTimeMillis(), message);
                messageStore.saveMessage("vb", chatMessage);
				appendMessage(chatMessage);
			}else{
                showProgress();
            }

			chatSocket.send(log);
		} else {
			ChatMessage echoMessage = new ChatMessage(
					true, System.currentTimeMillis(),
					getResources().getString(R.string.no_network_msg));
			echoMessage.setPinned(true);
			appendMessage(echoMessage);
		}
	}

	private boolean handleKeyboardOff(String msg) {
		// Matching is case-insensitive but must cover the whole message. The tag is consumed even
		// when no view has focus.
		msg = msg.toLowerCase();

		if (msg.equals("<keyboardoff/>")) {
			View focus = getCurrentFocus();
			if (focus != null) {
				hideKeyboard(focus);
				HelloAcoApp.autoSend = false;
			}

			return true;
		}

		return false;
	}

	/**
	 * The View parameter only supplies the window token for hiding the soft keyboard.
	 */
	protected void hideKeyboard(View context) {
		try {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
					hideSoftInputFromWindow(context.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception ex) {}
	}

	final void processMessage(boolean isAudio, long msgId, String msg) {
		Log.i("VocabularyActivity", "PROCESS MSG:" + msgId + msg);

        // An audio tag starts playback and a stop tag halts it. Either tag is stripped before
        // display, and only one is handled per message.
        if (SpeechTags.hasAudioTag(msg)) {
            String uri = SpeechTags.parseAudioSrc(msg);
            speechEngine.play(uri);
            msg = SpeechTags.removeAudioTag(msg);
        } else if (SpeechTags.containsStopAudio(msg)) {
            speechEngine.stop();
            msg = SpeechTags.removeStopAudio(msg);
        }

		if (handleKeyboardOff(msg)) {
			return;
		}


		// Dictionary replies open DictActivity with the text after the tag and are not stored in
		// the chat.
		if (msg.startsWith(HelloAcoApp.dictionaryPageTag)) {
			Intent startIntent = new Intent(appContext, DictActivity.class);
			startIntent.putExtra("dict_msg", msg.substring(HelloAcoApp.dictionaryPageTag.length()));
			startActivity(startIntent);
		} else {
			if (msg.startsWith(HelloAcoApp.chatMessageTag)) {
				msg = msg.substring(HelloAcoApp.chatMessageTag.length());
			}

			// A message left empty after tag stripping is neither stored nor shown.
			if (! msg.isEmpty()) {
                ChatMessage message = new ChatMessage(true, msgId, msg);
                message.setArchived(isAudio);
                messageStore.saveMessage("vb", message);
                appendMessage(message);
			}
		}
	}

	final void appendMessage(ChatMessage message) {
        // Each new message re-enables auto-scroll and tries to hide the title bar, which only
        // takes effect above three messages.
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        updateTitleBar(true);

		// Incoming messages are spoken at once when speech is enabled, separately from any delayed
		// speech from speakLater.
		if (! message.isMine()) {
			if (HelloAcoApp.speechEnabled) {
				speechQueue.speak(false, HelloAcoApp.ttsEnabled,
								  SpeechTags.toSpeechText(message.getMessage()));
			}
		}

		adapter.addMessage(message);

        if(adapter.getCount() <= 4){
            listLayout.setBackground(getResources().getDrawable(R.drawable.chatlogbg));
        } else {
            listLayout.setBackground(null);
        }
	}

	/**
	 * Runs on a timer thread 200 ms later and polls up to ten times at one-second intervals while
	 * speech is playing. If the last speech ended under 500 ms ago, it pauses 500 ms more, then
	 * speaks. Cancelling the timer ends its thread.
	 */
	final void speakLater(final boolean play, final String msg) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
				@Override
				public void run() {
					int checks = 0;

					// Wait up to ten seconds for the current speech to finish
					while (speechQueue.isSpeaking() && checks < 10) {
						++checks;

						try {
							Thread.sleep(1000);
						} catch (InterruptedException ex) {}
					}

					long gap = System.currentTimeMillis() -
							speechQueue.getLastSpeakTime();

					if (gap < 500) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException ex) {}
					}

					speechQueue.speak(true, play, msg);
					timer.cancel();
				}
			}, 200);
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A connecting network counts as available; no active network counts as unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	public void saveMessage(ChatMessage message){
		// Rewrites an already stored message under the "vb" key rather than adding a new one.
		messageStore.updateMessage("vb", message);

	}

	public void refreshMessages(){
		// Posts to the UI thread, so callers on other threads can use this method.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void scrollToPosition(int position){
		messageList.setSelection(position);
	}

	private void startRefreshTimer(){
		refreshTimer = new Timer();
		TimerTask refreshTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Hides the notice and drops the trailing system message only on the
						// visible-to-gone change, not on every tick.
						if (HelloAcoApp.unreadCount == 0) {
							if (networkMissingText.getVisibility() == View.VISIBLE) {
								networkMissingText.setVisibility(View.GONE);

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										adapter.removeTrailingSystemMessage();
									}
								});
							}
						} else {
							networkMissingText.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		};

		// First check after one second, then every two seconds.
		refreshTimer.schedule(refreshTask, 1000, 2000);
	}

	final void loadAd(final boolean showIt) {
		// Each call creates a fresh ad object, replacing any earlier one.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					adState = 1;

					// When called from showInterstitial the ad is shown as soon as it loads. The
					// server is notified and requestCount is reset, as in the immediate path.
					if (showIt) {
						adState = 2;
						chatSocket.sendOrQueue("acox adShown");
						HelloAcoApp.requestCount = 0;
						interstitialAd.show();
                        active = false;
					}
				}

				@Override
				public void onAdClosed() {
					chatSocket.send("ACOX CLOSED INTERSTITIAL AD");
					super.onAdClosed();
					Log.i("ADS", "CLOSED");
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.i("ADS", "FAILED");

					if (showIt) {
						// The server learns of a failure only when a display was requested.
						chatSocket.send("ACOX NO INTERSTITIAL AD");
					}

					super.onAdFailedToLoad(errorCode);
				}
			});

		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	final void showInterstitial() {
		// Shows immediately only if an ad is loaded and unused; otherwise it shows the spinner and
		// loads an ad that displays itself.
		if (adState == 1) {
			adState = 2;
			chatSocket.sendOrQueue("acox adShown");
			HelloAcoApp.requestCount = 0;
			interstitialAd.show();
            active = false;
		} else {
            showProgress();
			loadAd(true);
		}
	}
}
