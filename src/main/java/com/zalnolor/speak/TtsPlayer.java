/*
 * Speaks text through a SpeechSynthesizer set up once in the constructor with a fixed voice,
 * speed, volume and cloud engine. speak starts an AsyncTask whose background step calls
 * synthesize. synthesize loads the text and a UI flag into the one shared SpeechCallback before
 * calling startSpeaking.
 */
package com.zalnolor.speak;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.iflytek.cloud.SpeechSynthesizer;

public class TtsPlayer {
	private SpeechSynthesizer mTTSPlayer;
	Context context;
	SpeakActivity activity;
	private SpeechCallback ttsPlayCallback;

	public TtsPlayer(SpeakActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		mTTSPlayer = SpeechSynthesizer.createSynthesizer(context, null);
		mTTSPlayer.setParameter("voice_name", "catherine");

		// setParameter takes string values, so the numbers are converted to text here.
		mTTSPlayer.setParameter("speed", "" + 37);

		mTTSPlayer.setParameter("volume", "" + 80);

		// 云端合成引擎
		mTTSPlayer.setParameter("engine_type", "cloud");
		
		ttsPlayCallback = new SpeechCallback(this);
	}

	class SpeakTask extends AsyncTask<Void, Void, Boolean> {
		int hcode;
		String content;

		SpeakTask(int hcode, String content) {
			this.hcode = hcode;
			this.content = content;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs started through speak always pass true for showInUI.
			synthesize(true, content);
			return null;
		}
	}

	private AsyncTask<Void, Void, Boolean> createSpeakTask(int hcode,
			String content) {
		return new SpeakTask(hcode, content);
	}

	public void speak(int hcode, String content) {
		this.createSpeakTask(hcode, content).execute();
	}


	public int synthesize(boolean showInUI, String text) {

		 Log.i("SPEAKING1:", text);
		 // Every utterance shares one callback object, so these setters overwrite the text and
		 // flag left by any earlier call. The method returns startSpeaking's result code.
		 ttsPlayCallback.setShowInUI(showInUI);
		 ttsPlayCallback.setText(text);
		 int code = mTTSPlayer.startSpeaking(text, ttsPlayCallback);
		 Log.i("SPEAKR", "" + code);
		
		 return code;
	}
}
