/*
 * Turns touch gestures on the vocabulary message list into title-bar changes in the owning
 * VocabularyActivity. Fling and scroll compare vertical positions to hide or show the bar, and a
 * single tap toggles it. Each of these three also hides the keyboard, clears HelloAcoApp.autoSend
 * and takes the list out of always-scroll mode so the user can read history. Every boolean
 * callback returns false, so the list keeps handling the touch itself.
 */
package com.zalnolor.vocabulary;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zalnolor.HelloAcoApp;

class GestureListener implements GestureDetector.OnGestureListener {
	final VocabularyActivity activity;
	GestureListener(VocabularyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1,
						   MotionEvent e2, float velocityX, float velocityY) {
		try {
			float swipeDist = 30f;

			// Screen y grows downward, so start minus end above 30 means an upward move: 400 to
			// 350 gives 50 and hides the bar.
			if (e1.getY() - e2.getY() > swipeDist) {
				// Upward swipe hides the title bar
				activity.messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				activity.hideKeyboard(activity.getCurrentFocus());
				HelloAcoApp.autoSend = false;
				activity.updateTitleBar(true);
			} else if (e2.getY() - e1.getY() > swipeDist) {
				// Downward swipe shows the title bar
				activity.messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				activity.hideKeyboard(activity.getCurrentFocus());
				HelloAcoApp.autoSend = false;
				activity.updateTitleBar(false);
			}
		} catch (Exception e) {
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1,
							MotionEvent e2, float distanceX, float distanceY) {
		try {
			// Same 30-pixel rule as onFling, applied continuously while the finger drags.
			if (e1.getY() - e2.getY() > 30) {
				activity.messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				activity.hideKeyboard(activity.getCurrentFocus());

				HelloAcoApp.autoSend = false;
				activity.updateTitleBar(true);

			} else if (e2.getY() - e1.getY() > 30) {
				activity.messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				activity.hideKeyboard(activity.getCurrentFocus());
				HelloAcoApp.autoSend = false;
				activity.updateTitleBar(false);
			}
		} catch (Exception e) {
		}

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		activity.hideKeyboard(activity.getCurrentFocus());
		HelloAcoApp.autoSend = false;
		activity.messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		activity.toggleTitleBar();
		return false;
	}
}
