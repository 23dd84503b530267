package com.fenberia.voicenavigation.routefinder.PublicTraffic;

/** Transit agency running a line. */
public class Agency {
    private String name, url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
