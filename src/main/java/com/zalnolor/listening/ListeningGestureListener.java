/*
 * Watches touches on the chat list. A vertical drag or fling of more than 30 pixels, or a single
 * tap, hides the keyboard, clears HelloAcoApp.autoSend and puts the list in
 * TRANSCRIPT_MODE_NORMAL, so it stops always jumping to new rows. Upward movement calls
 * updateTitleBar(true) and downward movement calls updateTitleBar(false), while a tap toggles the
 * title bar. Each callback returns false.
 */
package com.zalnolor.listening;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zalnolor.HelloAcoApp;

class ListeningGestureListener implements GestureDetector.OnGestureListener {

	final ListeningActivity activity;
	ListeningGestureListener(ListeningActivity listeningActivity) {
		activity = listeningActivity;
	}
	
	@Override public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override public boolean onFling(MotionEvent startEvent, MotionEvent endEvent,
			float velocityX, float velocityY) {
		try {
			// Y grows downward, so start 500 and end 460 gives 40, an upward move; moves of 30
			// pixels or less change nothing.
			if (startEvent.getY() - endEvent.getY() > 30) {
				activity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		    	activity.hideKeyboard(activity.getCurrentFocus());
		    	HelloAcoApp.autoSend = false;
		    	activity.updateTitleBar(true);
			} else if (endEvent.getY() - startEvent.getY() > 30) {
				activity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		    	activity.hideKeyboard(activity.getCurrentFocus());
		    	HelloAcoApp.autoSend = false;
		    	activity.updateTitleBar(false);
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override public void onLongPress(MotionEvent e) { }

	/**
	 * Runs on every scroll step, measured from the gesture's first event, so a long drag repeats
	 * these calls.
	 */
	@Override public boolean onScroll(MotionEvent startEvent, MotionEvent thisEvent,
			float distanceX, float distanceY) {
		try {
			if (startEvent.getY() - thisEvent.getY() > 30) {
				activity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				activity.hideKeyboard(activity.getCurrentFocus());
				HelloAcoApp.autoSend = false;
				activity.updateTitleBar(true);
			} else if (thisEvent.getY() - startEvent.getY() > 30) {
				activity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				activity.hideKeyboard(activity.getCurrentFocus());
				HelloAcoApp.autoSend = false;
				activity.updateTitleBar(false);
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override public void onShowPress(MotionEvent e) { }

	/**
	 * Unlike the movement handlers, this path has no try/catch.
	 */
	@Override public boolean onSingleTapUp(MotionEvent e) {
		activity.hideKeyboard(activity.getCurrentFocus());
    	HelloAcoApp.autoSend = false;
    	activity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    	activity.toggleTitleBar();
		return false;
	}

}
