/*
 * Drives SpeedCamera_New by feeding location fixes through the LocationManager shadow and
 * advancing the main looper. Setup enables both providers and grants location permissions. It also
 * makes bindService to LocationService return a real service's binder and gives every media source
 * a 60 s length, so the alarm can play. Tests set a limit through the dialog, drive at chosen
 * speeds, then check the speed text, the looping alarm, the warning dialogs and SaveValue.
 */
package com.fenberia.voicenavigation.routefinder.speedcamera_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenberia.voicenavigation.routefinder.MainActivity;
import com.fenberia.voicenavigation.routefinder.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpeedCamera_NewTest {
    private Application app;
    private LocationManager locations;
    private ActivityController<SpeedCamera_New> speedometer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The binder comes from a service instance created right here, so the screen can bind
        // without the framework starting the service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class),
                Robolectric.buildService(LocationService.class).create().get().onBind(null));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        // Destroying the screen stops its ongoing work between tests. Tests that destroy it
        // themselves set the field to null first.
        if (speedometer != null) speedometer.destroy();
    }

    private SpeedCamera_New open() {
        speedometer = Robolectric.buildActivity(SpeedCamera_New.class).setup();
        return speedometer.get();
    }

    /**
     * Sends one fix at a fixed position with the given speed in m/s, stamped with the current
     * wall-clock and elapsed time. It then advances the main looper by the given seconds so
     * delayed work runs. At 20 m/s the screen should show 20 × 3.6 = 72 km/h.
     */
    private void drive(String provider, float metresPerSecond, long seconds) {
        Location fix = new Location(provider);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        fix.setSpeed(metresPerSecond);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /**
     * Kilometres apply unless the miles radio is clicked.
     */
    private void setLimit(String typed, boolean miles) {
        speedometer.get().findViewById(R.id.setSpeedBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(typed);
        if (miles) dialog.findViewById(R.id.radio_mi).performClick();
        dialog.findViewById(R.id.done).performClick();
    }

    private String text(int id) {
        return ((TextView) speedometer.get().findViewById(id)).getText().toString();
    }

    /**
     * The alarm player held in the activity's mp field, read by reflection on each call.
     */
    private MediaPlayer beep() {
        return ReflectionHelpers.getField(speedometer.get(), "mp");
    }

    @Test
    public void opensFromMainShowsSpeedAlarmsZoomsAndCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A network fix at speed 0 gives a last position before the speed-limit button opens the
        // speedometer. The intent that button started is replayed into a new controller.
        drive(LocationManager.NETWORK_PROVIDER, 0, 0);
        main.findViewById(R.id.navigation_speed_limit).performClick();
        speedometer = Robolectric.buildActivity(SpeedCamera_New.class, shadowOf(app).getNextStartedActivity()).setup();
        SpeedCamera_New screen = speedometer.get();
        assertEquals("Start Traveling!", ShadowToast.getTextOfLatestToast());
        // This dialog stays up until a GPS fix arrives, as checked after the first drive below.
        assertEquals("Getting Location!", shadowOf(SpeedCamera_New.locate).getMessage());
        assertTrue(SpeedCamera_New.locate.isShowing());
        // One second of looper time moves the camera to the network fix at zoom 15.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GoogleMap map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).map;
        assertEquals(new LatLng(48.8584, 2.2945), map.cameraPosition.target);
        assertEquals(15, map.cameraPosition.zoom, 0);

        setLimit("60", false);
        assertEquals("60Km/H", text(R.id.speedLimitText));
        // 72 km/h is over the 60 limit: the locate dialog closes, the alarm loops and a Warning!
        // dialog opens.
        drive(LocationManager.GPS_PROVIDER, 20, 2);
        assertFalse(SpeedCamera_New.locate.isShowing());
        assertEquals("72Km/H", text(R.id.speedTextDigital));
        assertTrue(beep().isPlaying() && beep().isLooping());
        assertEquals("Warning!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        screen.findViewById(R.id.zoomIn).performClick();
        assertEquals(16, map.cameraPosition.zoom, 0);
        screen.findViewById(R.id.zoomOut).performClick();
        assertEquals(15, map.cameraPosition.zoom, 0);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void limitIsCheckedAndStoredInKmhAndSpeedShownInTheChosenUnit() {
        open();
        SaveValue saved = new SaveValue(app);
        setLimit("", false);
        assertEquals("Please enter speed limit!", ShadowToast.getTextOfLatestToast());
        setLimit("0", false);
        assertEquals("Please enter valid speed limit!", ShadowToast.getTextOfLatestToast());
        // Both invalid inputs show the same text, so clearing the toast record proves the third
        // refusal shows it again.
        ShadowToast.reset();
        setLimit("241", true);
        assertEquals("Please enter valid speed limit!", ShadowToast.getTextOfLatestToast());
        // No refusal stores anything, so the limit is still 0.
        assertEquals(0, saved.getWarningLimit());

        // Limits are stored in km/h, so 60 mi/h is stored as 96, while the label keeps the chosen
        // unit.
        setLimit("60", true);
        assertEquals(96, saved.getWarningLimit());
        assertEquals(96, saved.getLastSpeedLock());
        assertEquals("60Mi/H", text(R.id.speedLimitText));
        drive(LocationManager.GPS_PROVIDER, 20, 1);
        // 72 km/h shown in miles is 45.
        assertEquals("45Mi/H", text(R.id.speedTextDigital));

        setLimit("100", false);
        assertEquals(100, saved.getWarningLimit());
        assertEquals("100Km/H", text(R.id.speedLimitText));
        drive(LocationManager.GPS_PROVIDER, 30, 2);
        assertEquals("108Km/H", text(R.id.speedTextDigital));
        assertTrue(beep().isPlaying());
    }

    @Test
    public void alarmRingsOnceUntilGotItAndAgainAfterSlowingDown() {
        open();
        setLimit("60", false);
        // The screen goes through a full pause-stop-restart-resume cycle first, so the alarm must
        // still work after it comes back.
        speedometer.pause().stop().restart().resume();
        drive(LocationManager.GPS_PROVIDER, 20, 2);
        int shown = ShadowDialog.getShownDialogs().size();
        MediaPlayer first = beep();
        assertTrue(first.isPlaying());
        // 25 m/s is 90 km/h, still over the limit, yet no further dialog appears while the first
        // warning stands.
        drive(LocationManager.GPS_PROVIDER, 25, 3);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // The positive button stops the sound and records in SaveValue that the user stopped it.
        // That keeps the alarm silent while the speed stays high.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(first.isPlaying());
        assertTrue(new SaveValue(app).getStopByUser());
        drive(LocationManager.GPS_PROVIDER, 25, 3);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // 10 m/s is 36 km/h, under the limit, which re-arms the alarm, so the next 20 m/s fix
        // rings it once more.
        drive(LocationManager.GPS_PROVIDER, 10, 2);
        drive(LocationManager.GPS_PROVIDER, 20, 2);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(beep().isPlaying());
    }

    @Test
    public void limitPromptBlinksUntilTheScreenIsDestroyed() throws InterruptedException {
        View limit = open().findViewById(R.id.speedLimitText);
        int shown = limit.getVisibility();
        // Uses real 1.5 s sleeps rather than looper time; idling afterwards runs whatever was
        // posted in the meantime, so the visibility must have toggled.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertNotEquals(shown, limit.getVisibility());
        speedometer.destroy();
        speedometer = null;
        // After destroy, the first wait lets an already pending toggle land; from then on the
        // visibility must stay fixed.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        shown = limit.getVisibility();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(shown, limit.getVisibility());
    }

    @Test
    public void gpsOffAsksToEnableItAndStartsNothing() {
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable GPS to use application", shadowOf(ask).getMessage());
        // travelState is static; it stays 1 here, and no service connection was bound.
        assertEquals(1, SpeedCamera_New.travelState);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
