/*
 * Hosts a WebView that shows either a web address or inline HTML taken from the launching intent,
 * and exposes an EnWebInterface to page script under the name "Android". The WebViewClient shows a
 * spinner when each page starts and dismisses the spinners when it finishes. It then injects
 * EnWebInterface.clickScript, hands market: links to a store app, and swaps failed loads for an
 * inline notice. A broadcast receiver turns lookup and interact broadcasts into websocket messages
 * or new activities, but only while activityVisible, which onResume sets and onPause clears, is
 * true.
 */
package com.zalnolor.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnolor.ChatActivity;
import com.zalnolor.HelloAcoApp;
import com.zalnolor.en.R;
import com.zalnolor.learning.EnWebInterface;
import com.zalnolor.speech.InputHelper;
import com.zalnolor.wordbook.WordbookActivity;

public class WebActivity extends Activity {
	/**
	 * Only ever moves from 0 to 1, so just the first onResume (the one right after onCreate, while
	 * the first page is still loading) leaves the spinner up.
	 */
	private int resumeCount=0;
	private WebView webView;
	private ProgressDialog loadingDialog;
	
	/**
	 * Created only in handleIntent for external http pages; while it is showing, onPageStarted
	 * skips the generic spinner so two dialogs are not stacked.
	 */
	ProgressDialog pageDialog;
	ProgressDialog lookupDialog;
	
	
	/**
	 * Broadcasts arriving while this is false are dropped by interactReceiver.
	 */
	boolean activityVisible=true;
	 @SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		    // Window features have to be requested before setContentView adds content, so this
		    // call must stay first.
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.activity_web);
	        super.onCreate(savedInstanceState);
	        final Context appContext=getApplicationContext();
	        
	        loadingDialog=new ProgressDialog(this,  ProgressDialog.THEME_HOLO_LIGHT);
	        loadingDialog.setMessage("Loading...");
	        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        loadingDialog.setCancelable(true);
	        if(loadingDialog!=null && loadingDialog.isShowing()){
		    	   loadingDialog.dismiss(); 
		        }
	        
	        lookupDialog=new ProgressDialog(this,  ProgressDialog.THEME_HOLO_LIGHT);
	        lookupDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        lookupDialog.setTitle("");
	        lookupDialog.setMessage("Looking up");
	        lookupDialog.setCancelable(true);
	        if(lookupDialog!=null && lookupDialog.isShowing()){
		    	   lookupDialog.dismiss(); 
		        }
	        
	        Intent intentDetails = getIntent();
	        webView = (WebView)findViewById(R.id.webPage);
	        webView.getSettings().setJavaScriptEnabled(true);
	        final EnWebInterface bridge = new EnWebInterface(appContext);
	        // Its pageTrusted field is recomputed from isAppPage in onPageStarted on every
	        // navigation.
	        webView.addJavascriptInterface(bridge, "Android");
	        webView.setWebChromeClient(new WebChromeClient());
	        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	                  	        
	        webView.setWebViewClient(new WebViewClient(){
	      	    @Override
	      	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	      	        boolean handled = false;
	      	        Uri uri = Uri.parse(url);
	      	        String scheme = uri.getScheme();
	      	        // Only the market scheme is intercepted; returning false for every other URL
	      	        // lets the WebView load it itself.
	      	        if ("market".equals(scheme)) {
	      	            try {
	      	            	Intent marketIntent = new Intent(Intent.ACTION_VIEW);
	      	                marketIntent.setData(Uri.parse(url));
	      	                Activity host = (Activity) view.getContext();
	      	                host.startActivity(marketIntent);
	      	            	// This activity closes once the store app has been launched.
	      	            	finish(); 
	      	                handled = true;
	      	            } catch (ActivityNotFoundException anfe) {
	      	            	// no store app installed: open the store page in the web view instead
	      	            	uri=Uri.parse(url);
	      	            	view.loadUrl("http://play.google.com/store/apps/"+ uri.getHost() + "?" + uri.getQuery());	      	                
	      	            }
	      	        }	      	            
	      	        return handled;
	      	    }
	      	    
	      		@Override
	      	    public void onPageFinished(WebView view, String url) {
	      			if(pageDialog!=null && pageDialog.isShowing()){
	      				pageDialog.dismiss(); 
	      	        }
	      			hideLoading();
	    	        // Runs after every finished page, so the click script is reapplied after each
	    	        // navigation, including the error page.
	    	        view.loadUrl(EnWebInterface.clickScript);
	      			
	      	    }
	    	    
	        	
	      	    @Override
	      	     public void onPageStarted(WebView view, String url, Bitmap favicon) {
	      	    	  // Set before the new page's own script runs, so the bridge sees the flag for
	      	    	  // the current URL.
	      	    	  bridge.pageTrusted = isAppPage(url);
	      	    	  if(pageDialog==null || !pageDialog.isShowing()){
	      	    		  showLoading(); 
	      	    	  }	      	       
	      	      }
	      	    
	      	    @Override
	      	    public void onReceivedError (WebView view, int errorCode, String description, String aFailingUrl) {
	      	    	// Replaces whatever failed with a fixed inline notice instead of the WebView's
	      	    	// default error page.
	      	    	view.loadData("<html><body><div style=\"text-align:center; color:grey; margin-top:40px;margin-left:7px; margin-right:7px;\"><p><big>Sorry but I cannot connect to the server at this time. Please try again later.</big></p></div></body></html>",
	      	    			"text/html",
	      	    			"utf-8");	      	    	
	      	    }
	              
	            });
	        // The first page is requested before the broadcast receivers are registered.
	        handleIntent(intentDetails);	        
	        // Any touch hides the soft keyboard; returning false leaves the touch to the WebView
	        // for scrolling and link clicks.
	        webView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					InputHelper.hideKeyboard(WebActivity.this);
					return false;
				}	        	
	        });
	        
	        HelloAcoApp.registerAppReceiver(this, interactReceiver, new IntentFilter("com.zalnolor.web.lookup"));
	        HelloAcoApp.registerAppReceiver(this, interactReceiver, new IntentFilter("com.zalnolor.web.interact"));
	 }	 
	 	 
	 
	 private BroadcastReceiver interactReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts that come while another activity is in front are ignored rather than
				// queued.
				if(!activityVisible){
					return;				
				}
				Log.i("WebActivity", "INTERACT");
				if(intent.getAction().equals("com.zalnolor.web.interact")){
					// The interact branch shows the spinner before deciding whether to open a
					// screen or send the bot message.
					showLoading();
					if(intent.hasExtra("bot_msg")){
						String botMsg=intent.getStringExtra("bot_msg");
						Log.i("WebActivity", "botmsg: " + botMsg);		
						
						// Both sides are lowercased, so "ACOX WORDREVIEWNEW" also opens the word
						// book.
						if(botMsg.toLowerCase().equals("acox wordReviewNew".toLowerCase())){
							Intent wbIntent = new Intent(context, WordbookActivity.class);
			                WebActivity.this.startActivity(wbIntent);					                
						}
						
						else if(intent.hasExtra("user_msg")){
							String userMsg=intent.getStringExtra("user_msg").trim();
							// Only non-blank user text, e.g. "hi" but not "  " (trimmed to ""),
							// opens ChatActivity; blank text falls through to sending bot_msg over
							// connection one.
							if(userMsg.compareTo("")!=0){
								Log.i("WebActivity", "usermsg: " + userMsg);
								Intent appChat = new Intent(context, ChatActivity.class);
								appChat.putExtra("user_msg", userMsg);
								appChat.putExtra("bot_msg", botMsg);
								WebActivity.this.startActivity(appChat);
							}				
							else{
								Log.i("WebActivity", "CAST:" + botMsg);
								HelloAcoApp.getWsConnectionOne().sendOrQueue(botMsg);
							}
						}
						else{
							Log.i("WebActivity", "CAST:" + botMsg); 
							HelloAcoApp.getWsConnectionOne().sendOrQueue(botMsg);
						}						
					}
				}
				else{
					// Any action other than interact is treated as a lookup: the text is shown in
					// the dialog and sent as "acox tap2lookup2 <text>"; the dialog is dismissed in
					// onResume.
					String dictTxt=intent.getStringExtra("dict_txt_content");
					lookupDialog.setMessage("Looking up " + dictTxt);
					lookupDialog.show();
					String msg="acox tap2lookup2 " + dictTxt;
					HelloAcoApp.getWsConnectionOne().sendOrQueue(msg);					
				}
			}	 
	 };
	 
	 @Override
	    protected void onDestroy()
	    {		 
			// Dialogs are dismissed before the window is torn down.
			if(pageDialog!=null && pageDialog.isShowing()){
				pageDialog.dismiss(); 
	        }
			hideLoading();
	        synchronized (this)
	        {
	            if (interactReceiver != null)
	                unregisterReceiver(interactReceiver);
	        }
	        super.onDestroy();
	    }
	 
	@Override
	protected void onResume() {
		activityVisible=true;
		   super.onResume();
		   // Clears a lookup dialog left open when another screen was opened from the lookup
		   // result and the user returns.
		   if(lookupDialog!=null && lookupDialog.isShowing()){
	    		lookupDialog.dismiss(); 
	        }
		   if(resumeCount==0){
			   resumeCount++;
		   }
		   else{
			   hideLoading();
		   }
		   
	   }
	
	@Override
    public void onPause() {
       // The paused activity is recorded as the app's current one.
       super.onPause();HelloAcoApp.currentActivity = this;
       activityVisible=false;
    }
	
		
	/**
	 * Any string starting with "http" (https too) is loaded as a URL; anything else is rendered as
	 * HTML markup.
	 */
	private void loadContent(String url){
  	   if(url.startsWith("http")){
  		   webView.loadUrl(url);  		  
  	   }
  	   else{
  		   webView.loadData(url,"text/html", "UTF-8"); 		  
  	   }
  	 }
	
	/**
	 * Requires the intent to carry extras; with "pagename" present the "html" extra must be
	 * non-null, otherwise "url_msg" is read and a missing value means nothing is loaded.
	 */
	public void handleIntent(Intent intent){
		if (intent.getExtras().containsKey("pagename")){
			String contenttext=intent.getExtras().getString("html");	
			if(!contenttext.isEmpty()){
				webView.loadData(contenttext, "text/html; charset=UTF-8", null);
			}
		}
		else{
			String url = intent.getExtras().getString("url_msg");	
			if(url==null){
				return;
			}
			url=url.trim();
			String tryLoad=extractLoadText(url);
			if(!tryLoad.isEmpty()){
				url=tryLoad;
			}			
			  		   			
			// External pages get a dialog showing the URL, cut to 28 characters plus "..." when
			// longer, e.g. a 40-character URL shows its first 28.
			if(url.startsWith("http") && !url.contains("zalnolor.com")){	
				hideLoading();				
				String message="Loading web page\n" + ((url.length()>28)?url.substring(0, 28) + "...":url);				
				pageDialog=new ProgressDialog(this,  ProgressDialog.THEME_HOLO_LIGHT);
		        pageDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        pageDialog.setTitle("");
		        pageDialog.setMessage(message);
		        pageDialog.setCancelable(true);
		        pageDialog.show();  
		        hideLoading();
			}
			loadContent(url);	
		}
		// Re-attaches the same keyboard-hiding listener set in onCreate.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				InputHelper.hideKeyboard(WebActivity.this);
				return false;
			}	        	
        });		
     }

	 // the app's own hosts, or markup that the app loads itself
	 private static boolean isAppPage(String url){
		 // Markup and non-http URLs count as app pages; http hosts must match exactly or end with
		 // ".zalnolor.com", so "zalnolor.com.other.net" does not.
		 String host = Uri.parse(url).getHost();
		 return !url.startsWith("http") || (host != null && (host.equals("zalnolor.com") || host.endsWith(".zalnolor.com")
				 || host.equals("chatbot.example") || host.equals("tutor.example")));
	 }

	 // returns the text between <load> and </load> with tags stripped, or "" if there is none
	 private String extractLoadText(String text){
		 // Uses the first <load> and first </load>; if the closing tag comes first the result
		 // stays "". The lazy pattern strips each inner tag separately.
		 String retVal="";	
		 int start=text.indexOf("<load>");
		 if(start>-1){
			 int end=text.indexOf("</load>");
			 if(end>start){
				 retVal=text.substring(start+"<load>".length(), end).replaceAll("<.*?>", "");
			 }
		 }		 
		 return retVal;
	 }
	 
	 /**
	  * Exceptions thrown by show() are caught and ignored.
	  */
	 public void showLoading(){		 
	       if(loadingDialog!=null && !loadingDialog.isShowing()){
	    	   try{
	    		   loadingDialog.show();  
	    	   }
	    	   catch(Exception e){
	    		   
	    	   }
	           
	        }	       
	    }
	 /**
	  * Exceptions thrown by dismiss() are likewise caught and ignored.
	  */
	 public void hideLoading(){
	       if(loadingDialog!=null && loadingDialog.isShowing()){
	    	   try{
	    	    	loadingDialog.dismiss(); 
	    	    }
	    	    catch(Exception e){
	    	    	
	    	    }	    	  
	    	  
	        }	       
	    }
 }
