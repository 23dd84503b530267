package com.fenberia.voicenavigation.routefinder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenberia.voicenavigation.routefinder.ExitActivity.ExitActivity;
import com.fenberia.voicenavigation.routefinder.Fragment.DrivingFragment;
import com.fenberia.voicenavigation.routefinder.NearByPlaces.NearbyActivity;
import com.fenberia.voicenavigation.routefinder.PublicTraffic.PublicTrafficActivity;
import com.fenberia.voicenavigation.routefinder.StreetView.StreetViewJavaScript;
import com.fenberia.voicenavigation.routefinder.Utils.MapUtils;
import com.fenberia.voicenavigation.routefinder.WeatherInformation.WeatherActivity;
import com.google.android.gms.maps.model.LatLng;

/** Main screen: the driving map with buttons to the other tools; keeps the current position. */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int ROUTE_REQUEST = 1001;
    public static double latitude;
    public static double longitude;
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        latitude = Loading.latitude;
        longitude = Loading.longitude;
        InterstitalAds.Companion.loadInterstitialAd(this);
        InterstitalAds.Companion.loadInterstitialAd_fb(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new DrivingFragment()).commit();
        }
        int[] buttons = {R.id.nearby, R.id.streetView, R.id.traffic, R.id.weather, R.id.publicTransit, R.id.routePlanner};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 100, listener);
        }
    }

    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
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

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.nearby:
                intent = new Intent(this, NearbyActivity.class);
                break;
            case R.id.streetView:
                intent = new Intent(this, StreetViewJavaScript.class);
                break;
            case R.id.traffic:
                intent = new Intent(this, TrafficStatusActivity.class)
                        .putExtra("latitude", latitude).putExtra("longitude", longitude);
                break;
            case R.id.weather:
                // The weather screen reads the launch city under "key".
                intent = new Intent(this, WeatherActivity.class)
                        .putExtras(Loading.cityBundle != null ? Loading.cityBundle : new Bundle());
                break;
            case R.id.publicTransit:
                intent = new Intent(this, PublicTrafficActivity.class);
                break;
            default: // R.id.routePlanner
                intent = new Intent(this, RoutePlaceActivity.class).putExtra("requestcode", ROUTE_REQUEST);
                new InterstitalAds().adMobStartActivityResult(this, intent, ROUTE_REQUEST);
                return;
        }
        new InterstitalAds().startActivityMadiationClose(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ROUTE_REQUEST && resultCode == RESULT_OK && data != null) {
            try {
                LatLng place = new LatLng(Double.parseDouble(data.getStringExtra("latitude")),
                        Double.parseDouble(data.getStringExtra("longitude")));
                MapUtils.openNavigationBetweenTwoPlaces(this, new LatLng(latitude, longitude), place);
            } catch (NullPointerException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(listener);
    }
}
