/*
 * Holds process-wide state in static fields that activities read and write directly: page and
 * message tag strings, session and chat counters, the selected language, eight analytics trackers,
 * five websocket messengers and the chat client. onCreate builds the shared objects in a fixed
 * order because later steps read earlier ones: the trackers need analytics, and initLanguage needs
 * both the message store and the chat client. The static getters hand these objects out, and they
 * stay null until onCreate has run. Language resolution takes an already set value first, then the
 * stored "lang" preference, then the device locale, and isLanguageSupported checks the result
 * against a fixed code list.
 */
package com.zalnolor;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import com.zalnolor.socket.WebSocketMessenger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Main application class.
 */
public class HelloAcoApp extends Application {

    /**
     * Set back to true whenever the chat input field is tapped in LookupActivity.
     */
    public static boolean autoSend = true;

    //Public boolean to indicate this client is running in debug mode
    public static boolean debugMode = false;

    //Tag indicates that the current page is a Dictionary lookup
	public static String dictionaryPageTag = "<page>dictionary</page>";
    //Preload Tags
    public static String preloadTag = "<preload>";
    //Tag indicates that the current tag is the dictionary home
    public static String dictionaryHomeTag = "<page>dictionaryHome</page>";
    //Tag indicates that the current tag is the browser home
    public static String browserHomeTag = "<page>browserHome</page>";
    //Tag indicating a preview web page
    public static String webPageTag = "<page>web</page>";
    //Tag indicating the contents are news
	public static String newsMessageTag = "<message>news</message>" ;
	public static String chatMessageTag = "<message>chat</message>" ;
	public static String demoMessageTag = "<message>demo</message>" ;
    //Pop up an interstitial
    public static String interstitialTag = "<interstitial/>" ;
    //Tell client to request an interstitial
    public static String requestInterstitialTag = "<request-interstitial/>" ;
    //Enable banner ads
    public static String bannerOnTag = "<banner-on/>" ;
    //Disable banner ads
    public static String bannerOffTag = "<banner-off/>" ;
     //Show error retry
    public static String errorTag = "<error/>" ;

    //Time of last activity 
    public static long lastActivityTime = 0;
    //Session timeout in seconds (5 minutes)
    public static long sessionTimeout = 60 * 5;

    public static int requestCount = 0;

    public static boolean notificationsEnabled = true;

    public static boolean speechEnabled = true;

    //Selected Language
    public static String language = "";

    public static String pendingLanguage = null;

    //Error Count
    public static int errorCount = 0;

    public static boolean connected = false;

    public static String defaultBotId = "aco.en";
    public static String appStartLogPrefix = "ACOX APPSTART ";
    /**
     * Set in onCreate to "aco-" followed by the device's ANDROID_ID, and null before that.
     */
    public static String installationId;

    public static Activity currentActivity = null;
    public static long lastPingTime = 0;
    public static boolean chatOpen = false;
    public static int unreadCount = 0;
    /**
     * While this list is non-empty, LookupActivity blocks both the send button and auto-send.
     */
    public static List<String> pendingMessages = new ArrayList<String>();
    //Handle all android preferences
    private static MessageStore preferences;

    //Each connection has a unique integer
	private static WebSocketMessenger wsConnectionOne;
	private static WebSocketMessenger wsConnectionTwo;
	private static WebSocketMessenger wsConnectionThree;
	private static WebSocketMessenger wsConnectionFour;
	private static WebSocketMessenger wsConnectionSix;

    //static instance of the main chat client
    private static ChatClient chatClient;
    
    public static boolean ttsEnabled = true;
    
    private static Map<String,String> settingsStrings = new HashMap<String, String>();
    private static Map<String,Integer> settingsIntegers = new HashMap<String,Integer>();

    public static final Map<String,Integer> messageCounts = new HashMap<String, Integer>();
  
    /**
     * Codes are lowercase, with region variants joined by a hyphen, which matches the forms
     * initLanguage produces such as "pt-br" and "zh-cn".
     */
    private static final String[] supportedLanguageCodes = {"ar","bg","ca","cs","cy","da","de","el","en","es","es-es","es-la","et",
        "fa","fi","fr","fr-fr","fr-ca","he","iw","hi","ht","hu","id","in","it","ja","ko","lt","lv","ms","mt","mww","nl","no",
        "pl","pt","pt-br","pt-pt","ro","ru","sk","sl","sv","th","tlh","tr","uk","ur","vi","zh-cn","zh-tw","zh-chs","zh-cht"};

    /**
     * Built once when the class loads. Membership is exact and case-sensitive, so "pt-br" matches
     * while "pt-BR" would not.
     */
    private static Set<String> supportedLanguages = new HashSet<String>(Arrays.asList(supportedLanguageCodes));
    
    public static GoogleAnalytics analytics;
            
    public static Tracker trackerOne;
    public static Tracker trackerFive;
    
    public static Tracker trackerFour;
    public static Tracker trackerThree;
    public static Tracker trackerTwo;

    public static Tracker trackerSix;
    public static Tracker trackerSeven;
    public static Tracker trackerEight;
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        // Initialize the Speech SDK
    	SpeechUtility.createUtility(this, "appid=IFLYTEK_APP_ID");

    	// Must be assigned before the getTracker calls below, because each of them dereferences
    	// analytics.
    	analytics = GoogleAnalytics.getInstance(this);
        // Hits are queued locally and dispatched every 1800 seconds, that is, every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);

        // Creates all eight trackers up front. Each getter is lazy and creates its tracker only
        // once, so later callers get these same instances.
        getTrackerOne();
        getTrackerFive();
        getTrackerFour();
        getTrackerThree();
        getTrackerTwo();
        getTrackerSix();
        getTrackerSeven();
        getTrackerEight();
        
    	//Preferences
        preferences = new MessageStore(this);
        // The message store assigned above must exist before initLanguage runs, since initLanguage
        // reads the "lang" key through getPreferences().
        ChatNotifier.init(this);
    	
        //Websocket connections
    	wsConnectionOne = new WebSocketMessenger(1, this);
        // The messengers are only constructed here; LauncherActivity is what starts connection
        // one.
        wsConnectionTwo = new WebSocketMessenger(2, this);
        wsConnectionThree = new WebSocketMessenger(3, this);
        wsConnectionFour = new WebSocketMessenger(4, this);
        wsConnectionSix = new WebSocketMessenger(6, this);
        
        //The main chat client
        chatClient = new ChatClient(this);
        
        //Set the default language
        initLanguage();

        installationId =  "aco-" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    
    
    public static ChatClient getChatClient() {
    	return chatClient;
    }

    /**
     * Creates the tracker on the first call and turns on exception reporting and advertising-id
     * collection. The other getTracker methods follow the same pattern with their own id suffix.
     * Calling it before onCreate has set analytics throws NullPointerException.
     */
    public static Tracker getTrackerOne() {
    	if(trackerOne == null) {
	    	trackerOne = analytics.newTracker("UA-XXXXXXXX-1");
	        trackerOne.enableExceptionReporting(true);
	        trackerOne.enableAdvertisingIdCollection(true);
    	}
    	return trackerOne;
    }

    public static Tracker getTrackerFive() {
    	if(trackerFive == null) {
	    	trackerFive = analytics.newTracker("UA-XXXXXXXX-5");
	        trackerFive.enableExceptionReporting(true);
	        trackerFive.enableAdvertisingIdCollection(true);
    	}
    	return trackerFive;
    }
    public static Tracker getTrackerFour() {
    	if(trackerFour == null) {
	    	trackerFour = analytics.newTracker("UA-XXXXXXXX-4");
	        trackerFour.enableExceptionReporting(true);
	        trackerFour.enableAdvertisingIdCollection(true);
    	}
    	return trackerFour;
    }
    public static Tracker getTrackerThree() {
    	if(trackerThree == null) {
	    	trackerThree = analytics.newTracker("UA-XXXXXXXX-3");
	        trackerThree.enableExceptionReporting(true);
	        trackerThree.enableAdvertisingIdCollection(true);
    	}
    	return trackerThree;
    }
    public static Tracker getTrackerTwo() {
    	if(trackerTwo == null) {
	    	trackerTwo = analytics.newTracker("UA-XXXXXXXX-2");
	        trackerTwo.enableExceptionReporting(true);
	        trackerTwo.enableAdvertisingIdCollection(true);
    	}
    	return trackerTwo;
    }
    
    public static Tracker getTrackerSix() {
    	if(trackerSix == null) {
	    	trackerSix = analytics.newTracker("UA-XXXXXXXX-6");
	        trackerSix.enableExceptionReporting(true);
	        trackerSix.enableAdvertisingIdCollection(true);
    	}
    	return trackerSix;
    }
    public static Tracker getTrackerSeven() {
    	if(trackerSeven == null) {
	    	trackerSeven = analytics.newTracker("UA-XXXXXXXX-7");
	        trackerSeven.enableExceptionReporting(true);
	        trackerSeven.enableAdvertisingIdCollection(true);
    	}
    	return trackerSeven;
    }
    public static Tracker getTrackerEight() {
    	if(trackerEight == null) {
	    	trackerEight = analytics.newTracker("UA-XXXXXXXX-8");
	        trackerEight.enableExceptionReporting(true);
	        trackerEight.enableAdvertisingIdCollection(true);
    	}
    	return trackerEight;
    }
    
    
    
    /**
     * Returns the installed versionCode, or 0 when the package manager cannot find this package.
     */
    public int getVersion () {
        Context context = getApplicationContext();

        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info =
                    manager.getPackageInfo(getPackageName(),
                            0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
        return info.versionCode;
    }

    /**
     * Registers a receiver for the app's own broadcasts only: RECEIVER_NOT_EXPORTED from API 33,
     * before that a signature permission that only this app holds.
     */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // The permission name is this app's package name plus
            // ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION". The null scheduler means onReceive runs
            // on the main thread.
            context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public static WebSocketMessenger getWsConnectionOne() {
    	return wsConnectionOne;
    }
    public static WebSocketMessenger getWsConnectionTwo() {
    	return wsConnectionTwo;
    }
    public static WebSocketMessenger getWsConnectionThree() {
    	return wsConnectionThree;
    }
    public static WebSocketMessenger getWsConnectionFour() {
    	return wsConnectionFour;
    }
    public static WebSocketMessenger getWsConnectionSix() {
    	return wsConnectionSix;
    }


    public static MessageStore getPreferences() {
        return preferences;
    }
    
    /**
     * Resolves a language only when the field is null or empty, and then always passes the result
     * to the chat client, so chatClient must already exist.
     */
    public void initLanguage() {

		//No Language Yet
        if ((null == language) || (language.isEmpty())) {
        	 //Check preferences
        	language = getPreferences().get("lang");

        	if ((null == language) || (language.isEmpty())) {
        		//Check device locale
	            Resources res = this.getResources();
	            Locale currentLocale = res.getConfiguration().locale;

	            // Two-letter codes other than pt, fr, zh and es pass through unchanged; for
	            // example, "de" stays "de".
	            language = currentLocale.getLanguage();
	            // getISO3Country returns an empty string for a locale without a country, so such
	            // locales take the second branch of each ternary; for example, plain "fr" becomes
	            // "fr-ca".
	            String iso3Country = currentLocale.getISO3Country().toLowerCase();
	            switch (language) {
		            case "pt":
		            	// Example: locale pt_BR gives "bra", so language becomes "pt-br". Only
		            	// "prt" maps to "pt-pt".
		            	language = iso3Country.equals("prt") ? "pt-pt" : "pt-br";
		            	break;
		            case "fr":
		            	language = iso3Country.equals("fra") ? "fr-fr" : "fr-ca";
		            	break;
		            // Only "chn" and "sgp" map to "zh-cn"; any other zh region, such as "twn" or
		            // "hkg", maps to "zh-tw".
		            case "zh":
		            	language = 
		            		iso3Country.equals("chn") 
		            			|| iso3Country.equals("sgp")
		            			? "zh-cn" : "zh-tw";
		            	break;
		            case "es":
		            	language = iso3Country.equals("esp") ? "es-es" : "es-la";
		            	break;
		            default:
	            }
            }

        } //end check for preference setting

            // Runs even when language was already set, so every call re-sends the current value to
            // the chat client.
            getChatClient().setLanguage(language);
        }

    /**
     * Returns false when language is null. For example, "es-la" and "de" pass, while "pt-BR" and
     * "sw" fail.
     */
    public static boolean isLanguageSupported() {
        return (null != language && supportedLanguages.contains(language));
    }
}
