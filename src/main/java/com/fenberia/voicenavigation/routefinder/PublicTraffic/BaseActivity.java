package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fenberia.voicenavigation.routefinder.AdsMediation;
import com.fenberia.voicenavigation.routefinder.R;

/** Base of the transit screens: their layout id, banner and interstitial ads. */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutResourceId();

    protected void loadBannerAd() {
        new AdsMediation().loadFB(findViewById(R.id.adlayout), this, "small");
    }

    protected InterstitialAd loadInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }
}
