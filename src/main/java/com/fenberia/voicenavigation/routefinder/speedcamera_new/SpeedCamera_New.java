/*
 * Shows a map centred on the device's position with a speed-limit label and unit text, and raises
 * a looping beep plus a warning dialog when a stored alarm flag is set. onCreate logs an analytics
 * hit, loads an ad, requests the map and reads the saved limit from SaveValue. It then calls
 * startTravel, which binds LocationService and starts a once-a-second poll of SaveValue's alarm
 * flags. Separately, the map callback retries getLocation each second until MainActivity holds
 * non-zero coordinates. The static travelState stops a second instance from starting travel until
 * onDestroy resets it, and onStop and onStart pause and resume the alarm poll.
 */
package com.fenberia.voicenavigation.routefinder.speedcamera_new;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenberia.voicenavigation.routefinder.AdsMediation;
import com.fenberia.voicenavigation.routefinder.InterstitalAds;
import com.fenberia.voicenavigation.routefinder.MainActivity;
import com.fenberia.voicenavigation.routefinder.R;

/**
 * Acts as the map's ready callback and as the click listener for the zoom and set-speed views
 * registered in getView.
 */
public class SpeedCamera_New extends AppCompatActivity implements OnMapReadyCallback , View.OnClickListener{

    private Toolbar mtoolbar;

    private TextView mSpeedLimitText;
    /**
     * Held in static fields, so these refer to the most recently created instance's view and the
     * unit last chosen in the speed dialog.
     */
    public static TextView speedTextDigital;
    public static String speedmeter = "Km/H";

    private SaveValue saveValue;
    private MediaPlayer mp;
    public static Location currentLocation;
    /**
     * Indeterminate, non-cancelable progress dialog created by startTravel; as a static field it
     * holds only the latest one.
     */
    static ProgressDialog locate;
    /**
     * 0 means travel has been started by some instance, 1 means not started; onDestroy puts it
     * back to 1.
     */
    static int travelState = 1;
    private TextView currentLocationText;

    private GoogleMap googleMap;
    LatLng latlong;
    RelativeLayout linear_maptype;
    RelativeLayout relativeAdLayout;
    private LinearLayout altitiudeLayout, tempratureLayout;
    private TextView altitiude, temprature ;
    private static final int PERMISSION_CODE = 0;
    private static final int PERMISSION_CODE_2 = 1;
    boolean enable = false ;
    boolean mapview = false ;
    private boolean mShowCompassView = false;

    private boolean firstTime = true;
    /**
     * Drives the getLocation retry loop started by onMapReady.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getLocation();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_cameranew);

        // Analytics failures are caught so they cannot stop the rest of screen setup; the device
        // id is sent when available, otherwise "id_not_found".
        try {
            Bundle params = new Bundle();
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            String id = android.provider.Settings.Secure.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            if (id != null) {
                params.putString(FirebaseAnalytics.Param.ITEM_ID, id);//device id
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SpeedometerScreen");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            } else {
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "id_not_found");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SpeedometerScreen");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        relativeAdLayout = findViewById(R.id.adlayout);
        AdsMediation adsMediation = new AdsMediation();
        adsMediation.loadFB(relativeAdLayout, SpeedCamera_New.this, "small");
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady, so googleMap stays null until then and every
        // map call below checks for that.
        mapFragment.getMapAsync(this);
        saveValue = new SaveValue(getApplicationContext());

        // Must run before the limit checks below, because it assigns mSpeedLimitText.
        getView();
        // A stored limit of 0 means none has been set, so the label starts blinking to draw
        // attention to it.
        if (saveValue.getLastSpeedLock() == 0) {

            blink();
            Log.d(TAG, "blink test oncreate");
        }

        // Binding Service
        startTravel();
        int limit = saveValue.getLastSpeedLock();
        if (limit == 0){
            mSpeedLimitText.setVisibility(View.VISIBLE);
        }else {
            mSpeedLimitText.setVisibility(View.VISIBLE);
        }

        // Shows the stored km/h number without a unit, unlike setSpeed, which appends the unit
        // typed by the user.
        mSpeedLimitText.setText(String.valueOf(limit));
        findViewById(R.id.current_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-centres on the known position; before any fix, or before the map is ready,
                // this only schedules the retry loop or does nothing.
                getLocation() ;
            }
        });
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap ;
        // Starts the location loop one second after the map is ready.
        handler.postDelayed(runnable , 1000);
    }

    public void getLocation(){
        // Zero in either coordinate is treated as no fix yet.
        if (MainActivity.latitude != 0 && MainActivity.longitude != 0){
            latlong = new LatLng(MainActivity.latitude, MainActivity.longitude);
            MarkerOptions markerOptions = new MarkerOptions();
            // Zoom level 15 is street scale.
            CameraUpdate location = CameraUpdateFactory.newLatLngZoom(latlong, 15);
            if (googleMap != null){
                googleMap.animateCamera(location);
                markerOptions.position(latlong);
                // Each successful call adds another marker and does not remove earlier ones.
                googleMap.addMarker(markerOptions);
            }
        } else {
            // No fix yet, so it tries again in one second; the loop ends on the first call that
            // finds coordinates, or when onDestroy removes the runnable.
            handler.postDelayed(runnable, 1000); 
        }
    }
    /**
     * A background thread sleeps one second, then posts the visibility toggle to the main thread,
     * which calls blink again. The toggling therefore repeats about once a second until the
     * activity is destroyed.
     */
    private void blink() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }

                handlerblink.post(new Runnable() {
                    public void run() {
                        if (isDestroyed()) return;

                        if (mSpeedLimitText.getVisibility() == View.VISIBLE) {

                            mSpeedLimitText.setVisibility(View.INVISIBLE);
                            Log.d(TAG, "881300");
                        } else {
                            mSpeedLimitText.setVisibility(View.VISIBLE);
                            Log.d(TAG, "888888");
                        }
                        blink();
                    }
                });
            }
        }).start();
    }


    String TAG = "mainactivity \t";
    boolean onOff = false;
    Handler ringtoneHandler = new Handler();
    /**
     * True while a warning is outstanding; it stops checkingRunnable from stacking more dialogs
     * and beeps each second.
     */
    boolean isAlarmOn = false;
    Runnable ringtoneRunnable = new Runnable() {
        @Override
        public void run() {
            // The player is created lazily, since the dialog's handler releases it and sets it to
            // null.
            if (mp == null) {
                mp = MediaPlayer.create(getApplicationContext(), R.raw.beep);

            }
            // The isPlaying check keeps a repeated post from restarting a beep that is already
            // looping.
            if (!mp.isPlaying()) {
                mp.start();
                mp.setLooping(true);
            }
        }
    };

    public void showWarningDialog() {
        // The dialog cannot be cancelled, so "Got it" is the only way to stop the alarm from here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You cross the speed limit. Reduced speed now ?")
                .setTitle("Warning!")
                .setCancelable(false);

        builder.setPositiveButton("Got it", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Cancels the beep if it is still within its 500 ms delay, so dismissing quickly
                // means it never starts.
                ringtoneHandler.removeCallbacks(ringtoneRunnable);
                // The player is released and set to null after stop and reset, so the next alarm
                // creates a fresh one.
                if (mp != null && mp.isPlaying()) {
                    mp.stop();
                    mp.reset();
                    mp.release();
                    mp = null;
                }
                // Persisting stopByUser keeps later polls from firing again even though isAlarmOn
                // is reset just below.
                saveValue.setStopByUser(true);
                isAlarmOn = false;
            }
        });
        builder.show();

    }

    Handler checkingHandler = new Handler();
    /**
     * Polls once a second and reposts itself every time. isAlarmOn makes sure the beep and
     * dialog fire only once until the user dismisses them. Only removeAllHandler cancels the
     * polling.
     */
    Runnable checkingRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "run: ============== runing handler");

            // All three checks must pass: the stored alarm flag is on, the user has not stopped
            // it, and no warning is already showing. The beep starts 500 ms after the dialog
            // appears.
            if (saveValue.getAlarmOn() && !saveValue.getStopByUser() && !isAlarmOn) {
                ringtoneHandler.postDelayed(ringtoneRunnable, 500);
                showWarningDialog();
                isAlarmOn = true;
            }
            checkingHandler.postDelayed(checkingRunnable, 1000);
        }
    };

    /**
     * Removes only queued runnables; a MediaPlayer that is already looping is not touched here.
     */
    private void removeAllHandler() {
        if (ringtoneHandler != null) {
            ringtoneHandler.removeCallbacks(ringtoneRunnable);
        }

        if (checkingHandler != null) {
            checkingHandler.removeCallbacks(checkingRunnable);
        }
    }

    boolean isBound = false;
    LocationService myService;

    // Defining Service connection...
    private ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for the in-process binder LocationService returns; the service
            // reference is kept in myService.
            LocationService.LocalBinder binder = (LocationService.LocalBinder) service;
            myService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    void bindService() {
        // BIND_AUTO_CREATE creates the service if it is not running; isBound records whether
        // binding was accepted.
        isBound = bindService(new Intent(getApplicationContext(), LocationService.class), sc, Context.BIND_AUTO_CREATE);
    }

    void unbindService() {
        // Guarded because unbinding a connection that was never bound throws
        // IllegalArgumentException.
        if (isBound) {
            unbindService(sc);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
        // Stops the getLocation retry loop so it cannot run against a destroyed activity.
        handler.removeCallbacks(runnable);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        // Resetting the static state lets the next instance of this screen start travel again.
        travelState = 1;
    }

    private void getView() {
        speedTextDigital = findViewById(R.id.speedTextDigital);
        // The unit text starts as the current static unit, which is Km/H on a fresh process.
        speedTextDigital.setText(speedmeter);
        mSpeedLimitText = findViewById(R.id.speedLimitText);
        linear_maptype = findViewById(R.id.linear_maptype);
        findViewById(R.id.zoomIn).setOnClickListener(this);
        findViewById(R.id.zoomOut).setOnClickListener(this);
        findViewById(R.id.speedLimit).setOnClickListener(this);
        findViewById(R.id.setSpeedBtn).setOnClickListener(this);

    }


    LocationManager locationManager;

    /**
     * Only prompts; it returns whether or not GPS is enabled, and startTravel checks the provider
     * again itself.
     */
    void checkGps() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSDisabledAlertToUser();
        }
    }

    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Enable GPS to use application")
                .setCancelable(false)
                .setPositiveButton("Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Opens the system location settings; the user must return and
                                // reopen the screen, since startTravel does not run again on
                                // resume.
                                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    public void startTravel() {
        // Travel started by an earlier, undestroyed instance blocks a new start and only shows a
        // toast.
        if (travelState == 0) {
            Toast.makeText(this, "Traveling Already Started!", Toast.LENGTH_SHORT).show();
        } else {
            checkGps();
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // With GPS off, only the settings prompt appears: no service is bound, no progress
            // dialog is shown, and alarm polling does not start.
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(this, "Start Traveling!", Toast.LENGTH_SHORT).show();
                bindService();
                // Showing Loading Dialog
                locate = new ProgressDialog(this);
                locate.setIndeterminate(true);
                locate.setCancelable(false);
                locate.setMessage("Getting Location!");
                locate.show();

                // Marked as started before polling begins, so a second instance is refused until
                // onDestroy.
                travelState = 0;
                checkingHandler.postDelayed(checkingRunnable, 1000);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Alarm polling stopped in onStop starts again once travel is bound.
        if (isBound) {
            // Removing the runnable first prevents two polling chains. For example, on first
            // launch onCreate has already posted it and onStart then runs with isBound true.
            checkingHandler.removeCallbacks(checkingRunnable);
            checkingHandler.postDelayed(checkingRunnable, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart posts checkingRunnable again when the activity comes back.
        removeAllHandler();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setSpeedBtn:
                showSpeedLimitDialog();
                // The label is reset to Km/H because the dialog also starts in km/h.
                speedTextDigital.setText("Km/H");
                break ;
            case R.id.zoomIn:
                if (googleMap != null)
                    googleMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case  R.id.zoomOut:
                if (googleMap != null)
                    googleMap.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }
    /**
     * True when the dialog's unit is km/h; it is passed to setSpeed as its kmh flag.
     */
    boolean select = true ;

    int speed = 0 ;

    public void showSpeedLimitDialog() {

        // Every opening starts in km/h, regardless of the unit chosen last time.
        speedmeter= "Km/H";
        select = true ;

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog , null);
        builder.setView(view);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        RadioGroup rg_gender = view.findViewById(R.id.rg_gender);
        final EditText editText = view.findViewById(R.id.editText) ;
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e(TAG, "onCheckedChanged: ");
                switch (checkedId) {
                    case R.id.radio_km:
                        select = true ;
                        speedmeter = "Km/H";
                        Log.d("speedTeas", "_>>");
                        break;
                    case R.id.radio_mi:
                        speedmeter = "Mi/H";
                        select = false;
                        break;
                }
            }
        });
        view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    // Empty or non-numeric text leaves speed at 0, which setSpeed then rejects
                    // with a toast.
                    speed = 0;
                    speed = Integer.valueOf(editText.getText().toString());
                } catch (NumberFormatException nFE) {
                    nFE.printStackTrace();
                }

                setSpeed(select, speed,editText);
               // Makes the label visible again one second later, after setSpeed may have been
               // interrupted by the blink loop's toggling.
               new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }

                        handlerblink.post(new Runnable() {
                            public void run() {
                                mSpeedLimitText.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }).start();
                // Shows the unit chosen in the dialog even when setSpeed rejected the value.
                speedTextDigital.setText(speedmeter);

                // The dialog closes whether or not the value was accepted.
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    /**
     * Created on the main thread with the activity, so posts from the worker threads run on the UI
     * thread where views may be changed.
     */
    final Handler handlerblink = new Handler();

    /**
     * limit is the typed speed in the selected unit and must be between 1 and 240 in that unit.
     * Stored values are always km/h: miles per hour are multiplied by 1.60934 and truncated, so 60
     * mph is stored as 96. The 240 cap is checked before conversion, so 240 mph is stored as 386.
     * The label shows the number as typed, with its unit.
     */
    public void setSpeed(boolean kmh, int limit, EditText speedlock) {
        Log.d("speedTeas", "_>>"+kmh +"-->"+limit +"-->"+speedlock.getText().toString());
        // Checked first so that a blank field, which also parses to 0, gets its own message.
        if (speedlock.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Please enter speed limit!", Toast.LENGTH_SHORT).show();
        } else if (limit == 0 || limit > 240) {
            Toast.makeText(getApplicationContext(), "Please enter valid speed limit!", Toast.LENGTH_SHORT).show();
        }else {
            if (kmh) {
                // Both stored values are kept equal; getLastSpeedLock is what onCreate reads to
                // show the label and decide whether to blink.
                saveValue.setWarningLimit(limit);
                saveValue.setLastSpeedLock(limit);
                mSpeedLimitText.setVisibility(View.VISIBLE);
                mSpeedLimitText.setText("");
                mSpeedLimitText.setText(limit + "Km/H");
                Log.d("speedTeas", "_>>"+limit);
            } else if (!kmh) {
                double d = (1.60934 * limit);
                saveValue.setWarningLimit((int) d);
                saveValue.setLastSpeedLock((int) d);
                mSpeedLimitText.setVisibility(View.VISIBLE);
                mSpeedLimitText.setText("");
                mSpeedLimitText.setText(limit + "Mi/H");
                Log.d("speedTeas", "_>>"+d);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back hands the activity to InterstitalAds.finishActivityMadiationClose and does not call
        // super, so the default back handling never runs here.
        new InterstitalAds().finishActivityMadiationClose(SpeedCamera_New.this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home){
            // The toolbar home button takes the same path as Back.
            new InterstitalAds().finishActivityMadiationClose(SpeedCamera_New.this);
        }

        // Falls through to the default result for every item, including home.
        return super.onOptionsItemSelected(item);
    }
}
