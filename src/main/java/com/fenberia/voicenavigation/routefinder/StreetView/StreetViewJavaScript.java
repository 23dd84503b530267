/*
 * Shows one place at a time in both a native Street View panorama and a map page running in a
 * WebView, and keeps the two in step. A random entry from Final.getFamousPlace() seeds latLng. The
 * current, shuffle and place-picker controls each choose a position and send it to the panorama
 * with setPosition and to the page through its showLocationInMap script function. The page answers
 * through the Android JavaScript bridge: a found panorama overwrites latLng and moves the native
 * view, while a miss slides a not-found banner up and then down. Network location fixes fill the
 * static latitude and longitude that the current button reads, and while the activity is resumed a
 * repeating runnable shows a connectivity strip.
 */
package com.fenberia.voicenavigation.routefinder.StreetView;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.fenberia.voicenavigation.routefinder.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as its own Street View ready callback and as the click listener for the current, shuffle
 * and place-picker views wired up in getViews.
 */
public class StreetViewJavaScript extends AppCompatActivity implements
        OnStreetViewPanoramaReadyCallback, View.OnClickListener {


    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code is ignored there.
     */
    private static final int PERMISSION_CODE = 9;
    StreetViewPanorama streetView;
    private Toolbar toolbar;
    WebView webView;
    private MyWebViewFragment myWebViewFragment;
    private LinearLayout networkLayout;
    private TextView networkText;
    private LinearLayout streetNotFoundLayout;
    private TextView currentBar;
    private TextView shuffleBar;
    private TextView searchEditText;
    LatLng latLng;
    private InterstitialAd mInterstitialAd;
    private AdView fAdView;
    private boolean fromSearch;
    /**
     * Static, so every instance and the listener share one last fix; the listener writes these and
     * the current button reads them, treating exactly 0,0 as no fix received yet.
     */
    public static double latitude = 0, longitude = 0;
    /**
     * Request code for the place picker; onActivityResult acts only on results that carry this
     * code together with RESULT_OK.
     */
    int PLACE_PICKER_REQUEST = 1;
    private String TAG = "MainActivity";

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view_java_script);

        // The banner is created in code and added to the layout's container before it loads;
        // onDestroy destroys it.
        fAdView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(fAdView);
        fAdView.loadAd();



        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Street View");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // Sets latLng before the panorama is requested, so onStreetViewPanoramaReady has a
        // position to show when the callback later fires.
        getDifferentPlace();

        StreetViewPanoramaFragment streetViewPanoramaFragment =
                (StreetViewPanoramaFragment) getFragmentManager()
                        .findFragmentById(R.id.g_map_street);
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);


        // Precondition: the fragment's view must already exist after setContentView, otherwise
        // getWebView returns null and the settings call below fails.
        myWebViewFragment = (MyWebViewFragment) this.getFragmentManager().findFragmentById(R.id.webViewFragment);
        webView = myWebViewFragment.getWebView();
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }
        });

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Exposes the bridge to page scripts under the name Android; its annotated methods run on
        // a WebView background thread, which is why they switch to the UI thread with
        // runOnUiThread.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");


        webView.setWebViewClient(new MyWebViewClient(this));
        // Only a newly built WebView gets the page; a WebView reused from the fragment already
        // holds the loaded map and its state, so reloading is skipped.
        if (myWebViewFragment.isWebViewCreatedInThisInstance()) {
            String str = readRawResource(this, R.raw.index);
            String API_KEY = "&key=YOUR_API_KEY";
            // Puts the key query parameter where the page template has the run of asterisks;
            // String.replace changes every occurrence, not just the first.
            str = str.replace("******************", API_KEY);
            webView.loadData(str, "text/html", "UTF-8");

        }

        // setupLocation runs last because it may show the permission dialog and return early
        // without registering the listener.
        getViews();
        setupLocation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Draws one random index and reads both coordinates from that same entry, so latitude and
     * longitude always belong to the same place.
     */
    private void getDifferentPlace() {
        int random = Final.getRandomPosition();
        latLng = new LatLng(Final.getFamousPlace().get(random).getLati(), Final.getFamousPlace().get(random).getLongi());
    }

    private void getViews() {
        searchEditText = findViewById(R.id.placePicker);
        searchEditText.setOnClickListener(this);


        findViewById(R.id.current).setOnClickListener(this);
        findViewById(R.id.shuffle).setOnClickListener(this);

        // Any touch on the map area clears both selection bars; returning false leaves the event
        // unconsumed, so the map still receives it.
        findViewById(R.id.mapLayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                shuffleBar.setBackgroundColor(Color.TRANSPARENT);
                currentBar.setBackgroundColor(Color.TRANSPARENT);
                return false;
            }
        });
        streetNotFoundLayout = findViewById(R.id.streetNotFoundLayout);

        networkLayout = findViewById(R.id.networkLayout);

        networkText = findViewById(R.id.networkText);

        currentBar = findViewById(R.id.currentBar);

        shuffleBar = findViewById(R.id.shuffleBar);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fAdView != null) {
            fAdView.loadAd();
        }
        // Starts the connectivity check at once each time the activity resumes; onPause removes
        // any pending retry, so the loop stops while the activity is paused.
        networkHandler.post(networkRunable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fAdView != null) {
            fAdView.loadAd();
        }
        networkHandler.removeCallbacks(networkRunable);
    }

    private void setupLocation() {
        // Proceeds when either fine or coarse permission is held; the request is made only when
        // both are missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_CODE);
            // Returns without listening; onRequestPermissionsResult calls this method again once
            // the user grants access.
            return;
        } else {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                // Updates come from the network provider only, spaced at least about 1000 ms apart
                // and after moves of at least 50 metres.
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 50, listener);
            } else {
                // When the network provider is disabled the user gets only this toast, and the
                // current button then keeps reporting that it is waiting for a location.
                Toast.makeText(this, "Internet connection problem!", Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Only onLocationChanged does any work: it copies each fix into the static fields, while
     * status and provider changes are ignored.
     */
    private LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            latitude = location.getLatitude();
            longitude = location.getLongitude();

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE: {

                // Only the first result is checked, which is coarse location given the order of
                // the request array; on a grant, setupLocation checks again and registers the
                // listener.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setupLocation();
                } else {
                    Toast.makeText(this, "Deny causes some function cannot work!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Keeps one WebView across recreations of its view so the loaded map survives, and records
     * whether the current onCreateView built that WebView or reused it.
     */
    public static class MyWebViewFragment extends Fragment {
        private WebView webView;
        private boolean isWebViewCreatedInThisInstance = false;

        public WebView getWebView() {
            return webView;
        }

        public boolean isWebViewCreatedInThisInstance() {
            return isWebViewCreatedInThisInstance;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            /*xml is for the linear layout in which web view is added */

            View view = inflater.inflate(R.layout.fragment_webview, container, false);

            LinearLayout linearLayoutForWebViewFragment = view.findViewById(R.id.linearLayoutForWebViewFragment);
            // here, check that the fragment is getting recreated and not created for first time
            if (this.webView == null) {


                // On first creation the WebView is built on the application context, so the reused
                // view holds no activity, and it is flagged so the activity loads the page.
                this.webView = new WebView(getActivity().getApplicationContext());
                isWebViewCreatedInThisInstance = true;
            } else {
                isWebViewCreatedInThisInstance = false;
            }
            // add WebView to layout and return
            linearLayoutForWebViewFragment.removeAllViews();
            // The container was emptied first, and the WebView then fills it in both directions.
            linearLayoutForWebViewFragment.addView(webView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }


        @Override
        public void onDestroyView() {
            // For a retained fragment the WebView is detached from the old layout here, because a
            // view that still has a parent cannot be added to the next layout in onCreateView.
            if (getRetainInstance()) {
                if (this.webView.getParent() != null
                        && this.webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) this.webView.getParent()).removeView(this.webView);
                }
            }
            super.onDestroyView();
        }

        public void setWebView(WebView webView) {
            this.webView = webView;
        }

        public void setWebViewCreatedInThisInstance(boolean webViewCreatedInThisInstance) {
            isWebViewCreatedInThisInstance = webViewCreatedInThisInstance;
        }
    }

    /**
     * Copies the resource into memory one byte at a time and decodes it with the platform default
     * charset; an IOException yields null instead of text.
     */
    private static String readRawResource(final Context context, final int resourceId) {
        final InputStream inputStream = context.getResources().openRawResource(resourceId);
        final ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        try {
            for (int i; (i = inputStream.read()) != -1; ) {
                outStream.write(i);
            }
            inputStream.close();
            return outStream.toString();
        } catch (final IOException e) {
            return null;
        }
    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        this.streetView = streetViewPanorama;
        // Shows the position chosen in onCreate or by a later shuffle.
        streetView.setPosition(latLng);
        Log.d(TAG, "onStreetViewPanoramaReady: ======");
        streetView.setOnStreetViewPanoramaChangeListener(new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {
            @Override
            public void onStreetViewPanoramaChange(StreetViewPanoramaLocation location) {
                // A null location or null links means no panorama exists near the requested
                // position, and the user gets a toast.
                if (location == null || location.links == null) {
                    Toast.makeText(getApplicationContext(), "Place Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.current:
                // Exactly 0,0 means the listener has not delivered a fix yet, so nothing moves.
                if (latitude == 0 && longitude == 0) {
                    Toast.makeText(this, "Waiting for location, Check your internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    // White marks this bar as selected.
                    currentBar.setBackgroundColor(Color.WHITE);
                    shuffleBar.setBackgroundColor(Color.TRANSPARENT);


                    // The search field shows the searching text while the position is sent to both
                    // views.
                    searchEditText.setText(getString(R.string.searching_for));
                    // Posting defers the moves until this click has been handled on the main
                    // thread; each target is skipped if it is not set up yet.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (streetView != null) {
                                streetView.setPosition(new LatLng(latitude, longitude));
                            }
                            if (webView != null) {
                                // Calls the page's showLocationInMap with the coordinates written
                                // into the URL; for example, latitude 48.5 and longitude 2.25 give
                                // javascript:showLocationInMap(48.5,2.25).
                                webView.loadUrl("javascript:showLocationInMap(" + String.valueOf(latitude) + "," + String.valueOf(longitude) + ")");
                            }
                        }
                    });
                }
                break;
            case R.id.placePicker:
                shuffleBar.setBackgroundColor(Color.TRANSPARENT);
                currentBar.setBackgroundColor(Color.TRANSPARENT);
                try {
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    // The chosen place comes back through onActivityResult under
                    // PLACE_PICKER_REQUEST.
                    startActivityForResult(builder.build(StreetViewJavaScript.this), PLACE_PICKER_REQUEST);


                } catch (GooglePlayServicesRepairableException e) {
                    // If Play services are unavailable or need repair, the error is only printed
                    // and no picker opens.
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.shuffle:

                // The new latLng must be set before the posted runnable below reads it.
                getDifferentPlace();


                currentBar.setBackgroundColor(Color.TRANSPARENT);
                shuffleBar.setBackgroundColor(Color.WHITE);


                searchEditText.setText(getString(R.string.searching_for));
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the connectivity strip so it does not cover the new view.
                        networkLayout.setVisibility(View.GONE);

                        if (webView != null) {
                            webView.loadUrl("javascript:showLocationInMap(" + String.valueOf(latLng.latitude) + "," + String.valueOf(latLng.longitude) + ")");
                        }
                        if (streetView != null) {
                            streetView.setPosition(latLng);
                        }

                    }
                });

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code falls through with no change.
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == RESULT_OK) {
            final Place place = PlacePicker.getPlace(this, data);
            try {
                // A failure while setting the name is swallowed, so the map and panorama still
                // move.
                searchEditText.setText(place.getName());
            } catch (Exception e) {
            }

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (streetView != null) {
                        streetView.setPosition(place.getLatLng());
                    }
                    if (webView != null) {
                        webView.loadUrl("javascript:showLocationInMap(" + String.valueOf(place.getLatLng().latitude) + "," + String.valueOf(place.getLatLng().longitude) + ")");
                    }

                }
            });

        }
    }

    /**
     * Created when the activity is constructed on the main thread, so the runnables it posts run
     * there and can touch views.
     */
    Handler networkHandler = new Handler();
    /**
     * Connected: shows the strip for 1000 ms, then hides it and stops polling. Not connected:
     * shows the strip in red and reschedules itself every 2000 ms until a connection appears or
     * onPause removes it.
     */
    Runnable networkRunable = new Runnable() {
        @Override
        public void run() {
            if (Utils.isConn(getApplicationContext())) {
                networkText.setText("Connected");
                networkLayout.setBackgroundColor(Color.parseColor("#FF057E01"));
                networkLayout.setVisibility(View.VISIBLE);
                // The hide step uses a separate Handler, so removeCallbacks in onPause does not
                // cancel it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        networkLayout.setVisibility(View.GONE);
                    }
                }, 1000);

            } else {

                networkText.setText("Not Connected");
                networkLayout.setBackgroundColor(Color.RED);
                networkLayout.setVisibility(View.VISIBLE);
                networkHandler.postDelayed(networkRunable, 2000);

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates for the listener registered in setupLocation, then releases the banner.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(listener);
        }
        if (fAdView != null) {
            fAdView.destroy();
        }
    }

    /**
     * Bridge object registered as Android; the page calls its annotated methods to report map and
     * Street View events.
     */
    public class JavaScriptInterface {


        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        class ProgressBarRunnable implements Runnable {
            JavaScriptInterface javaScriptInterface;

            ProgressBarRunnable(JavaScriptInterface javaScriptInterface) {
                this.javaScriptInterface = javaScriptInterface;
            }

            public void run() {
            }


        }


        @JavascriptInterface
        public void onWebView_MapReady() {
            Log.d(TAG, "onWebView_MapReady:=========  native function onWebView_MapReady ");


        }

        @JavascriptInterface
        public void onWebView_PlaceDetailsFetched(float mMapLatitude, float mMapLongitude) {
            Log.d(TAG, "native function onWebView_PlaceDetailsFetched lat=" + mMapLatitude + " lng=" + mMapLongitude);
        }

        @JavascriptInterface
        public void onWebView_ShowProgressBar() {
            Log.d(TAG, "native function onWebView_ShowProgressBar");
            runOnUiThread(new ProgressBarRunnable(this));
        }

        @JavascriptInterface
        public void onWebView_StreetViewFound(double panoLatitude, double panoLongitude, String panoId, int zoom) {
            Log.d(TAG, "onWebView_StreetViewFound: latitude " + panoLatitude + "  longitude " + panoLongitude);

            // latLng is written on the UI thread, where the shuffle runnable reads it.
            final LatLng found = new LatLng(panoLatitude, panoLongitude);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    latLng = found;
                    if (streetView != null) {
                        streetView.setPosition(latLng);
                    }

                    // Clearing both bars ends the selected state of the button once a result has
                    // arrived.
                    currentBar.setBackgroundColor(Color.TRANSPARENT);
                    shuffleBar.setBackgroundColor(Color.TRANSPARENT);
                }
            });


            Log.d(TAG, "native function onWebView_StreetViewFound in   meters panoId=  " + panoId);

        }


        @JavascriptInterface
        public void onWebView_AutoCompletePredictions(String jsonArray) {

            Log.d(TAG, "onWebView_AutoCompletePredictions:======= onFetchAutoCompletePredictionsComplete ");

        }

        @JavascriptInterface
        public void onWebView_StreetViewNotFound(double latitude, double longitude, int zoom) {
            Log.d(TAG, "onWebView_StreetViewNotFound: =======>");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleNotFound(true);
                }
            });

        }

        public void onNearestPanoramaReceived(String json) {


            Toast.makeText(mContext, "native function  onNearestPanoramaReceived=" + json, Toast.LENGTH_LONG).show();

        }

        public void logWeb(String log) {
        }


        public void showMap(String fname) {
            Log.d(TAG, "showMap: =================== Show map" + fname);
        }

        //for mobile Rise ToastBar
        public void showMobileRiseToastBar(String errorMessage) {
            // Delegates with -1 as the delay.
            showMobileRiseToastBar(errorMessage, -1);
        }

        public void showMobileRiseToastBar(String errorMessage, long delayInMilliSeconds) {

        }

        public void hideMobileRiseToastBar() {


        }


    }

    /**
     * Returning true from shouldOverrideUrlLoading tells the WebView the host has handled the URL,
     * so links and redirects on the page never load; the page changes only through loadData and
     * the javascript: calls made by the activity.
     */
    private class MyWebViewClient extends WebViewClient {
        StreetViewJavaScript activity;

        private MyWebViewClient(StreetViewJavaScript activity) {
            this.activity = activity;
        }

        public boolean shouldOverrideUrlLoading(WebView view, String uri) {
            return true;
        }
    }

    /**
     * Slides the banner up, then after 2000 ms calls itself with false to slide it back down.
     */
    public void handleNotFound(boolean show) {
        if (show) {
            streetNotFoundLayout.setVisibility(View.VISIBLE);
            Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            streetNotFoundLayout.startAnimation(slideUpAnimation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleNotFound(false);
                }
            }, 2000);
        } else {
            Animation slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            streetNotFoundLayout.startAnimation(slideDownAnimation);
            slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Visibility becomes GONE only after the slide-down ends, so the banner stays
                    // visible while it animates out.
                    streetNotFoundLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
}
