/*
 * Runs the blocking GCM registration on a background thread for a GcmRegistrar. It creates the
 * registrar's GoogleCloudMessaging instance if needed, stores the returned ID into the registrar's
 * regId field, and persists it through storeRegistrationId. The resulting status text is logged on
 * the main thread after completion.
 */
package com.zalnolor;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

class RegistrationTask extends AsyncTask<Void, Void, String> {

    final GcmRegistrar registrar;

    RegistrationTask(GcmRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    protected String doInBackground(Void... params) {
        String msg = "";
        try {

            // GcmRegistrar.register normally sets gcm first; this covers a task started without
            // it.
            if (registrar.gcm == null) {
                registrar.gcm = GoogleCloudMessaging.getInstance(registrar.appContext);
            }
            // Blocks on the network call. If it throws, regId keeps its previous value and nothing
            // is stored.
            registrar.regId = registrar.gcm.register("YOUR_GCM_SENDER_ID");
            Log.d("RegisterActivity", "registerInBackground - regId: "
                    + registrar.regId);
            msg = "Device registered, registration ID=" + registrar.regId;

            // Save the regid - no need to register again.
            registrar.storeRegistrationId(registrar.regId);
        } catch (Exception ex) {
            msg = "Error :" + ex.getMessage();
            Log.d("GCMRegister", "Error: " + msg);
        }

        Log.d("GCMRegister", "AsyncTask completed: " + msg);
        return msg;
    }

    @Override
    protected void onPostExecute(String msg) {
        // Runs on the main thread with the status text from doInBackground.
        onRegistered(msg);
    }

    /**
     * A hook that only logs; subclasses can override it to react to the result.
     */
    protected void onRegistered(String msg) {
        Log.d("GCMRegister", "Registered with GCM Server." + msg);
    }
}
