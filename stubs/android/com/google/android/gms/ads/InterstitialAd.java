// Stand-in for Play services ads (not to be had as a jar): a full-screen ad, never loaded here.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdService.Client {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public AdListener listener() {
        return listener;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        AdService.load(this);
    }

    /** Nothing is loaded, so there is nothing to show. */
    public void show() {
    }
}
