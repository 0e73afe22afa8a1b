package com.zalnolor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import com.zalnolor.socket.NoteDialog;

/**
 * ChatActivity's helper: the pending-reply state, the heartbeat, the speech recogniser and the
 * spoken replies.
 */
public class ChatController {
    private final ChatActivity activity;
    private final EditText inputText;
    private final SpeechService speech;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingListen;

    public ChatController(ChatActivity activity, Context context, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
        this.speech = new SpeechService(context);
    }

    /** Ends the wait for a long reply, so input is taken again. */
    public void resetPending() {
        HelloAcoApp.pendingMessages.clear();
    }

    public void startHeartbeat() {
        HelloAcoApp.getWsConnectionOne().send("acox start heartbeat");
    }

    /** Leaving the screen drops the pending reply and a recogniser not yet started. */
    public void handleBack() {
        resetPending();
        if (pendingListen != null) {
            handler.removeCallbacks(pendingListen);
            pendingListen = null;
        }
    }

    /**
     * After delay ms, asks the speech recogniser for one answer, with title as its prompt; the
     * result comes back to ChatActivity as request 101.
     */
    public void startListening(int delay, final String title) {
        handleBack();
        pendingListen = new Runnable() {
            @Override
            public void run() {
                pendingListen = null;
                inputText.setText("");
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
                if (title != null) {
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, title);
                }
                try {
                    activity.startActivityForResult(intent, 101);
                } catch (ActivityNotFoundException e) {
                    new NoteDialog(activity).create();
                }
            }
        };
        handler.postDelayed(pendingListen, Math.max(0, delay));
    }

    public int speak(boolean isVolButtonsSettings, boolean pass, String text) {
        return speech.speak(isVolButtonsSettings, pass, text);
    }
}
