/*
 * Runs the launcher path, Loading and then MainActivity, at a location supplied through the "lat"
 * and "lng" system properties, and saves a PNG of each screen. Both location permissions are
 * granted and both providers are enabled before Loading starts. The geocoder is primed with an
 * entry for that same point. MainActivity is built from the Intent that Loading starts once it
 * receives the simulated fix. Both properties must be set: Double.parseDouble(null) throws a
 * NullPointerException and the run stops there.
 */
package com.fenberia.voicenavigation.routefinder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The start example: runs the launcher in its host and saves a PNG of each screen under target/screens/. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.Geo.class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws IOException {
        double lat = Double.parseDouble(System.getProperty("lat"));
        double lng = Double.parseDouble(System.getProperty("lng"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Lets a geocoder lookup at the same coordinates answer with this entry.
        TestHost.Geo.PLACES.add(TestHost.address("Your position", lat, lng, "Paris"));

        Activity loading = Robolectric.buildActivity(Loading.class).setup().get();
        // Saved before any fix arrives, so the first screenshot shows Loading still waiting.
        save(loading, "1-loading");
        shadowOf(locations).simulateLocation(LoadingTest.fix(lat, lng));
        // Delivers the fix so Loading can start the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(main, "2-main");
    }

    /**
     * Draws the decor view into a bitmap of its laid-out size, set by the w411dp-h891dp qualifier.
     * NATIVE graphics mode makes this drawing produce real pixels.
     */
    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is not checked; an existing directory is fine.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(dir, name + ".png").getAbsolutePath());
    }
}
