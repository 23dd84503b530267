/*
 * Tests the map fragment inside MainActivity against a MockWebServer and a shadowed geocoder: the
 * position marker, suggestions while typing, route search and drawing, the destination-only search
 * mode, traffic and map-type toggles, voice input, sharing and the directions parser. Every test
 * sets the start position through Loading's statics before start() builds the activity, and
 * background results become visible only after drain() or an await. The server hands requests back
 * in the order they were sent, so tests that type text first consume that suggestion request with
 * path().
 */
package com.fenberia.voicenavigation.routefinder.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;

import com.fenberia.voicenavigation.routefinder.Loading;
import com.fenberia.voicenavigation.routefinder.MainActivity;
import com.fenberia.voicenavigation.routefinder.R;
import com.fenberia.voicenavigation.routefinder.TestHost;
import com.fenberia.voicenavigation.routefinder.speedcamera_new.SpeedCamera_New;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.Geo.class)
public class DrivingFragmentTest {
    // Two routes: 1 km through (48.85,2.29); 5 km through (48.85,2.29),(48.86,2.3) then (48.87,2.35).
    static final String ROUTES = "{'routes':[{'legs':[{'distance':{'text':'1 km'},'duration':{'text':'2 mins'},"
            + "'steps':[{'polyline':{'points':'o_diHog~L'}}]}]},{'legs':[{'distance':{'text':'5 km'},"
            + "'duration':{'text':'9 mins'},'steps':[{'polyline':{'points':'o_diHog~Lo}@o}@'}},"
            + "{'polyline':{'points':'o|giHo~iM'}}]}]}]}";
    private MockWebServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private DrivingFragment frag;
    /**
     * The map inside mMapView is read directly; tests assert on its recorded markers, polylines,
     * camera and flags.
     */
    private GoogleMap map;

    @Before
    public void setUp() throws Exception {
        server = TestHost.server();
        // Answers by URL text: directions calls get ROUTES, suggestion calls containing input=Par
        // (which input=Paris also matches) get two predictions, and anything else gets an empty
        // object.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String url = r.getRequestUrl().toString();
                return new MockResponse().setBody(url.contains("directions") ? ROUTES : url.contains("input=Par")
                        ? "{'predictions':[{'description':'Paris, France'},{'description':'Parma, Italy'}]}" : "{}");
            }
        });
        // PLACES is static and survives between tests, so it is emptied before the single entry at
        // 48.87,2.35 is added.
        TestHost.Geo.PLACES.clear();
        TestHost.Geo.PLACES.add(TestHost.address("Paris", 48.87, 2.35, "Paris"));
        // These statics give 48.85,2.29 as the current position that the marker, routes and the
        // shared location use.
        Loading.latitude = 48.85;
        Loading.longitude = 2.29;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void start() {
        // setup() makes the activity visible, and the one second of main-looper time lets delayed
        // posts, such as the position-marker check, run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        frag = (DrivingFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        map = frag.mMapView.map;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(int id) {
        frag.getView().findViewById(id).performClick();
    }

    /** Waits until the background tasks queued so far have run, then delivers their results. */
    private static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this task can only count down
        // after every earlier one has finished; the 5 s bound fails the test on a hung task.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Task results are posted to the main looper, so they are delivered only by this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void near(double lat, double lng, LatLng p) {
        // A tolerance is used because the points come from parsed doubles, where exact equality
        // could fail on rounding.
        assertEquals(lat, p.latitude, 1e-9);
        assertEquals(lng, p.longitude, 1e-9);
    }

    private String path() throws InterruptedException {
        // Waits up to 5 s for the next request and removes it from the queue; on a timeout
        // takeRequest gives null and this call throws.
        return server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath();
    }

    @Test
    public void positionMarkerWaitsForAFix() {
        // A zero longitude counts as no fix: nothing is drawn until MainActivity.longitude becomes
        // non-zero, and the fragment's next check within one second then places the marker at zoom
        // 15.
        Loading.longitude = 0;
        start();
        assertTrue(map.markers.isEmpty());
        MainActivity.longitude = 2.29;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, map.markers.size());
        assertEquals(new LatLng(48.85, 2.29), map.markers.get(0).position);
        assertEquals(15, map.cameraPosition.zoom, 0);
    }

    @Test
    public void routeFinderSuggestsAndDrawsTheRoute() throws Exception {
        start();
        frag.et_Distinaton.setText("Par");
        // Typing alone triggers the suggestion request, whose input parameter is the typed text.
        assertEquals("Par", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().queryParameter("input"));
        TestHost.await(() -> frag.et_Distinaton.getAdapter() != null);
        assertEquals(2, frag.et_Distinaton.getAdapter().getCount());
        assertEquals("Parma, Italy", frag.et_Distinaton.getAdapter().getItem(1));

        frag.et_Distinaton.setText("Paris");
        // Typing Paris sends another suggestion request; path() discards it so that the next
        // request taken is the directions call.
        path();
        click(R.id.go_Search);
        // Right after the click only the position marker exists; the destination work happens in a
        // background task.
        assertEquals(1, map.markers.size());
        drain();
        // drain() adds two markers, the last one at the destination 48.87,2.35.
        assertEquals(3, map.markers.size());
        assertEquals(new LatLng(48.87, 2.35), map.markers.get(2).position);
        assertEquals("/maps/api/directions/json", path());
        TestHost.await(() -> map.polylines.size() == 1);
        PolylineOptions line = map.polylines.get(0);
        // The single line carries the three points of the second route in ROUTES, so only that
        // route is drawn, in green at width 8, and the camera ends at zoom 19.
        assertEquals(3, line.points.size());
        near(48.86, 2.3, line.points.get(1));
        near(48.87, 2.35, line.points.get(2));
        assertEquals(Color.GREEN, line.color);
        assertEquals(8, line.width, 0);
        assertEquals(19, map.cameraPosition.zoom, 0);

        // A name other than the one PLACES holds leaves the three markers as they were: nothing is
        // added and nothing is cleared.
        frag.et_Distinaton.setText("Nowhere");
        click(R.id.go_Search);
        drain();
        assertEquals(3, map.markers.size());
    }

    @Test
    public void emptyFieldAndNoPredictionsGiveNothing() throws Exception {
        start();
        // With an empty field the click only shows a toast: no marker is added and no request is
        // sent.
        click(R.id.go_Search);
        assertEquals("Please Select Distination first", ShadowToast.getTextOfLatestToast());
        assertEquals(1, map.markers.size());
        assertEquals(0, server.getRequestCount());

        // Zz gets the empty-object reply; the adapter is still set but holds zero items, so an
        // absent predictions array gives an empty list.
        frag.et_Distinaton.setText("Zz");
        path();
        TestHost.await(() -> frag.et_Distinaton.getAdapter() != null);
        assertEquals(0, frag.et_Distinaton.getAdapter().getCount());
    }

    @Test
    public void eachTypedTextAsksWithItsOwnEncodedQueryUntilTheScreenIsGone() throws Exception {
        start();
        List<Runnable> tasks = new ArrayList<>();
        // Background tasks are collected instead of run, so the test decides when each queued
        // suggestion task executes.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        frag.et_Distinaton.setText("Par");
        // Each setText queues its own task holding the text of that moment; running the first
        // after the field changed still sends Par.
        frag.et_Distinaton.setText("Zz & Ré");
        tasks.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Par", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().queryParameter("input"));
        assertEquals(2, frag.et_Distinaton.getAdapter().getCount());

        controller.destroy();
        // The second task runs after the activity is destroyed and must still send its request
        // without throwing.
        tasks.get(1).run();
        shadowOf(Looper.getMainLooper()).idle();
        // queryParameter decodes the value, so getting "Zz & Ré" back whole shows the text was
        // percent-encoded; sent raw, the & would have cut the value to "Zz ".
        assertEquals("Zz & Ré", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().queryParameter("input"));
    }

    @Test
    public void searchModeMarksTheDestination() throws Exception {
        start();
        click(R.id.navigation_search);
        // Search mode reveals a separate destination button.
        assertEquals(View.VISIBLE, frag.getView().findViewById(R.id.go_Search_destination).getVisibility());
        frag.et_Distinaton.setText("Paris");
        click(R.id.go_Search_destination);
        drain();
        // This mode adds only the destination marker beside the position marker (2, not 3) and
        // centres the camera exactly on 48.87,2.35.
        assertEquals(2, map.markers.size());
        assertEquals(new LatLng(48.87, 2.35), map.cameraPosition.target);
    }

    @Test
    public void togglesSetTrafficAndMapType() {
        // Built without visible(), so the first four clicks happen before the activity is shown;
        // they must not throw, and their two traffic toggles leave traffic off whether they flip
        // the state or are ignored.
        controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        frag = (DrivingFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        click(R.id.traffic_layout);
        click(R.id.navigation_traffic);
        click(R.id.navigation_search);
        click(R.id.img_satellite);
        controller.visible();
        main = controller.get();
        map = frag.mMapView.map;
        assertFalse(map.trafficEnabled);

        // traffic_layout and navigation_traffic both flip the same traffic state, and the icon
        // follows it.
        click(R.id.traffic_layout);
        assertTrue(map.trafficEnabled);
        assertEquals(R.drawable.traffic, shadowOf(frag.image_traffic.getDrawable()).getCreatedFromResId());
        click(R.id.navigation_traffic);
        assertFalse(map.trafficEnabled);
        assertEquals(R.drawable.traffic_off, shadowOf(frag.image_traffic.getDrawable()).getCreatedFromResId());

        // maptype opens the picker; each picker image then sets its own map type.
        click(R.id.maptype);
        assertEquals(View.VISIBLE, frag.linear_maptype.getVisibility());
        click(R.id.img_satellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType);
        click(R.id.img_terrain);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType);
        click(R.id.img_default);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType);

        click(R.id.navigation_speed_limit);
        assertEquals(SpeedCamera_New.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void voiceFillsTheFieldAndShareSendsTheLink() throws Exception {
        start();
        click(R.id.voice_search);
        // Voice search is started for a result; replying with two candidates fills the field with
        // the first one.
        Intent speech = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        shadowOf(main).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Paris", "Pairs"))));
        assertEquals("Paris", frag.et_Distinaton.getText().toString());
        // Filling the field also sends a suggestion request, consumed here.
        path();

        click(R.id.navigation_share_location);
        // Sharing goes through a chooser, so the ACTION_SEND intent sits in EXTRA_INTENT; its text
        // is a maps link to the current 48.85,2.29.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://maps.google.com/maps?q=loc:48.85,2.29", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void parseGivesDistanceDurationThenPointsPerRoute() throws Exception {
        // parse returns one list per route: a distance map, a duration map, then one lat/lng map
        // per point across the route's steps. Route 0 has 2 + 1 = 3 entries and route 1 has 2 + 3
        // = 5, with its points at indexes 2 to 4. The JSON uses single quotes, which org.json
        // accepts.
        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(new JSONObject(ROUTES));
        assertEquals(2, routes.size());
        assertEquals(3, routes.get(0).size());
        assertEquals("1 km", routes.get(0).get(0).get("distance"));
        assertEquals("9 mins", routes.get(1).get(1).get("duration"));
        assertEquals(5, routes.get(1).size());
        assertEquals(48.86, Double.parseDouble(routes.get(1).get(3).get("lat")), 1e-9);
        assertEquals(2.35, Double.parseDouble(routes.get(1).get(4).get("lng")), 1e-9);
        // Point maps carry no distance key.
        assertNull(routes.get(1).get(2).get("distance"));
    }
}
