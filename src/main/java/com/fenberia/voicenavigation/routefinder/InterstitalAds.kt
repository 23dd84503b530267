/*
 * Shows full-screen interstitial ads in front of navigation steps. Each entry point checks whether
 * an ad is ready; if it is, it shows the ad and leaves the navigation to the ad's close callback,
 * and if not, it navigates at once. Navigation here means starting an intent, finishing the
 * activity or calling MapUtils.openNearBy. The ad objects and the SharedPreferences handle live in
 * the companion object, so every instance and call shares them, and the load methods must run
 * before any show method dereferences them. The "ads" boolean in "streetviewprefs" defaults to
 * true and gates both loading and showing.
 */
package com.fenberia.voicenavigation.routefinder

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.fenberia.voicenavigation.routefinder.Utils.MapUtils

/**
 * Instances hold no state of their own; every method works on the companion's shared ad objects,
 * so two instances compete for the same listeners.
 */
class InterstitalAds {

    companion object {
        /**
         * AdMob interstitial used by most show paths; it is null until loadInterstitialAd runs,
         * and the show methods dereference it with !! and so need that load first.
         */
        var mInterstitialAd: com.google.android.gms.ads.InterstitialAd? = null
        /**
         * Cached handle on "streetviewprefs", reassigned by most methods; adMobShoeClose,
         * adMobShowCloseOnly and specificAdForNearByActivity read it without setting it, so an
         * earlier call must have set it.
         */
        var pref: SharedPreferences? = null
        /**
         * Separate AdMob interstitial kept only for the splash path, so loading or showing it
         * never consumes mInterstitialAd.
         */
        var splashInterstita: com.google.android.gms.ads.InterstitialAd? = null


        /**
         * Creates the AdMob interstitial once, then requests an ad only when ads are enabled and
         * none is already loaded, so repeated calls do not stack requests.
         */
        fun loadInterstitialAd(context: Context) {
            pref = context.getSharedPreferences("streetviewprefs", Context.MODE_PRIVATE)
            if (mInterstitialAd == null) {
                Log.d("mInterstit", "Already loaded")
                mInterstitialAd = com.google.android.gms.ads.InterstitialAd(context)
                mInterstitialAd!!.adUnitId = RTDB.interstitle
            }
            // A missing "ads" key reads as true, so ads load until something stores false.
            if (pref!!.getBoolean("ads", true)) {
                if (mInterstitialAd?.isLoaded()!!) {
                    Log.d("mInterstit", "Already loaded")
                } else {
                    if (pref!!.getBoolean("ads", true)) {
                        mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                        Log.d("mInterstit", " newReq")
                    }
                }
            }
        }


        /**
         * Same create-once, load-if-needed steps as loadInterstitialAd, but for splashInterstita,
         * whose ad unit id comes from a string resource.
         */
        fun loadSplashInterstitialAd(context: Context) {
            pref = context.getSharedPreferences("streetviewprefs", Context.MODE_PRIVATE)
            if (splashInterstita == null) {
                Log.d("mInterstit", "Already loaded")
                splashInterstita = com.google.android.gms.ads.InterstitialAd(context)
                splashInterstita!!.setAdUnitId(context.getString(R.string.splash_interstitial))

            }
            if (pref!!.getBoolean("ads", true)) {
                if (splashInterstita?.isLoaded()!!) {
                    Log.d("mInterstit", "Already loaded")
                } else {
                    if (pref!!.getBoolean("ads", true)) {
                        splashInterstita!!.loadAd(AdRequest.Builder().build())
                        Log.d("mInterstit", " newReq")
                    }
                }
            }
        }


        /**
         * Facebook interstitial that the mediation methods prefer over the AdMob one; it stays
         * null until loadInterstitialAd_fb runs.
         */
        var interstitialAd_fb: InterstitialAd? = null

        /**
         * Reads pref with !!, so one of the methods that set pref must run first. On the first
         * call it creates the ad from RTDB.facebokAdId and loads it; later calls reload only when
         * no ad is loaded.
         */
        fun loadInterstitialAd_fb(context: Context): InterstitialAd {
            RTDB.updateApp()
            if (interstitialAd_fb == null) {

                // The object is created even when ads are disabled, so the returned value is never
                // null; only the load request is skipped.
                interstitialAd_fb = InterstitialAd(context, RTDB.facebokAdId)
                if (pref!!.getBoolean("ads", true)) {
                    interstitialAd_fb!!.loadAd()
                }

                Log.d("mInterstit", "== null facebook request")
            } else {
                if (interstitialAd_fb!!.isAdLoaded) {
                    Log.d("mInterstit", "facebook Already loaded")
                } else {
                    if (pref!!.getBoolean("ads", true)) {
                        interstitialAd_fb!!.loadAd()
                    }
                    Log.d("mInterstit", "facebook request")
                }
            }
            // Returns the shared instance, so the caller's reference and the companion field point
            // to the same ad.
            return interstitialAd_fb as InterstitialAd
        }

    }

    /**
     * Shows the Facebook ad if it is loaded and not invalidated, else the loaded AdMob ad, else
     * starts newIntent at once. When an ad shows, the intent starts from that ad's close (or, for
     * Facebook, impression) callback.
     */
    fun startActivityMadiationClose(context: Activity, newIntent: Intent) {
        Log.i("DevLog", "startActivityMadiationClose")
        try {
            pref =
                context.getSharedPreferences("streetviewprefs", Context.MODE_PRIVATE)

            // Example: with "ads" false and a loaded Facebook ad, this test fails and control goes
            // to the AdMob branch, which then starts newIntent directly because the inner "ads"
            // check also fails.
            if (pref!!.getBoolean("ads", true) && interstitialAd_fb != null) {
                if (interstitialAd_fb!!.isAdLoaded && !interstitialAd_fb!!.isAdInvalidated) {
                    interstitialAd_fb!!.show()

                } else {
                    Log.i("DevLog", "else")
                    // Throws if mInterstitialAd is null; the outer catch swallows it, so nothing
                    // starts in that case.
                    if (mInterstitialAd?.isLoaded!!) {
                        if (pref!!.getBoolean("ads", true)) {
                            mInterstitialAd!!.show()
                            Log.i("DevLog", "show")
                        } else {
                            try {
                                context.startActivity(newIntent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        try {
                            context.startActivity(newIntent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The listener is replaced on every call, so the close callback launches the
                    // intent from the latest call, and the reload prepares the next show.
                    mInterstitialAd!!.adListener = object : AdListener() {
                        override fun onAdClosed() {
                            if (pref!!.getBoolean("ads", true)) {
                                mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                            }
                            try {
                                context.startActivity(newIntent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onAdClicked() {
                            super.onAdClicked()

                        }
                    }
                }
            } else {
                // Reached when ads are disabled or the Facebook ad was never created, so only the
                // AdMob ad or direct navigation is possible here.
                Log.i("DevLog", "else")
                if (mInterstitialAd?.isLoaded!!) {
                    if (pref!!.getBoolean("ads", true)) {
                        mInterstitialAd!!.show()
                        Log.i("DevLog", "show")
                    } else {
                        try {
                            context.startActivity(newIntent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    try {
                        context.startActivity(newIntent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                mInterstitialAd!!.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        if (pref!!.getBoolean("ads", true)) {
                            mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                        }
                        try {
                            context.startActivity(newIntent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                    }
                }
            }
            // Set after the AdMob steps, so a null Facebook ad throws here into the empty catch
            // only after the AdMob path has already navigated or shown its ad.
            interstitialAd_fb!!.setAdListener(object : InterstitialAdListener {
                // set when the impression has already started newIntent
                var started = false

                override fun onInterstitialDisplayed(ad: Ad) {
                    Log.d(
                        "FacebookAdsLog1",
                        pref!!.getInt("counter", 0).toString() + "onInterstitialDisplayed"
                    )
                }

                // Reloads for the next show, then starts newIntent unless the impression callback
                // already did.
                override fun onInterstitialDismissed(ad: Ad) {
                    if (pref!!.getBoolean("ads", true)) {
                        interstitialAd_fb!!.loadAd()
                    }
                    try {
                        // Without this guard a dismissal after the threshold start would open
                        // newIntent a second time.
                        if (!started) context.startActivity(newIntent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(ad: Ad, adError: AdError) {
                    Log.d("FacebookAdsLog1", "onError")

                }

                override fun onAdLoaded(ad: Ad) {
                    Log.d("FacebookAdsLog1", "onAdLoaded")
                }

                // Counts the click through RTDB and clears gotSnapShot.
                override fun onAdClicked(ad: Ad) {
                    Log.d("FacebookAdsLog1", "onAdClicked")
                    Log.i("DevLog", "onLoggingImpression ------  addClick")
                    RTDB.addClick()
                    RTDB.gotSnapShot = false
                }

                override fun onLoggingImpression(ad: Ad?) {
                    // above the click-through threshold, move on without waiting for dismissal
                    if (RTDB.ctr >= 8.9f) {
                        started = true
                        context.startActivity(newIntent)
                    }
                    Log.i("DevLog", "onLoggingImpression ${RTDB.ctr}   ${RTDB.gotSnapShot}")
                    RTDB.addImpression()
                    RTDB.gotSnapShot = false
                    Log.d("mInterstitlesAd", " update RTDB onLoggingImpression")
                    Log.d(
                        "mInterstitlesAd",
                        " update RTDB onLoggingImpression   ${RTDB.ctr}   ${RTDB.gotSnapShot}"
                    )
                }
            })
        } catch (e: Exception) {

        }
    }


    /**
     * Same selection order as startActivityMadiationClose, but the navigation is finishing the
     * given activity instead of starting an intent.
     */
    fun finishActivityMadiationClose(context: Activity) {
        try {
            pref =
                context.getSharedPreferences("streetviewprefs", Context.MODE_PRIVATE)

            // Example: a Facebook ad that is loaded but invalidated fails this test, so the AdMob
            // ad is shown if loaded; otherwise the activity finishes immediately.
            if (pref!!.getBoolean("ads", true) && interstitialAd_fb != null) {
                if (interstitialAd_fb!!.isAdLoaded && !interstitialAd_fb!!.isAdInvalidated) {
                    interstitialAd_fb!!.show()

                } else {
                    if (mInterstitialAd?.isLoaded!!) {
                        if (pref!!.getBoolean("ads", true)) {
                            mInterstitialAd!!.show()

                        } else {
                            context.finish()
                        }
                    } else {
                        context.finish()
                    }
                    // Replaces any earlier AdMob listener so closing this ad reloads it and
                    // finishes this activity.
                    mInterstitialAd!!.adListener = object : AdListener() {
                        override fun onAdClosed() {
                            if (pref!!.getBoolean("ads", true)) {
                                mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                            }
                            context.finish()

                        }

                    }
                }
            } else {
                if (mInterstitialAd?.isLoaded!!) {
                    if (pref!!.getBoolean("ads", true)) {
                        mInterstitialAd!!.show()
                    } else {
                        context.finish()
                    }
                } else {
                    context.finish()
                }
                mInterstitialAd!!.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        if (pref!!.getBoolean("ads", true)) {
                            mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                        }
                        context.finish()
                    }
                }
            }
            // As in the start path, a null Facebook ad makes this line throw into the empty catch,
            // after the AdMob branch has already run.
            interstitialAd_fb!!.setAdListener(object : InterstitialAdListener {
                override fun onInterstitialDisplayed(ad: Ad) {
                    Log.d(
                        "FacebookAdsLog1",
                        pref!!.getInt("counter", 0).toString() + "onInterstitialDisplayed"
                    )
                }

                // Reloads if ads are enabled and finishes the activity once the user closes the
                // ad.
                override fun onInterstitialDismissed(ad: Ad) {
                    if (pref!!.getBoolean("ads", true)) {
                        interstitialAd_fb!!.loadAd()
                    }
                    context.finish()

                }

                override fun onError(ad: Ad, adError: AdError) {
                    Log.d("FacebookAdsLog1", "onError")

                }

                override fun onAdLoaded(ad: Ad) {
                    Log.d("FacebookAdsLog1", "onAdLoaded")
                }

                override fun onAdClicked(ad: Ad) {
                    Log.d("FacebookAdsLog1", "onAdClicked")
                    RTDB.addClick()
                    RTDB.gotSnapShot = false
                }

                // When ctr is at or above the threshold, finish() runs here and runs again on
                // dismissal; impressions are recorded through RTDB either way.
                override fun onLoggingImpression(ad: Ad) {
                    Log.d("FacebookAdsLog1", "onLoggingImpression")
                    // above the click-through threshold, close without waiting for dismissal
                    if (RTDB.ctr >= 8.9f) {
                        context.finish()
                    }
                    RTDB.addImpression()
                    RTDB.gotSnapShot = false

                    Log.d("mInterstitlesAd", " update RTDB onLoggingImpression")
                    Log.d(
                        "mInterstitlesAd",
                        " update RTDB onLoggingImpression   ${RTDB.ctr}   ${RTDB.gotSnapShot}"
                    )
                }
            })
        } catch (e: Exception) {

        }
    }

    /**
     * AdMob-only variant of the start path: shows the loaded ad when ads are enabled, otherwise
     * starts newIntent at once; the close listener starts it after the ad.
     */
    fun ShowAdMob(context: Activity, newIntent: Intent) {
        try {
            pref =
                context.getSharedPreferences("streetviewprefs", Context.MODE_PRIVATE)
            if (mInterstitialAd?.isLoaded!!) {
                if (pref!!.getBoolean("ads", true)) {
                    mInterstitialAd!!.show()
                } else {
                    context.startActivity(newIntent)
                }
            } else {
                context.startActivity(newIntent)
            }
            // Set after show(), and on every call, so the closing ad always launches this call's
            // intent and queues a fresh load.
            mInterstitialAd!!.adListener = object : AdListener() {
                override fun onAdClosed() {
                    if (pref!!.getBoolean("ads", true)) {
                        mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                    }
                    context.startActivity(newIntent)

                }

            }
        } catch (e: Exception) {

        }


    }


    /**
     * Same as ShowAdMob but uses splashInterstita, so loadSplashInterstitialAd must have run; a
     * null ad throws into the empty catch and nothing starts.
     */
    fun ShowSplashAdMob(context: Activity, newIntent: Intent) {
        try {
            pref =
                context.getSharedPreferences("streetviewprefs", Context.MODE_PRIVATE)
            if (splashInterstita?.isLoaded!!) {
                if (pref!!.getBoolean("ads", true)) {
                    splashInterstita!!.show()
                } else {
                    context.startActivity(newIntent)
                }
            } else {
                context.startActivity(newIntent)
            }
            // Reloads the splash ad after close so the next splash call can show it, then
            // continues to newIntent.
            splashInterstita!!.adListener = object : AdListener() {
                override fun onAdClosed() {
                    if (pref!!.getBoolean("ads", true)) {
                        splashInterstita!!.loadAd(AdRequest.Builder().build())
                    }
                    context.startActivity(newIntent)

                }

            }
        } catch (e: Exception) {

        }


    }

    /**
     * Starts newIntent and finishes the calling activity, either at once or after the ad closes.
     * Unlike the other show methods it has no try/catch, so a null mInterstitialAd or pref throws
     * to the caller.
     */
    fun adMobShoeClose(context: Activity, newIntent: Intent) {
        if (mInterstitialAd?.isLoaded!!) {
            if (pref!!.getBoolean("ads", true)) {
                mInterstitialAd!!.show()
            } else {
                context.startActivity(newIntent)
                context.finish()
            }
        } else {
            context.startActivity(newIntent)
            context.finish()
        }
        // Both steps run in the callback, so the calling activity stays alive while the ad is on
        // screen.
        mInterstitialAd!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                if (pref!!.getBoolean("ads", true)) {
                    mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                }
                context.startActivity(newIntent)
                context.finish()

            }

        }
    }

    /**
     * Like ShowAdMob but launches with startActivityForResult, so the result reaches the calling
     * activity with requestCode whether or not an ad was shown.
     */
    fun adMobStartActivityResult(context: Activity, newIntent: Intent, requestCode: Int) {
        try {
            pref =
                context.getSharedPreferences("streetviewprefs", Context.MODE_PRIVATE)
            if (mInterstitialAd?.isLoaded!!) {
                if (pref!!.getBoolean("ads", true)) {
                    mInterstitialAd!!.show()
                } else {
                    context.startActivityForResult(newIntent, requestCode)
                }
            } else {
                context.startActivityForResult(newIntent, requestCode)
            }
            // requestCode is captured by the listener, so a later call with a different code
            // replaces it for the next close.
            mInterstitialAd!!.adListener = object : AdListener() {
                override fun onAdClosed() {
                    if (pref!!.getBoolean("ads", true)) {
                        mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                    }
                    context.startActivityForResult(newIntent, requestCode)

                }

            }


        } catch (e: Exception) {

        }
    }

    /**
     * Finishes the activity, either directly or after the AdMob ad closes; it does not read the
     * preferences file itself and has no try/catch, so pref and mInterstitialAd must already be
     * set.
     */
    fun adMobShowCloseOnly(context: Activity) {
        if (mInterstitialAd?.isLoaded!!) {
            if (pref!!.getBoolean("ads", true)) {
                mInterstitialAd!!.show()
            } else {
                context.finish()
            }
        } else {
            context.finish()
        }
        mInterstitialAd!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                if (pref!!.getBoolean("ads", true)) {
                    mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                }
                context.finish()

            }

        }
    }

    /**
     * Same Facebook-then-AdMob choice as startActivityMadiationClose, but the navigation is
     * MapUtils.openNearBy(context, name), and there is no outer try/catch around the !! accesses.
     */
    fun specificAdForNearByActivity(context: Context, name: String) {
        // pref is not refreshed here, so this relies on a value stored by an earlier call.
        if (pref!!.getBoolean("ads", true) && interstitialAd_fb != null) {
            if (interstitialAd_fb!!.isAdLoaded && !interstitialAd_fb!!.isAdInvalidated) {
                interstitialAd_fb!!.show()

            } else {
                if (mInterstitialAd?.isLoaded!!) {
                    if (pref!!.getBoolean("ads", true)) {
                        mInterstitialAd!!.show()
                    } else {
                        try {
                            MapUtils.openNearBy(context, name)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    try {
                        MapUtils.openNearBy(context, name)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Only reached when the Facebook ad did not show, so the AdMob close callback runs
                // openNearBy for this name.
                mInterstitialAd!!.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        if (pref!!.getBoolean("ads", true)) {
                            mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                        }
                        try {
                            MapUtils.openNearBy(context, name)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else {
            // Reached when ads are disabled or no Facebook ad exists; the same show-or-open choice
            // applies using only AdMob.
            if (mInterstitialAd?.isLoaded!!) {
                if (pref!!.getBoolean("ads", true)) {
                    mInterstitialAd!!.show()
                } else {
                    try {
                        MapUtils.openNearBy(context, name)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                try {
                    MapUtils.openNearBy(context, name)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            mInterstitialAd!!.adListener = object : AdListener() {
                override fun onAdClosed() {
                    if (pref!!.getBoolean("ads", true)) {
                        mInterstitialAd!!.loadAd(AdRequest.Builder().build())
                    }
                    try {
                        MapUtils.openNearBy(context, name)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // A null Facebook ad throws here and the exception leaves this method, because the
        // fallback branch above has no enclosing catch.
        interstitialAd_fb!!.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                Log.d(
                    "FacebookAdsLog1",
                    pref!!.getInt("counter", 0).toString() + "onInterstitialDisplayed"
                )
            }

            // Reloads the Facebook ad, then opens the nearby search for the captured name after
            // the user dismisses the ad.
            override fun onInterstitialDismissed(ad: Ad) {
                if (pref!!.getBoolean("ads", true)) {
                    interstitialAd_fb!!.loadAd()
                }
                try {
                    MapUtils.openNearBy(context, name)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.d("FacebookAdsLog1", "onError")

            }

            override fun onAdLoaded(ad: Ad) {
                Log.d("FacebookAdsLog1", "onAdLoaded")
            }

            // Unlike the other two Facebook listeners, clicks and impressions here are only logged
            // and not reported to RTDB.
            override fun onAdClicked(ad: Ad) {
                Log.d("FacebookAdsLog1", "onAdClicked")

            }

            override fun onLoggingImpression(ad: Ad) {
                Log.d("FacebookAdsLog1", "onLoggingImpression")
            }
        })
    }

}
