/*
 * Tests StreetViewJavaScript, which keeps a native street view and a WebView map page pointing at
 * the same place. The sources of a new place are the shuffle button, the current location, a place
 * picker, and reports the page sends back through its "Android" JavaScript interface. open builds
 * the activity and idles the main looper so work posted during setup has run before assertions.
 * assertShown checks both views at once. Other tests cover the not-found banner, which hides
 * itself after a delay, and the network banner, which rechecks connectivity until it is connected.
 */
package com.fenberia.voicenavigation.routefinder.StreetView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenberia.voicenavigation.routefinder.R;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StreetViewJavaScriptTest {
    private Application app;
    private ActivityController<StreetViewJavaScript> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // latitude and longitude are static and would carry over from an earlier test, so both are
        // reset to 0.
        StreetViewJavaScript.latitude = StreetViewJavaScript.longitude = 0;
        // Enables the network provider so the activity can request location updates from it.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private StreetViewJavaScript open() {
        controller = Robolectric.buildActivity(StreetViewJavaScript.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int color(StreetViewJavaScript a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    private static void assertShown(StreetViewJavaScript a, LatLng at) {
        assertEquals(at, a.streetView.position);
        // The page is moved by a javascript: URL built from Double.toString, so 41.8902 appears as
        // "41.8902".
        assertEquals("javascript:showLocationInMap(" + at.latitude + "," + at.longitude + ")", shadowOf(a.webView).getLastLoadedUrl());
    }

    @Test
    public void opensAtAFamousPlaceAndShuffleMovesBoth() {
        StreetViewJavaScript a = open();
        LatLng first = a.streetView.position;
        boolean famous = false;
        // The opening position must equal one of Final.getFamousPlace's coordinates.
        for (Final.Place p : Final.getFamousPlace()) famous |= first.equals(new LatLng(p.getLati(), p.getLongi()));
        assertTrue(famous);
        String page = shadowOf(a.webView).getLastLoadData().data;
        // The map page is loaded as data, and its script tag must name initMap as the callback.
        assertTrue(page.contains("callback=initMap&key=YOUR_API_KEY\""));

        a.findViewById(R.id.shuffle).performClick();
        // Shuffle shows a.latLng in both views and marks shuffleBar white.
        idle();
        assertEquals(Color.WHITE, color(a, R.id.shuffleBar));
        assertShown(a, a.latLng);
    }

    @Test
    public void currentWaitsForAFixAfterTheGrant() {
        StreetViewJavaScript a = open();
        a.findViewById(R.id.current).performClick();
        // Before location permission is granted, current only toasts.
        assertEquals("Waiting for location, Check your internet connection", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Called directly because granting through the shadow does not deliver this callback.
        a.onRequestPermissionsResult(9, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(45.4642);
        fix.setLongitude(9.19);
        fix.setTime(System.currentTimeMillis());
        // Delivers the fix to the listener registered after the grant; the second click then shows
        // it.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        idle();
        a.findViewById(R.id.current).performClick();
        idle();
        assertEquals(Color.WHITE, color(a, R.id.currentBar));
        assertShown(a, new LatLng(45.4642, 9.19));

        controller.pause().stop().destroy();
        // Destroying the activity must leave no location listener registered.
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void pickedPlaceMovesBothAndShowsItsName() {
        StreetViewJavaScript a = open();
        a.findViewById(R.id.placePicker).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PlacePicker.ACTION_PICK_PLACE, picker.getAction());
        LatLng rome = new LatLng(41.8902, 12.4922);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PlacePicker.EXTRA_PLACE, new Place("Colosseum", rome)));
        idle();
        assertEquals("Colosseum", ((TextView) a.findViewById(R.id.placePicker)).getText().toString());
        assertShown(a, rome);
    }

    @Test
    public void pageReportsMoveThePanoramaOrSlideTheNotFoundBanner() {
        StreetViewJavaScript a = open();
        StreetViewJavaScript.JavaScriptInterface page =
                (StreetViewJavaScript.JavaScriptInterface) shadowOf(a.webView).getJavascriptInterface("Android");
        page.onWebView_StreetViewFound(41.8902, 12.4922, "pano", 15);
        assertEquals(new LatLng(41.8902, 12.4922), a.streetView.position);

        View banner = a.findViewById(R.id.streetNotFoundLayout);
        page.onWebView_StreetViewNotFound(0, 0, 15);
        // A not-found report shows the banner at once, and it hides after 3 s of looper time.
        assertEquals(View.VISIBLE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void networkBannerRechecksUntilConnected() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        StreetViewJavaScript a = open();
        View banner = a.findViewById(R.id.networkLayout);
        TextView text = a.findViewById(R.id.networkText);
        assertEquals("Not Connected", text.getText().toString());
        assertEquals(Color.RED, color(a, R.id.networkLayout));
        assertEquals(View.VISIBLE, banner.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // After 2 s the recheck sees the connection; the banner shows "Connected" for one more
        // second and then hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Connected", text.getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, banner.getVisibility());
    }
}
