/*
 * Runs a chat-style word-review session with a bot over websocket connection six. On the first
 * resume it sends "acox wordReviewNew". Replies arrive as "com.zalnolor.wordbook.msg" broadcasts,
 * are split on <msg/>, stripped of audio and chat tags, saved under "wordbook" in MessageStore,
 * appended to ChatAdapter and optionally spoken. "com.zalnolor.audio" status broadcasts toggle the
 * spinner. A timer started in onCreate and cancelled in onDestroy polls HelloAcoApp.unreadCount to
 * show or hide the network notice. Ad tags in replies load or show an interstitial, and the
 * outcome is reported back to the bot.
 */
package com.zalnolor.wordbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolor.ChatMessage;
import com.zalnolor.HelloAcoApp;
import com.zalnolor.MessageStore;
import com.zalnolor.SpeechService;
import com.zalnolor.en.R;
import com.zalnolor.learning.DictActivity;
import com.zalnolor.speech.ActionTags;
import com.zalnolor.speech.AudioPlayer;
import com.zalnolor.speech.SpeechTags;
import com.zalnolor.socket.WebSocketMessenger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Timer;
import java.util.TimerTask;

public class WordbookActivity extends Activity {
	/**
	 * Static and set in onCreate; isNetworkAvailable and processMessage use it, so neither may run
	 * before onCreate.
	 */
	private static Context appContext;
	
	HelloAcoApp app;
	
	View botChatView;	
	private RelativeLayout listLayout;
	ChatAdapter messageAdapter;
	private ListView listView;
	MessageStore messageStore;
	WebSocketMessenger botConnection;	
	
	private ProgressDialog loadingDialog;
	
    AudioPlayer speechEngine;
    SpeechService speechScheduler;
    
	TextView networkMissing;
	
    InterstitialAd adView;
	/**
	 * 0 means no ad loaded, 1 loaded but not shown, 2 shown; showInterstitial shows directly only
	 * in state 1.
	 */
	int adState=0;	
	
	/**
	 * Holds only the polling timer; scheduleSpeech creates its own local timers.
	 */
	Timer timer;
	
	/**
	 * Cleared by onPause, onStop and by showing an ad; audio status broadcasts are ignored while
	 * it is false.
	 */
	boolean activityVisible=true;
    @Override
    public void onCreate(final Bundle savedInstanceState) {   
    	Log.i("CREATING****", "CREATING");
    	app = (HelloAcoApp) getApplication();
    	botConnection=HelloAcoApp.getWsConnectionSix();
    	// The connection is started here, before the welcome message that onResume sends through
    	// it.
    	botConnection.start();
    	
    	appContext=getApplicationContext();
    	messageStore=new MessageStore(appContext);
        super.onCreate(savedInstanceState);
        speechScheduler=new SpeechService(appContext);
        speechEngine=AudioPlayer.getInstance(appContext);
        loadingDialog=new ProgressDialog(this,  R.style.ChatPd);
        loadingDialog.setCancelable(true);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        
        if(loadingDialog!=null && loadingDialog.isShowing()){
	    	   loadingDialog.dismiss(); 
	        }
        
        setContentView(R.layout.activity_wordbook);
        botChatView=findViewById(R.id.botChatView);
        
        networkMissing=(TextView) findViewById(R.id.networkMissing);
		networkMissing.setTextColor(Color.GRAY);		
		  
		
        HelloAcoApp.registerAppReceiver(this, receiver, new IntentFilter("com.zalnolor.wordbook.msg"));
        HelloAcoApp.registerAppReceiver(this, receiver, new IntentFilter("com.zalnolor.audio"));
        
        listLayout=(RelativeLayout) findViewById(R.id.listViewLayout);
        listView=(ListView) findViewById(R.id.listView); 
        
        final LayoutInflater inflater = getLayoutInflater();
        messageAdapter=new ChatAdapter(inflater.getContext(), this, R.layout.activity_chat_incoming1);         
        // Keeps the list scrolled to the newest message as items are added.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);        
        listView.setAdapter(messageAdapter);        
        
        
        if(!isNetworkAvailable()){
        	// A nonzero unreadCount makes the polling task show the network notice.
        	HelloAcoApp.unreadCount=1;
   		 }        
        
        startPolling();

    } 
    
    @Override
    protected void onStart() {
        super.onStart();
    	GoogleAnalytics.getInstance(this).reportActivityStart(this);
    	    
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        activityVisible=false;
        Log.i("WordbookActivity", "STOPPED: " + activityVisible);
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    
    public void showLoading(){
       if(loadingDialog!=null && !loadingDialog.isShowing()){
    	   loadingDialog.show();  
        }       
    }
    public void hideLoading(){
    	if(loadingDialog!=null && loadingDialog.isShowing()){
    		loadingDialog.dismiss(); 
        }
     }
    
    @Override
    public void onPause() {
       super.onPause();
       hideLoading();
       activityVisible=false;
    }
            
    /**
     * Ensures the welcome message goes out only once per activity instance, on the first resume;
     * the spinner shown with it is hidden by the first reply.
     */
    private boolean welcomeSent=false;
    
	@Override
	protected void onResume() {
		super.onResume();
		activityVisible=true;
		Log.i("WordbookActivity", "RESUMED: " + activityVisible);
			hideLoading();
			if(!welcomeSent){
				sendStartMessage();
				welcomeSent=true;
				showLoading();
			}			
		if(!isNetworkAvailable()){
        	HelloAcoApp.unreadCount=1;
   		 }
	}  
	
	/**
	 * Always returns true; sends only with a connected or connecting network, and an exception
	 * from send is logged, not rethrown.
	 */
	private boolean sendStartMessage (){		
		Log.i("WordbookActivity", "SEND APP START MESSAGE");
		if(isNetworkAvailable()){
			try {
				String txt="acox wordReviewNew";
				botConnection.send(txt);
				Log.i("WordbookActivity", "start msg");
				}
			catch (Exception e) {
				Log.i("WordbookActivity", String.valueOf(e));
			}		
		}		
		return true;
	}	 
    
	
    
    @Override
    protected void onDestroy() { 
        synchronized (this) {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        }
        // Stops the polling task so it no longer touches views once the activity is destroyed.
        timer.cancel();
        Log.i("WordbookActivity", "DESTROY: " + activityVisible);
        super.onDestroy();
    }
    
    /**
     * With network, a non-empty message is saved and shown before the action is sent, while an
     * empty one only shows the spinner. Without network nothing is sent and a pinned no-network
     * notice is appended instead.
     */
    public void sendMessage(String message, String action) {
    	Log.i("WordbookActivity", message+"|"+action);
    	if(isNetworkAvailable()){
    		if(!message.isEmpty()){
    			ChatMessage msg = new ChatMessage(false, System.currentTimeMillis(),message);
                messageStore.saveMessage("wordbook", msg);
                appendMessage(msg);  
    		}
    		else{
    			showLoading();
    		}
    		botConnection.send(action);        	        	
        }
        else{
        	ChatMessage msg = new ChatMessage(true, System.currentTimeMillis(),getResources().getString(R.string.no_network_msg));           
            msg.setPinned(true);
            appendMessage(msg);            
        }
    } 
    
            
    
    
    /**
     * An audio tag is played and removed; otherwise a stop tag stops playback. A dictionary-tagged
     * message opens DictActivity with the rest of the text, while other text loses a leading chat
     * tag and, if non-empty, is saved and shown.
     */
    final void processMessage(boolean archived, long msgID, String msg) {
    	Log.i("WordbookActivity", "PROCESS MSG:" + msgID + msg);
    	if(SpeechTags.hasAudioTag(msg)){
    		String audioSrc=SpeechTags.parseAudioSrc(msg);
    		speechEngine.play(audioSrc);
    		msg=SpeechTags.removeAudioTag(msg);    		
    	}
    	else if(SpeechTags.containsStopAudio(msg)){
    		speechEngine.stop();
    		msg=SpeechTags.removeStopAudio(msg);    		
    	} 
    	
    	if(msg.startsWith(HelloAcoApp.dictionaryPageTag)){			    		
    		Intent dictIntent = new Intent(appContext, DictActivity.class);
	    	dictIntent.putExtra("dict_msg", msg.substring(HelloAcoApp.dictionaryPageTag.length()));
	    	startActivity(dictIntent);
    	}
    	else{
    		if(msg.startsWith(HelloAcoApp.chatMessageTag)){
        		msg=msg.substring(HelloAcoApp.chatMessageTag.length());
        	}
    		if(!msg.isEmpty()){
    			ChatMessage ch=new ChatMessage(true,msgID,msg);
    			ch.setArchived(archived);
    			messageStore.saveMessage("wordbook", ch);
    			appendMessage(ch);             	        		
        	}
    	}
    }
    
    final void appendMessage(ChatMessage message){        	
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        // Speech is skipped for messages whose isMine() is true.
        if(!message.isMine() && HelloAcoApp.speechEnabled) {           	 	      
        	 speechScheduler.speak(false, HelloAcoApp.ttsEnabled, SpeechTags.toSpeechText(message.getMessage()));
                      
        }
        messageAdapter.addMessage(message); 
        // The background image stays while the list holds four or fewer messages; the fifth
        // message removes it.
        if(messageAdapter.getCount()<=4){        	
        	listLayout.setBackground(getResources().getDrawable(R.drawable.chatlogbg));  
        }
        else{
        	listLayout.setBackground(null);
        }
    }    
            
    /**
     * Runs 200 ms later on a timer thread. It polls once a second for up to ten tries while speech
     * is playing, waits 500 ms more if the last speech was under 500 ms ago, then speaks and
     * cancels its own timer.
     */
    final void scheduleSpeech(final boolean autoSpeak, final String toSpeak) {
	     final Timer timer = new Timer();   
	     timer.schedule(new TimerTask() {             
	                   public void run() {   
	                	   int tryCount=0;
	                	   // wait up to ten seconds for the current speech to finish
	                	   while(speechScheduler.isSpeaking() && tryCount<10){
	                		   tryCount++;
	                		   try {
								Thread.sleep(1000);
	                		   } catch (InterruptedException e) {
								//do nothing
							   }	      	                				                			 
	                	   }                	   
	                	   long timeDiff=System.currentTimeMillis()-speechScheduler.getLastSpeakTime();			                	    
	                	   if(timeDiff<500){
	                		   try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								// do nothing
							}	                		 
	                	   }		                	  
	                	   speechScheduler.speak(true, autoSpeak, toSpeak);                                
	                	   timer.cancel();
	                   }    
	                  }, 
	                  200);
	           }
    
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } 
        return false;
    }
    
    public void saveMessage(ChatMessage ch){
        messageStore.updateMessage("wordbook", ch);
    }
    
    public void refreshList() {
    	// Posting to the UI thread lets callers on other threads refresh the adapter.
    	this.runOnUiThread(new Runnable() {						
			@Override
			public void run() {
				messageAdapter.notifyDataSetChanged();								
			}
		});
       
    }       

   public void scrollToItem(int index){
        listView.setSelection(index);
    }
    
   private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {  
        	// Every broadcast first drops a trailing system message, such as an earlier no-network
        	// notice.
        	messageAdapter.removeTrailingSystemMessage();
	        Log.i("SPEAK", HelloAcoApp.speechEnabled +"");
        	if(intent.getAction().equals("com.zalnolor.audio")){
        		if(!activityVisible){
        			return;
        		}
        		String action=intent.getStringExtra("status");
        		if(action==null){
        			return;
        		}
        		// Only "prepare" and "ok" change the spinner; other statuses are ignored.
        		if(action.equals("prepare")){
        			showLoading();
        		}
        		else if(action.equals("ok")){        			
        			hideLoading();
        		}        		
        	}
        	else{
        		hideLoading();
        		
                String message = intent.getStringExtra("MSG");
                // A missing ID defaults to 0.
                long msgid=intent.getLongExtra("MSGID",0);
                Log.d("WordbookActivity", "onReceive: " + message);
                
                // An interstitial tag anywhere in the text shows an ad, and the rest of that
                // message is dropped.
                if(message.contains(HelloAcoApp.interstitialTag)){
                    showInterstitial();
	    		 }
	    		 else if(message.equals(HelloAcoApp.bannerOnTag)||message.equals(HelloAcoApp.bannerOffTag)){
	    			 // banner tags are ignored here
	    		 }
	    		 else{
	    			 // The request tag only preloads an ad; it is stripped and the remaining text
	    			 // is handled normally.
	    			 if(message.contains(HelloAcoApp.requestInterstitialTag)){
	    				 loadInterstitial(false);
	    				 message=message.replace(HelloAcoApp.requestInterstitialTag, "");
	    			 }	    			 	    			 
                     
	    			 // Messages starting with <preload> are discarded.
	    			 if(message.startsWith("<preload>")){
	    			 }	    			
	    			 else{
	    				 if(ActionTags.isActionTag(message)){
	    					 message=message.replace("<notts/>", "");
    						 // The clear action empties both the store and the adapter, then shows
    						 // just the action's extracted text. The loop stops on a null entry so
    						 // it cannot spin forever.
    						 if(ActionTags.isClearLogAction(message)){
    							 messageStore.clearMessages("wordbook");
    							 while(!messageAdapter.isEmpty()){
    								 ChatMessage ms=messageAdapter.getMessage(0);
    								 if(ms!=null){
    									 messageAdapter.removeMessage(ms);
    								 }
    								 else{
    									 break;
    								 }    								 
    							 }
    							 
    							 ChatMessage msg = new ChatMessage(true, System.currentTimeMillis(), ActionTags.extractMessage(message));
                                 appendMessage(msg);                    	        		
                             	 return;
                             }
                         }
	    				 HelloAcoApp.lastPingTime=msgid;
	    				 // For audio messages no text-to-speech is scheduled, and the flag is
	    				 // passed on as the archived value.
	    				 boolean isAudio=(message.contains("audio:") || message.contains("<audio"));		    				 
	    				 // The whole message is scheduled for speech once, before it is split for
	    				 // display.
	    				 if(message.contains("<msg/>")){
	    					 if((HelloAcoApp.speechEnabled && !isAudio)){ 
	    						 	Log.i("SPEAK...", "SPEAKING SCHEDULE");
	    					  		scheduleSpeech(true,SpeechTags.toSpeechText(message));                                     	 
	    		             } 
	    					 for(String part:SpeechTags.splitNonEmpty(message, "<msg/>")){	    						 
	    						 // Parts get consecutive IDs after the received one, e.g. ID 100
	    						 // with three parts gives 101, 102 and 103.
	    						 processMessage(isAudio, ++msgid, part.trim());
	    					 }	    					 
	    				 }
	    				 else{
	    					 if((HelloAcoApp.speechEnabled && !isAudio)){
                        		 Log.i("SPEAK2...", "SPEAKING SCHEDULE");
		    					 scheduleSpeech(true,SpeechTags.toSpeechText(message));                                     	 
		                     } 
	    					 processMessage(isAudio, msgid, message);
	    				 }	    				 
	    			 }
	    		 } 
        	}    	 
        }
    };    
        
    private void startPolling(){
        timer = new Timer();
        TimerTask hourlyTask = new TimerTask () {
            @Override
            public void run () {
                runOnUiThread (new Runnable() {
					@Override
					public void run () {
						// A zero count hides the notice and drops the trailing system message,
						// while any other count shows it; the task runs after one second and then
						// every two.
						if(HelloAcoApp.unreadCount==0){							
							if(networkMissing.getVisibility()==View.VISIBLE){
								networkMissing.setVisibility(View.GONE);
								WordbookActivity.this.runOnUiThread(new Runnable(){
									@Override
									public void run(){
										messageAdapter.removeTrailingSystemMessage();
									}									
								});								
							}
						}
						else{
							networkMissing.setVisibility(View.VISIBLE);
						}
					}
				});                
            }
        };

        // schedule the task to run after one second and then every two seconds
        timer.schedule (hourlyTask, 1000l, 2000l);
    }
    
     
    /**
     * Builds a new InterstitialAd each call. Once loaded it moves to state 1, or straight to
     * showing when callinterstitial is set, which tells the bot "acox adShown" and resets
     * requestCount. A closed ad is always reported, a load failure only when showing was asked
     * for.
     */
    final void loadInterstitial(final boolean callinterstitial){
    	adView = new InterstitialAd(this);
		adView.setAdListener(new AdListener() {
		@Override
		public void onAdLoaded() {
			   adState=1;
			   if (callinterstitial){
			        adState=2;
			        botConnection.sendOrQueue("acox adShown");
					HelloAcoApp.requestCount=0;
			        adView.show();
			        activityVisible=false;   	          
		       }
		 }
		 @Override
	    public void onAdClosed(){
	      	  botConnection.send("ACOX CLOSED INTERSTITIAL AD");		            
	      	  super.onAdClosed();
	      	  Log.i("ADS", "CLOSED");
	     }
		@Override
	    public void onAdFailedToLoad(int error){
			  Log.i("ADS", "FAILED");
			  if (callinterstitial){
					 botConnection.send("ACOX NO INTERSTITIAL AD");				
			  }		        
		      super.onAdFailedToLoad(error);	 		      
		 }
		});  
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder()
	    .build();
		adView.loadAd(adRequest); 		    
    }
   
   final void showInterstitial(){
		// A preloaded ad is shown at once; otherwise the spinner covers a load that shows the ad
		// when it arrives. After showing, adState is 2, so the next tag starts a fresh load.
		if(adState==1){			     
	        adState=2;
	        botConnection.sendOrQueue("acox adShown");
	       	HelloAcoApp.requestCount=0;
	        adView.show();
	        activityVisible=false;
		}
		else{
			showLoading();
			loadInterstitial(true);
		} 
   }

}
