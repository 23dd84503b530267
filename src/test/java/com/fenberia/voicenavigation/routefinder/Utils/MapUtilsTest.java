/*
 * Exercises MapUtils' launchers from a bare AppCompatActivity. With Maps installed and enabled,
 * each view intent is pinned to the Maps package. With Maps disabled, intents go out unpinned;
 * once unresolvable intents throw, they end in a toast instead. Also checks the static-map URLs,
 * GPS detection, the location-settings dialog, both place pickers started for a result, and the
 * Play Services check.
 */
package com.fenberia.voicenavigation.routefinder.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest {
    private static final String MAPS = "com.google.android.apps.maps";
    private static final LatLng TOWER = new LatLng(48.8584, 2.2945);
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The enabled flag decides which expectations hold: pinned intents when true, unpinned or
     * refused when false.
     */
    private void installMaps(boolean enabled) {
        PackageInfo maps = new PackageInfo();
        maps.packageName = MAPS;
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = MAPS;
        maps.applicationInfo.enabled = enabled;
        shadowOf(activity.getPackageManager()).installPackage(maps);
    }

    /**
     * Pops the next started activity, so each call checks exactly one launch, in order. A null pkg
     * means the intent named no package.
     */
    private void opened(String uri, String pkg) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getDataString());
        assertEquals(pkg, view.getPackage());
    }

    private void asked(String action, int requestCode) {
        // Idles first, so starts posted from a click or a callback have happened before the next
        // for-result launch is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        assertEquals(requestCode, asked.requestCode);
    }

    @Test
    public void launchersOpenMapsForTheirPlace() {
        installMaps(true);
        MapUtils.openNavigationMaps(activity, TOWER);
        opened("google.navigation:q=48.8584,2.2945&mode=d", MAPS);
        MapUtils.openNavigationBetweenTwoPlaces(activity, TOWER, new LatLng(51.5, -0.12));
        // Both points are written with six decimals, e.g. -0.12 becomes -0.120000.
        opened("http://maps.google.com/maps?saddr=48.858400,2.294500&daddr=51.500000,-0.120000 ", MAPS);
        MapUtils.openLocationByName(activity, "Paris");
        opened("http://maps.google.com/maps?q=Paris&iwloc=A&hl=es", MAPS);
        MapUtils.openNearBy(activity, "cafe");
        opened("geo:0,0?q=cafe", MAPS);
        MapUtils.openCurrentLocation(activity);
        opened("http://maps.google.com/maps?q=Current+Location&iwloc=A&hl=es", MAPS);
        // Returns true here and false in the disabled-Maps test.
        assertTrue(MapUtils.openStreetView(activity, 48.8584, 2.2945));
        opened("google.streetview:cbll=48.8584,2.2945", MAPS);
        // The first URL depends only on the position (zoom 15, 200x200). The second takes
        // coordinates and the caller's key (zoom 13, 300x120).
        assertEquals("http://maps.google.com/maps/api/staticmap?center=48.8584,2.2945&zoom=15&size=200x200"
                + "&markers=color:red%7C48.8584,2.2945&key=YOUR_API_KEY", MapUtils.getStaticMapURL(TOWER));
        assertEquals("http://maps.google.com/maps/api/staticmap?center=48.8584,2.2945&zoom=13&size=300x120"
                        + "&markers=icon:http://assets.example/images/map_marker.png|48.8584,2.2945&key=k",
                MapUtils.getStaticMapCustomMarkerURL(48.8584, 2.2945, "k"));
    }

    @Test
    public void withoutMapsAnyHandlerOpensItAndNoHandlerToasts() {
        installMaps(false);
        assertFalse(MapUtils.openStreetView(activity, 48.8584, 2.2945));
        MapUtils.openNearBy(activity, "cafe");
        opened("geo:0,0?q=cafe", null);
        // openNearBy's launch was popped above, so this shows openStreetView started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // From here, Robolectric throws ActivityNotFoundException when no activity resolves an
        // intent. Each of the four launchers must turn that into the toast counted below.
        shadowOf(activity.getApplication()).checkActivities(true);
        MapUtils.openNearBy(activity, "cafe");
        MapUtils.openLocationByName(activity, "Paris");
        MapUtils.openCurrentLocation(activity);
        MapUtils.openNavigationBetweenTwoPlaces(activity, TOWER, TOWER);
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("No Maps Application or Browser Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsSettingsDialogPickersAndPlayServicesCheck() {
        LocationManager locations = activity.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(MapUtils.isGpsEnabled(activity));
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(MapUtils.isGpsEnabled(activity));

        // The dialog's positive button must start the location-settings screen with the caller's
        // request code, 7.
        MapUtils.showLocationSettingDialog(activity, 7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        asked(Settings.ACTION_LOCATION_SOURCE_SETTINGS, 7);
        MapUtils.openAutocompleteActivity(activity, 8);
        asked(PlaceAutocomplete.ACTION_AUTOCOMPLETE, 8);
        MapUtils.openPlacePickerActivity(activity, 9);
        asked(PlacePicker.ACTION_PICK_PLACE, 9);
        // Play Services is not available in this environment, so the check returns false and
        // leaves its error dialog showing.
        assertFalse(MapUtils.checkPlayServices(activity, 10));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
