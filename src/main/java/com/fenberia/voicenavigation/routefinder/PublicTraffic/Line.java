package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import java.util.List;

/** Transit line: its agencies and vehicle. */
public class Line {
    private List<Agency> agencies;
    private Vehicle vehicle;

    public List<Agency> getAgencies() {
        return agencies;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }
}
