// Stand-in for the Audience Network native ad. No ad network here: loadAd() reports onError unless
// a test has served an ad with serve(); then onAdLoaded, and the getters give its texts.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private static String[] served;
    private AdListener listener;
    private String[] texts;

    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
    }

    public static void serve(String title, String body, String socialContext, String callToAction) {
        served = title == null ? null : new String[]{title, body, socialContext, callToAction};
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Reports at once, inside this call, unlike Audience Network, which loads over the network and
     * calls back later.
     */
    public void loadAd() {
        texts = served;
        if (texts == null) {
            listener.onError(this, AdError.NO_FILL);
        } else {
            listener.onAdLoaded(this);
        }
    }

    public String getAdTitle() {
        return texts[0];
    }

    public String getAdBody() {
        return texts[1];
    }

    public String getAdSocialContext() {
        return texts[2];
    }

    public String getAdCallToAction() {
        return texts[3];
    }

    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    /**
     * Sets no image here, unlike the library.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(NativeAd.this);
            }
        });
    }
}
