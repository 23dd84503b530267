/*
 * Opens TrafficStatusActivity at the position passed as latitude/longitude extras, with the
 * geocoder shadow knowing only the Colosseum. It then checks the traffic layer, the marker and the
 * camera, the screen's analytics event, and closing on back. It also checks the search box's three
 * outcomes.
 */
package com.fenberia.voicenavigation.routefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.Geo.class)
public class TrafficStatusActivityTest {
    private TrafficStatusActivity activity;
    private GoogleMap map;

    @Before
    public void setUp() {
        // PLACES is static, so it is reset before the activity can geocode.
        TestHost.Geo.PLACES.clear();
        TestHost.Geo.PLACES.add(TestHost.address("Colosseum", 41.8902, 12.4922, "Rome"));
        InterstitalAds.Companion.loadInterstitialAd(RuntimeEnvironment.getApplication()); // as the main screen does
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficStatusActivity.class)
                .putExtra("latitude", 48.8584).putExtra("longitude", 2.2945);
        activity = Robolectric.buildActivity(TrafficStatusActivity.class, intent).setup().get();
        // Runs the work posted during setup, so the map state read below is complete.
        shadowOf(Looper.getMainLooper()).idle();
        map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).map;
    }

    @Test
    public void opensTrafficAtTheGivenPositionAndBackCloses() {
        assertTrue(map.trafficEnabled);
        assertEquals(1, map.markers.size());
        assertEquals("You are here", map.markers.get(0).title);
        assertEquals(new LatLng(48.8584, 2.2945), map.cameraPosition.target);
        assertEquals(18f, map.cameraPosition.zoom, 0);
        // Only the latest logged event is checked; its item name identifies this screen.
        List<android.util.Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).events;
        assertEquals("TrafficStatusScreen", events.get(events.size() - 1).second.getString(FirebaseAnalytics.Param.ITEM_NAME));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchMovesTheMarkerOrSaysWhy() {
        EditText field = activity.findViewById(R.id.searchStreetView);
        // An empty field is refused before any lookup.
        activity.findViewById(R.id.search_imageStreetView).performClick();
        assertEquals("Endter Place Name First", ShadowToast.getTextOfLatestToast());

        // The shadow geocoder returns an empty list for a name not in PLACES, so the camera keeps
        // its starting zoom of 18.
        field.setText("Atlantis");
        activity.findViewById(R.id.search_imageStreetView).performClick();
        assertEquals("Address Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(18f, map.cameraPosition.zoom, 0);

        // A match replaces the single marker instead of adding one, and moves the camera there at
        // zoom 15.
        field.setText("Colosseum");
        activity.findViewById(R.id.search_imageStreetView).performClick();
        assertEquals(1, map.markers.size());
        assertEquals(new LatLng(41.8902, 12.4922), map.markers.get(0).position);
        assertEquals(new LatLng(41.8902, 12.4922), map.cameraPosition.target);
        assertEquals(15f, map.cameraPosition.zoom, 0);
    }
}
