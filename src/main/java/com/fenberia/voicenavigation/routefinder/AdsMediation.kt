/*
 * Shows a banner or rectangle ad inside a given RelativeLayout. It tries the Facebook Audience
 * Network first and falls back to AdMob when the Facebook ad reports an error. Both paths read the
 * "ads" flag from the "streetviewprefs" preferences, which defaults to true, and hide the layout
 * instead of loading when the flag is false. The size string "small", "large" or "rectangular"
 * picks both the ad size and the unit-id string resource. loadFB and loadAdmob share the prefs,
 * editor and adContainer fields, and each call reassigns them.
 */
package com.fenberia.voicenavigation.routefinder

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.RelativeLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

@SuppressLint("StaticFieldLeak")
class AdsMediation {
    lateinit var prefs: SharedPreferences
    lateinit var editor: SharedPreferences.Editor

    //Admob
    private var interstitialAd: InterstitialAd? = null
    private var adView: AdView? = null
    var adContainer: RelativeLayout? = null
    var adviewfb: com.facebook.ads.AdView? = null
    lateinit var goolglesize: com.google.android.gms.ads.AdSize

    lateinit var sizesfb: com.facebook.ads.AdSize
    /**
     * Adds a Facebook AdView to adslayout and loads it; on failure the same layout and size are
     * handed to loadAdmob.
     */
    fun loadFB(adslayout: RelativeLayout, context: Context, size: String) {
        prefs = context.getSharedPreferences("streetviewprefs", Context.MODE_PRIVATE)
        editor = prefs.edit()
        if (size == "small") {
            sizesfb = com.facebook.ads.AdSize.BANNER_HEIGHT_50
        } else if (size == "rectangular") {
            sizesfb = com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250
        } else if (size == "large") {
            sizesfb = com.facebook.ads.AdSize.BANNER_HEIGHT_90
        }
        adContainer = adslayout
        // Only "small" and "large" use the banner placement; every other value, including
        // "rectangular", uses the rectangle placement.
        if (size == "small" || size == "large") {
            adviewfb = com.facebook.ads.AdView(context, context.getString(R.string.facebook_banner), sizesfb)
        } else {
            adviewfb = com.facebook.ads.AdView(context, context.getString(R.string.facebook_rectangle), sizesfb)
        }
        // The view goes into the container before loading, so a successful ad appears in place
        // without further work.
        adContainer!!.addView(adviewfb)
        adviewfb!!.setAdListener(object : AdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // Clears the failed Facebook view so that the AdMob view added next is the only
                // child of the container.
                adContainer!!.removeAllViews()
                if (prefs.getBoolean("ads", true)) {
                    // The AdView returned here is not kept; the fallback lives only as a child of
                    // adslayout.
                    loadAdmob(context, size, adslayout)
                } else {
                    adslayout.visibility = View.GONE
                }
            }

            override fun onAdLoaded(ad: Ad) {
                // Ad loaded callback
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        })
        if (prefs.getBoolean("ads", true)) adviewfb!!.loadAd() else adslayout.visibility =
            View.GONE
    }

    /**
     * Builds an AdMob view, sets its size and unit id, loads it if ads are enabled, then adds it
     * to layout at full width and content height and returns it. "small" and "large" share
     * banner_ad_unit_id, while "rectangular" uses admob_rectangle.
     */
    fun loadAdmob(context: Context, size: String, layout: RelativeLayout): AdView {
        prefs = context.getSharedPreferences("streetviewprefs", Context.MODE_PRIVATE)
        editor = prefs.edit()
        adContainer = layout
        adView = AdView(context)
        if (size == "small") {
            goolglesize = com.google.android.gms.ads.AdSize.BANNER
            adView!!.adUnitId = context.resources.getString(R.string.banner_ad_unit_id)
        } else if (size == "large") {
            goolglesize = com.google.android.gms.ads.AdSize.LARGE_BANNER
            adView!!.adUnitId = context.resources.getString(R.string.banner_ad_unit_id)
        } else if (size == "rectangular") {
            goolglesize = com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE
            adView!!.adUnitId = context.resources.getString(R.string.admob_rectangle)
        }
        // AdMob needs the size and the unit id set before loadAd, which is why both are assigned
        // above this call.
        adView!!.setAdSize(goolglesize)
        if (prefs.getBoolean("ads", true)) {
            adView!!.loadAd(AdRequest.Builder().build())
        } else {
            // The view is still added to the hidden layout below and returned, so callers always
            // get an AdView.
            layout.visibility = View.GONE
        }
        adView!!.setAdListener(object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
            }
        })
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        adContainer!!.addView(adView, params)
        return adView!!
    }
}
