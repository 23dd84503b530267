/*
 * Tests the start-up screen that waits for a location. The first fix is reverse-geocoded, its
 * place and city go into Loading's statics, and MainActivity opens as this screen finishes. A
 * missing address or a failing geocoder still lets it go on, and with GPS off it first shows a
 * dialog and starts network updates only once permission is granted. Fixes are fed through the
 * shadow LocationManager and delivered by idling the main looper.
 */
package com.fenberia.voicenavigation.routefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.Geo.class)
public class LoadingTest {
    private Application app;
    private LocationManager locations;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locations = app.getSystemService(LocationManager.class);
        // Only the network provider is switched on here; tests that depend on GPS set it
        // themselves.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        TestHost.Geo.PLACES.clear();
        // PLACES is static, so it is reset; a fix at exactly this point is expected to resolve to
        // this entry, with Paris as its city.
        TestHost.Geo.PLACES.add(TestHost.address("Eiffel Tower", 48.8584, 2.2945, "Paris"));
    }

    static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The time is set because a new Location's time is 0; the elapsed-realtime stamp stays 0
        // unless a caller sets it.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void firstFixKeepsThePlaceAndOpensTheMainScreen() {
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();

        shadowOf(locations).simulateLocation(fix(48.8584, 2.2945));
        // The fix is delivered on the main looper, so this idle is what runs the geocoding and the
        // screen switch.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
        assertEquals("Paris", Loading.cityname);
        // The bundle's key entry is what MainActivity later hands to the weather screen.
        assertEquals("Paris", Loading.cityBundle.getString("key"));
        assertTrue(Loading.shareLocation.startsWith("Eiffel Tower"));
        assertEquals(48.8584, Loading.latitude, 1e-6);

        // a fix 500 m and 3 s later opens nothing more
        Location later = fix(48.8629, 2.2945);
        // 0.0045° of latitude is about 500 m (0.0045 × 111 km), and the 3 s is measured against
        // the first fix's elapsed time of 0.
        later.setElapsedRealtimeNanos(3_000_000_000L);
        shadowOf(locations).simulateLocation(later);
        shadowOf(Looper.getMainLooper()).idle();
        // The first start was already consumed above, so null shows MainActivity is not started
        // again.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A geocoder with no service behind it. */
    @Implements(Geocoder.class)
    public static class NoGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
            throw new IOException("Service not Available");
        }
    }

    private void aFixOpensTheMainScreen(double lat, double lng) {
        // Only the coarse permission is granted here.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        shadowOf(locations).simulateLocation(fix(lat, lng));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void aFixWithNoAddressStillOpensTheMainScreen() {
        // 10,10 is far from the only PLACES entry, so no address is expected for it.
        aFixOpensTheMainScreen(10.0, 10.0);
    }

    @Test
    @Config(shadows = NoGeocoder.class)
    public void noGeocoderServiceStillOpensTheMainScreen() {
        aFixOpensTheMainScreen(48.8584, 2.2945);
    }

    @Test
    public void gpsOffAsksToEnableItAndAGrantStartsUpdates() {
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<Loading> controller = Robolectric.buildActivity(Loading.class).setup();
        // With GPS off the screen shows a dialog and registers no updates yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 1 is the one the screen answers by registering exactly one network-provider
        // request.
        controller.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());

        // leaving before any fix stops the updates
        controller.pause().stop().destroy();
        // Destroying the screen removes the registration.
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }
}
