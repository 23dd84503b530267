/*
 * Drives RoutePlaceActivity, a place-search screen that uses the same GeoNames server and
 * TestHost.Geo geocoder as PlacesActivityTest. The first test covers search-as-you-type, the
 * picked place shown in placename, searchroute returning it, and the history saved under
 * "RecentSearches"/"searches". A second instance in the same test checks the btn_srch geocoder
 * path. The second test holds back the answer for an earlier text until after the pick, and checks
 * that the late reply changes neither the list nor the returned place.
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
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.Geo.class)
public class RoutePlaceActivityTest {
    /**
     * Created inside each test because the two tests need different dispatchers; tearDown shuts
     * down whichever one was started.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pickedSuggestionIsShownThenSearchRouteReturnsItAndSearchGeocodes() throws Exception {
        server = PlacesActivityTest.geoNames();
        // The same start Intent is reused later for the second instance, b.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RoutePlaceActivity.class).putExtra("requestcode", 1001);
        RoutePlaceActivity a = Robolectric.buildActivity(RoutePlaceActivity.class, start).setup().get();
        TextView searchRoute = a.findViewById(R.id.searchroute);
        assertEquals(R.drawable.circleccc, shadowOf(searchRoute.getBackground()).getCreatedFromResId());
        RecyclerView places = a.findViewById(R.id.rv_places);
        ((EditText) a.findViewById(R.id.searchView)).setText("Par");
        // Results arrive asynchronously, so the test waits until the list shows the single Paris
        // row.
        TestHost.await(() -> places.getChildCount() == 1);
        assertEquals("GET http://api.geonames.org/searchJSON?q=Par&maxRows=6&username=GEONAMES_USERNAME HTTP/1.1",
                server.takeRequest().getRequestLine());

        places.getChildAt(0).performClick();
        // Picking a row hides the list, writes the name into placename, and shows searchroute.
        assertEquals(View.GONE, places.getVisibility());
        assertEquals("Paris", ((EditText) a.findViewById(R.id.placename)).getText().toString());
        assertEquals(View.VISIBLE, searchRoute.getVisibility());
        searchRoute.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("48.85", shadowOf(a).getResultIntent().getStringExtra("latitude"));
        assertEquals("Paris", shadowOf(a).getResultIntent().getStringExtra("placeName"));
        assertEquals("[\"Tokyo\",\"Par\"]", RuntimeEnvironment.getApplication()
                .getSharedPreferences("RecentSearches", 0).getString("searches", null));

        // Resets the shared geocoder list so that b can resolve only "Lyon".
        TestHost.Geo.PLACES.clear();
        TestHost.Geo.PLACES.add(TestHost.address("Lyon", 45.76, 4.83, "Lyon"));
        RoutePlaceActivity b = Robolectric.buildActivity(RoutePlaceActivity.class, start).setup().get();
        EditText field = b.findViewById(R.id.searchView);
        field.setText("Nowhere");
        b.findViewById(R.id.btn_srch).performClick();
        assertEquals("Please try another keyword ...", ShadowToast.getTextOfLatestToast());
        field.setText("Lyon");
        b.findViewById(R.id.btn_srch).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertEquals("45.76", shadowOf(b).getResultIntent().getStringExtra("latitude"));
        assertEquals("Lyon", shadowOf(b).getResultIntent().getStringExtra("placeName"));
    }

    @Test
    public void anAnswerForEarlierTextArrivingAfterThePickChangesNeitherListNorRoute() throws Exception {
        // Holds the server's reply for "Pa" until the pick is made, or for at most 5 s.
        CountDownLatch late = new CountDownLatch(1);
        server = TestHost.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                // Every other query is answered at once with Paris, so the reply for "Par" arrives
                // before the one for "Pa".
                if (!"Pa".equals(PlacesActivityTest.q(r))) return new MockResponse().setBody(PlacesActivityTest.PARIS);
                late.await(5, TimeUnit.SECONDS);
                return new MockResponse().setBody("{\"geonames\":[{\"name\":\"Palermo\",\"lat\":\"38.11\",\"lng\":\"13.36\"}"
                        + ",{\"name\":\"Pamplona\",\"lat\":\"42.81\",\"lng\":\"-1.64\"}]}");
            }
        });
        RoutePlaceActivity a = Robolectric.buildActivity(RoutePlaceActivity.class).setup().get();
        EditText field = a.findViewById(R.id.searchView);
        RecyclerView places = a.findViewById(R.id.rv_places);
        field.setText("Pa");
        // Two quick edits start two searches; the later text's reply is the one that fills the
        // list.
        field.setText("Par");
        TestHost.await(() -> places.getChildCount() == 1);
        places.getChildAt(0).performClick();
        // Releases the stale two-place reply only after Paris has been picked.
        late.countDown();
        OkHttpClient http = (OkHttpClient) ApiClintRetrofit.INSTANCE.getClient().callFactory();
        // Waits until the client has no calls in flight, so the stale reply has been delivered;
        // the idle then runs any main-thread work it posted.
        TestHost.await(() -> http.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.searchroute).performClick();
        Intent result = shadowOf(a).getResultIntent();
        // One item, with Paris at 48.85, shows that the Palermo and Pamplona reply changed neither
        // the list nor the result.
        assertEquals("1 Paris 48.85", places.getAdapter().getItemCount() + " " + result.getStringExtra("placeName")
                + " " + result.getStringExtra("latitude"));
    }
}
