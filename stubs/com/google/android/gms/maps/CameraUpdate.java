// Stand-in for the Google Maps SDK (a renderer needing Google Play services): keeps what it is given, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    public final CameraPosition position;
    public final LatLng target;
    public final float zoom, zoomBy;

    CameraUpdate(CameraPosition position, LatLng target, float zoom, float zoomBy) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    /**
     * No public counterpart; for example, zoom 10 with zoomIn gives 11 and keeps the target.
     */
    CameraPosition applyTo(CameraPosition c) {
        if (position != null) return position;
        return new CameraPosition(target != null ? target : c.target, (Float.isNaN(zoom) ? c.zoom : zoom) + zoomBy, c.tilt, c.bearing);
    }
}
