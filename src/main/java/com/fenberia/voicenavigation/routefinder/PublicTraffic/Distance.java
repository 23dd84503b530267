package com.fenberia.voicenavigation.routefinder.PublicTraffic;

/** Distance, as text. */
public class Distance {
    private String text;

    public String getText() {
        return text;
    }
}
