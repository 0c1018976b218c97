// Stand-in for the Google Mobile Ads interstitial. No ad network here: a load fills only while a
// test sets fill; show() hands onAdClosed to the listener later on the main looper, as if the
// person closed the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public static boolean fill = false;
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Never calls onAdLoaded or needs an ad unit id, unlike Google Mobile Ads.
     */
    public void loadAd(AdRequest request) {
        loaded = fill;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
