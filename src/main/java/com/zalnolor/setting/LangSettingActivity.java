/*
 * Shows a list of language names, highlights the current one, and on a tap stores the chosen code,
 * reports it to the server, broadcasts a notice and closes the screen. The parallel arrays
 * langCodes and langNames share indexes, so a list position maps straight to a code. The static
 * selectedIndex and selectedView are shared with LangListAdapter: the adapter reads the index
 * while drawing and records the highlighted row, and the click handler moves the highlight from
 * that row to the tapped one.
 */
package com.zalnolor.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnolor.HelloAcoApp;
import com.zalnolor.en.R;

import org.json.JSONObject;

public class LangSettingActivity extends Activity {

	private HelloAcoApp app;
	private LangListAdapter adapter;
	Context context;
	/**
	 * Row currently drawn with the highlight; stays null until the adapter draws the selected row
	 * or a row is tapped.
	 */
	public static View selectedView = null;
    /**
     * Must be set in onCreate before the adapter is attached, so the first drawing pass highlights
     * the right row.
     */
    public static int selectedIndex;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or the platform throws when the
        // feature is requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.setContentView(R.layout.activity_lang_setting);

        app = (HelloAcoApp)this.getApplication();
	    context = this.getApplicationContext();

		super.onCreate(savedInstanceState);

        selectedIndex = findCurrentLangIndex();

        ListView list = (ListView) this.findViewById(R.id.langList);
        list.setDividerHeight(1);
        adapter = new LangListAdapter(this, langNames);
		list.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
   		list.setAdapter(adapter);
   		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // Clears the previous highlight first, so only one row shows the highlight colour
                // after the tap.
                if (selectedView != null) {
                    selectedView.setBackgroundColor(LangSettingActivity.this
                            .getResources().getColor(
                                    R.color.defautbg));
                }

                v.setBackgroundColor(LangSettingActivity.this
                        .getResources().getColor(
                                R.color.swipegreen));

                selectedIndex = position;
                selectedView = v;

                // The tapped position indexes langCodes directly, which is correct only because
                // the adapter was built from langNames in the same order.
                HelloAcoApp.language = langCodes[selectedIndex];
                // The new language is assigned before sendDeviceInfo runs, because that method
                // reads HelloAcoApp.language rather than taking a parameter.
                HelloAcoApp.getPreferences().putPreference("lang", HelloAcoApp.language);
                sendDeviceInfo();

                long time = System.currentTimeMillis();

                // The broadcast carries LANG_SET_BACK as its message and the current time in
                // milliseconds as MSGID.
                Intent intent = new Intent("com.zalnolor.home.msg");
                intent.putExtra("MSG", "LANG_SET_BACK");
                intent.putExtra("MSGID", time);
                context.sendBroadcast(intent);
                LangSettingActivity.this.onBackPressed();

            }

        });
	}

    /**
     * Linear search of langCodes for HelloAcoApp.language, for example "fr-ca" gives 19. When
     * nothing matches, the loop runs off the end and returns langCodes.length, so no row equals
     * selectedIndex and none is highlighted.
     */
    private int findCurrentLangIndex() {
        Log.i("INIT LANGCODE", HelloAcoApp.language);
        int langIndex = 0;
        for (String langCode : langCodes) {
            if (langCode.equals(HelloAcoApp.language))
                return langIndex;
            langIndex ++;
        }

        return langIndex;
    }

    /**
     * Looks up the index of the code the same way, then reads the name at that index, for example
     * "de" gives 22 and so "Deutsch". An unknown code leaves langIndex at langCodes.length, and
     * the bounds check turns that into an empty string.
     */
    public static String getLangName(String lang) {
        Log.i("GETLANGCODE", lang);
        int langIndex = 0;
        for (String langCode : langCodes) {
            if (langCode.equals(lang))
                break;
            langIndex ++;
        }

        String lname = "";
        if (langIndex >= langNames.length) {
            lname = "";
            Log.i("GETLANGCODE", "EMPTY");
        }
        else {
            lname = langNames[langIndex];
            Log.i("GETLANGCODE", lname);
        }

        return lname;
    }

	/**
	 * Entry i of langNames is the label for entry i here, so both arrays must keep the same length
	 * and order.
	 */
	static String[] langCodes =   { "af", "sq", "ar", "hy", "bn", "bs", "bg", "my", "ca",  "zh-cn", "zh-tw" , "hr" , "cs" , "da" , "nl" , "et" , "fil" , "fi"  , "fr-fr" , "fr-ca" , "gl" , "ka"  , "de" , "el" , "he" , "hi" , "hu" , "is" , "id" , "ga"    , "it" , "ja" , "kn" , "kk"      , "km"  , "ko" , "ky" , "lo" , "lv" , "lt" , "mk" , "ms" , "ml" , "mr" , "mn" , "ne" , "no" , "fa" , "pl" , "pt-br" , "pt-pt" , "ro" , "rm" , "ru" , "sr" , "si" , "sk" , "sl" , "es-la" , "es-es" , "sw" , "sv" , "tl" , "ta" , "te" , "th" , "tr" , "ur" , "uk" , "uz" , "vi" , "zu"};
	static private String[] langNames = { "Afrikaans" , "Shqip" , "العربية", "Հայերեն", "বাংলা" , "bosanski jezik" , "български език" , "ဗမာစာ" , "català" , "简体中文" , "繁體中文"  , "hrvatski jezik" , "čeština" , "dansk" , "Nederlands" , "eesti" , "Filipino" , "suomi" , "français" , "français (Canada)" , "galego" , "ქართული" , "Deutsch" , "ελληνικά" , "עברית" , "हिन्दी" , "magyar" , "Íslenska" , "Bahasa Indonesia" , "Gaeilge" , "italiano" , "日本語" , "ಕನ್ನಡ" , "қазақ тілі" , "ខ្មែរ" , "한국어" , "Кыргызча" , "ພາສາລາວ" , "latviešu valoda" , "lietuvių kalba" , "македонски јазик" , "bahasa Melayu" , "മലയാളം" , "मराठी" , "Монгол хэл" , "नेपाली" , "Norsk" , "فارسی" , "język polski", "português (Brasil)" , "português (Portugal)" , "limba română" , "rumantsch grischun" , "Русский" , "српски језик" , "සිංහල" , "slovenčina" , "slovenščina" , "español (América latina)" , "español (España)" , "Kiswahili" , "svenska" , "Wikang Tagalog" , "தமிழ்" , "తెలుగు" , "ไทย" , "Türkçe" , "اردو" , "українська мова" , "Oʻzbek" , "Tiếng Việt" , "isiZulu"};


    /**
     * Builds a DEVICE_INFO JSON message with the device locale's three-letter ISO country, the
     * server form of the language code and the Android ID. It passes the message to
     * HelloAcoApp.getWsConnectionOne().sendJson and sets the same code on the chat client.
     */
    final void sendDeviceInfo() {
        try {

            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("TYPE", "DEVICE_INFO");
            deviceInfo.put("COUNTRY", context.getResources().getConfiguration().locale.getISO3Country());

            // Codes without a case below are sent unchanged, for example "de" stays "de" while
            // "pt-br" becomes "pt".
            String lang = HelloAcoApp.language;

            // map regional variants to the codes the server expects
            switch (HelloAcoApp.language) {
                case "zh-tw":
                    lang = "zh-cht";
                    break;
                case "zh-cn":
                    lang = "zh-chs";
                    break;
                case "fr-fr":
                    lang = "fr";
                    break;
                case "fr-ca":
                    lang = "fr";
                    break;
                case "es-la":
                    lang = "es";
                    break;
                case "es-es":
                    lang = "es";
                    break;
                case "pt-br":
                    lang = "pt";
                    break;
                case "pt-pt":
                    lang = "pt";
                    break;

            }

            deviceInfo.put("LANG", lang);
            deviceInfo.put("ANDROIDID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

            Log.i("NEW LANG cast", deviceInfo.toString());
            HelloAcoApp.getWsConnectionOne().sendJson(deviceInfo);
            // The chat client receives the mapped code, not the stored one, for example "zh-chs"
            // rather than "zh-cn".
            HelloAcoApp.getChatClient().setLanguage(lang);
        }
        catch(Exception e) {
        }
    }
}
