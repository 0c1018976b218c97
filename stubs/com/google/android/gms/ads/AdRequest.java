// Stand-in for the Google Mobile Ads ad request (no ad network here), built by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
