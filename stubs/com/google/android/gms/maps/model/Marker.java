// Stand-in for the Google Maps SDK (a renderer needing Google Play services): keeps what it is given, draws nothing.
package com.google.android.gms.maps.model;

public final class Marker {
    public final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    /**
     * Edits the shared MarkerOptions, unlike the SDK.
     */
    public void setTitle(String title) {
        options.title = title;
    }
}
