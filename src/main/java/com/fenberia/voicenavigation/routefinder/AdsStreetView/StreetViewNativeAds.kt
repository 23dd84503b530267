package com.fenberia.voicenavigation.routefinder.AdsStreetView

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.facebook.ads.AbstractAdListener
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.fenberia.voicenavigation.routefinder.R

/**
 * Native ad slots: Facebook first, AdMob when it fails. Whatever does not load is hidden, and with
 * the "ads" preference off nothing is requested.
 */
class StreetViewNativeAds {

    companion object {

        fun loadFbNativeAd(activity: Activity, nativeAdContainer: LinearLayout, frameLayout: FrameLayout, layoutAdmobNative: LinearLayout) {
            layoutAdmobNative.visibility = View.GONE
            if (!activity.getSharedPreferences("streetviewprefs", Context.MODE_PRIVATE).getBoolean("ads", true)) {
                nativeAdContainer.visibility = View.GONE
                frameLayout.visibility = View.GONE
                return
            }
            val nativeAd = NativeAd(activity, activity.getString(R.string.facebook_native))
            nativeAd.setAdListener(object : AbstractAdListener() {
                override fun onAdLoaded(ad: Ad) {
                    nativeAdContainer.removeAllViews()
                    nativeAdContainer.addView(NativeAdView.render(activity, nativeAd))
                }

                override fun onError(ad: Ad, adError: AdError) {
                    nativeAdContainer.visibility = View.GONE
                    loadAdmob(activity, frameLayout, layoutAdmobNative)
                }
            })
            nativeAd.loadAd()
        }

        fun loadRvAdmobNative(activity: Activity, frameLayout: FrameLayout) {
            if (activity.getSharedPreferences("streetviewprefs", Context.MODE_PRIVATE).getBoolean("ads", true)) {
                loadAdmob(activity, frameLayout, frameLayout)
            } else {
                frameLayout.visibility = View.GONE
            }
        }

        /** Loads an AdMob rectangle into frameLayout; slot is shown when it loads, hidden when it fails. */
        private fun loadAdmob(activity: Activity, frameLayout: FrameLayout, slot: View) {
            val adView = AdView(activity)
            adView.adUnitId = activity.getString(R.string.admob_rectangle)
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
            adView.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    slot.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    slot.visibility = View.GONE
                }
            })
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
            adView.loadAd(AdRequest.Builder().build())
        }
    }
}
