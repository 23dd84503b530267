/*
 * Serializable value holder for one complete route: summary strings, start and end addresses, the
 * encoded overview polyline and the ordered steps, so the whole route can be passed to the detail
 * screen as an intent extra. Both constructors store the step list as given. Fields are set only
 * in the constructors and read through getters.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import java.io.Serializable;
import java.util.List;

public class RouteDetails implements Serializable {

    /**
     * Times, distance and duration are display strings, shown as they are without parsing.
     */
    private String arrivalTime, departureTime;
    private String distance,duration;
    private String startAddress,endAddress;
    private String overviewPolyline;
    /**
     * Steps are kept in travel order; the detail screen draws and lists them in this order.
     */
    private List<RouteStepDetails> stepDetails;

    public RouteDetails(String arrivalTime, String departureTime, String distance, String duration, String startAddress, String endAddress, String overviewPolyline, List<RouteStepDetails> stepDetails) {
        this.arrivalTime = arrivalTime;
        this.departureTime = departureTime;
        this.distance = distance;
        this.duration = duration;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.overviewPolyline = overviewPolyline;
        this.stepDetails = stepDetails;
    }

    /**
     * Leaves both arrival and departure times null, which RouteAdapter shows as its no-data
     * placeholder.
     */
    public RouteDetails(String distance, String duration, String startAddress, String endAddress, String overviewPolyline, List<RouteStepDetails> stepDetails) {
        this.distance = distance;
        this.duration = duration;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.overviewPolyline = overviewPolyline;
        this.stepDetails = stepDetails;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getOverviewPolyline() {
        return overviewPolyline;
    }
    public List<RouteStepDetails> getStepDetails() {
        return stepDetails;
    }
}
