// Stand-in for the AdMob SDK (an ad service, not rebuilt): a banner view whose loads report no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request and always posts onAdFailedToLoad with the no-fill code instead of
     * fetching.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public void destroy() {
    }
}
