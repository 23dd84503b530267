package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import com.google.gson.annotations.SerializedName;

/** Transit part of a step: stops, times and line. */
public class TransitDetails {
    @SerializedName("arrival_stop")
    private Stop arrivalStop;
    @SerializedName("departure_stop")
    private Stop departureStop;
    @SerializedName("arrival_time")
    private Time arrivalTime;
    @SerializedName("departure_time")
    private Time departureTime;
    private Line line;

    public Stop getArrivalStop() {
        return arrivalStop;
    }

    public Stop getDepartureStop() {
        return departureStop;
    }

    public Time getArrivalTime() {
        return arrivalTime;
    }

    public Time getDepartureTime() {
        return departureTime;
    }

    public Line getLine() {
        return line;
    }
}
