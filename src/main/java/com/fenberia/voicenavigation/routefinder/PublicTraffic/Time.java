package com.fenberia.voicenavigation.routefinder.PublicTraffic;

/** Transit time, as text. */
public class Time {
    private String text;

    public String getText() {
        return text;
    }
}
