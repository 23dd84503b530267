package com.fenberia.voicenavigation.routefinder.PublicTraffic;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit client for the Google Directions service, built on first use. */
public class ApiClient {
    public static String BASE_URL = "https://maps.googleapis.com/maps/api/directions/";
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
