/*
 * Retrofit GET on the relative path "json", sending every map entry as a query parameter.
 */
package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    @GET("json")
    Call<Example> getRouteDetails(@QueryMap HashMap<String, String> parameters);

}
