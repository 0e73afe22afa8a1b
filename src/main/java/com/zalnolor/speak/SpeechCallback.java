package com.zalnolor.speak;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * TtsPlayer's listener. When the text is to show in the UI, the screen hears through the
 * com.zalnolor.audio broadcast that speaking has begun, as it does for played clips.
 */
class SpeechCallback implements SynthesizerListener {
	private final TtsPlayer player;
	private boolean showInUI;
	private String text = "";

	SpeechCallback(TtsPlayer player) {
		this.player = player;
	}

	void setShowInUI(boolean showInUI) {
		this.showInUI = showInUI;
	}

	void setText(String text) {
		this.text = text;
	}

	@Override
	public void onSpeakBegin() {
		if (showInUI) {
			Intent audio = new Intent("com.zalnolor.audio");
			audio.putExtra("status", "ok");
			player.context.sendBroadcast(audio);
		}
	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
	}

	@Override
	public void onSpeakPaused() {
	}

	@Override
	public void onSpeakResumed() {
	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {
	}

	@Override
	public void onCompleted(SpeechError error) {
		if (error != null) {
			Log.i("SPEAKFAIL", error.getErrorCode() + ": " + text);
		}
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}
}
