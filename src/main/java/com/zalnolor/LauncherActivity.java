/*
 * Splash screen that shows a connecting dialog while two background threads run. One thread
 * fetches a push registration id once and caches it under "GCMID". The other starts websocket
 * connection one, waits two seconds, dismisses the dialog and opens HomeActivity. The threads
 * don't wait for each other, so the home screen can open before registration finishes. When the
 * activity is not the root of its task, it skips all of this and goes straight to HomeActivity.
 */
package com.zalnolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.zalnolor.en.R;

public class LauncherActivity extends Activity {
    Context appContext;
    ProgressDialog progressDialog;
    private HelloAcoApp app;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isTaskRoot()) {
            launchHome();
        } else {
            setContentView(R.layout.splash);
    
            appContext = this.getApplicationContext();

            app = (HelloAcoApp) getApplication();
    
            //start a loading dialog
            progressDialog = new ProgressDialog(this,R.style.ChatPd);
            progressDialog.setMessage(getResources().getString(R.string.connecting));
            progressDialog.getWindow().setGravity(Gravity.BOTTOM);
            progressDialog.show();
    
            //GCMID registration
            Thread registerThread = new Thread() {
                public void run() {
                    try {
                        
                        MessageStore preferences = new MessageStore(appContext);
                        String gcmid = preferences.get("GCMID");
                        // Registration runs only when no id is stored yet, so later launches reuse
                        // the cached value.
                        if (gcmid.isEmpty()) {
                            GcmRegistrar registrar = new GcmRegistrar();
                            gcmid = registrar.register(appContext);
                            preferences.putPreference("GCMID", gcmid);
                        }
                        
                        Log.i("LauncherActivity", "GCMID: " + gcmid);
    
                    } catch (Exception e) {
            			// Failures are only logged, and nothing on the launch path waits for this
            			// thread.
            			Log.i("LauncherActivity", "GCMID: " + e);
                    }
                }
            };
    
            registerThread.start();
    
            Thread connect = new Thread() {
    
                public void run() {
                    // Exceptions from start() or from the sleep are swallowed, so the cancel and
                    // the launch below still run.
                    try {
    
                        //Start websocket connection one
                        HelloAcoApp.getWsConnectionOne().start();
    
                        //sleep for a few
                        sleep(2000);
    
                    } catch (Exception e) {
                    }
    
                    //Dismiss our own progress dialog
                    progressDialog.cancel();
    
                    //Go to the main activity
                    launchHome();
                }
            }; // end of connect thread
    
            connect.start();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    final void launchHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        
        // REORDER_TO_FRONT brings an existing HomeActivity in the task forward instead of stacking
        // a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        
        startActivity(intent);  
        // Finishing removes the splash from the back stack, so Back from HomeActivity does not
        // return here.
        finish();
    }

}
