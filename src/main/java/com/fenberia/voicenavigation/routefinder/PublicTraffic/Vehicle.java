package com.fenberia.voicenavigation.routefinder.PublicTraffic;

/** Vehicle of a transit line; icon is a scheme-relative URL. */
public class Vehicle {
    private String icon;

    public String getIcon() {
        return icon;
    }
}
