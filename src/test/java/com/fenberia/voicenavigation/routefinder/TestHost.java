package com.fenberia.voicenavigation.routefinder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The host's part in tests: a local web server standing for the app's fixed hosts, and a
 * platform geocoder answering from a table ({@link Geo}).
 */
public final class TestHost {
    /**
     * Built before the factory below is installed, so it keeps the JDK's own http handler. new
     * URL(JDK_HTTP, spec) with an http spec inherits that handler, so openConnection never
     * re-enters the custom handler.
     */
    private static final URL JDK_HTTP;

    static {
        try {
            JDK_HTTP = new URL("http://127.0.0.1/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try {
            // JVM-wide and set once: every http(s) URL goes to the port of the current test's server.
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    // The port is read on every connection, so each test's new server replaces the
                    // previous one. Path and query are kept, and https becomes plain http.
                    String port = System.getProperty("testhost.port");
                    return new URL(JDK_HTTP, "http://127.0.0.1:" + port + u.getFile()).openConnection();
                }
            } : null);
        } catch (Error alreadySet) {
            // Set by an earlier class loader; that handler reads the same system property.
        }
    }

    private TestHost() {
    }

    /**
     * Starts a server that answers every request to the app's hosts (URL-based and Retrofit http clients).
     * A device's VM calls itself Dalvik, so Retrofit, loaded here, hands its callbacks to the main looper.
     */
    public static MockWebServer server() throws Exception {
        // java.vm.name is changed only while retrofit2.Platform is being initialised. If that
        // class was already initialised in this class loader, forName changes nothing.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, TestHost.class.getClassLoader());
        System.setProperty("java.vm.name", vm);
        MockWebServer server = new MockWebServer();
        server.start();
        // The port goes to the URL handler and, as the http proxy, to clients that take proxies
        // from the JVM properties.
        System.setProperty("testhost.port", String.valueOf(server.getPort()));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /** Idles the main looper until the app's background work has delivered, for at most 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms so other threads can finish, then runs what they posted to the
        // main looper. 500 rounds make the 5 s limit. A condition that is already true skips the
        // loop, and a timeout fails the assertion below.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static Address address(String name, double lat, double lng, String locality) {
        Address a = new Address(Locale.US);
        a.setFeatureName(name);
        a.setLatitude(lat);
        a.setLongitude(lng);
        a.setLocality(locality);
        return a;
    }

    /** The platform geocoder, answering both lookups with ArrayLists from {@link #PLACES}. */
    @Implements(Geocoder.class)
    public static class Geo {
        /**
         * Static and shared by every test that uses this shadow, so each test clears and refills
         * it before geocoding.
         */
        public static final List<Address> PLACES = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            ArrayList<Address> found = new ArrayList<>();
            for (Address a : PLACES) {
                // Feature names match ignoring case, and only the query is trimmed. max is
                // ignored, and no match gives an empty list, never null.
                if (a.getFeatureName().equalsIgnoreCase(name.trim())) found.add(a);
            }
            return found;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            ArrayList<Address> found = new ArrayList<>();
            for (Address a : PLACES) {
                // Matches within 0.01 degrees on both axes, exclusive. (0.0, 2.2945) finds
                // nothing, since every stored latitude is far from 0.
                if (Math.abs(a.getLatitude() - lat) < 0.01 && Math.abs(a.getLongitude() - lng) < 0.01) found.add(a);
            }
            return found;
        }
    }
}
