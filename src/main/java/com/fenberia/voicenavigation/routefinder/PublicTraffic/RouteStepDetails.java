/*
 * Serializable data for one step of a route: display strings, an encoded polyline for the map, the
 * travel mode and, for transit steps, stop and schedule details. RouteAdapter uses the mode to
 * choose the step icon, RouteStepsAdapter uses the presence of transit details to choose the row
 * layout, and RouteDetailActivity uses the polyline and mode to draw the step.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import java.io.Serializable;

/**
 * One step of a route leg. travelMode is compared to the exact strings "TRANSIT" and "WALKING".
 */
public class RouteStepDetails implements Serializable {
    private String distance,duration;
    /**
     * The polyline is stored encoded and decoded with PolyUtil before it is drawn or used to fit
     * the camera.
     */
    private String instructions,polyline;
    private String travelMode;
    private RouteStepTransitDetails transitDetails;

    public RouteStepDetails(String distance, String duration, String instructions, String polyline, String travelMode, RouteStepTransitDetails transitDetails) {
        this.distance = distance;
        this.duration = duration;
        this.instructions = instructions;
        this.polyline = polyline;
        this.travelMode = travelMode;
        this.transitDetails = transitDetails;
    }

    /**
     * Leaves transitDetails null; RouteStepsAdapter shows a step with null transit details as a
     * walking row.
     */
    public RouteStepDetails(String distance, String duration, String instructions, String polyline, String travelMode) {
        this.distance = distance;
        this.duration = duration;
        this.instructions = instructions;
        this.polyline = polyline;
        this.travelMode = travelMode;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public String getPolyline() {
        return polyline;
    }

    public RouteStepTransitDetails getTransitDetails() {
        return transitDetails;
    }
}
