/*
 * Tests the transit route flow end to end. PublicTrafficActivity collects origin and destination
 * from PlacesActivity results, then queries the directions endpoint through ApiClient against a
 * MockWebServer. RouteActivity lists the routes it receives, and RouteDetailActivity draws the
 * chosen one on the map with its steps in a sliding panel. Each next screen is built from the
 * Intent the previous one started, so the order of screens matches the app's. The second test
 * covers a missing destination, navigation without an origin, and a ZERO_RESULTS reply.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberia.voicenavigation.routefinder.PlacesActivity;
import com.fenberia.voicenavigation.routefinder.PlacesActivityTest;
import com.fenberia.voicenavigation.routefinder.R;
import com.fenberia.voicenavigation.routefinder.TestHost;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PublicTrafficActivityTest {
    /**
     * Step JSON is written with single quotes and only becomes valid once ROUTES swaps them for
     * double quotes. Any single quote inside a value would be swapped too.
     */
    private static final String WALK = "{'distance':{'text':'1 km'},'duration':{'text':'12 mins'},'html_instructions':'Walk'"
            + ",'polyline':{'points':'__zuE_orpY_af@_af@'},'travel_mode':'WALKING'}";
    private static final String TRANSIT = "{'distance':{'text':'4 km'},'duration':{'text':'18 mins'},'html_instructions':'Metro'"
            + ",'polyline':{'points':'_}rtE_mkoY_af@_af@'},'travel_mode':'TRANSIT','transit_details':{'departure_stop':{'name':'Otemachi'}"
            + ",'arrival_stop':{'name':'Omotesando'},'departure_time':{'text':'10:02'},'arrival_time':{'text':'10:20'}"
            + ",'line':{'agencies':[{'name':'Ginza Line','url':'u'}],'vehicle':{'icon':'//icons.test/bus.png'}}}}";
    /**
     * Two routes: the first departs 10:00 with a transit step then a walk step; the second departs
     * 11:00 with a walk step only.
     */
    private static final String ROUTES = ("{'status':'OK','routes':[" + route("10:00", TRANSIT + "," + WALK) + ","
            + route("11:00", WALK) + "]}").replace('\'', '"');
    private MockWebServer server;
    private PublicTrafficActivity a;

    /**
     * Builds a route with one leg. Only the departure text and the steps vary; the arrival
     * "10:30", the duration "30 mins" and the addresses are fixed, and the list and detail
     * assertions read them back.
     */
    private static String route(String departure, String steps) {
        return "{'overview_polyline':{'points':'_}rtE_mkoY_cmA_cmA'},'legs':[{'departure_time':{'text':'" + departure
                + "'},'arrival_time':{'text':'10:30'},'distance':{'text':'5 km'},'duration':{'text':'30 mins'}"
                + ",'start_address':'Tokyo Station','end_address':'Shibuya','steps':[" + steps + "]}]}";
    }

    @Before
    public void setUp() throws Exception {
        server = TestHost.server();
        // Every request from ApiClient must reach this test's server.
        ApiClient.BASE_URL = server.url("/").toString();
        Field cached = ApiClient.class.getDeclaredField("retrofit");
        cached.setAccessible(true);
        // Nulls the cached static retrofit so the next client is built from the new BASE_URL
        // rather than reused from an earlier test's server.
        cached.set(null, null);
        a = Robolectric.buildActivity(PublicTrafficActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Checks that clicking the field opens PlacesActivity, then returns RESULT_OK carrying only
     * placeName. The final assertion shows the name lands in the same view that was clicked.
     */
    private void pick(int field, String place) {
        a.findViewById(field).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(PlacesActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("placeName", place));
        assertEquals(place, ((TextView) a.findViewById(field)).getText().toString());
    }

    /** Runs the panel's slide animation frame by frame. */
    private static void settle(SlidingUpPanelLayout panel) {
        // 40 steps of 50 ms advance 2 s of main-looper time. Calling computeScroll after each step
        // advances the slide, so the panel ends in its resting state.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            panel.computeScroll();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void findRouteListsTransitRoutesAndShowsOneOnTheMap() throws Exception {
        pick(R.id.editText_destinationLocation, "Shibuya");
        pick(R.id.editText_originLocation, "Tokyo Station");
        // Queued before the click so the directions request gets ROUTES as its reply.
        server.enqueue(new MockResponse().setBody(ROUTES));
        a.findViewById(R.id.button_findRoute).performClick();
        // The progress dialog is up while the request is in flight, and is dismissed once the
        // reply has started RouteActivity.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        HttpUrl url = server.takeRequest().getRequestUrl();
        // The path and the three query parameters are joined into one string so that a mismatch
        // shows every part at once.
        assertEquals("/json Tokyo Station>Shibuya transit", url.encodedPath() + " " + url.queryParameter("origin") + ">"
                + url.queryParameter("destination") + " " + url.queryParameter("mode"));
        TestHost.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(!progress.isShowing());

        RouteActivity list = Robolectric.buildActivity(RouteActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView routes = list.findViewById(R.id.recyclerView_activity_route_details);
        assertEquals(2, routes.getChildCount());
        View first = routes.getChildAt(0);
        assertEquals("10:00 -- 10:30", text(first, R.id.textView_trainTimings));
        assertEquals("30 mins", text(first, R.id.textView_totalDuration));
        // The first route's row holds one child view per step: transit and walk.
        assertEquals(2, ((LinearLayout) first.findViewById(R.id.linearLayout_routeDetails)).getChildCount());
        // The transit step's icon is loaded asynchronously from the mock server, so this waits up
        // to 10 s for that request.
        assertEquals("/bus.png", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        first.performClick();

        RouteDetailActivity detail = Robolectric.buildActivity(RouteDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Runs posted main-thread work, including the map callback, before the map is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tokyo Station---Shibuya", ((TextView) detail.findViewById(R.id.textView_wholeAddress)).getText().toString());
        GoogleMap map = ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map)).map;
        assertEquals(2, map.polylines.size());
        assertEquals(4, map.markers.size());
        // The first polyline is solid in map_polyline_color and the second is patterned in blue.
        assertNull(map.polylines.get(0).pattern);
        assertEquals(detail.getResources().getColor(R.color.map_polyline_color), map.polylines.get(0).color);
        assertNotNull(map.polylines.get(1).pattern);
        assertEquals(detail.getResources().getColor(R.color.blue), map.polylines.get(1).color);
        CameraPosition camera = map.cameraPosition;
        assertEquals(35.2, camera.target.latitude, 1e-6);
        assertEquals(45, camera.bearing, 0);
        assertEquals(90, camera.tilt, 0);

        RecyclerView steps = detail.findViewById(R.id.recyclerView_activity_route_details);
        View transit = steps.getChildAt(0), walk = steps.getChildAt(1);
        assertEquals("Ginza Line", text(transit, R.id.textView_trainName));
        assertEquals("Otemachi", text(transit, R.id.textView_departureStop));
        assertEquals("10:20", text(transit, R.id.textView_arrivalTime));
        // The same row layout serves both kinds of step: transit rows hide the walk icon, and walk
        // rows hide the train name.
        assertEquals(View.GONE, transit.findViewById(R.id.imageView_iconWalk).getVisibility());
        assertEquals(View.VISIBLE, walk.findViewById(R.id.imageView_iconWalk).getVisibility());
        assertEquals(View.GONE, walk.findViewById(R.id.textView_trainName).getVisibility());
        SlidingUpPanelLayout panel = detail.findViewById(R.id.sliding_layout);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        settle(panel);
        // Asking for EXPANDED leaves the panel at ANCHORED once the slide settles.
        assertEquals(SlidingUpPanelLayout.PanelState.ANCHORED, panel.getPanelState());
        // Clicking a step row moves the camera to a new target and collapses the panel.
        walk.performClick();
        settle(panel);
        assertEquals(35.3, map.cameraPosition.target.latitude, 1e-6);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
    }

    @Test
    public void findRouteNeedsADestinationOffersNavigationWithoutOriginAndReportsNoRoutes() throws Exception {
        a.findViewById(R.id.button_findRoute).performClick();
        // With no destination the button only toasts and sends no request.
        assertEquals("Please add place name first", ShadowToast.getTextOfLatestToast());
        pick(R.id.editText_destinationLocation, "Shibuya & Harajuku");
        a.findViewById(R.id.button_findRoute).performClick();
        // Without an origin, a dialog offers navigation; confirming with the default choice opens
        // a maps directions URL with the destination percent-encoded (space as %20, & as %26).
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals("https://www.google.com/maps/dir/?api=1&travelmode=transit&destination=Shibuya%20%26%20Harajuku",
                shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.button_findRoute).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing walk switches to a google.navigation URI with mode=w aimed at the Maps package,
        // and the dialog closes.
        dialog.findViewById(R.id.radio_walk).performClick();
        dialog.findViewById(R.id.btn_yes).performClick();
        Intent nav = shadowOf(a).getNextStartedActivity();
        assertEquals("google.navigation:q=Shibuya%20%26%20Harajuku&mode=w", nav.getDataString());
        assertEquals("com.google.android.apps.maps", nav.getPackage());
        assertTrue(!dialog.isShowing());

        pick(R.id.editText_originLocation, "Tokyo Station");
        // A ZERO_RESULTS status ends in a toast, and RouteActivity is never started.
        server.enqueue(new MockResponse().setBody("{\"status\":\"ZERO_RESULTS\"}"));
        a.findViewById(R.id.button_findRoute).performClick();
        TestHost.await(() -> "No Results Found for this Location".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
