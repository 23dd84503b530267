package com.fenberia.voicenavigation.routefinder.PublicTraffic;

/** Duration, as text. */
public class Duration {
    private String text;

    public String getText() {
        return text;
    }
}
