/*
 * Runs the speaking practice chat on websocket connection four. Typed text goes through
 * sendMessage, which shows and saves it before sending. Replies arrive as broadcasts that
 * messageReceiver splits into parts and passes to processIncoming, which saves each line under
 * "speaking" and appends it with a speaker link. Audio status broadcasts only show or hide the
 * progress dialog, and the gesture detector turns list swipes and taps into title bar changes.
 */
package com.zalnolor.speak;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnolor.ChatMessage;
import com.zalnolor.HelloAcoApp;
import com.zalnolor.MessageStore;
import com.zalnolor.en.R;
import com.zalnolor.socket.WebSocketMessenger;
import com.zalnolor.speech.SpeechTags;

import java.util.Locale;

/**
 * Speaking screen, on connection four. Each bot line shows with a speaker link; its tap comes
 * back as "acoxvoice-<text>", which is spoken through TtsPlayer and not sent. History is kept under
 * "speaking".
 */
public class SpeakActivity extends Activity {
	ListView chatListView;
	private ChatAdapter chatAdapter;
	private WebSocketMessenger socketClient;
	private MessageStore chatHistory;
	private TtsPlayer ttsPlayer;
	private EditText chatInput;
	private ProgressDialog progressDialog;
	private GestureDetector gestureDetector;
	private boolean startupMessageSent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		socketClient = HelloAcoApp.getWsConnectionFour();
		socketClient.start();
		chatHistory = new MessageStore(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speak);

		progressDialog = new ProgressDialog(this, R.style.ChatPd);
		progressDialog.setCancelable(true);
		ttsPlayer = new TtsPlayer(this, getApplicationContext());

		HelloAcoApp.registerAppReceiver(this, messageReceiver, new IntentFilter("com.zalnolor.speaking.msg"));
		HelloAcoApp.registerAppReceiver(this, messageReceiver, new IntentFilter("com.zalnolor.audio"));

		chatListView = (ListView) findViewById(R.id.listView);
		chatAdapter = new ChatAdapter(getLayoutInflater().getContext(), this, R.layout.activity_chat_incoming1);
		chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		chatListView.setAdapter(chatAdapter);
		for (ChatMessage msg : chatHistory.getMessages("speaking")) {
			chatAdapter.addMessage(msg);
		}

		gestureDetector = new GestureDetector(getApplicationContext(), new SpeakGestureListener(this));
		chatListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent e) {
				gestureDetector.onTouchEvent(e);
				// Returning false lets the list still scroll and handle clicks after the detector
				// has seen the event.
				return false;
			}
		});

		chatInput = (EditText) findViewById(R.id.chatText);
		chatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
					sendTyped();
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.buttonSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendTyped();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideProgress();
		// The start-up log goes out once per activity instance, and if the device is offline,
		// later resumes try again.
		if (!startupMessageSent && isNetworkConnected()) {
			socketClient.send(HelloAcoApp.appStartLogPrefix + Locale.getDefault().getLanguage());
			startupMessageSent = true;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	private void sendTyped() {
		// Blank input is ignored, and the trimmed text is both shown and sent.
		String text = chatInput.getText().toString().trim();
		if (!text.isEmpty()) {
			sendMessage(text, text);
			chatInput.setText("");
		}
	}

	/**
	 * Shows user (when not empty) and sends bot on connection four, or the no-network notice when
	 * offline. A speaker link's "acoxvoice-<text>" is spoken instead of sent.
	 */
	public void sendMessage(String user, String bot) {
		// The voice prefix is checked before the network, so a speaker link plays even offline and
		// is never shown or sent.
		if (bot.startsWith("acoxvoice-")) {
			showProgress();
			ttsPlayer.speak(0, bot.substring("acoxvoice-".length()));
		} else if (!isNetworkConnected()) {
			// Offline, only a pinned notice is shown: it is not saved to history and bot is not
			// sent.
			ChatMessage info = new ChatMessage(true, System.currentTimeMillis(), getString(R.string.no_network_msg));
			info.setPinned(true);
			appendMessage(info);
		} else {
			if (!user.isEmpty()) {
				ChatMessage own = new ChatMessage(false, System.currentTimeMillis(), user);
				chatHistory.saveMessage("speaking", own);
				appendMessage(own);
			} else {
				// An empty user text sends bot without echoing it, and the progress dialog stands
				// in until the reply.
				showProgress();
			}
			socketClient.send(bot);
		}
	}

	/** A bot line, with its audio handled and the speaker link for its spoken text in front. */
	final void processIncoming(long msgId, String msg) {
		// The audio tag is removed first, then the chat tag prefix, and a line left empty is
		// neither saved nor shown.
		if (SpeechTags.hasAudioTag(msg)) {
			msg = SpeechTags.removeAudioTag(msg);
		}
		if (msg.startsWith(HelloAcoApp.chatMessageTag)) {
			msg = msg.substring(HelloAcoApp.chatMessageTag.length());
		}
		if (!msg.isEmpty()) {
			String spoken = SpeechUtils.extractSpeechText(true, msg);
			String shown = SpeechUtils.removeNottsTags(msg);
			// Example: spoken text "hello" puts the audio link for "hello" in front of the shown
			// text, and with no spoken text only the shown text is kept.
			ChatMessage bot = new ChatMessage(true, msgId, spoken.isEmpty() ? shown : SpeechUtils.makeAudioLink(spoken) + shown);
			chatHistory.saveMessage("speaking", bot);
			appendMessage(bot);
		}
	}

	final void appendMessage(ChatMessage msg) {
		// Always-scroll is set again on each append so the newest line comes into view.
		chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		chatAdapter.addMessage(msg);
	}

	public void updateMessage(ChatMessage msg) {
		// Only the saved copy changes, and refreshMessages redraws the list.
		chatHistory.updateMessage("speaking", msg);
	}

	public void refreshMessages() {
		// Posted to the UI thread so that callers off the main thread can ask for a redraw.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				chatAdapter.notifyDataSetChanged();
			}
		});
	}

	public void scrollToPosition(int position) {
		chatListView.setSelection(position);
	}

	/** A swipe up hides the title bar, a swipe down shows it. */
	public void onSwipe(boolean up) {
		// The keyboard is hidden first on swipe and tap alike.
		hideKeyboard();
		findViewById(R.id.titleBar).setVisibility(up ? View.GONE : View.VISIBLE);
	}

	/** A tap shows or hides the title bar. */
	public void onTap() {
		hideKeyboard();
		View titleBar = findViewById(R.id.titleBar);
		titleBar.setVisibility(titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	private void hideKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void showProgress() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void hideProgress() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private boolean isNetworkConnected() {
		NetworkInfo ni = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A connection still being set up counts as connected.
		return ni != null && ni.isConnectedOrConnecting();
	}

	private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// "prepare" shows the dialog, "ok" hides it and any other status leaves it as it is,
			// and audio broadcasts never touch the chat.
			if (intent.getAction().equals("com.zalnolor.audio")) {
				String status = intent.getStringExtra("status");
				if ("prepare".equals(status)) {
					showProgress();
				} else if ("ok".equals(status)) {
					hideProgress();
				}
				return;
			}
			// The dialog and a trailing system line are cleared even when the broadcast has no
			// MSG.
			hideProgress();
			chatAdapter.removeTrailingSystemMessage();
			String msg = intent.getStringExtra("MSG");
			// Without MSGID, the arrival time is used as the id.
			long msgId = intent.getLongExtra("MSGID", System.currentTimeMillis());
			if (msg == null) {
				return;
			}
			// lastPingTime takes the reply's id, which is the arrival time unless the sender gave
			// MSGID.
			HelloAcoApp.lastPingTime = msgId;
			// Parts of one reply get consecutive ids, so each is kept.
			String[] parts = SpeechTags.splitNonEmpty(msg, "<msg/>");
			// Example: two parts under id 5000 are processed as 5000 and 5001, each trimmed.
			for (int i = 0; i < parts.length; i++) {
				processIncoming(msgId + i, parts[i].trim());
			}
		}
	};
}
