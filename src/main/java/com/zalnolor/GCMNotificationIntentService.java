/*
 * Handles push message intents on the IntentService worker thread. Intents whose TYPE extra is
 * "INAPP" return before GoogleCloudMessaging is touched. For ordinary "gcm" messages that carry a
 * non-null MSG extra, ChatNotifier is asked to notify. Any exception in that step is printed and
 * the intent is dropped.
 */
package com.zalnolor;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMNotificationIntentService extends IntentService {

	private int notificationId = 1;
	
    public GCMNotificationIntentService() {
        super("GCMNotificationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        
    	if (intent == null)
        	return;
        
        Bundle extras = intent.getExtras();

        if (extras != null && extras.containsKey("TYPE") && 
        		extras.getString("TYPE").equals("INAPP"))
        	return;
        
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // getMessageType returns "gcm" for ordinary data messages, as opposed to deleted-message
        // or send-error events.
        String messageType = gcm.getMessageType(intent);

        if (extras != null && !extras.isEmpty() && 
                "gcm".equals(messageType)) {
        
	        try {
	        	if (extras.get("MSG") != null) {
	        		String msg = extras.getString("MSG");
	
	        		// The chat type is checked, but every message is passed on
	        		"CHAT".equals(extras.get("TYPE"));
	        		ChatNotifier.getInstance().notifyMessage();
	
	        	}
	        } catch (Exception e) {
	        	e.printStackTrace();   
	        }
        }
    }

}
