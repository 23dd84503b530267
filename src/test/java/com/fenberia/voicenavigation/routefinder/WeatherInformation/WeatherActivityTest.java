/*
 * Runs WeatherActivity against a MockWebServer standing in for the weather service. Forecast paths
 * get a generated five-day list; every other path gets the current-weather body, or a 404 while
 * that body is empty. Tests set current and forecastCode before opening the activity, await the
 * UI, then check texts, icons, cached SaveValue fields, the progress dialog and the interstitial.
 */
package com.fenberia.voicenavigation.routefinder.WeatherInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberia.voicenavigation.routefinder.InterstitalAds;
import com.fenberia.voicenavigation.routefinder.R;
import com.fenberia.voicenavigation.routefinder.TestHost;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
    private MockWebServer server;
    private Context app;
    /**
     * Body of the current-weather reply; while it is empty, the dispatcher answers 404.
     */
    private String current = "";
    /**
     * HTTP status of every forecast reply; the body is always forecast().
     */
    private int forecastCode = 200;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestHost.server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/forecast")) return new MockResponse().setResponseCode(forecastCode).setBody(forecast());
                return current.isEmpty() ? new MockResponse().setResponseCode(404).setBody("{\"cod\":\"404\"}")
                        : new MockResponse().setBody(current);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Each test starts its own server, and the next server() call publishes the new port.
        server.shutdown();
    }

    /**
     * Builds 40 entries, eight per day; only the last of each eight (indices 7, 15, 23, 31, 39)
     * carries data. Day d gets dt plus d × 86400 s, temp 10 + d, id codes[d] and description "sky
     * d". For example, index 23 is day 2, with temp 12, id 800 and "sky 2".
     */
    private static String forecast() {
        int[] codes = {211, 302, 800, 803, 804};
        StringBuilder list = new StringBuilder("{\"list\":[");
        for (int i = 0; i < 40; i++) {
            int day = i / 8;
            list.append(i % 8 != 7 ? "{}" : "{\"dt\":" + (1699876800 + day * 86400) + ",\"main\":{\"temp\":" + (10 + day)
                    + "},\"weather\":[{\"id\":" + codes[day] + ",\"description\":\"sky " + day + "\"}]}").append(i < 39 ? "," : "]}");
        }
        return list.toString();
    }

    private WeatherActivity open(String city) {
        Intent intent = new Intent(app, WeatherActivity.class);
        // Without a city, the intent still carries an extras bundle, just with no "key" entry.
        if (city != null) intent.putExtra("key", city);
        else intent.putExtras(new android.os.Bundle());
        return Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
    }

    private static String text(WeatherActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the private mInterstitialAd field; null means no interstitial was created.
     */
    private static InterstitialAd interstitial(WeatherActivity a) throws Exception {
        Field f = WeatherActivity.class.getDeclaredField("mInterstitialAd");
        f.setAccessible(true);
        return (InterstitialAd) f.get(a);
    }

    @Test
    public void showsCurrentWeatherAndFiveDayForecastAndSavesThem() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Sunrise an hour ago and sunset an hour ahead put now in daytime, which the sunny-icon
        // check relies on. The 40% cloud cover is what the rain field shows.
        current = "{\"cod\":200,\"name\":\"Paris\",\"dt\":1700000000,\"sys\":{\"country\":\"FR\",\"sunrise\":" + (now - 3600)
                + ",\"sunset\":" + (now + 3600) + "},\"clouds\":{\"all\":40},\"weather\":[{\"id\":800,\"description\":\"clear sky\"}],"
                + "\"main\":{\"temp\":21.6,\"humidity\":50,\"pressure\":1012}}";
        InterstitalAds.Companion.loadInterstitialAd(app);
        WeatherActivity a = open("Paris");
        // The fifth day's temperature is 10 + 4 = 14; once it is shown, the forecast reply has
        // been handled.
        TestHost.await(() -> text(a, R.id.tempForecast5).equals("14°C"));

        // The first recorded request carries the intent's city as its q parameter.
        assertEquals("Paris", server.takeRequest().getRequestUrl().queryParameter("q"));
        assertEquals("PARIS, FR", text(a, R.id.city_field));
        assertEquals("CLEAR SKY", text(a, R.id.details_field));
        // 21.6 is displayed rounded, as 22.
        assertEquals("22 \u2103", text(a, R.id.current_temperature_field));
        assertEquals("Rain: 40%", text(a, R.id.rain));
        assertTrue(text(a, R.id.updated_field).startsWith("Last update: "));
        assertEquals(a.getString(R.string.weather_sunny), text(a, R.id.weather_icon));
        SaveValue saved = new SaveValue(app);
        assertEquals("PARIS", saved.getCITY());
        assertEquals(800, saved.getID());

        String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri"};
        int[] dayIds = {R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5};
        int[] icons = {R.id.day1Icon, R.id.day2Icon, R.id.day3Icon, R.id.day4Icon, R.id.day5Icon};
        // Ids 211, 302, 800, 803 and 804 from forecast() map, in order, to these icons.
        int[] drawables = {R.drawable.icon_thunderstorm, R.drawable.icon_drizzle, R.drawable.icon_clear,
                R.drawable.icon_clouds, R.drawable.icon_overcast};
        for (int d = 0; d < 5; d++) {
            assertEquals(days[d], text(a, dayIds[d]));
            assertEquals(drawables[d], shadowOf(((ImageView) a.findViewById(icons[d])).getDrawable()).getCreatedFromResId());
        }
        // Day 2's description, upper-cased, fills the third description field.
        assertEquals("SKY 2", text(a, R.id.description3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertNotNull(interstitial(a).request);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void invalidPlaceOrFailedForecastKeepsCachedValuesAndClosesTheDialog() throws Exception {
        SaveValue saved = new SaveValue(app);
        // Cached values from an earlier visit. Sunrise 1000 and sunset 2000 seconds lie long
        // before now, so the cached sky counts as night.
        saved.setCITY("ROME");
        saved.setCOUNTRY("IT");
        saved.setID(800);
        saved.setSUN_RISE(1000);
        saved.setSUN_SET(2000);
        WeatherActivity a = open("Nowhere");
        // current is empty, so the server answers 404. The screen reports an invalid place while
        // still showing the cached city and icon.
        TestHost.await(() -> text(a, R.id.contected).equals("Invalid Place "));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertEquals(Color.RED, ((ColorDrawable) a.findViewById(R.id.internet).getBackground()).getColor());
        assertEquals("ROME, IT", text(a, R.id.city_field));
        assertEquals(a.getString(R.string.weather_clear_night), text(a, R.id.weather_icon));

        a.findViewById(R.id.refresh).performClick();
        // Refresh sends one more request, two in total.
        TestHost.await(() -> server.getRequestCount() == 2);

        current = "{\"cod\":200,\"name\":\"Oslo\",\"dt\":1,\"sys\":{\"country\":\"NO\",\"sunrise\":1,\"sunset\":2},\"clouds\":{\"all\":9},"
                + "\"weather\":[{\"id\":500,\"description\":\"rain\"}],\"main\":{\"temp\":3,\"humidity\":80,\"pressure\":990}}";
        // The current reply is valid but the forecast fails with 500; the not-found toast must
        // still appear and the dialog must close.
        forecastCode = 500;
        open("Oslo");
        TestHost.await(() -> "Sorry Weather Data Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noCitySaysNotFoundAndAStoredPurchaseLoadsNoInterstitial() throws Exception {
        // A stored remove_ads purchase in the preferences named after the app.
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("TransactionDetailsOfItem", "order").putString("productIdOfpurchesItem", "remove_ads").commit();
        WeatherActivity a = open(null);

        // Without a city, nothing is fetched. The toast appears during setup, the fields keep
        // their placeholders, and no dialog is created.
        assertEquals("Sorry Weather Data Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals("---, ---", text(a, R.id.city_field));
        assertEquals("---", text(a, R.id.details_field));
        assertNull(interstitial(a));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, server.getRequestCount());
    }
}
