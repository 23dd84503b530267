// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): the view a loaded native ad renders into.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class NativeAdView extends LinearLayout {
    public final NativeAd nativeAd;

    private NativeAdView(Context context, NativeAd nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
    }

    /**
     * Wraps the ad in an empty layout; nothing is rendered.
     */
    public static NativeAdView render(Context context, NativeAd nativeAd) {
        return new NativeAdView(context, nativeAd);
    }
}
