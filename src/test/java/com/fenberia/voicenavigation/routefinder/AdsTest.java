/*
 * Checks the ad helpers in a Robolectric activity where Facebook loads fail. Each banner and
 * native slot falls back from Facebook Audience Network to AdMob. The "ads" flag in
 * streetviewprefs, when switched off, hides every slot. With no interstitial ready, the
 * interstitial flows go straight on. A loaded Facebook interstitial holds the next screen back
 * until its impression and dismissal callbacks fire.
 */
package com.fenberia.voicenavigation.routefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenberia.voicenavigation.routefinder.AdsStreetView.StreetViewNativeAds;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit makes a fresh test instance per test, so these containers start empty every time; the
     * loaders write into them and the tests inspect them afterwards.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RelativeLayout banner = new RelativeLayout(activity);
    private final View nativeSlot = View.inflate(activity, R.layout.layout_native_ads, null);
    private final FrameLayout rvSlot = new FrameLayout(activity);

    private void loadAll() {
        // "large" is expected to pick a 90-high Facebook banner first and a LARGE_BANNER AdMob
        // banner as the fallback.
        new AdsMediation().loadFB(banner, activity, "large");
        StreetViewNativeAds.Companion.loadFbNativeAd(activity, nativeSlot.findViewById(R.id.native_ad_container),
                nativeSlot.findViewById(R.id.fl_adplaceholder), nativeSlot.findViewById(R.id.layoutAdmobNative));
        StreetViewNativeAds.Companion.loadRvAdmobNative(activity, rvSlot);
    }

    @Test
    public void facebookFailingHandsEachSlotToAdmob() {
        loadAll();
        // Before idling, the Facebook view is already in place; the switch to AdMob only happens
        // once the main looper is run.
        assertEquals(com.facebook.ads.AdSize.BANNER_HEIGHT_90, ((com.facebook.ads.AdView) banner.getChildAt(0)).adSize);
        shadowOf(Looper.getMainLooper()).idle();

        // A count of one shows the Facebook view is replaced by the AdMob one, not kept beside it.
        assertEquals(1, banner.getChildCount());
        AdView admob = (AdView) banner.getChildAt(0);
        assertSame(AdSize.LARGE_BANNER, admob.adSize);
        assertEquals(activity.getString(R.string.banner_ad_unit_id), admob.adUnitId);
        // On fallback the Facebook native container and the AdMob native layout are hidden, and
        // the placeholder gets a MEDIUM_RECTANGLE AdMob banner instead.
        assertEquals(View.GONE, nativeSlot.findViewById(R.id.native_ad_container).getVisibility());
        assertSame(AdSize.MEDIUM_RECTANGLE, ((AdView) ((FrameLayout) nativeSlot.findViewById(R.id.fl_adplaceholder)).getChildAt(0)).adSize);
        assertEquals(View.GONE, nativeSlot.findViewById(R.id.layoutAdmobNative).getVisibility());
        assertEquals(View.GONE, rvSlot.getVisibility());
    }

    @Test
    public void adsOffRequestsNothingAndHidesEverySlot() {
        // Writing the flag before loadAll() is what matters: the loaders read it at load time.
        activity.getSharedPreferences("streetviewprefs", Context.MODE_PRIVATE).edit().putBoolean("ads", false).commit();
        loadAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, banner.getVisibility());
        // The banner still holds its Facebook view, so for the banner the switch works by hiding
        // the container, not by removing the view.
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        for (int id : new int[]{R.id.native_ad_container, R.id.fl_adplaceholder, R.id.layoutAdmobNative}) {
            assertEquals(View.GONE, nativeSlot.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, rvSlot.getVisibility());
        // The list slot gets no child at all when ads are off.
        assertEquals(0, rvSlot.getChildCount());
    }

    @Test
    public void withNothingLoadedTheInterstitialFlowsGoOnAtOnce() {
        // None of these loads yields a ready ad here, so each flow below falls straight through to
        // its non-ad action.
        InterstitalAds.Companion.loadInterstitialAd(activity);
        InterstitalAds.Companion.loadInterstitialAd_fb(activity);
        InterstitalAds.Companion.loadSplashInterstitialAd(activity);
        Intent next = new Intent("next");
        new InterstitalAds().startActivityMadiationClose(activity, next);
        assertSame(next, shadowOf(activity).getNextStartedActivity());
        new InterstitalAds().ShowSplashAdMob(activity, next);
        assertSame(next, shadowOf(activity).getNextStartedActivity());
        // The request code 7 is passed through unchanged to startActivityForResult.
        new InterstitalAds().adMobStartActivityResult(activity, next, 7);
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        new InterstitalAds().finishActivityMadiationClose(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFacebookImpressionOverTheThresholdStartsTheScreenOnce() {
        // The ad slot and ctr are static, so the old ad is saved and both are restored at the end
        // to keep later tests from seeing this subclass.
        com.facebook.ads.InterstitialAd before = InterstitalAds.Companion.getInterstitialAd_fb();
        com.facebook.ads.InterstitialAdListener[] listener = new com.facebook.ads.InterstitialAdListener[1];
        // Reports itself as loaded and captures the listener the flow installs, so the test can
        // fire the ad callbacks itself.
        com.facebook.ads.InterstitialAd shown = new com.facebook.ads.InterstitialAd(activity, "fb-1") {
            @Override
            public boolean isAdLoaded() {
                return true;
            }

            @Override
            public void setAdListener(com.facebook.ads.InterstitialAdListener l) {
                listener[0] = l;
            }
        };
        InterstitalAds.Companion.setInterstitialAd_fb(shown);
        // The $routefinder suffix is how Kotlin exposes an internal setter to Java; 9.0 is the
        // value the test name treats as over the threshold.
        RTDB.Companion.setCtr$routefinder(9.0);
        Intent next = new Intent("next");
        new InterstitalAds().startActivityMadiationClose(activity, next);
        // With a loaded ad nothing starts yet: the intent waits for the ad's callbacks.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Impression then dismissal releases the intent; the second null check proves it is
        // started only once.
        listener[0].onLoggingImpression(shown);
        listener[0].onInterstitialDismissed(shown);
        assertSame(next, shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        InterstitalAds.Companion.setInterstitialAd_fb(before);
        RTDB.Companion.setCtr$routefinder(0.0);
    }
}
