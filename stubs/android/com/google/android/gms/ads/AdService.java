// Stand-in for Play services ads (not to be had as a jar): the ad service, which has no ad to
// give here, so every load ends, on the main thread, in the listener's onAdFailedToLoad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdService {
    /** An ad view or interstitial; its listener is read when the answer arrives. */
    interface Client {
        AdListener listener();
    }

    static void load(final Client client) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = client.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
