/*
 * Gesture callbacks for the chat list. A fling or scroll of more than 30 pixels up or down, and
 * any single tap, hide the keyboard and turn off auto-send. They also set the list's transcript
 * mode to normal, so it follows new rows only when the bottom is visible. An upward swipe passes
 * true to `updateTitleBar` and a downward one false, while a tap toggles the bar. Each returns
 * false, leaving events unconsumed.
 */
package com.zalnolor.trans;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zalnolor.HelloAcoApp;

class TransGestureListener implements GestureDetector.OnGestureListener {
	final TransActivity activity;

	TransGestureListener(TransActivity txt){
		this.activity = txt;
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;

	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent finish, float arg2, float arg3) {

		try {
			// A positive `diffY` means the finger moved up; a start y of 400 and an end of 350
			// give 50, an upward swipe. Moves of 30 or less do nothing.
			float diffY = start.getY() - finish.getY();

			if (diffY > 30) {
				//swipe up
				activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				activity.hideKeyboard(activity.getCurrentFocus());
				HelloAcoApp.autoSend	=	false;
				activity.updateTitleBar(true);
			} else if (finish.getY() - start.getY() > 30){
				//swipe dn
				activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				activity.hideKeyboard(activity.getCurrentFocus());
				HelloAcoApp.autoSend	=	false;
				activity.updateTitleBar(false);
			}

		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent finish, float arg2, float arg3) {

		try {
			// `start` is the initial down event, so during one drag this fires on each scroll
			// event once the drag passes 30 pixels.
			float diffY = start.getY() - finish.getY();
			if (diffY > 30) {
				//swipe up
				activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				activity.hideKeyboard(activity.getCurrentFocus());
				HelloAcoApp.autoSend	=	false;
				activity.updateTitleBar(true);
			} else if (finish.getY() - start.getY() > 30){
				//swipe dn
				activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				activity.hideKeyboard(activity.getCurrentFocus());
				HelloAcoApp.autoSend	=	false;
				activity.updateTitleBar(false);
			}

		} catch (Exception e) {
		}
		return false;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {

	}
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		activity.hideKeyboard(activity.getCurrentFocus());
		HelloAcoApp.autoSend	=	false;
		activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		activity.toggleTitleBar();
		return false;
	}

}
