/*
 * Runs a splash activity that checks whether GPS is on, loads a native ad and a splash
 * interstitial, and animates a progress bar from a worker thread while it sets up location. Once a
 * location permission is held, it listens to the network provider. The listener stores coordinates
 * and geocoded address data in public static fields, then shows the interstitial on the way to
 * MainActivity and finishes. The progress thread and the location path run independently, so
 * leaving this screen depends on a location fix, not on the bar reaching 100.
 */
package com.fenberia.voicenavigation.routefinder;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenberia.voicenavigation.routefinder.AdsStreetView.StreetViewNativeAds;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Splash screen. It runs a five-second progress bar and asks for location. The first network fix
 * is geocoded to an address when one is found; then it opens MainActivity through an interstitial
 * and finishes.
 */
public class Loading extends AppCompatActivity {
    private String TAG = "mainActivity";
    /**
     * Request code for the first permission request; onRequestPermissionsResult ignores the code,
     * so this and REQUEST_LOCATION are handled alike.
     */
    private static final int PERMISION_CODE = 1;
    private ProgressBar progressBar;
    /**
     * Written by the worker thread and read by the runnables it posts to the UI thread.
     */
    private int progressCount;
    /**
     * Hold the last fix's coordinates and stay 0.0 until the listener runs.
     */
    public static double latitude;
    public static double longitude;
    /**
     * Joins feature name, sublocality, admin area and country with " , "; a null part shows up as
     * the text "null" through string concatenation.
     */
    public static String shareLocation = "";
    public static String cityname = "";
    /**
     * Carries the locality under "key"; it stays null until a geocoded address is found.
     */
    public static Bundle cityBundle;
    /*
        Native ad views
     */
    private LinearLayout nativeAdContainer;
    private FrameLayout frameLayout;
    private LinearLayout layoutAdmobNative;
    public final int REQUEST_LOCATION = 101;
    /**
     * Index 0 is fine and index 1 is coarse location; setUpLocation checks them by these indexes.
     */
    String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Built while the activity is created on the main thread, so its posts run on the UI thread.
     */
    private Handler progressHandler = new Handler();
    private TextView commentsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // This GPS check only informs the user; the location updates below come from the network
        // provider.
        LocationManager locations = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locations.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, "GPS is Enabled in your device", Toast.LENGTH_SHORT).show();
        } else {
            showGPSDisabledAlertToUser();
        }
        nativeAD1();
        InterstitalAds.Companion.loadSplashInterstitialAd(this);
        progressBar = findViewById(R.id.number_progress_bar);
        commentsText = findViewById(R.id.commentsText);
        progressCount = 0;
        // Steps from 0 to 100 with a 50 ms sleep each time, about five seconds in all, and posts
        // one bar update per step.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progressCount < 100) {
                    progressCount += 1;
                    try {
                        // An interrupt is only logged, and the loop goes on with the next step.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progressCount);
                        }
                    });
                    // This is true only on the final step, when the count reaches 100, so the text
                    // changes once.
                    if (progressCount >= 100) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                commentsText.setText("Please wait while we fetch your Location....");
                            }
                        });
                    }
                }
            }
        }).start();
        // Runs on the UI thread right after the worker starts and does not wait for the bar.
        setUpLocation();
    }

    /**
     * Finds the three ad views inside the included layout and passes them to the native ad loader.
     */
    private void nativeAD1() {
        View native_ads = findViewById(R.id.adsNative);
        nativeAdContainer = native_ads.findViewById(R.id.native_ad_container);
        frameLayout = native_ads.findViewById(R.id.fl_adplaceholder);
        layoutAdmobNative = native_ads.findViewById(R.id.layoutAdmobNative);
        StreetViewNativeAds.Companion.loadFbNativeAd(this, nativeAdContainer, frameLayout, layoutAdmobNative);
    }

    private void setUpLocation() {

        // Asks only when neither permission is held; holding either one is enough to go to the
        // else branch and start updates.
        if (ActivityCompat.checkSelfPermission(this, locationPermissions[0]) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, locationPermissions[1]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}
                    , PERMISION_CODE);
            // Sends the same request again under REQUEST_LOCATION, and the result handler treats
            // both codes the same way.
            requesPermissions();

        } else {
            LocationManager locationManager = (LocationManager)
                    getSystemService(Context.LOCATION_SERVICE);

            // If the network provider is off, no listener is registered, and the listener is this
            // class's only path onward to MainActivity.
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Asks for updates at most every 2000 ms or every 100 m of movement.
                locationManager.requestLocationUpdates
                        (LocationManager.NETWORK_PROVIDER, 2000, 100, listener);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks only the first result, fine location; on a grant, setUpLocation runs again and
        // now takes its update branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setUpLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener so a fix that arrives after the screen closes does not start
        // navigation.
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
    }

    private void requesPermissions() {
        ActivityCompat.requestPermissions(this, locationPermissions, REQUEST_LOCATION);
    }

    LocationListener listener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            try {
                Log.d(TAG, "test location listener ========= ");
                // The first fix is all the splash needs.
                ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);

                // Coordinates are saved before geocoding, so they are set even when no address is
                // found.
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                try {
                    List<Address> listAddresses;
                    // Requests at most one address; the call blocks the thread the callback runs
                    // on and throws IOException when the geocoder service or network fails.
                    listAddresses = new Geocoder(getApplicationContext(), Locale.getDefault())
                            .getFromLocation(latitude, longitude, 1);
                    // An empty result throws IndexOutOfBoundsException here, which the catch below
                    // swallows. In that case shareLocation and cityname keep their earlier values.
                    Address address = listAddresses.get(0);
                    // On a found address, the interstitial and finish() come first; finish() does
                    // not return early, so shareLocation and cityname are still filled in below.
                    if (address != null) {
                        try {
                            Intent intent = new Intent(Loading.this, MainActivity.class);
                            new InterstitalAds().ShowSplashAdMob(Loading.this, intent);
                            finish();
                            shareLocation = address.getFeatureName() + " , " + address.getSubLocality() + " , " + address.getAdminArea() + " , " + address.getCountryName();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            shareLocation = "No address found";
                        }

                    }
                    // Reads the same first address again; its locality may be null, and that null
                    // is stored as it is.
                    if (listAddresses != null && listAddresses.size() != 0) {
                        String cityName = listAddresses.get(0).getLocality();
                        cityname = cityName;
                        cityBundle = new Bundle();
                        cityBundle.putString("key", cityname);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // No address for the fix, or no geocoder service: go on without one.
                if (!isFinishing()) {
                    // isFinishing() is already true when the address branch called finish(), so
                    // navigation happens once for each fix.
                    Intent intent = new Intent(Loading.this, MainActivity.class);
                    new InterstitalAds().ShowSplashAdMob(Loading.this, intent);
                    finish();
                }

            } catch (IndexOutOfBoundsException e) {
                // Catches an IndexOutOfBoundsException thrown outside the inner try and only reads
                // the stack trace.
                e.getStackTrace();
            }
        }

        // The remaining callbacks are empty, so disabling the provider while waiting is not
        // reported to the user.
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

    /**
     * Built as non-cancelable so the user must pick a button; neither button stops the splash
     * flow.
     */
    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Opens the system location settings without finishing this
                                // activity, so coming back resumes the splash screen.
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

}
