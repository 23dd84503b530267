/*
 * Serializable transit data for one step: departure and arrival stops and times, agency name and
 * link, and an icon reference, all stored as display strings and set once in the constructor.
 * RouteStepsAdapter shows the stops, times and agency name, and RouteAdapter loads the icon.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import java.io.Serializable;

public class RouteStepTransitDetails implements Serializable {
    private String arrivalStop,departureStop;
    /**
     * Times are text, shown unparsed in the step list.
     */
    private String arrivalTime,departureTime;
    /**
     * The icon is stored without a scheme; RouteAdapter prefixes "https:" before loading it.
     */
    private String agencyName,agencyUrl,icon;

    public RouteStepTransitDetails(String arrivalStop, String departureStop, String arrivalTime, String departureTime, String agencyName, String agencyUrl,String icon) {
        this.arrivalStop = arrivalStop;
        this.departureStop = departureStop;
        this.arrivalTime = arrivalTime;
        this.departureTime = departureTime;
        this.agencyName = agencyName;
        this.agencyUrl = agencyUrl;
        this.icon=icon;
    }

    public String getArrivalStop() {
        return arrivalStop;
    }

    public String getDepartureStop() {
        return departureStop;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getAgencyUrl() {
        return agencyUrl;
    }

    public String getIcon() {
        return icon;
    }
}
