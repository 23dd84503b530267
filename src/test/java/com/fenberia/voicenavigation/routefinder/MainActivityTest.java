/*
 * Tests the main screen with Loading's statics preset, as if a fix and a city lookup had already
 * happened. It checks that the map fragment is in place, that new fixes update MainActivity's
 * static position, and that each menu button opens its screen with the extras it needs. The route
 * planner round-trip opens a directions view, and back goes to the exit screen.
 */
package com.fenberia.voicenavigation.routefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.fenberia.voicenavigation.routefinder.ExitActivity.ExitActivity;
import com.fenberia.voicenavigation.routefinder.Fragment.DrivingFragment;
import com.fenberia.voicenavigation.routefinder.NearByPlaces.NearbyActivity;
import com.fenberia.voicenavigation.routefinder.PublicTraffic.PublicTrafficActivity;
import com.fenberia.voicenavigation.routefinder.StreetView.StreetViewJavaScript;
import com.fenberia.voicenavigation.routefinder.WeatherInformation.WeatherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fine location plus the network provider let the screen register for updates, which the
        // first test uses to deliver a new fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Loading.latitude = 48.8584;
        Loading.longitude = 2.2945;
        // cityBundle holds the city under "key"; the weather screen receives it from here.
        Loading.cityBundle = new Bundle();
        Loading.cityBundle.putString("key", "Paris");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started activity and checks its class; the returned intent lets callers
     * check extras.
     */
    private Intent open(int button, Class<?> screen) {
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheMapFollowsThePositionAndOpensEachScreen() {
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DrivingFragment);
        // MainActivity.latitude starts as a copy of Loading.latitude.
        assertEquals(48.8584, MainActivity.latitude, 1e-9);
        // A new fix overwrites both static coordinates, and later screens read those: the traffic
        // screen gets 51.5,-0.12, not Loading's starting point.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(LoadingTest.fix(51.5, -0.12));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51.5, MainActivity.latitude, 1e-9);
        assertEquals(-0.12, MainActivity.longitude, 1e-9);

        open(R.id.nearby, NearbyActivity.class);
        open(R.id.streetView, StreetViewJavaScript.class);
        Intent traffic = open(R.id.traffic, TrafficStatusActivity.class);
        assertEquals(51.5, traffic.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(-0.12, traffic.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("Paris", open(R.id.weather, WeatherActivity.class).getStringExtra("key"));
        open(R.id.publicTransit, PublicTrafficActivity.class);
    }

    @Test
    public void routePlannerAnswerOpensTheRouteFromHereAndCancelOpensNothing() {
        main.findViewById(R.id.routePlanner).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RoutePlaceActivity.class.getName(), asked.intent.getComponent().getClassName());
        // 1001 is used as the request code and is also passed as the requestcode extra.
        assertEquals(1001, asked.requestCode);
        assertEquals(1001, asked.intent.getIntExtra("requestcode", 0));
        // Clearing ensures the null below reflects the cancel, not the picker launch still in the
        // queue.
        shadowOf(main).clearNextStartedActivities();

        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Coordinates come back as strings; the start is the preset 48.8584,2.2945, and both
        // points are written with six decimals, so 48.8584 becomes 48.858400 and -0.12 becomes
        // -0.120000.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", "51.5").putExtra("longitude", "-0.12").putExtra("placeName", "London"));
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("http://maps.google.com/maps?saddr=48.858400,2.294500&daddr=51.500000,-0.120000",
                route.getDataString().trim());
    }

    @Test
    public void backOpensTheExitScreenAndCloses() {
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Back opens the exit screen and finishes this one instead of leaving the app directly.
        assertTrue(main.isFinishing());
    }
}
