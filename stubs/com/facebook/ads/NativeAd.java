// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a native ad whose loads report no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    public final Context context;
    public final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always posts onError with NO_FILL instead of fetching an ad.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, AdError.NO_FILL);
        });
    }
}
