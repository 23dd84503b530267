/*
 * Callback receiving the route list parsed from a successful routes response.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import java.util.List;

public interface ApiResponseInterface {
    void getRouteDetails(List<RouteDetails> routeDetailsList);
}
