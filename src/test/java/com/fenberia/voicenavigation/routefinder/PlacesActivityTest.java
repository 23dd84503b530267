/*
 * Drives PlacesActivity under Robolectric against a local MockWebServer that answers its GeoNames
 * search requests, while geocoder lookups are answered from TestHost.Geo.PLACES. Before each test,
 * setUp clears that shared list and starts a fresh server, and tearDown shuts the server down.
 * RoutePlaceActivityTest reuses geoNames, q and PARIS. The first test follows a history click and
 * search-as-you-type through to the picked place coming back as the activity result, plus the
 * saved history. The second covers the single retry on an empty answer and the two search buttons
 * falling back to the geocoder.
 */
package com.fenberia.voicenavigation.routefinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.Geo.class)
public class PlacesActivityTest {
    /**
     * One-result GeoNames body; lat and lng are JSON strings, and the tests expect them passed
     * through unchanged as the "latitude" and "longitude" extras.
     */
    static final String PARIS = "{\"geonames\":[{\"name\":\"Paris\",\"lat\":\"48.85\",\"lng\":\"2.35\"}]}";
    private MockWebServer server;

    /** GeoNames: places for "Par", none for any other text. */
    static MockWebServer geoNames() throws Exception {
        MockWebServer server = TestHost.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Only the exact query "Par" gets a place. Every other text, such as "Nowhere",
                // gets "{}", which has no geonames array, so the activity sees no places.
                return new MockResponse().setBody("Par".equals(q(r)) ? PARIS : "{}");
            }
        });
        return server;
    }

    static String q(RecordedRequest r) {
        return HttpUrl.get(r.getRequestLine().split(" ")[1]).queryParameter("q");
    }

    @Before
    public void setUp() throws Exception {
        // PLACES is static and read by every test using TestHost.Geo, so it is emptied here to
        // keep one test's geocoder entries out of the next.
        TestHost.Geo.PLACES.clear();
        server = geoNames();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void historyAndSearchAsYouTypeReturnThePickedPlace() throws Exception {
        PlacesActivity a = Robolectric.buildActivity(PlacesActivity.class).setup().get();
        EditText field = a.findViewById(R.id.searchView);
        RecyclerView history = a.findViewById(R.id.rvNumbers), places = a.findViewById(R.id.rv_places);
        // Clicking the first history row copies its text into the search field and hides the
        // history list.
        history.getChildAt(0).performClick();
        assertEquals("Tokyo", field.getText().toString());
        assertEquals(View.GONE, history.getVisibility());
        // The history text gets "{}" and is retried once. Waiting for both requests and for cencle
        // to hide lets that search finish first, so the "Par" request is reliably the third one
        // recorded.
        TestHost.await(() -> server.getRequestCount() == 2 && a.findViewById(R.id.cencle).getVisibility() == View.GONE);
        field.setText("Par");
        TestHost.await(() -> places.getChildCount() == 1);
        // Discards the two requests made for the history text.
        server.takeRequest();
        server.takeRequest();
        assertEquals("GET http://api.geonames.org/searchJSON?q=Par&maxRows=6&username=example_user HTTP/1.1",
                server.takeRequest().getRequestLine());
        places.getChildAt(0).performClick();
        Intent data = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("48.85", data.getStringExtra("latitude"));
        assertEquals("2.35", data.getStringExtra("longitude"));
        assertEquals("Paris", data.getStringExtra("placeName"));
        // History is stored as a JSON array of the texts the user searched, so it holds "Par"
        // rather than the picked name "Paris".
        assertEquals("[\"Tokyo\",\"Par\"]", RuntimeEnvironment.getApplication()
                .getSharedPreferences("RecentSearches2", 0).getString("searches2", null));
    }

    @Test
    public void noPlacesRetriesOnceThenTheSearchButtonsGeocode() throws Exception {
        // The geocoder will resolve only "Lyon", so "Nowhere" fails on both buttons and "Lyon"
        // succeeds.
        TestHost.Geo.PLACES.add(TestHost.address("Lyon", 45.76, 4.83, "Lyon"));
        PlacesActivity a = Robolectric.buildActivity(PlacesActivity.class).setup().get();
        EditText field = a.findViewById(R.id.searchView);
        field.setText("Nowhere");
        // No places for "Nowhere" triggers exactly one retry with the same query, after which
        // cencle hides and searchBtn is shown.
        TestHost.await(() -> server.getRequestCount() == 2 && a.findViewById(R.id.cencle).getVisibility() == View.GONE);
        assertEquals("Nowhere", q(server.takeRequest()));
        assertEquals("Nowhere", q(server.takeRequest()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.searchBtn).getVisibility());
        a.findViewById(R.id.searchBtn).performClick();
        assertEquals("Please try another keyword ...", ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toast proves that the next assertion sees a toast raised by
        // btn_srch itself, not the one left by searchBtn.
        ShadowToast.reset();
        a.findViewById(R.id.btn_srch).performClick();
        assertEquals("Please try another keyword ...", ShadowToast.getTextOfLatestToast());

        field.setText("Lyon");
        // cencle empties the field and shows the history list again.
        a.findViewById(R.id.cencle).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rvNumbers).getVisibility());
        field.setText("Lyon");
        // With a geocodable text, btn_srch finishes with the geocoder's coordinates and locality
        // as the result.
        a.findViewById(R.id.btn_srch).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("45.76", shadowOf(a).getResultIntent().getStringExtra("latitude"));
        assertEquals("Lyon", shadowOf(a).getResultIntent().getStringExtra("placeName"));
    }
}
