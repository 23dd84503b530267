package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One leg of a route, from start to end address. */
public class Leg {
    @SerializedName("arrival_time")
    private Time arrivalTime;
    @SerializedName("departure_time")
    private Time departureTime;
    private Distance distance;
    private Duration duration;
    @SerializedName("start_address")
    private String startAddress;
    @SerializedName("end_address")
    private String endAddress;
    private List<Step> steps;

    public Time getArrivalTime() {
        return arrivalTime;
    }

    public Time getDepartureTime() {
        return departureTime;
    }

    public Distance getDistance() {
        return distance;
    }

    public Duration getDuration() {
        return duration;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public List<Step> getSteps() {
        return steps;
    }
}
