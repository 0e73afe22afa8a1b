/*
 * Turns gestures on the speak screen into SpeakActivity callbacks. A vertical fling or scroll of
 * more than 30 pixels calls onSwipe, with true for upward and false for downward, and a single tap
 * calls onTap. Before each callback the chat list is switched to normal transcript mode and
 * HelloAcoApp.autoSend is cleared.
 */
package com.zalnolor.speak;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zalnolor.HelloAcoApp;

class SpeakGestureListener implements GestureDetector.OnGestureListener{
final SpeakActivity activity;
	
	SpeakGestureListener(SpeakActivity activity) {
		this.activity = activity;
	}
	 public boolean onDown(MotionEvent event) { 
         return false; 
     } 
	@Override
    public boolean onFling(MotionEvent event1, MotionEvent event2,
            final float velocityX, final float velocityY) {
	   	try {
	        // Screen y grows downward, so a positive difference means the finger moved up. For
	        // example, going from y 500 to 420 gives 80, which calls onSwipe(true).
	        if (event1.getY() - event2.getY() > 30) {
	        	activity.chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
	        	HelloAcoApp.autoSend = false;
	        	activity.onSwipe(true);
	        } else if (event2.getY() - event1.getY() > 30) {
	        	activity.chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
	        	HelloAcoApp.autoSend = false;
	        	activity.onSwipe(false);
	        }
	    } catch (Exception e) {

	    }
	   	
		return false;
	    }


    @Override
    public void onLongPress(MotionEvent event) {
    }


    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2,
            final float distanceX, final float distanceY) {
    	try {
	        // event1 is the gesture's first down event and event2 the current one. Once a drag
	        // passes 30 pixels, every later scroll update calls onSwipe again.
	        if (event1.getY() - event2.getY() > 30) {
	        	activity.chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
	        	HelloAcoApp.autoSend = false;
	        	activity.onSwipe(true);
	        } else if (event2.getY() - event1.getY() > 30) {
	        	activity.chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
	        	HelloAcoApp.autoSend = false;
	        	activity.onSwipe(false);
	        }
	    } catch (Exception e) {

	    }
    	
        return false;
    }


    @Override
    public void onShowPress(MotionEvent event) {
    }


    @Override
    public boolean onSingleTapUp(MotionEvent event) {

        // A tap also turns off auto sending and lets the list follow new items, the same as a
        // swipe, before onTap runs.
        HelloAcoApp.autoSend = false;
        activity.chatListView.setTranscriptMode(
                ListView.TRANSCRIPT_MODE_NORMAL);
        activity.onTap();

        return false;
    }

}
