/*
 * Shows a dictionary result as a scrolling list of rows, each row one paragraph of the message
 * passed in the "dict_msg" extra. handleIntent reads that message at creation: a banner tag in it
 * triggers an ad request, and a <load> section makes the screen fetch its rows over HTTP instead
 * of splitting the message itself. Either path cuts text at <p> and </p>, starts playback of the
 * first http audio link, and adds the pieces to the DictAdapter. Progress shows while a fetch or
 * audio is pending, and is hidden on a response, on pause, on every resume after the first, and on
 * audio "ok" broadcasts.
 */
package com.zalnolor.learning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalnolor.LookupActivity;
import com.zalnolor.HelloAcoApp;
import com.zalnolor.en.R;
import com.zalnolor.speech.AudioPlayer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.apache.http.Header;

public class DictActivity extends LookupActivity {

	DictAdapter adapter;
	/**
	 * Counts only the first resume: 0 until onResume runs once, then 1, so later resumes know they
	 * are returns to the screen.
	 */
	private int resumeCount = 0;
	boolean visible = true;
	/**
	 * The application context, used by loadAd to read the device's Android ID.
	 */
	private Context app;
	/**
	 * Progress follows the "status" extra of "com.zalnolor.audio" broadcasts only while visible, so
	 * broadcasts after onPause are ignored.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (visible) {
				String status = intent.getStringExtra("status");
				if (status != null) {
					if (status.equals("prepare")) {
						showProgress();
					} else if (status.equals("ok")) {
						hideProgress();
					}
				}
			}
		}
	};
	private AdView adView;
	RelativeLayout adContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call has to stay
		// ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_learning_dict);
		super.onCreate(savedInstanceState);
		app = getApplication();
		ListView listView = (ListView) findViewById(R.id.dictView);

		listView.setDividerHeight(0);

		// The adapter keeps a reference to this activity so its lookup and message links can show
		// progress here.
		adapter = new DictAdapter(getLayoutInflater().getContext(), this,
				R.layout.activity_learning_dict_item);
		listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		listView.setAdapter(adapter);

		listView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent m) {
				hideKeyboard(v);
				// Returning false leaves the touch unconsumed, so the list still scrolls and rows
				// still take taps after the keyboard is hidden.
				return false;
			}

		});

		// Audio status broadcasts drive the progress indicator through receiver; onDestroy
		// unregisters it.
		HelloAcoApp.registerAppReceiver(this, receiver, new IntentFilter("com.zalnolor.audio"));

		// AD ......
		adView = new AdView(this);
		// The banner view is added to the layout now but only asked for an ad when handleIntent
		// finds the banner tag.
		adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
		adView.setAdSize(AdSize.HL);
		// Find the Ad Container
		adContainer = (RelativeLayout) findViewById(R.id.ad);
		// Add the AdView to it
		adContainer.addView(adView);

		// handleIntent runs last because it needs the adapter and the ad view built above.
		handleIntent(getIntent());
	}

	@Override
	protected void onResume() {
		HelloAcoApp.pendingLanguage = DictActivity.class.getName();
		visible = true;
		super.onResume();
		// The first resume follows onCreate, where handleIntent may have just started a fetch, so
		// its progress is left on; every later resume hides any leftover progress.
		if (resumeCount == 0) {
			resumeCount++;
		} else {
			hideProgress();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Hidden here as well as on later resumes, so a pending fetch or playback does not leave
		// the indicator showing when the screen returns.
		hideProgress();
		visible = false;
	}

	@Override
	protected void onDestroy() {
		synchronized (this) {
			if (receiver != null)
				this.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ok = false;
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Up/Home behaves exactly like Back and reports the item as handled.
			super.onBackPressed();
			ok = true;
			break;
		default:
			ok = super.onOptionsItemSelected(item);
			break;
		}
		return ok;
	}

	public void handleIntent(Intent intent) {
		// Precondition: the intent carries an extras bundle; a bundle without "dict_msg" leaves
		// the list empty.
		String msg = intent.getExtras().getString("dict_msg");
		if (msg != null) {
			if (msg.contains(HelloAcoApp.bannerOnTag)) {
				loadAd();
				// The banner tag is stripped before display so it never shows in a row.
				msg = msg.replace(HelloAcoApp.bannerOnTag, "");
			}
			showContent(msg);
		}
	}

	private void showContent(String msg) {
		// A non-empty <load> URL wins: the message body itself is then not shown, only what the
		// fetch returns.
		String loadText = extractLoadText(msg);
		if (!loadText.isEmpty()) {
			try {
				showProgress();
				fetchRemote(loadText);
			} catch (Exception e) {
			}
		} else {

			// Example: "<p>a</p><p>b</p>" splits at "<p>" into "", "a</p>" and "b</p>", and each
			// of those at "</p>" into "", "a" and "b", giving three rows. On this path every piece
			// is added, the empty one included; an empty row renders with no text.
			String lines[] = msg.split("<p>");
			int done = 0;
			for (String newMsg : lines) {
				for (String itm : newMsg.split("</p>")) {
					if (itm != null && !itm.isEmpty()) {
						// Only the first playable audio link auto-plays. Its URL is the text
						// between "audio:" and the next "\">"; without that closing none plays.
						if (done == 0 && itm.contains("audio:")) {
							String txt = itm.substring(itm.indexOf("audio:")
									+ "audio:".length());
							txt = txt.substring(0, Math.max(0, txt.indexOf("\">")));
							if (txt.startsWith("http")) {
								try {
									AudioPlayer.getInstance(
											getApplicationContext()).startPlayback(
											txt, true);
									done = 1;
								} catch (Exception e) {
								}
							}
						}
					}
					adapter.addItem(itm);
				}
			}
			adapter.notifyDataSetChanged();
		}

	}

	private void fetchRemote(String loadText) {
		// A fresh client per fetch; URL encoding is off so the URL from <load> is sent exactly as
		// written, and the timeout is 30000 ms.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setURLEncodingEnabled(false);
		client.setTimeout(30000);
		client.get(loadText, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Progress is hidden before parsing, so it ends even if decoding throws below.
				hideProgress();
				try {
					// fromHtml turns markup into plain text first, so only entity-escaped tags
					// such as &lt;p&gt; survive as "<p>" for the split.
					String msg = Html.fromHtml(new String(responseBody, "UTF-8"))
							.toString();
					String lines[] = msg.split("<p>");

					int done = 0;
					for (String newMsg : lines) {
						for (String itm : newMsg.split("</p>")) {
							// Unlike the local path in showContent, empty pieces are dropped here
							// before any row is added.
							if (itm != null && !itm.isEmpty()) {
								if (done == 0 && itm.contains("audio:")) {
									String txt = itm.substring(itm
											.indexOf("audio:")
											+ "audio:".length());
									txt = txt.substring(0, Math.max(0, txt.indexOf("\">")));
									if (txt.startsWith("http")) {
										try {
											AudioPlayer.getInstance(
													getApplicationContext())
													.startPlayback(txt, true);
											done = 1;
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								adapter.addItem(itm);
							}
						}
					}
					adapter.notifyDataSetChanged();

				} catch (Exception e) {
				}
			}

			// Progress ends and the failure shows as a row.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response,
					Throwable e) {
				hideProgress();
				adapter.addItem(getResources().getString(R.string.receive_timeout_msg));
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onRetry(int retryNo) {
			}
		});
	}

	final void hideKeyboard(View editText) {
		try {
			// Any failure getting the input service or the window token is ignored; hiding the
			// keyboard is best effort.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	private String extractLoadText(String msg) {
		String loadText = "";
		int l = msg.indexOf("<load>");
		if (l > -1) {
			int r = msg.indexOf("</load>");
			if (r > l) {
				loadText = msg.substring(l + "<load>".length(), r);
				// Each tag goes: "u<br>" and "<i>u</i>" both become "u".
				loadText = loadText.replaceAll("<.*?>", "");
			}
		}
		return loadText;
	}

	private void loadAd() {

		// The device's own Android ID is registered as a test device, so requests from this device
		// are served test ads.
		String androidId = Settings.Secure.getString(app.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(androidId)
				.build();

		adView.loadAd(adRequest);
		// The container is hidden when loading fails and made visible again from onAdLoaded.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				adContainer.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adContainer.setVisibility(View.VISIBLE);
			}
		});
	}
}
