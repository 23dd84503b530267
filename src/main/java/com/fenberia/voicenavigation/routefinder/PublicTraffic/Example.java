package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import java.util.List;

/** Directions reply: status and the routes found. */
public class Example {
    private String status;
    private List<Route> routes;

    public String getStatus() {
        return status;
    }

    public List<Route> getRoutes() {
        return routes;
    }
}
