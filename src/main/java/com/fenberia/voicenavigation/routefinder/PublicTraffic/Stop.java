package com.fenberia.voicenavigation.routefinder.PublicTraffic;

/** Transit stop. */
public class Stop {
    private String name;

    public String getName() {
        return name;
    }
}
