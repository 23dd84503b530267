package com.fenberia.voicenavigation.routefinder.speedcamera_new;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

/** Bound service feeding GPS speed to SpeedCamera_New and raising the alarm flag over the limit. */
public class LocationService extends Service implements LocationListener {
    private final IBinder binder = new LocalBinder();
    private LocationManager locationManager;
    private SaveValue saveValue;

    public class LocalBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        saveValue = new SaveValue(getApplicationContext());
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // A bound-only service is destroyed once the last client unbinds, which stops the updates.
    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        SpeedCamera_New.currentLocation = location;
        if (SpeedCamera_New.locate != null && SpeedCamera_New.locate.isShowing()) {
            SpeedCamera_New.locate.dismiss();
        }
        double kmh = location.getSpeed() * 3.6;
        double shown = SpeedCamera_New.speedmeter.equals("Mi/H") ? kmh / 1.60934 : kmh;
        if (SpeedCamera_New.speedTextDigital != null) {
            SpeedCamera_New.speedTextDigital.setText(Math.round(shown) + SpeedCamera_New.speedmeter);
        }
        // The limit is stored in km/h; 0 means none is set.
        int limit = saveValue.getWarningLimit();
        boolean over = limit != 0 && kmh > limit;
        saveValue.setAlarmOn(over);
        if (!over) {
            // Back under the limit, so the next overspeed alarms again.
            saveValue.setStopByUser(false);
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
}
