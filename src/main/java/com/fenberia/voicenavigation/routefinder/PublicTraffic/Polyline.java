package com.fenberia.voicenavigation.routefinder.PublicTraffic;

/** Encoded polyline. */
public class Polyline {
    private String points;

    public String getPoints() {
        return points;
    }
}
