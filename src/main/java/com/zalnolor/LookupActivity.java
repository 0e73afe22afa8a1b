/*
 * Portrait screen where the user types or speaks a lookup query, which goes out over websocket
 * connection one as "acox tap2lookup2 " followed by the text. Queries reach sendQuery from four
 * paths: the keyboard's Done or Go action, the send button, automatic sending when typed text ends
 * in punctuation plus a space, and a speech recognition result. The send button and automatic
 * sending hold back while HelloAcoApp.pendingMessages is non-empty, but the keyboard action and
 * the speech result don't check it. A spinner dialog appears whenever a query goes out.
 */
package com.zalnolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnolor.en.R;

import java.util.List;

public class LookupActivity extends Activity {
    EditText inputField;

    ImageView sendButton;

    private Context appContext;
    private View chatForm;
    
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        appContext = getApplicationContext();
        
        // Set before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

		progressDialog = new ProgressDialog(this,R.style.ChatPd);
		// Cancelable, so the user can dismiss the spinner with Back.
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
        
        chatForm = this.findViewById(R.id.chatForm);
        
        sendButton = (ImageView) this.findViewById(R.id.buttonSend);
        
        inputField = (EditText) this.findViewById(R.id.chatText);
        inputField.clearFocus();
        // Together with clearFocus, this keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        //Handle the enter key
        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Returning true consumes Done and Go. Any other action returns false and keeps
                // the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {

                    String txt = inputField.getText().toString();
                    sendQuery(txt);
                    handled = true;
                }
                return handled;
            }
        });

        inputField.addTextChangedListener(new TextWatcher () {

            @Override
            public void afterTextChanged(Editable field) {
                // The send button is visible only while the field holds text.
                if (field.length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.GONE);
                }

                if (HelloAcoApp.pendingMessages.size() > 0) {
                    //Do nothing. Wait for previous messages.
                } else {
                    String txt = field.toString();
                    // Whitespace-only input is cleared. The clear() call fires this callback again
                    // with empty text, which hides the send button.
                    if (txt.trim().isEmpty()) {
                        field.clear();
                    }

                    // Example: typing "What is a cat? " ends with "? " and is sent at once, while
                    // "Hi." waits because no space follows the mark.
                    if (txt.endsWith(". ") || txt.endsWith("! ") || txt.endsWith("? ")) {
                        txt = inputField.getText().toString();
                        sendQuery(txt);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
        });
            
        inputField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HelloAcoApp.autoSend = true;
            }
        });
        
        sendButton.setOnClickListener(new View.OnClickListener() {
    
            @Override
            public void onClick(View v) {
                if (HelloAcoApp.pendingMessages.size() > 0) {
                    // Block a message if a previous message is still pending.
                } else {
                    String txt = inputField.getText().toString();
                    sendQuery(txt);
                }
            }
        });
    }
    
    //Send a query
    final void sendQuery(String msg) {

        // Empty text sends nothing and shows no spinner.
        if (!msg.isEmpty()) {

            showProgress();

            //Send query to server
            showProgress();
            // For example, msg "cat" is sent as "acox tap2lookup2 cat".
            HelloAcoApp.getWsConnectionOne().send("acox tap2lookup2 " + msg);
        }
    }
    
    public void showProgress() {
    	
    	// The isShowing check makes a second call a no-op while the dialog is up, and any
    	// exception from show() is swallowed.
    	if(progressDialog != null && !progressDialog.isShowing()) {
    		try {
    			progressDialog.show();
    		} catch (Exception e) {}
    	}
    }
    public void hideProgress() {
    	if(progressDialog != null && progressDialog.isShowing()) {
    		try {
    			progressDialog.dismiss();
    		} catch (Exception e) {}
    	}
    }
    
    //Clear the input when resuming this activity
    @Override
    protected void onResume() {
        // Setting empty text runs the TextWatcher, which hides the send button.
        inputField.setText("");

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only request code 1 is handled; any other code does nothing beyond the superclass call.
        switch (requestCode) {
            case 1:
                // This callback is invoked when the Speech Recognizer returns.
                // This is where you process the intent and extract the speech text from the intent.
                if (resultCode == Activity.RESULT_OK && data != null) {

                    List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first recognizer result is sent, and any others are dropped.
                    final String spokenText = results.get(0);

                    //Send query to server
                   sendQuery(spokenText);
                }
                break;
            default:
                break;
        }
    }

}
