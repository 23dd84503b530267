// Stand-in for the Google Maps SDK (a renderer needing Google Play services): keeps what it is given, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class StreetViewPanorama {
    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    public LatLng position;
    public OnStreetViewPanoramaChangeListener changeListener;

    StreetViewPanorama() {
    }

    /**
     * Only stores the position; the change listener is never called.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        changeListener = listener;
    }
}
