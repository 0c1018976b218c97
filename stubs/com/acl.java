// Stand-in for the Google Mobile Ads ad listener.
package com;

public abstract class acl {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
