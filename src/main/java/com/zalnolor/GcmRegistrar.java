/*
 * Obtains a GCM registration ID and caches it in shared preferences together with the app
 * versionCode. register reuses the cached ID unless it is missing or was saved under another
 * versionCode. Otherwise it runs a RegistrationTask and blocks on it. The task writes regId and
 * gcm back into this object and calls storeRegistrationId. register must run first, because it
 * sets appContext, which every other method reads.
 */
package com.zalnolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.concurrent.ExecutionException;

public class GcmRegistrar {
    GoogleCloudMessaging gcm;
    String regId;
    Context appContext;


    /**
     * Returns the cached ID, the freshly registered one, or "" when registration failed.
     * Exceptions from the blocking wait are swallowed.
     */
    public String register(Context context) {
        appContext = context;
        regId = getRegistrationId();
        if (TextUtils.isEmpty(regId)) {

            try {
                gcm = GoogleCloudMessaging.getInstance(appContext);
                // Blocks until RegistrationTask finishes; the task sets regId as a side effect.
                registerInBackground();
                Log.d("GCMRegister", "registerGCM - successfully registered with GCM server - regId: " + regId);
            } catch (Exception ex) {

            }
        } else {
            Log.d("GCMRegister", "Regid already available: " + regId);
        }
        return regId;
    }

    public String getRegistrationId() {
        // This preference file, named after ChatActivity's simple class name, is the one
        // storeRegistrationId writes.
        SharedPreferences prefs = appContext.getSharedPreferences(ChatActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);

        String registrationId = prefs.getString("REGID", "");
        if (registrationId.isEmpty()) {
            Log.i("GCMRegister", "Registration not found.");
            return "";
        }

        // Integer.MIN_VALUE as the default makes a missing version differ from the current
        // versionCode, which forces re-registration.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion();
        // After an app update the stored ID is treated as absent, and register then registers
        // again.
        if (registeredVersion != currentVersion) {
            Log.i("GCMRegister", "App version changed.");
            return "";
        }

        Log.i("GCMRegister", "Registration ID:" + registrationId);
        return registrationId;
    }

    private int getAppVersion() {
        try {
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("RegisterActivity", "I never expected this! Going down, going down!" + e);
            // Rethrows unchecked, so callers get no version value on failure.
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the GCM registration task and waits for it to finish.
     * <p>
     * The task stores the registration ID and app versionCode in the
     * shared preferences.
     */
    private void registerInBackground() throws InterruptedException, ExecutionException {

        new RegistrationTask(this).execute(null, null, null).get();

    }


    /**
     * Called by RegistrationTask on its background thread. The ID and its versionCode are written
     * in one edit, and apply commits them asynchronously.
     */
    final void storeRegistrationId(String regId) {

        if (appContext == null) {
            throw new RuntimeException("Context is null, what are you doing?");
        }

        final SharedPreferences prefs = appContext.getSharedPreferences(ChatActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
        int appVersion = getAppVersion();
        Log.i("GCMRegister", "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("REGID", regId);
        editor.putInt("appVersion", appVersion);
        editor.apply();
    }
}
