package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One route of a directions reply. */
public class Route {
    private List<Leg> legs;
    @SerializedName("overview_polyline")
    private Polyline overviewPolyline;

    public List<Leg> getLegs() {
        return legs;
    }

    public Polyline getOverviewPolyline() {
        return overviewPolyline;
    }
}
