package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import com.google.gson.annotations.SerializedName;

/** One step of a leg. */
public class Step {
    private Distance distance;
    private Duration duration;
    @SerializedName("html_instructions")
    private String htmlInstructions;
    private Polyline polyline;
    @SerializedName("travel_mode")
    private String travelMode;
    @SerializedName("transit_details")
    private TransitDetails transitDetails;

    public Distance getDistance() {
        return distance;
    }

    public Duration getDuration() {
        return duration;
    }

    public String getHtmlInstructions() {
        return htmlInstructions;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public TransitDetails getTransitDetails() {
        return transitDetails;
    }
}
