/*
 * Fills the geocoder shadow with two Paris places and checks GeocoderNew in both directions. A
 * name yields its coordinates, or null when unknown. Coordinates yield
 * "subLocality,locality,adminArea", with "Start" for each missing part.
 */
package com.fenberia.voicenavigation.routefinder.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.location.Address;

import com.fenberia.voicenavigation.routefinder.TestHost;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.Geo.class)
public class GeocoderNewTest {
    @Test
    public void findsPlacesAndKeepsStartForWhatIsMissing() {
        Context context = RuntimeEnvironment.getApplication();
        TestHost.Geo.PLACES.clear();
        Address tower = TestHost.address("Eiffel Tower", 48.8584, 2.2945, "Paris");
        tower.setSubLocality("Gros-Caillou");
        tower.setAdminArea("Ile-de-France");
        Address louvre = TestHost.address("Louvre", 48.8606, 2.3376, "Paris");
        louvre.setSubLocality("Halles");
        TestHost.Geo.PLACES.add(tower);
        TestHost.Geo.PLACES.add(louvre);

        LatLng found = GeocoderNew.Companion.getLocationFromAddress(context, "Eiffel Tower");
        assertEquals(48.8584, found.latitude, 1e-9);
        assertEquals(2.2945, found.longitude, 1e-9);
        // Not in PLACES, so the shadow returns an empty list.
        assertNull(GeocoderNew.Companion.getLocationFromAddress(context, "Atlantis"));

        // The Louvre is 0.0431 degrees of longitude from the tower, beyond the 0.01 match, so each
        // reverse lookup finds exactly one place.
        assertEquals("Gros-Caillou,Paris,Ile-de-France", GeocoderNew.Companion.getAddressFromLocation(context, 48.8584, 2.2945));
        // The Louvre has no admin area, so its third part is "Start".
        assertEquals("Halles,Paris,Start", GeocoderNew.Companion.getAddressFromLocation(context, 48.8606, 2.3376));
        // No stored place is near latitude 0.0, so no address is found and all three parts fall
        // back.
        assertEquals("Start,Start,Start", GeocoderNew.Companion.getAddressFromLocation(context, 0.0, 2.2945));
    }
}
