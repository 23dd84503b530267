/*
 * Screen for choosing an origin and a destination and showing transit routes between them. Tapping
 * either field opens PlacesActivity, and the placeName it returns fills that field. Find Route
 * then either sends an ApiResponse request, whose result reaches getRouteDetails and opens
 * RouteActivity, or, with no origin, opens a dialog that hands the destination to the maps app.
 * Once the map is ready, it is polled each second until MainActivity holds a position, then
 * centred on it with a marker. onCreate also logs an analytics event and loads a banner ad.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenberia.voicenavigation.routefinder.AdsMediation;
import com.fenberia.voicenavigation.routefinder.MainActivity;
import com.fenberia.voicenavigation.routefinder.PlacesActivity;
import com.fenberia.voicenavigation.routefinder.R;

import java.io.Serializable;
import java.util.List;

public class PublicTrafficActivity extends BaseActivity implements View.OnClickListener, ApiResponseInterface, OnMapReadyCallback {
    /**
     * PERMISION_CODE is the request code passed with the location permission request in
     * setUpLocation.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1,PERMISION_CODE=1;
    private EditText      editText_destinationLocation, editText_originLocation;
    private InterstitialAd mInterstitialAd;
    private boolean isOriginPlace = false, isDestinationPlace = false;
    /**
     * Set in onMapReady and null until then, which getLocation and listener check.
     */
    private GoogleMap googleMap;
    private Toolbar toolbar;
    RelativeLayout relativeAdLayout;
    /**
     * Mode letter from the radio group: r (transit), w or d. It is reset to r each time the dialog
     * opens.
     */
    String delectMode="r";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());

        // Analytics failures are caught and only printed, so the rest of onCreate still runs.
        try {
            // Obtain the FirebaseAnalytics instance.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(PublicTrafficActivity.this);

            // Create two variables for the items name
            // and unique Id to make it more easily
            // reusable across the application
            String  name     = "PublicTransitScreen",
                    deviceId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);


            // ANDROID_ID can be null, in which case the literal id_not_found is logged instead;
            // both branches log the same SELECT_CONTENT event with the screen name.
            if (deviceId != null) {
                // adding bundle to record the item
                // which user has shown the interest
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, deviceId);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,  name);
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit");

                // Log the event
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
            else {
                // adding bundle to record the item
                // which user has shown the interest
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id_not_found");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,  name);
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hit");

                // Log the event
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // getMapAsync delivers the map later to onMapReady, which starts the location poll.
        SupportMapFragment supportMapFragment=(SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Public Transit");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        relativeAdLayout = findViewById(R.id.adlayout);
        new AdsMediation().loadFB(relativeAdLayout, this, "small");


        init();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_public_traffic;
    }

    private void init()
    {
        editText_destinationLocation    = findViewById(R.id.editText_destinationLocation);
        editText_originLocation         = findViewById(R.id.editText_originLocation);

        // All three views share onClick, which tells them apart by view id.
        findViewById(R.id.button_findRoute).setOnClickListener(this);
        editText_destinationLocation.setOnClickListener(this);
        editText_originLocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // An empty destination stops here. With an origin, the route list is requested and
            // arrives in getRouteDetails; without one, the dialog hands the destination to the
            // maps app.
            case R.id.button_findRoute:     if (editText_destinationLocation.getText().toString().equals(""))
            {
                Toast.makeText(this, "Please add place name first", Toast.LENGTH_LONG).show();
            }
            else if (!editText_originLocation.getText().toString().equals(""))
                new ApiResponse(this, this, editText_originLocation.getText().toString(), editText_destinationLocation.getText().toString()).getRestApiResponse();
                                            else {
                dialog();
            }
                break;

            // 1001 and 1002 are the request codes onActivityResult uses to decide which field
            // receives the chosen place.
            case R.id.editText_destinationLocation: searchPlace(1001);
                break;
            case R.id.editText_originLocation:      searchPlace(1002);
                break;
        }
    }

    /**
     * Confirmation dialog. Yes opens navigation to the destination text using the chosen mode (or
     * transit directions for transit), and No only closes the dialog.
     */
    public void dialog(){
        // Resetting here makes each new dialog start in transit mode, even if a previous one was
        // set to walk or drive.
        delectMode="r";
        final Dialog dialog=  new Dialog(PublicTrafficActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.route_dialog);
        Button  dialogYes        =   dialog.findViewById(R.id.btn_yes);
        Button  dialogNo         =   dialog.findViewById(R.id.btn_no);
        TextView dialog_title=dialog.findViewById(R.id.text_dialog);
        // The origin is shown as the user's own location because onClick opens this dialog only
        // when the origin field is empty.
        dialog_title.setText("Are you sure you want to find  routes between "+"From your location"+" to "+" \""+editText_destinationLocation.getText().toString()+"\" ?");
        RadioGroup radioGroup= dialog.findViewById(R.id.rg_gender);
        // Maps each radio id to its mode letter; an id matching none of the three keeps the
        // previous letter.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId==R.id.radio_train){
                    Log.d("speedTeas","_>>");
                    delectMode="r";
                }
                else if (checkedId==R.id.radio_walk){
                    Log.d("speedTeas","_>>");
                    delectMode="w";
                }
                else if (checkedId==R.id.radio_drive){
                    Log.d("speedTeas","_>>");
                    delectMode="d";
                } }
        });


        dialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Built when Yes is tapped, so it uses the mode that is selected at that moment.
                // Navigation has no transit mode, so transit opens the transit directions instead.
                String destination = Uri.encode(editText_destinationLocation.getText().toString());
                // For example, destination Central Station with walk selected gives
                // google.navigation:q=Central%20Station&mode=w, while transit selected gives the
                // travelmode=transit directions link instead.
                Uri gmmIntentUri = Uri.parse(delectMode.equals("r") ? "https://www.google.com/maps/dir/?api=1&travelmode=transit&destination=" + destination
                        : "google.navigation:q=" + destination + "&mode=" + delectMode);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Limits the intent to the maps app package, so no browser or chooser handles the
                // link.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
                dialog.dismiss();
            }
        });
        dialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void getRouteDetails(List<RouteDetails> routeDetailsList) {
        // Passes the whole list as one Serializable extra, which relies on the runtime list and
        // its RouteDetails elements being serializable; ApiResponse supplies an ArrayList.
        startActivity(new Intent(PublicTrafficActivity.this, RouteActivity.class).putExtra("routeDetails", (Serializable) routeDetailsList));
    }

    private void searchPlace(int requestCode)
    {
        startActivityForResult(new Intent(PublicTrafficActivity.this, PlacesActivity.class), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the request code and a non-null Intent are checked, so any returned Intent fills
        // the field, and a missing placeName extra leaves the field empty.
        if (requestCode == 1001 && data != null)
            editText_destinationLocation.setText(data.getStringExtra("placeName"));

        if (requestCode == 1002 && data != null)
            editText_originLocation.setText(data.getStringExtra("placeName"));

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
       // Starts the position poll only once the map exists; onDestroy removes the pending run.
       handler.postDelayed(runnable,1000);
    }
    /**
     * Created during construction on the main thread, so runnable executes on the main thread,
     * where the map may be touched.
     */
    Handler  handler=new Handler();
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            getLocation();
        }
    };
    /**
     * Position last used by getLocation for the camera and the marker.
     */
    LatLng latlong;

    // Retries every second until MainActivity has a known position or the screen is destroyed
    public void getLocation(){
        // A longitude of exactly zero counts as no position yet and reschedules the poll. Any
        // other value ends the poll, so the camera move and the marker happen once.
        if (MainActivity.longitude==0.000000){
            handler.postDelayed(runnable,1000); }
        else {
            latlong=new LatLng(MainActivity.latitude,MainActivity.longitude);

            MarkerOptions markerOptions=new MarkerOptions();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlong, 15);
            if (googleMap != null) {
                googleMap.animateCamera(cameraUpdate);
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                markerOptions.position(latlong);

                googleMap.addMarker(markerOptions);
            }
        }
    }
    @Override
    public void onBackPressed() {

        // Closes the screen without calling the superclass back handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending poll, so the runnable does not run against a destroyed activity.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    /**
     * Geocodes the text, asking for up to five matches and keeping only the first in loclatlong. A
     * null or empty result leaves loclatlong unchanged. An IOException, for example with no
     * network, or any other exception shows a toast instead.
     */
    public void getLocationFromAddressloc(String strAddress) {

        Geocoder coder = new Geocoder(this);
        List<Address> address;

        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return;
            }

            if (address.size() > 0){
                Address location = address.get(0);

                double  lat = location.getLatitude(),
                        lon = location.getLongitude();

                loclatlong =new LatLng(lat,lon);
            }
        }

        catch (Exception ex) {
            Toast.makeText(this, "Location Not Found!", Toast.LENGTH_SHORT).show();
        }
    }
    LatLng destinationlatlong,locationlatlong;
    /**
     * Same lookup as getLocationFromAddressloc, but it stores the result in deslatlong and shows a
     * destination toast on failure.
     */
    public void getLocationFromAddressdes(String strAddress) {

        Geocoder coder = new Geocoder(this);
        List<Address> address;

        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return;
            }

            if (address.size() > 0){
                Address location = address.get(0);

                double  lat = location.getLatitude(),
                        lon = location.getLongitude();

                deslatlong=new LatLng(lat,lon);

            }
        }

        catch (Exception ex) {
            Toast.makeText(this, "Destination Not Found!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Results of the geocoding lookups; they stay null until a lookup succeeds.
     */
    LatLng loclatlong=null;
    LatLng deslatlong=null;

    /**
     * Only when neither fine nor coarse location is granted does it request both and return
     * without registering. Otherwise it registers listener for network-provider updates spaced by
     * at least 5000 ms and 100 m.
     */
    private void setUpLocation() {
        if (ActivityCompat.checkSelfPermission(PublicTrafficActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(PublicTrafficActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PublicTrafficActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISION_CODE);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Nothing is registered when the service is missing or the network provider is disabled.
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 100, listener);
            }

        }
    }
    LocationListener listener = new LocationListener() {
        // Each update moves the camera and adds a new marker, so markers accumulate. If the map is
        // not ready, addMarker throws NullPointerException, and the catch drops that update.
        @Override
        public void onLocationChanged(Location location) {
            try {
                MarkerOptions markerOptions = new MarkerOptions();
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15);
                if (googleMap != null) {
                    googleMap.animateCamera(cameraUpdate);
                }
                markerOptions.position(latLng);

                googleMap.addMarker(markerOptions);
            } catch (NullPointerException ex) {
                ex.getMessage();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    /**
     * Last position received by listener.
     */
    LatLng latLng;

}
