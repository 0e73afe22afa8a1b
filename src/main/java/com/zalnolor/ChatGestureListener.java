/*
 * Turns touch gestures on the chat list into changes in ChatActivity. A vertical fling or scroll
 * of more than 30 pixels, or a single tap, switches the list to normal transcript mode, hides the
 * keyboard and clears the shared HelloAcoApp.autoSend flag. A swipe then sets the title bar, and a
 * tap toggles it. Each boolean callback returns false.
 */
package com.zalnolor;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

class ChatGestureListener implements GestureDetector.OnGestureListener {

	final ChatActivity chatActivity;

	ChatGestureListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Any exception thrown by these activity calls is swallowed, and the method still returns
		// false.
		try {
			// Upward motion means the first event is more than 30 px lower than the second. For
			// example, 500 to 460 gives 40, so updateTitleBar gets true. Downward motion gives
			// false. A move of 30 or less does nothing.
			if (e1.getY() - e2.getY() > 30) {
				chatActivity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				chatActivity.hideKeyboard(chatActivity.getCurrentFocus());
				HelloAcoApp.autoSend = false;
				chatActivity.updateTitleBar(true);
			} else if (e2.getY() - e1.getY() > 30) {
				chatActivity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				chatActivity.hideKeyboard(chatActivity.getCurrentFocus());
				HelloAcoApp.autoSend = false;
				chatActivity.updateTitleBar(false);
			}
		} catch (Exception ex) {
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float disX, float disY) {
		try {
			// Uses the same thresholds and actions as onFling, so a slow drag acts like a fling. A
			// drag reports onScroll repeatedly, so these calls can run many times in one gesture.
			if (e1.getY() - e2.getY() > 30) {
				chatActivity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				chatActivity.hideKeyboard(chatActivity.getCurrentFocus());
				HelloAcoApp.autoSend = false;
				chatActivity.updateTitleBar(true);
			} else if (e2.getY() - e1.getY() > 30) {
				chatActivity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				chatActivity.hideKeyboard(chatActivity.getCurrentFocus());
				HelloAcoApp.autoSend = false;
				chatActivity.updateTitleBar(false);
			}
		} catch (Exception ex) {
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		chatActivity.hideKeyboard(chatActivity.getCurrentFocus());
		HelloAcoApp.autoSend = false;
		chatActivity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		// Unlike the swipe paths, a tap flips the title bar instead of setting it to a given
		// state.
		chatActivity.toggleTitleBar();
		return false;
	}

}
