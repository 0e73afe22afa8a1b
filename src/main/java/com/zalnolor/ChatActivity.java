package com.zalnolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnolor.en.R;
import com.zalnolor.learning.DictActivity;
import com.zalnolor.speech.AudioPlayer;
import com.zalnolor.speech.FileSaver;
import com.zalnolor.speech.Speech2TextInfo;
import com.zalnolor.speech.SpeechTags;
import com.zalnolor.web.WebActivity;
import com.zalnolor.socket.WebSocketMessenger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/*
 * Main application component, displays the chat interactions
 */

public class ChatActivity extends Activity {

	public static String commandPrefix = "";
	HelloAcoApp app; // application global data
	private RelativeLayout listLayout;
	private ProgressDialog progressDialog; // progress spinner used to show server connection status
	ListView chatList;
	TextView networkWarning; // notification area of network err stat
	EditText inputText; // user chat input
	ImageView sendButton;
	ImageView buttonShow;
	EditText autocompleteText; // smart autocomplete suggestion (enter mode)
	private RelativeLayout autocompleteBar; // show the typing guidance (auto show)
	CountDownTimer countdown; // auto complete text delay
	InterstitialAd adView; // full screen ad holder
	private ImageView actStateView; // The active mode icon view, used to tap switch mode draw icon
	private ImageView switchStateView; // The menu main view, used to tap switch mode draw icon
	private boolean titleVisible = true;
	View chatView;
	int idleCount = 0;
	private boolean shownStartMessage = false; // state management flag to know if startup message has been shown
	private boolean showedSlides = false;

	public String pendingText = ""; // text to append into edit text for speech2text mode
	int adState = 0; // 0=noad, 1=loaded, 2 = showing
	ChatController controller;
	AudioPlayer speechPlayer;
	boolean resumed = true; // flag set false when leaving/minimizing activity

	String toastMessage = null; // transient messages to show user when incorrect input attempted

	MessageStore history;
	ChatMessageAdapter adapter;

	GestureDetector gestureDetector;

	boolean dialogMode = true; // true in chat mode, false in dialog mode

	WebSocketMessenger webSocket; // web socket connection

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Log.i("ChatActivity", "CREATING");

		app = (HelloAcoApp) ChatActivity.this.getApplication(); // Get the global application instance

		webSocket = HelloAcoApp.getWsConnectionOne();
		webSocket.start();
		appContext = getApplicationContext();
		history = new MessageStore(appContext);
		super.onCreate(savedInstanceState);
		speechPlayer = AudioPlayer.getInstance(appContext);
		progressDialog = new ProgressDialog(this, R.style.ChatPd);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		setContentView(R.layout.activity_chat);
		chatView = findViewById(R.id.botChatView); // keep a reference to the outer view so we can access the main layout

		networkWarning = (TextView) findViewById(R.id.networkMissing);
		networkWarning.setTextColor(Color.GRAY); // warning that no network exists
		sendButton = (ImageView) findViewById(R.id.buttonSend);

		// Register for the particular broadcast based on ACTION string
		IntentFilter filter = new IntentFilter("com.zalnolor.chatmessage");
		HelloAcoApp.registerAppReceiver(this, receiver, filter);
		IntentFilter filternull = new IntentFilter("com.zalnolor.interact");
		HelloAcoApp.registerAppReceiver(this, receiver, filternull);
		// add audio mode saving;
		IntentFilter aAudio = new IntentFilter("com.zalnolor.audio");
		HelloAcoApp.registerAppReceiver(this, receiver, aAudio);
		IntentFilter err = new IntentFilter("com.zalnolor.senderr");
		HelloAcoApp.registerAppReceiver(this, receiver, err);

		// set the transcript list view
		listLayout = (RelativeLayout) findViewById(R.id.listViewLayout);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listLayout.getLayoutParams();
		bottomMargin = params.bottomMargin / 2;
		chatList = (ListView) findViewById(R.id.listView);
		// Load the recycled chat messages into the list view
		LayoutInflater chatInflater = getLayoutInflater();

		adapter = new ChatMessageAdapter(chatInflater.getContext(), this, R.layout.activity_chat_incoming1);

		chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		chatList.setAdapter(adapter);

		// Add the pre-existing messages into the chat
		List<ChatMessage> chatmessages = history.getMessages("chat");
		for (ChatMessage m : chatmessages) {
			Log.i("HISTORY", m.getMessage());
			if (m.getMessage().contains("<bot-msg-translation/>")) {
				adapter.append(m.getMessage());
				adapter.notifyDataSetChanged();
			} else {
				adapter.addMessage(m);
			}
		}
		if (chatmessages.size() <= 4) {
			listLayout.setBackground(getResources().getDrawable(R.drawable.chatlogbg));
		}

		// Enable gesture support for the chat window
		ChatGestureListener gestureListener = new ChatGestureListener(this);
		gestureDetector = new GestureDetector(getApplicationContext(), gestureListener);

		chatList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				gestureDetector.onTouchEvent(event); // call into the gesture detector processor for new touches
				return false; // return false to pass to list detectors, true to stop current event
			}
		});
		inputText = (EditText) findViewById(R.id.chatText);

		inputText.requestFocus();

		/*
		 * * Input text box handlers ********************************************
		 */

		// Listen to the Enter keypress and main buttons
		inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) { // handle enter
					sendInput(inputText.getText().toString());
					handled = true;
				}
				return handled;
			}
		});

		// Listen for key presses while in the chat box; a sentence end sends the input in chat mode
		inputText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				try {
					cancelIdleTimer();
					idleCount = 0;
					String cmd = s.toString();
					if (s.length() > 0) {
						sendButton.setVisibility(View.VISIBLE);
					} else {
						sendButton.setVisibility(View.GONE);
					}

					if (HelloAcoApp.pendingMessages.size() > 0) {
						// reading a large reply, inhibit other input mode actions
					} else {
						if (cmd.trim().isEmpty()) {
							s.clear();
						}
						if (dialogMode && (cmd.endsWith(". ") || cmd.endsWith("! ") || cmd.endsWith("? "))) {
							sendInput(inputText.getText().toString());
						}

					}
				} catch (Exception e) {
					// fail to clear when backspacing into phrase word removal
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		inputText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL); // ensure select on sent
				HelloAcoApp.autoSend = true;
				updateTitleBar(true); // ensure transcripts seen

				return false;
			}
		});

		RelativeLayout btnSlides = (RelativeLayout) findViewById(R.id.slidesBtn);
		// Display the slides for the current language
		final String slidesUrl = "http://chatbot.example/api/slides/chat/" + HelloAcoApp.language;
		btnSlides.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(appContext, WebActivity.class);
				intent.putExtra("url_msg", slidesUrl);
				startActivity(intent);

			}

		});

		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The send/pause toggle
				if (HelloAcoApp.pendingMessages.size() > 0) {
					controller.resetPending();

				} else {
					String line = inputText.getText().toString();
					if (line.equals("acox start heartbeat")) {
						Log.i("HEARTBEAT****", line);
						controller.startHeartbeat();
						inputText.setText("heartbeat starting");
					} else {
						sendInput(line);
					}

				}

			}
		});

		/*
		 * * Autocomplete bar handlers ******************************************
		 */

		autocompleteBar = (RelativeLayout) findViewById(R.id.autocompleteBar);
		autocompleteText = (EditText) findViewById(R.id.autocompleteTxt);

		ImageView buttonCopydown = (ImageView) findViewById(R.id.buttonCopydown);
		buttonCopydown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendTipText(autocompleteText.getText().toString());
			}
		});

		buttonShow = (ImageView) findViewById(R.id.buttonShow);
		buttonShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buttonShow.getTag().equals("0")) {
					startCountdown();
				} else {
					autocompleteText.setVisibility(View.VISIBLE);
					autocompleteBar.setVisibility(View.GONE);
					buttonShow.setVisibility(View.GONE);
				}
			}
		});

		autocompleteText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setListMargin(false);
				return false;
			}
		});

		/* Set up the state mode view */

		actStateView = (ImageView) findViewById(R.id.actState);
		switchStateView = (ImageView) findViewById(R.id.switchState);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// dialogMode true means chat mode now, so this toggles to the other mode
				setDialogMode(dialogMode);

			}
		};
		actStateView.setOnClickListener(listener);
		switchStateView.setOnClickListener(listener);

		// If no network is available, then report as unread message count
		if (!isNetworkAvailable()) {
			HelloAcoApp.unreadCount = 1;

		}
		startPollTimer();

		controller = new ChatController(this, appContext, inputText); // create the controller for the android device

		Intent intent = getIntent();

		if (intent.hasExtra("bot_msg")) {

			String user_msg = "";
			if (intent.hasExtra("user_msg")) {
				user_msg = intent.getStringExtra("user_msg");
			}
			String bot_msg = intent.getStringExtra("bot_msg");
			handleUserInput(user_msg, bot_msg);
			shownStartMessage = true; // assume caller knows about the start message, mark as done
		} else { // if no slides shown already, show them, then mark as shown so they are only seen once
			if ((HelloAcoApp.getPreferences().get("chat_slides").isEmpty())) {
				Intent slideintent = new Intent(appContext, WebActivity.class);
				slideintent.putExtra("url_msg", slidesUrl);
				startActivity(slideintent);
				HelloAcoApp.getPreferences().putPreference("chat_slides", "showed");
				showedSlides = true;

			}
		}

		Log.i("INITING", "start");
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		Log.i("ChatActivity", "RESUMED: " + resumed);
		HelloAcoApp.notificationsEnabled = true;
		controller.resetPending(); // reset the click controller
		hideProgress(); // just in case was left in an active mode

		HelloAcoApp.errorCount = 0; // cancel the back button reset count
		if (!isNetworkAvailable()) {
			HelloAcoApp.unreadCount = 1; // show replies are missing if network unavailable (otherwise they arrive)
		}
		inputText.setText("");
		if ((!shownStartMessage) && (!showedSlides)) {
			sendAppStart();
			shownStartMessage = true;
		}
		showedSlides = false; // reset for next refresh
	}

	// Switch between the dialog mode and chat (copy) mode
	final void setDialogMode(boolean dialog) {
		if (dialog) { // target state is now dialog mode
			setListMargin(false);
			if (dialogMode) { // currently in chat mode, change and send
				dialogMode = false;
				actStateView.setImageDrawable(getResources().getDrawable(R.drawable.dialog_grn));
				switchStateView.setImageDrawable(getResources().getDrawable(R.drawable.chat));
				handleUserInput("", "acox dialog");
				inputText.setText("");
				inputText.setHint(getResources().getString(R.string.hint_dialog));
			}
		} else { // target state is now chat mode
			setListMargin(true);
			if (!dialogMode) { // currently in dialog mode, change and send
				dialogMode = true;
				autocompleteBar.setVisibility(View.GONE);
				actStateView.setImageDrawable(getResources().getDrawable(R.drawable.chat_grn));
				switchStateView.setImageDrawable(getResources().getDrawable(R.drawable.dialog));
				handleUserInput("", "acox dialog clear");
				inputText.setText("");
				inputText.setHint(getResources().getString(R.string.hint_chat));

			}
		}

	}

	final void sendInput(String input) {
		if (!input.isEmpty()) {
			// unfilled blanks show the pending hint instead of sending
			if (input.contains("___") && toastMessage != null) {
				Toast toast = Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				sendMessage(input);
			}
		}
	}

	// Overridden methods to support Analytics Processing
	// [START ga_on_start]
	@Override
	protected void onStart() {
		super.onStart();
		// Register the activity itself, not the application object.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	// [END ga_on_start]

	// [START ga_on_stop]
	@Override
	protected void onStop() {
		super.onStop();
		resumed = false;
		Log.i("ChatActivity", "STOPPED: " + resumed);
		// Stop tracking the activity.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	// [END ga_on_stop]

	/*
	 * Override the back button to reset some state in the controller
	 */
	@Override
	public void onBackPressed() {
		controller.handleBack();
		super.onBackPressed();

	}

	public void showProgress() {

		if ((progressDialog != null) && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void hideProgress() {

		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	// [START lifecycle]
	public void onPause() {
		super.onPause();
	}

	// [END lifecycle]

	private boolean sendAppStart() {
		Log.i("ChatActivity", "SEND APP START MESSAGE");

		boolean sendResult = true;
		if (isNetworkAvailable()) {
			try {

				// Send the language info to the server
				Locale locale = appContext.getResources().getConfiguration().locale;
				HelloAcoApp.getWsConnectionOne().send(HelloAcoApp.appStartLogPrefix + locale.getLanguage());

			} catch (Exception e) {
				Log.i("ChatActivity", String.valueOf(e));
			}

		}

		return sendResult;
	}

	/*
	 * Receiver for the broadcast messages
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
			case "com.zalnolor.interact":
				String userMsg = intent.getStringExtra("user_msg");
				String botMsg = intent.getStringExtra("bot_msg");

				handleUserInput(userMsg, botMsg);

				break;

			case "com.zalnolor.senderr":
				hideProgress();
				ChatMessage info = new ChatMessage(true, System.currentTimeMillis(), getResources().getString(R.string.receive_timeout_msg));
				info.setPinned(true);
				addMessage(info);
				break;

			case "com.zalnolor.chatmessage":
				boolean userMessage = intent.getBooleanExtra("is_user_message", false);
				long time = intent.getLongExtra("MSGID", System.currentTimeMillis());
				String msg = intent.getStringExtra("MSG");

				// the message, may contain multiple user interaction directives
				hideProgress();
				processMessage(userMessage, time, msg);

				break;

			}
		}
	};

	@Override
	protected void onDestroy() {

		synchronized (this) {
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
		}
		pollTimer.cancel();

		Log.i("ChatActivity", "DESTROY: " + resumed);
		super.onDestroy();

	}

	// standard android app context
	static Context appContext;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 100: {
			if ((resultCode == RESULT_OK) && (null != data)) {
				ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				String str = result.get(0); // getting the 0th element
				String fileName = System.currentTimeMillis() + ".amr";
				String pretext = "<a href=\"audio:" + appContext.getFilesDir() + "/" + fileName + "\">&#128265;</a>";
				postMessage(str.replaceAll("[\\.\\?!]", " "), pretext);

				// save the file
				try {
					Uri audioUri = data.getData();
					ContentResolver contentResolver = getContentResolver();
					InputStream filestream = contentResolver.openInputStream(audioUri);
					FileSaver.getInstance(appContext).saveStream(filestream, fileName);
				} catch (Exception e) {
				} // the message was already sent, ignore save errors

			}
			break;
		} // end of send listen
		case 101: {
			if ((resultCode == RESULT_OK) && (null != data)) {
				ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				String str = result.get(0); // getting the 0th element
				String fileName = System.currentTimeMillis() + "";
				if (pendingText == null) {
					pendingText = str;
				}
				fileName = fileName + ".amr";
				pendingText = "<a href=\"audio:" + appContext.getFilesDir() + "/" + fileName + "\">" + pendingText + "</a>";
				String msgTxt = str.replaceAll("[\\.\\?!]", " ");
				postMessage(commandPrefix + msgTxt, pendingText);

				// save the file
				try {
					Uri audioUri = data.getData();
					ContentResolver contentResolver = getContentResolver();
					InputStream filestream = contentResolver.openInputStream(audioUri);
					FileSaver.getInstance(appContext).saveStream(filestream, fileName);
				} catch (Exception e) {
				} // the message was already sent, ignore save errors

			}
			break;
		}
		default:
		}
	}

	/*
	 * Send message forms
	 */

	public void handleUserInput(String user_msg, String bot_msg) {
		String msg;

		if ((HelloAcoApp.pendingMessages.size() > 0) && !(bot_msg.startsWith("acox demo"))) {
			// reading a large reply, inhibit other input mode actions, don't buffer input
		} else { // not waiting, do pass input
			if (bot_msg.contains("<start>")) {
				// if addtl text, plain text on screen first, then open the app
				if (!user_msg.isEmpty()) {
					ChatMessage user = new ChatMessage(false, System.currentTimeMillis(), user_msg);
					history.saveMessage("chat", user);
					addMessage(user);
				}
				openApp(bot_msg);
			} else {
				Speech2TextInfo tags = SpeechTags.parseSpeech2Text(bot_msg);
				if (tags.isEnabled()) { // enter speech2text loop immediately
					pendingText = ""; // reset before it is used for input
					commandPrefix = tags.getPrefix() + " ";
					pendingText = tags.getText();
					controller.startListening(tags.getDelay(), tags.getTitle());

				} else { // go through normal chat send
					if (bot_msg.startsWith("acox loadpage ")) { // load the requested page, eg, dictionary
						String pagevalues = bot_msg.substring("acox loadpage ".length());
						try {
							String pagename = pagevalues.toLowerCase();
							String url = history.get(pagename);
							if (!url.isEmpty()) {
								Intent intent = new Intent(appContext, WebActivity.class);
								intent.putExtra("pagename",pagename);
								if (pagename.contains("browser"))
								{
									intent.putExtra("tag","browser_home");
								} else if (pagename.contains("dictionary"))
								{
									intent.putExtra("tag","dict_home");
								}
								startActivity(intent);

								return;
							} // else pass the message normally
						} catch (Exception e) {
							// fall through and send the message normally
						}
					} 
					if (isNetworkAvailable()) {
						if (!user_msg.isEmpty()) { // add the message
							ChatMessage user = new ChatMessage(false, System.currentTimeMillis(), user_msg);
							history.saveMessage("chat", user);
							addMessage(user);
						} else if (!(bot_msg.contains("dialog"))) { // if not adding history, show a 'thinking' progress
							showProgress();
						}
						webSocket.send(bot_msg);
					} else {
						msg = getResources().getString(R.string.no_network_msg); // show the missing network alert
						ChatMessage chatmsg = new ChatMessage(true, System.currentTimeMillis(), msg);
						chatmsg.setPinned(true); // disallow deletion
						addMessage(chatmsg);
					}

				} // end of not speech2text processing
			}
		} // end of not pending processing
	}

	private boolean sendMessage(String msg) {
		boolean result = false;

		result = postMessage(msg, msg);
		return result;
	}

	private boolean postMessage(String msg, String preText) {
		ChatMessage newMsg;

		// Save the chat message as a chat id tagged line
		if (preText != null) {
			newMsg = new ChatMessage(false, System.currentTimeMillis(), preText);
		} else { // make a copy for display, but don't mess with the original text
			if (msg.startsWith(commandPrefix)) { // the command prefix is not displayed
				newMsg = new ChatMessage(false, System.currentTimeMillis(), msg.substring(commandPrefix.length()));
			} else {
				newMsg = new ChatMessage(false, System.currentTimeMillis(), msg);
			}
		}

		history.saveMessage("chat", newMsg);
		addMessage(newMsg);

		boolean wasSent = false;
		if (isNetworkAvailable()) {

			if (!dialogMode) {
				msg = msg.replaceAll("[\\.\\?\\!]+", " "); // strip punctuation in dialog mode
			}
			webSocket.send(msg);
			inputText.setText("");
			wasSent = true;
		} else { // show the missing network message
			ChatMessage alertmsg = new ChatMessage(true, System.currentTimeMillis(), getResources().getString(R.string.no_network_msg));
			alertmsg.setPinned(true); // disallow deletion
			addMessage(alertmsg); // insert the message
			inputText.setText("");

		}
		return wasSent;
	}

	/*
	 * Keyboard display support
	 */

	// handle the keyboard off signal (hide when seen)
	final boolean handleKeyboardOff(String indicator) {
		boolean handled = false;
		if (indicator.toLowerCase().equals("<keyboardoff/>")) {
			View tempView = getCurrentFocus();
			if (tempView != null) {
				hideKeyboard(tempView);
				HelloAcoApp.autoSend = false;
			}
			handled = true;
		}
		return handled;
	}

	protected void hideKeyboard(View view) {
		try {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}

	}

	/*
	 * Message receive handling
	 */

	// Handle an inbound message, strip off tag components, process commands, and add to history if message
	final void processMessage(boolean userMessage, long timestamp, String line) {

		Log.i("ChatActivity", "PROCESS MSG:" + timestamp + line);

		if (SpeechTags.hasAudioTag(line)) { // if audio needed, play it and remove the tag
			String audioSrc = SpeechTags.parseAudioSrc(line);
			speechPlayer.play(audioSrc);

			line = SpeechTags.removeAudioTag(line);

		} else if (SpeechTags.containsStopAudio(line)) {
			speechPlayer.stop();
			line = SpeechTags.removeStopAudio(line);
		}

		if (!handleKeyboardOff(line))
		{
			if (line.startsWith(HelloAcoApp.dictionaryPageTag)) {
				Intent intent = new Intent(appContext, DictActivity.class);
				intent.putExtra("dict_msg", line.substring(HelloAcoApp.dictionaryPageTag.length()));
				startActivity(intent);

			} else {
				String chatMsgTag = HelloAcoApp.chatMessageTag;
				if (line.startsWith(chatMsgTag)) { // strip the chat message tag
					line = line.substring(chatMsgTag.length());
				}
				Speech2TextInfo tags = SpeechTags.parseSpeech2Text(line);
				if (tags.isEnabled()) { // enter speech2text loop immediately
					pendingText = ""; // reset before it is used for input
					commandPrefix = tags.getPrefix() + " ";
					pendingText = tags.getText();
					controller.startListening(tags.getDelay(), tags.getTitle());

				} else {

					if (!line.isEmpty()) {
						ChatMessage chatmsg = new ChatMessage(true, timestamp, line);
						if (line.contains("<bot-msg-translation/>")) {
							adapter.append(line);
							adapter.notifyDataSetChanged();
						} else {
							chatmsg.setArchived(userMessage);
							addMessage(chatmsg);
						}
						history.saveMessage("chat", chatmsg);
					}
				}
			} // end else not a dictionary

		} // end of else not keyboard off
	}

	// View must be scrolled once to work, TranscriptMode on chat list
	final void addMessage(ChatMessage message) {
		chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL); // ensure scroll to end
		updateTitleBar(true);
		String line = message.getMessage();

		if (!(message.isMine()) && HelloAcoApp.speechEnabled) { // speak incoming messages
			controller.speak(false, HelloAcoApp.ttsEnabled, SpeechTags.toSpeechText(message.getMessage()));
		}
		adapter.addMessage(message);
		if (message.isMine() && (!line.contains("<a"))) {
			scheduleIdleTimer();
		} else if (line.contains("<a")) {
			cancelIdleTimer();
		}
		if (adapter.getCount() <= 4) {
			listLayout.setBackground(getResources().getDrawable(R.drawable.chatlogbg));
		} else {
			listLayout.setBackground(null);
		}
	}

	/*
	 * Trigger display of autocomplete bar
	 */
	final void startCountdown() {
		buttonShow.setTag("0");
		countdown = new CountDownTimer(2500, 500) {
			@Override
			public void onFinish() {
				cancel();
				buttonShow.setTag(""); // pressed, advance to hide
				buttonShow.setVisibility(View.VISIBLE);
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		};
		countdown.start();
	}

	// send with time delay
	private void delayedSend(final boolean newMessage, final String message) {
		final Timer checkTimer = new Timer();
		checkTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				sendInput(message);
				checkTimer.cancel();

			}
		}, 200);
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return (activeNetworkInfo != null) && activeNetworkInfo.isConnectedOrConnecting();
	}

	/*
	 * Use to manage UI components, also do to catch up with multiple messages
	 */
	public class DoInUiThread implements Runnable {
		public void run() {

			if ((HelloAcoApp.unreadCount > 0) && resumed && isNetworkAvailable()) {
				webSocket.send("acox msgUA");
			}
		}
	}

	public void refreshOnUiThread() {
		runOnUiThread(new DoInUiThread());

	}

	public void scrollToPosition(int position) {

		chatList.setSelection(position); // snap scroll
	}

	private void startPollTimer() { // starts a regular check of the incoming data
		pollTimer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				refreshOnUiThread();
			}
		};
		pollTimer.schedule(timerTask, 1000, 2000); // first check at +1 seconds, every 2 seconds after that
	}

	Timer pollTimer; // local timer to poll for updates

	private int bottomMargin = 0;

	void cancelIdleTimer() {
		if (idleTimer != null) {
			idleTimer.cancel();
			idleTimer = null;
		}
	}

	Timer idleTimer = null;

	private void scheduleIdleTimer() {
		cancelIdleTimer();
		int idlePeriod = 60;
		int warnAfterIdles = 3;
		if (resumed && (idleCount <= warnAfterIdles)) {
			idleTimer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new DoIdleWarningInUiThread());
				}
			};
			idleTimer.schedule(task, idlePeriod * 1000);
		}
	}

	class DoIdleWarningInUiThread implements Runnable {
		public void run() {
			cancelIdleTimer();
			idleCount = idleCount + 1;
			Toast.makeText(getApplicationContext(), appContext.getResources().getString(R.string.idle_msg),
					Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * Reset the heading display behavior
	 */
	final void updateTitleBar(boolean showBox) { // true if box can be hidden
		if ((adapter.getCount() <= 3) || (!showBox)) {
			if (titleVisible == true) {
				titleVisible = false;
				findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
			}
		} else {

			if (titleVisible == false) {
				titleVisible = true;
				findViewById(R.id.titleBar).setVisibility(View.GONE);
			}
		}
	}

	/*
	 * Called by the touch listener to toggle the title bar when the chat has enough messages.
	 */
	final void toggleTitleBar() {
		if (adapter.getCount() > 3) {
			if (titleVisible == true) {
				titleVisible = false;
				findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
			} else {

				titleVisible = true;
				findViewById(R.id.titleBar).setVisibility(View.GONE);
			}
		}
	}

	final void loadAd(boolean showSpinner) {
		cancelIdleTimer();
		adView = new InterstitialAd(this);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				adState = 1;
				if (resumed) {
					showAd();
				}
			}

			@Override
			public void onAdClosed() {
				adState = 0;
			}
		});
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	final void showAd() {
		cancelIdleTimer();
		if (adState == 1) {
			adState = 2;
			webSocket.sendOrQueue("acox adShown");
			HelloAcoApp.requestCount = 0;
			adView.show(); // go off screen, wait for ad closed to reload
			resumed = false;
		} else { // resume the load operation if still needed
			showProgress();
			loadAd(true);
		}

	}

	// Send the tip text, stripped of markup, as a tip request
	public void sendTipText(String word) {
		word = word.replace("&nbsp;", "");
		word = word.replaceAll("<a(.*?)</a>", "");
		word = word.replaceAll("<(.*?)>", "");
		word = word.trim();
		String tipText = "acox msgMT " + word;
		handleUserInput("", tipText);

	}

	// start an app on the local device, or open its store page if not installed
	public void openApp(String app) {
		hideKeyboard(getCurrentFocus());

		app = app.replace("<start>", "");
		app = app.replace("</start>", "");
		app = app.trim();
		Intent launcherintent;
		if (isPackageInstalled(app, appContext)) {
			launcherintent = getPackageManager().getLaunchIntentForPackage(app);
			if (launcherintent != null) {
				startActivity(launcherintent);
			}
		} else {
			Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
			playStoreIntent.setData(Uri.parse("market://details?id=" + app));
			startActivity(playStoreIntent);
		}
	}

	private boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	final void showTip(String tipText) {
		Log.i("TIP", "SHOW TIP BTN");
		autocompleteText.setText(tipText);
		autocompleteText.setVisibility(View.GONE);
		findViewById(R.id.buttonCopydown).setVisibility(View.GONE);
		autocompleteBar.setVisibility(View.VISIBLE);
		findViewById(R.id.buttonShow).setVisibility(View.VISIBLE);
	}

	final void setListMargin(boolean normal) {
		if (normal) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listLayout.getLayoutParams();
			params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
			listLayout.setLayoutParams(params);
		} else {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listLayout.getLayoutParams();
			params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin * 2);
			listLayout.setLayoutParams(params);
		}
	}

}
