/*
 * A map screen that finds a typed or spoken destination and either marks it on the map or draws a
 * driving route to it from the device's position. onCreateView wires the views, asks for place
 * suggestions as the destination text changes, and requests the map asynchronously. onMapReady
 * then polls MainActivity's static coordinates once a second until a position is known and centres
 * the map there. The route button geocodes the text in the background, and drawPath chains
 * DownloadTask into ParserTask to fetch directions JSON and draw a polyline. Fields such as
 * googleMap, latlong and newlatlng are shared between the background tasks and the main-thread
 * callbacks.
 */
package com.fenberia.voicenavigation.routefinder.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.fenberia.voicenavigation.routefinder.MainActivity;
import com.fenberia.voicenavigation.routefinder.R;
import com.fenberia.voicenavigation.routefinder.speedcamera_new.SpeedCamera_New;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for getMapAsync and as the single click handler for the bottom navigation
 * icons and the voice button, which setListiners registers.
 */
public class DrivingFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener {


    public ImageView navigation_route_finder, navigation_search, navigation_share_location;
    public ImageView navigation_speed_limit, navigation_traffic;
    TextView tv_nearby, tv_streetview, tv_traffic, tv_weather, tv_share;
    /**
     * Shared by both traffic toggles; the tab handlers reset it to false when they turn traffic
     * off.
     */
    boolean enable = false;
    /**
     * True while the map-type picker row is shown; the maptype click flips it and the row's
     * visibility together.
     */
    boolean maptypeEnable = false;
    public ImageView maptype, img_satellite, img_default, img_terrain;
    /**
     * Each map-type handler sets this and clears it again in the same click, so the check sees
     * false between clicks.
     */
    boolean mapview = false;
    public ImageView voice_search;
    MapView mMapView;
    /**
     * First geocoder match for the search tab; written on a background thread and read by the
     * runnable posted to the main thread.
     */
    LatLng newlatlongdistination;
    /**
     * Device position set by getLocation, and the origin of any drawn route; it stays null until a
     * non-zero longitude is reported.
     */
    LatLng latlong;
    private GoogleMap googleMap;
    public final int REQUEST_LOCATION = 101;
    ImageView image_traffic;
    /**
     * Bound to the looper of the thread that builds the fragment, so runnables posted from
     * background tasks run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Matches the speech recognizer's result in onActivityResult to the request made in
     * startVoiceRecognitionActivity.
     */
    private static final int REQUEST_CODE = 11;
    /**
     * Both location permissions, requested together under REQUEST_LOCATION by requestPermissions.
     */
    String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    String cityname;
    /**
     * Latest autocomplete request URL, rebuilt on every text change.
     */
    String url;
    /**
     * Predictions array from the most recent autocomplete response.
     */
    JSONArray contacts = null;

    /**
     * Key of the array of suggestions in the autocomplete JSON response.
     */
    private static final String TAG_RESULT = "predictions";

    JSONObject json;

    /**
     * Sent as the key query parameter of every autocomplete request.
     */
    String browserKey = "YOUR_API_KEY";

    ArrayAdapter<String> adp;
    /**
     * The destination text split at commas; only the first piece is sent as the autocomplete
     * input.
     */
    String[] search_text;
    ArrayList<String> names;
    private ImageView go_Search,go_Search_destination;



    AutoCompleteTextView et_Distinaton;
    Typeface tf;
    Resources resources;
    public LinearLayout traffic_layout;
    RelativeLayout linear_maptype;

    /**
     * Loaded in onResume; when it is shown, its dismissal starts the destination search that the
     * click deferred.
     */
    private InterstitialAd interstitialAd;


    public DrivingFragment() {
        // Required empty public constructor
    }

    /**
     * Posted by onMapReady and re-posted by getLocation until a position exists; onDestroy removes
     * it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getLocation();
        }
    };
    /**
     * Reset to null before each route geocode and set only on a match, so the route is drawn only
     * when the lookup succeeded.
     */
    LatLng newlatlng = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driving, container, false);
        interstitialAd = new InterstitialAd(getContext(),getString(R.string.facebook_banner));

        interstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Continues the search the user asked for, so the search tab reaches
                // getDataFromAddressForDestination whether or not an ad was shown.
                getDataFromAddressForDestination();
                super.onInterstitialDismissed(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                super.onLoggingImpression(ad);
            }

        });
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Copperplate_Gothic_Light_Regular.ttf");
        go_Search = view.findViewById(R.id.go_Search);
        go_Search_destination=view.findViewById(R.id.go_Search_destination);
        et_Distinaton = view.findViewById(R.id.et_Distinaton);
        traffic_layout = view.findViewById(R.id.traffic_layout);
        navigation_route_finder = view.findViewById(R.id.navigation_route_finder);
        navigation_speed_limit = view.findViewById(R.id.navigation_speed_limit);
        navigation_traffic = view.findViewById(R.id.navigation_traffic);
        navigation_search = view.findViewById(R.id.navigation_search);
        navigation_share_location = view.findViewById(R.id.navigation_share_location);
        tv_nearby = view.findViewById(R.id.tv_nearby);
        tv_streetview = view.findViewById(R.id.tv_streetview);
        tv_traffic = view.findViewById(R.id.tv_traffic);
        tv_weather = view.findViewById(R.id.tv_weather);
        tv_share = view.findViewById(R.id.tv_share);
        maptype = view.findViewById(R.id.maptype);
        linear_maptype = view.findViewById(R.id.linear_maptype);
        img_terrain = view.findViewById(R.id.img_terrain);
        img_default = view.findViewById(R.id.img_default);
        img_satellite = view.findViewById(R.id.img_satellite);
        voice_search = view.findViewById(R.id.voice_search);
        image_traffic = view.findViewById(R.id.image_traffic);
        mMapView = view.findViewById(R.id.map);
        // MapView needs its host's lifecycle forwarded: onCreate with the saved state first, then
        // onResume so it renders; later states are forwarded from the matching fragment callbacks
        // below.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        et_Distinaton.setTypeface(tf, Typeface.BOLD);
        setListiners();

        // Route tab button: empty text only shows a toast; otherwise the text is geocoded and a
        // route drawn from the current position.
        view.findViewById(R.id.go_Search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_Distinaton.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "Please Select Distination first", Toast.LENGTH_SHORT).show();
                }else {
                    getDataFromAddressNew();
                }
            }
        });

        // Search tab button: a loaded ad is shown and the search waits for its dismissal; without
        // one the search runs at once.
        view.findViewById(R.id.go_Search_destination).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_Distinaton.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "Please Select Distination first", Toast.LENGTH_SHORT).show();
                }else{
                    if (interstitialAd != null && interstitialAd.isAdLoaded()){
                        interstitialAd.show();
                    }else {
                        getDataFromAddressForDestination();
                    }
                }
            }
        });


        // Shares the enable flag with the traffic tab, so either control can turn traffic off
        // after the other turned it on; clicks before the map is ready do nothing.
        view.findViewById(R.id.traffic_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (googleMap == null) return;
                if (!enable) {
                    enable = true;
                    image_traffic.setImageResource(R.drawable.traffic);
                    googleMap.setTrafficEnabled(true);
                } else if (enable) {
                    enable = false;

                    googleMap.setTrafficEnabled(false);
                    image_traffic.setImageResource(R.drawable.traffic_off);
                }
            }
        });


        view.findViewById(R.id.maptype).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!maptypeEnable) {
                    maptypeEnable = true;

                    linear_maptype.setVisibility(View.VISIBLE);
                } else if (maptypeEnable) {
                    maptypeEnable = false;
                    linear_maptype.setVisibility(View.GONE);
                }

            }
        });


        // The three map-type buttons are ignored until onMapReady has stored the map.
        view.findViewById(R.id.img_satellite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mapview && googleMap != null) {
                    mapview = true;
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    mapview = false;
                }

            }
        });
        view.findViewById(R.id.img_terrain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mapview && googleMap != null) {
                    mapview = true;
                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    mapview = false;
                }
            }
        });

        view.findViewById(R.id.img_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mapview && googleMap != null) {
                    mapview = true;
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    mapview = false;
                }
            }
        });


        // With a threshold of one, the suggestion dropdown can open after the first typed
        // character.
        et_Distinaton.setThreshold(1);

        names = new ArrayList<String>();
        et_Distinaton.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Trace: "Main" splits into ["Main"], length 1, so a request is sent; a chosen
                // suggestion such as "Main St, Springfield" splits into two pieces, so none is.
                // Trailing empty pieces are dropped, so "Main," still counts as one piece, and
                // empty text gives [""], which also sends a request.
                search_text = et_Distinaton.getText().toString().split(",");
                // Uri.encode escapes the first piece so spaces and symbols stay inside the input
                // parameter.
                url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + Uri.encode(search_text[0]) + "&location=37.76999,-122.44696&radius=500&sensor=true&key=" + browserKey;
                // Only ask for suggestions while the text has no comma yet
                if (search_text.length <= 1) {
                    // A new list per request keeps results from earlier keystrokes out of the next
                    // adapter; the task keeps the list and URL that these fields hold when it is
                    // made.
                    names = new ArrayList<String>();
                    Log.d("URL", url);
                    new paserdata().execute();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Initialization lets the camera and marker factories be used; a failure is only printed
        // and setup continues.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onMapReady is called once the map is available and stores it; until then googleMap is
        // null.
        mMapView.getMapAsync(this);

        return view;
    }

    /**
     * Sends clicks from the five navigation icons and the voice button to onClick.
     */
    private void setListiners() {

        navigation_route_finder.setOnClickListener(this);
        navigation_speed_limit.setOnClickListener(this);
        navigation_traffic.setOnClickListener(this);
        navigation_search.setOnClickListener(this);
        navigation_share_location.setOnClickListener(this);
        voice_search.setOnClickListener(this);
    }


    /**
     * Hides the keyboard and reads the text on the main thread before the background lookup; any
     * exception from the lookup is dropped there.
     */
    private void getDataFromAddressForDestination() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_Distinaton.getWindowToken(), 0);
        final String strAddress = et_Distinaton.getText().toString();
        // The geocoder blocks on the network, so the search runs in the background.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    getLocationFromAddressNew(strAddress);
                } catch (Exception e) {
                    e.getMessage();
                }
                return null;
            }
        }.execute();
    }


    /**
     * Marks and centres on the first match without drawing a route. Markers from earlier searches
     * stay until a tab handler clears the map.
     */
    private void getLocationFromAddressNew(String strAddress) {

        Geocoder coder = new Geocoder(getActivity());
        List<Address> address;

        final MarkerOptions markerOptions = new MarkerOptions();
        try {
            // Takes up to five matches but uses only the first. A geocoder failure shows a toast
            // and the map stays as it was.
            address = coder.getFromLocationName(strAddress, 5);

            if (address != null && address.size() > 0) {
                Address location = address.get(0);
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                newlatlongdistination = new LatLng(latitude, longitude);
                markerOptions.position(newlatlongdistination);
                // The lookup runs in the background; the map is changed on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (googleMap == null) return;
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(newlatlongdistination));
                    }
                });


            }
        } catch (Exception ex) {
            showToast("Destination Not Found!");
        }
    }


    /**
     * Waits a second before the first getLocation attempt.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        handler.postDelayed(runnable, 1000);



    }


    // Retries every second until the current location is known
    public void getLocation() {

        // Reads MainActivity's static coordinates; a longitude of exactly 0.0 counts as not yet
        // known and schedules another attempt one second later.
        if (MainActivity.longitude != 0.0 && MainActivity.longitude != 0.0) {
            latlong = new LatLng(MainActivity.latitude, MainActivity.longitude);
            MarkerOptions markerOptions = new MarkerOptions();
            // Zoom level 15 around the current position.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlong, 15);
            // Every successful call adds another marker at the position, which is why the tab
            // handlers clear the map before calling it; if the map is null nothing is drawn and no
            // retry is scheduled.
            if (googleMap != null) {
                googleMap.animateCamera(cameraUpdate);
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                markerOptions.position(latlong);
                googleMap.addMarker(markerOptions);
            }
        } else {
            handler.postDelayed(runnable, 1000);
        }

    }

    /**
     * Asks for fine and coarse location in one request under REQUEST_LOCATION.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(getActivity(), locationPermissions, REQUEST_LOCATION);
    }

    @Override
    public void onResume() {
        // Starts loading a new ad whenever none is loaded, so one can be ready for the next
        // search.
        if (interstitialAd != null && !interstitialAd.isAdLoaded()){
            interstitialAd.loadAd();
        }
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending retry stops getLocation from running after the fragment is
        // destroyed.
        handler.removeCallbacks(runnable);
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Each tab shows exactly one of the five labels and hides the other four before doing its own
     * work.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_route_finder:

                // The flag only becomes true after googleMap was set, and it is never reset to
                // null, so the map exists whenever traffic has to be turned off here.
                if (enable) {
                    enable = false;
                    googleMap.setTrafficEnabled(false);
                }

                tv_nearby.setVisibility(View.VISIBLE);
                tv_streetview.setVisibility(View.GONE);
                tv_traffic.setVisibility(View.GONE);
                tv_weather.setVisibility(View.GONE);
                tv_share.setVisibility(View.GONE);
                // Clearing removes old markers and any route; getLocation then re-adds the
                // current-position marker.
                if (googleMap != null) googleMap.clear();
                go_Search_destination.setVisibility(View.GONE);
                go_Search.setVisibility(View.VISIBLE);
                et_Distinaton.setHint("Search For Destination");
                et_Distinaton.setText("");
                getLocation();
                break;
            case R.id.navigation_search:
                if (enable) {
                    enable = false;
                    googleMap.setTrafficEnabled(false);
                }

                tv_nearby.setVisibility(View.GONE);
                tv_streetview.setVisibility(View.GONE);
                tv_traffic.setVisibility(View.GONE);
                tv_weather.setVisibility(View.VISIBLE);
                tv_share.setVisibility(View.GONE);
                et_Distinaton.setText("");
                et_Distinaton.setHint("Search");
                traffic_layout.setVisibility(View.GONE);
                if (googleMap != null) googleMap.clear();
                go_Search_destination.setVisibility(View.VISIBLE);
                go_Search.setVisibility(View.GONE);

                getLocation();
                break;
            case R.id.navigation_share_location:
                if (enable) {
                    enable = false;
                    googleMap.setTrafficEnabled(false);
                }

                tv_nearby.setVisibility(View.GONE);
                tv_streetview.setVisibility(View.GONE);
                tv_traffic.setVisibility(View.GONE);
                tv_weather.setVisibility(View.GONE);
                tv_share.setVisibility(View.VISIBLE);
                traffic_layout.setVisibility(View.GONE);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // The shared link carries MainActivity's current latitude and longitude as text.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://maps.google.com/maps?q=loc:" + MainActivity.latitude + "," + MainActivity.longitude);
                startActivity(Intent.createChooser(sharingIntent, "Share link!"));

                break;
            case R.id.navigation_speed_limit:
                if (enable) {
                    enable = false;
                    googleMap.setTrafficEnabled(false);
                }

                tv_nearby.setVisibility(View.GONE);
                tv_streetview.setVisibility(View.VISIBLE);
                tv_traffic.setVisibility(View.GONE);
                tv_weather.setVisibility(View.GONE);
                tv_share.setVisibility(View.GONE);
                traffic_layout.setVisibility(View.GONE);
                // Speed camera features run in their own activity.
                startActivity(new Intent(getActivity(), SpeedCamera_New.class));
                break;

            case R.id.navigation_traffic:

                tv_nearby.setVisibility(View.GONE);
                tv_streetview.setVisibility(View.GONE);
                tv_traffic.setVisibility(View.VISIBLE);
                tv_weather.setVisibility(View.GONE);
                tv_share.setVisibility(View.GONE);

                // The label switches even before the map is ready; only the traffic toggle is
                // skipped.
                if (googleMap == null) break;
                if (!enable) {
                    enable = true;
                    image_traffic.setImageResource(R.drawable.traffic);
                    googleMap.setTrafficEnabled(true);
                } else if (enable) {
                    enable = false;

                    googleMap.setTrafficEnabled(false);
                    image_traffic.setImageResource(R.drawable.traffic_off);
                }
                break;

            case R.id.voice_search:
                startVoiceRecognitionActivity();
                break;
        }
    }

    /**
     * Free-form speech recognition; when no recognizer activity exists, the exception is printed
     * and nothing else happens.
     */
    private void startVoiceRecognitionActivity() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Searching");
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Recognizer results are ordered by confidence, so the first one is used; setting it
            // as text fires the TextWatcher, so spoken destinations also get suggestions.
            ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!thingsYouSaid.isEmpty()) {
                String text = thingsYouSaid.get(0);
                et_Distinaton.setText(text);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Parses the directions JSON off the main thread into routes, each a list of string maps; a
     * parse failure returns null.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }


        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // Only the last route reaches the map, because lineOptions is replaced for each route.
            // A null result throws in the loop and is caught below, so nothing is drawn.
            ArrayList points;
            PolylineOptions lineOptions = null;
            try {
                for (int i = 0; i < result.size(); i++) {
                    points = new ArrayList();
                    lineOptions = new PolylineOptions();


                    lineOptions.color(Color.BLUE);

                    List<HashMap<String, String>> path = result.get(i);

                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);
                        // The first two maps of a path hold distance and duration, not
                        // coordinates; a path of 5 maps gives 3 polyline points.
                        if (j == 0) {
                            String distance = point.get("distance");
                            continue;
                        } else if (j == 1) {
                            String duration = point.get("duration");
                            continue;
                        }
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);

                        points.add(position);
                    }

                    lineOptions.addAll(points);
                    lineOptions.width(8);
                    // Replaces the blue set above, so the drawn line is green and 8 pixels wide.
                    lineOptions.color(Color.GREEN);
                }
                // Failures while drawing are dropped; the camera then zooms in to level 19 on the
                // current position.
                try {
                    googleMap.addPolyline(lineOptions);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(MainActivity.latitude, MainActivity.longitude), 19);
                    googleMap.animateCamera(cameraUpdate);
                } catch (Exception e) {
                }
            } catch (NullPointerException e) {
                e.getMessage();
            }

        }
    }

    /**
     * Fetches the directions response and hands it to ParserTask. A failed download yields "", the
     * JSON parse of that fails, and nothing is drawn.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            String data = "";

            try {
                data = downloadUrl(url[0]);
                Log.d("ContentValues", "doInBackground: " + data);

            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
            Log.d("ContentValues", "onPostExecute: " + result);

        }
    }

    /**
     * Geocodes the destination in the background and draws the route on the main thread.
     */
    private void getDataFromAddressNew() {

        final String strAddress = et_Distinaton.getText().toString();
        // The geocoder blocks on the network, so it runs in the background and the path is drawn
        // on the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    newlatlng = null;
                    getLocationFromAddress(strAddress);
                } catch (Exception e) {
                    e.getMessage();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // latlong is set only by getLocation once a position is known.
                if (newlatlng != null) {
                    drawPath(latlong, newlatlng);
                }
            }
        }.execute();
    }

    /**
     * Adds markers for both ends, centres on the start, then starts the download; any exception
     * here is dropped and nothing more happens.
     */
    private void drawPath(LatLng current, LatLng destination) {
        try {

            MarkerOptions markerOptions = new MarkerOptions();
            MarkerOptions markerOptions1 = new MarkerOptions();
            markerOptions.position(current);
            markerOptions1.position(destination);
            // Both markers get the same red pin.
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            markerOptions1.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            googleMap.addMarker(markerOptions);
            googleMap.addMarker(markerOptions1);

            String url = getDirectionsUrl(current, destination);
            DownloadTask downloadTask = new DownloadTask();
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(current));



            downloadTask.execute(url);
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Trace: origin (1.5, 2.25) and destination (3.0, 4.0) give
     * directions/json?origin=1.5,2.25&destination=3.0,4.0&sensor=false.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String parameters = str_origin + "&" + str_dest + "&sensor=false";
        String url = "https://maps.googleapis.com/maps/api/directions/json?" + parameters;
        return url;
    }


    /**
     * Reads the whole body line by line. readLine strips line ends, so the lines are joined
     * without separators, which JSON parsing does not need.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();

        } catch (Exception e) {
            showToast("Path not found!");
        } finally {
            if (iStream != null) iStream.close();
            if (urlConnection != null) urlConnection.disconnect();
        }
        return data;
    }


    /**
     * Runs on a background thread and stores the first match in newlatlng; no match leaves it as
     * it was, which is null after getDataFromAddressNew.
     */
    public void getLocationFromAddress(String strAddress) {

        Geocoder coder = new Geocoder(getActivity());
        List<Address> address;
        try {
            address = coder.getFromLocationName(strAddress, 5);

            if (address != null && address.size() > 0) {
                Address location = address.get(0);
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                newlatlng = new LatLng(latitude, longitude);
            }

        } catch (Exception ex) {
            // Any geocoder exception shows this toast; an empty match list shows nothing.
            showToast("Destination Not Found!");
        }
    }

    /** Shows the toast on the main thread, for the lookups that run in the background. */
    private void showToast(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches autocomplete predictions in the background and adds each description to its list;
     * onPostExecute shows that list as the suggestions.
     */
    public class paserdata extends AsyncTask<Void, Integer, Void> {
        final String url = DrivingFragment.this.url;
        final ArrayList<String> names = DrivingFragment.this.names;

        @Override
        protected Void doInBackground(Void... arg0) {


            JSONParser sh = new JSONParser();


            // json and contacts are fields shared by every running task, so overlapping requests
            // overwrite each other's values there; each task still fills only its own list.
            json = sh.getJSONFromUrl(url);
            if (json != null) {
                try {

                    contacts = json.getJSONArray(TAG_RESULT);

                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);

                        String description = c.getString("description");

                        Log.d("description", description);

                        names.add(description);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The screen may be gone by the time the suggestions arrive.
            if (getContext() == null) return;

            // A new adapter for each response; its getView forces black text on the
            // simple_list_item_1 rows.
            adp = new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_list_item_1, names) {
                @Override

                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView text1 = view.findViewById(android.R.id.text1);
                    text1.setTextColor(Color.BLACK);

                    return view;
                }

            };
            // Replaces any earlier suggestions with this response's list.
            et_Distinaton.setAdapter(adp);
        }

    }

}
