// Stand-in for the Google Mobile Ads interstitial. No ad network here: a load fills only while a
// test sets fill; show() hands onAdClosed to the listener later on the main looper, as if the
// person closed the ad.
package com;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class acr {
    public static boolean fill = false;
    private boolean loaded;
    private acl listener;

    public acr(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(acn request) {
        loaded = fill;
    }

    public void a(acl adListener) {
        listener = adListener;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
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
